/*
 * Asks ControlCenterService to start in the foreground with is_show_icon set, then closes without
 * showing any UI. It checks only the overlay permission: without it, the screen closes and no
 * intent is sent.
 */
package com.os.controlcenter.iosstyle.activities;

import android.content.Intent;
import android.os.Bundle;

import com.os.controlcenter.iosstyle.service.ControlCenterService;
import com.os.controlcenter.iosstyle.utils.Utils;

import androidx.appcompat.app.AppCompatActivity;

public class ShowControlActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, ControlCenterService.class);
        intent.setAction("com.control.iso.action.startforeground");
        intent.putExtra("is_show_icon", true);
        // Without the overlay permission the screen closes without starting the service.
        if (!Utils.isSystemAlertPermissionGranted(this)) {
            finish();
            return;
        }
        startService(intent);
        finish();


    }
}
