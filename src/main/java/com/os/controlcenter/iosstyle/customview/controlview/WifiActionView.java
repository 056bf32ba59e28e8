/*
 * Wi-Fi tile: when inflated from XML it shows on or off from WifiController.isWifiEnable(); a tap
 * asks the controller to switch Wi-Fi and a long press opens the Wi-Fi settings.
 */
package com.os.controlcenter.iosstyle.customview.controlview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.controller.WifiController;

public class WifiActionView extends ImageViewAnimation implements View.OnClickListener, View.OnLongClickListener {

    WifiController wifiController;

    public WifiActionView(Context context) {
        super(context);
    }

    public WifiActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wifiController = new WifiController(context);
        setImageResourceLevel(wifiController.isWifiEnable());
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The icon is not redrawn here; callers refresh it through setImageResourceLevel.
        wifiController.switchWifi();
    }

    @Override
    public boolean onLongClick(View v) {
        wifiController.gotoWifiSetting();
        return true;
    }

    /**
     * Only level 1 shows the on icon; any other value shows off.
     */
    public void setImageResourceLevel(int level) {
        if (level == 1) {
            setImageResource(R.drawable.ic_wifi_on_);
        } else {
            setImageResource(R.drawable.ic_wifi_off_);
        }
    }
}
