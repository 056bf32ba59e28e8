/*
 * Builds a frame-rate picker dialog entirely in code, sizing every view from the screen width in
 * pixels. A title and description sit above three choices read from `R.array.frame_rate_array` and
 * a cancel row, with a thin divider between rows. Tapping a choice dismisses the dialog and then
 * reports its index 0, 1 or 2 to the listener; cancel only dismisses. The index saved under
 * "index_video_frame" picks which choice is shown with a check mark.
 */
package com.os.controlcenter.iosstyle.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.SharedPreferenceUtils;
import com.os.controlcenter.iosstyle.customview.TextViewBold;
import com.os.controlcenter.iosstyle.customview.TextViewMedium;
import com.os.controlcenter.iosstyle.helper.OnItemClickListener;
import com.os.controlcenter.iosstyle.utils.Utils;

public class FrameRateVideoDialog extends BaseDialog {
    /**
     * Receives the chosen index 0..2; may be null, so each click checks it before calling.
     */
    OnItemClickListener mListener;
    Context mContext;

    public FrameRateVideoDialog(Context context, OnItemClickListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
    }

    /**
     * Returns a new view on each call, because a view can have only one parent and the dialog adds
     * several dividers; the caller sets its 1 px height when adding it.
     */
    private View vDivider() {
        View v = new View(getContext());
        v.setBackgroundColor(Color.parseColor("#30000000"));
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        // Every size below is a fraction of this pixel width, so the dialog scales with the screen
        // rather than with density.
        int width = displayMetrics.widthPixels;

        LinearLayout container = new LinearLayout(mContext);
        container.setGravity(Gravity.CENTER);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The card is 72% of the screen width, using integer division; for example 1080 * 72 / 100
        // = 777 px.
        int widthSetting = width * 72 / 100;
        container.addView(layout, widthSetting, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(container);

        // Base margin unit, for example 1080 / 25 = 43 px.
        int m = width / 25;
        layout.setBackground(Utils.bgLayout(getContext(), Color.parseColor("#eaffffff")));

        TextViewBold txtTitle = new TextViewBold(mContext);
        txtTitle.setTextColor(Color.BLACK);
        // Shared by the title and every button row; for example 1080 * 4.3 / 100 = 46.44 px.
        float titleSet = width * 4.3f / 100;
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSet);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With m = 43 this gives 43 px sides, a 57 px top (43 * 4 / 3) and a 7 px bottom (43 / 6).
        layoutParams.setMargins(m, m * 4 / 3, m, m / 6);
        layout.addView(txtTitle, layoutParams);
        txtTitle.setText(R.string.media_frame_rate);
        txtTitle.setSingleLine();


        TextViewMedium txtContent = new TextViewMedium(getContext());
        txtContent.setText(R.string.content_media_frame_rate);
        txtContent.setGravity(Gravity.CENTER_HORIZONTAL);
        txtContent.setTextColor(Color.BLACK);
        txtContent.setEllipsize(TextUtils.TruncateAt.END);
        txtContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.3f / 100);
        LinearLayout.LayoutParams paramsTextContent = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsTextContent.setMargins(m, 0, m, m * 4 / 3);
        layout.addView(txtContent, paramsTextContent);
        layout.addView(vDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);

        TextViewBold btn24 = new TextViewBold(getContext());
        btn24.setTextColor(Color.parseColor("#3478f6"));
        btn24.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSet);
        // Reads index 0 of the array; the three buttons together need the array to hold at least
        // three entries, or the lookup throws ArrayIndexOutOfBoundsException.
        btn24.setText(mContext.getResources().getStringArray(R.array.frame_rate_array)[0] + " fps");
        btn24.setGravity(Gravity.CENTER);
        // The other two rows omit these calls; setOnClickListener makes a view clickable anyway.
        btn24.setClickable(true);
        btn24.setFocusable(true);
        btn24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then reports the index, so the listener runs after the
                // dismiss has been requested.
                FrameRateVideoDialog.this.dismiss();
                if (mListener != null) {
                    mListener.onClick(0);
                }
            }
        });
        // Height of each button row, truncated to int; for example 1080 * 11.5 / 100 = 124.2 gives
        // 124 px.
        int heightText = (int) (width * 11.5f / 100);
        layout.addView(btn24, ViewGroup.LayoutParams.MATCH_PARENT, heightText);
        layout.addView(vDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);

        TextViewBold btn2 = new TextViewBold(getContext());
        btn2.setTextColor(Color.parseColor("#3478f6"));
        btn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSet);
        btn2.setText(mContext.getResources().getStringArray(R.array.frame_rate_array)[1] + " fps");
        btn2.setGravity(Gravity.CENTER);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FrameRateVideoDialog.this.dismiss();
                if (mListener != null) {
                    mListener.onClick(1);
                }
            }
        });
        layout.addView(btn2, ViewGroup.LayoutParams.MATCH_PARENT, heightText);

        layout.addView(vDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);

        TextViewBold btn30 = new TextViewBold(getContext());
        btn30.setTextColor(Color.parseColor("#3478f6"));
        btn30.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSet);
        btn30.setText(mContext.getResources().getStringArray(R.array.frame_rate_array)[2] + " fps");
        btn30.setGravity(Gravity.CENTER);
        btn30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FrameRateVideoDialog.this.dismiss();
                if (mListener != null) {
                    mListener.onClick(2);
                }
            }
        });
        layout.addView(btn30, ViewGroup.LayoutParams.MATCH_PARENT, heightText);
        layout.addView(vDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);

        TextViewMedium txtCancel = new TextViewMedium(getContext());
        txtCancel.setTextColor(Color.parseColor("#3478f6"));
        txtCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSet);
        txtCancel.setText(R.string.cancel);
        txtCancel.setGravity(Gravity.CENTER);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FrameRateVideoDialog.this.dismiss();
            }
        });
        layout.addView(txtCancel, ViewGroup.LayoutParams.MATCH_PARENT, heightText);

        // mark the saved frame rate with a check
        int pos = SharedPreferenceUtils.getInstance(mContext).getInt("index_video_frame", 0);
        // Runs after all three labels are set, so it replaces one label with a padded version
        // ending in a check; a saved value outside 0..2 marks no row, and with nothing saved the
        // default 0 marks the first.
        switch (pos) {
            case 0:
                btn24.setText("       " + mContext.getResources().getStringArray(R.array.frame_rate_array)[0] + " fps    ✔");
                break;
            case 1:
                btn2.setText("       " + mContext.getResources().getStringArray(R.array.frame_rate_array)[1] + " fps    ✔");
                break;
            case 2:
                btn30.setText("       " + mContext.getResources().getStringArray(R.array.frame_rate_array)[2] + " fps    ✔");
                break;
        }
    }
}
