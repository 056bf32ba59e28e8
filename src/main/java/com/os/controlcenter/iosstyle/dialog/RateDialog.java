/*
 * Shows an app-rating prompt from the `rate_dialog` layout in an overlay window, and shows itself
 * from the constructor. Moving the rating bar updates `selectedRating` and switches the picture,
 * message and submit label through `updateForRating`. Submit sends ratings up to 4 to feedback and
 * 5 to the store. All three buttons store `is_rate = true` before dismissing.
 */
package com.os.controlcenter.iosstyle.dialog;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.SharedPreferenceUtils;
import com.os.controlcenter.iosstyle.utils.Utils;

/**
 * Extends Dialog directly rather than BaseDialog and builds its view from an XML layout, not in
 * code.
 */
public class RateDialog extends Dialog implements View.OnClickListener {
    TextView tvContent;
    TextView tvSubmit;
    ImageView ivBackground;
    Context mContext;
    RatingBar ratingBar;
    /**
     * Starts at 5 to match the five-star image set in the constructor; it is changed only by the
     * rating bar listener.
     */
    private float selectedRating;

    public RateDialog(Context context) {

        super(context);
        mContext = context;
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Below API 26 the window uses TYPE_SYSTEM_ALERT; from API 26, chosen through
        // `Utils.isAndroid26()`, it uses TYPE_APPLICATION_OVERLAY, the only overlay type apps may
        // use there.
        if (!Utils.isAndroid26()) {
            this.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        } else {
            this.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        setContentView(R.layout.rate_dialog);
        setCancelable(true);
        selectedRating = 5;
        tvSubmit = findViewById(R.id.tvOk);
        tvContent = findViewById(R.id.tvContentRate);
        ivBackground = findViewById(R.id.ivBackground);
        tvSubmit.setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvLater).setOnClickListener(this);
        ivBackground.setImageResource(R.drawable.img_star_5);
        ratingBar = findViewById(R.id.ratingBar);

        // The default RatingBar progress drawable is a LayerDrawable whose layer 2 is the
        // filled-star progress layer, so only the selected stars are tinted.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();

        Drawable progress = stars.getDrawable(2);

        progress.setColorFilter(
                ContextCompat.getColor(mContext, R.color.yellow_start_rate), PorterDuff.Mode.SRC_ATOP);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                selectedRating = rating;
                updateForRating(rating);
            }
        });
        // Showing from the constructor means creating the dialog displays it; a BadTokenException
        // is printed and the dialog stays hidden instead of crashing.
        try {
            show();
        } catch (WindowManager.BadTokenException bad) {
            bad.printStackTrace();
        }
    }

    /**
     * Picks the picture by threshold, for example 3.5 goes to `img_star_4`; every rating up to 4
     * shows `rate_app` with the feedback label, and anything above 4 shows `rate_super` with the
     * rate-us label.
     */
    private void updateForRating(float rating) {
        int img;
        int ctx;
        int submitLabel;
        if (rating <= 1) {
            img = R.drawable.img_star_1;
            ctx = R.string.rate_app;
            submitLabel = R.string.feedback;
        } else if (rating <= 2) {
            img = R.drawable.img_star_2;
            ctx = R.string.rate_app;
            submitLabel = R.string.feedback;
        } else if (rating <= 3) {
            img = R.drawable.img_star_3;
            ctx = R.string.rate_app;
            submitLabel = R.string.feedback;
        } else if (rating <= 4) {
            img = R.drawable.img_star_4;
            ctx = R.string.rate_app;
            submitLabel = R.string.feedback;
        } else {
            img = R.drawable.img_star_5;
            ctx = R.string.rate_super;
            submitLabel = R.string.rate_us;
        }
        tvContent.setText(ctx);
        ivBackground.setImageResource(img);
        tvSubmit.setText(submitLabel);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvOk:
                // Up to 4 goes to feedback, above 4 to the store, as updateForRating labels the
                // button.
                if (selectedRating <= 4) {
                    Utils.feedbackApp(mContext);
                } else {
                    Utils.rateApp(mContext);
                }
                // The flag is set whichever branch runs, so submitting at any rating records it.
                SharedPreferenceUtils.getInstance(mContext).setBoolean("is_rate", true);
                RateDialog.this.dismiss();
                break;
            case R.id.tvLater:
            // Later and cancel share this branch and set the same flag as submit, so any button
            // press stores `is_rate = true`.
            case R.id.tvCancel:
                SharedPreferenceUtils.getInstance(mContext).setBoolean("is_rate", true);
                RateDialog.this.dismiss();
                break;
        }
    }
}
