package com.os.controlcenter.iosstyle.controller;

import android.content.Context;
import android.content.Intent;

import com.os.controlcenter.iosstyle.utils.Utils;

/**
 * Goes to the home screen by starting the launcher, so it works without the accessibility service.
 */
public class HomePressController {
    private final Context mContext;

    public HomePressController(Context context) {
        this.mContext = context;
    }

    public void handleHomePress() {
        // MAIN with CATEGORY_HOME resolves to the default launcher, which brings up the home
        // screen.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        Utils.startActivitySafely(mContext, intent);
    }
}
