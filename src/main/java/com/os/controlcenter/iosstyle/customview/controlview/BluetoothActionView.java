/*
 * Bluetooth tile: a tap flips the adapter through BlueToothController, a long press opens the
 * Bluetooth settings, and the icon shows the state read when the view is inflated from XML.
 */
package com.os.controlcenter.iosstyle.customview.controlview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.controller.BlueToothController;

public class BluetoothActionView extends ImageViewAnimation implements View.OnClickListener, View.OnLongClickListener {

    BlueToothController blueToothController;


    public BluetoothActionView(Context context) {
        super(context);
    }

    public BluetoothActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        blueToothController = new BlueToothController(context);
        setImageResourceLevel(blueToothController.isBluetoothEnable());
        setOnClickListener(this);
        setOnLongClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // isBluetoothEnable returns an int, and only 1 counts as on, so 1 requests 0 and any other
        // value requests 1. The icon is not redrawn here; setImageResourceLevel is the public way
        // to show a new state.
        int isEnabled = blueToothController.isBluetoothEnable();

        blueToothController.setBluetooth(isEnabled == 1 ? 0 : 1);
    }

    @Override
    public boolean onLongClick(View v) {
        blueToothController.gotoBluetoothSetting();
        return true;
    }


    public void setImageResourceLevel(int level) {
        if (level == 1) {
            setImageResource(R.drawable.ic_bluetooth_on_);
        } else {
            setImageResource(R.drawable.ic_bluetooth_off_);
        }

    }
}
