package com.os.controlcenter.iosstyle.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.os.controlcenter.iosstyle.utils.Utils;

/**
 * Base of the app's card dialogs: no title and a transparent, full-width window dimming what is
 * behind, so each subclass draws its own card (Utils.bgLayout) centred in its content. Shown from
 * a non-Activity context (the overlay service) it becomes an overlay window, as RateDialog does.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        Window window = getWindow();
        // An Activity context keeps the normal app window; any other context needs the
        // draw-over-other-apps permission for this type.
        if (window != null && !(context instanceof Activity)) {
            // From Android 8.0 only TYPE_APPLICATION_OVERLAY is allowed for overlays, so the older
            // type is kept for earlier versions.
            window.setType(Utils.isAndroid26()
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
    }

    /** Subclasses call this first, then set their content view. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede the subclass's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // Transparent so no default dialog frame shows around the subclass's card.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Dims what is behind to 40 % black.
            window.setDimAmount(0.4f);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set here because installing the decor of a floating window resets the size to wrap.
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
