package com.os.controlcenter.iosstyle.controller;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Goes to the home screen by starting the launcher, so it works without the accessibility service.
 */
public class HomePressController {
    private final Context mContext;

    public HomePressController(Context context) {
        this.mContext = context;
    }

    public void handleHomePress() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
