/*
 * Location tile: when inflated from XML it shows on or off from LocationController.isLocation(),
 * and both a tap and a long press open the location settings rather than changing the setting
 * directly.
 */
package com.os.controlcenter.iosstyle.customview.controlview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.controller.LocationController;

public class LocationActionView extends ImageViewAnimation implements View.OnClickListener, View.OnLongClickListener {

    public LocationController locationController;

    public LocationActionView(Context context) {
        super(context);
    }

    public LocationActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        locationController = new LocationController(context);
        setImageResourceLevel(locationController.isLocation());
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        locationController.gotoLocationSetting();
    }

    @Override
    public boolean onLongClick(View v) {
        locationController.gotoLocationSetting();
        // Consuming the long press stops the following release from also running onClick and
        // opening the settings a second time.
        return true;
    }


    /**
     * Only level 1 shows the on icon; every other value shows off.
     */
    public void setImageResourceLevel(int level) {
        if (level == 1) {
            setImageResource(R.drawable.ic_location_on_);
        } else {
            setImageResource(R.drawable.ic_location_off_);
        }
    }
}
