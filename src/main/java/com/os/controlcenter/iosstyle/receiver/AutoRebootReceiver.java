/*
 * Starts the control center service when this broadcast arrives, but only if the stored
 * "is_enable" flag is on and both the overlay and write-settings permission checks pass. The
 * service intent carries a start-foreground action, and which start call is used depends on two
 * version checks.
 */
package com.os.controlcenter.iosstyle.receiver;


import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.os.controlcenter.iosstyle.SharedPreferenceUtils;
import com.os.controlcenter.iosstyle.service.ControlCenterService;
import com.os.controlcenter.iosstyle.utils.Utils;

public class AutoRebootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing key counts as enabled, so the service starts until the flag is explicitly
        // written false.
        if(SharedPreferenceUtils.getInstance(context).getBoolean("is_enable", true)){
            if(Utils.isSystemAlertPermissionGranted(context) && Utils.checkIsCanWriteSetting(context)) {
                Intent serviceIntent = new Intent(context,ControlCenterService.class);
                serviceIntent.setAction("com.control.iso.action.startforeground");
                if(Utils.isAndroid26()){
                    // This SDK check guards startForegroundService, which exists only from API 26;
                    // failing either check falls back to startService.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                        context.startForegroundService(serviceIntent);
                    }else {
                        context.startService(serviceIntent);
                    }
                }else{
                    context.startService(serviceIntent);
                }
            }
        }
    }

}
