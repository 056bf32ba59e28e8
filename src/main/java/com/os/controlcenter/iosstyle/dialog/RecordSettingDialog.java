/*
 * Builds a two-action prompt about recording settings: a title and description, then an
 * open-settings row and a cancel row, inside a card 72% of the screen width. Open-settings calls
 * `clickItem()` on the caller's listener and then dismisses. Cancel only dismisses. All sizes are
 * fractions of the screen width in pixels.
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
import com.os.controlcenter.iosstyle.customview.TextViewBold;
import com.os.controlcenter.iosstyle.customview.TextViewMedium;
import com.os.controlcenter.iosstyle.helper.OnItemDialogListener;
import com.os.controlcenter.iosstyle.utils.Utils;

public class RecordSettingDialog extends BaseDialog {
    Context mContext;
    /**
     * Caller's callback for the open-settings row; it takes no argument and may be null.
     */
    OnItemDialogListener mListener;

    public RecordSettingDialog(Context context, OnItemDialogListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
    }

    /**
     * Creates a new divider each time, since each one is added as its own 1 px row and a view
     * cannot have two parents.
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
        int width = displayMetrics.widthPixels;

        LinearLayout container = new LinearLayout(mContext);

        container.setGravity(Gravity.CENTER);
        LinearLayout layout = new LinearLayout(mContext);

        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Card width, for example 1080 * 72 / 100 = 777 px; its height wraps the rows.
        int widthSetting = width * 72 / 100;
        container.addView(layout, widthSetting, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(container);

        // Margin unit, for example 1080 / 25 = 43 px; the title gets a top margin of 57 and a
        // bottom margin of 7.
        int m = width / 25;
        layout.setBackground(Utils.bgLayout(getContext(), Color.parseColor("#eaffffff")));

        TextViewBold txtTitle = new TextViewBold(mContext);
        txtTitle.setTextColor(Color.BLACK);
        // Text size for the title and both buttons, for example 1080 * 4.3 / 100 = 46.44 px.
        float titleSet = width * 4.3f / 100;
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSet);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(m, m * 4 / 3, m, m / 6);
        layout.addView(txtTitle, layoutParams);
        txtTitle.setText(R.string.recording_settings);
        txtTitle.setSingleLine();


        TextViewMedium txtContent = new TextViewMedium(getContext());
        txtContent.setText(R.string.recording_settings_desc);
        txtContent.setGravity(Gravity.CENTER_HORIZONTAL);
        txtContent.setTextColor(Color.BLACK);
        txtContent.setEllipsize(TextUtils.TruncateAt.END);
        // Description text is smaller, for example 1080 * 3.3 / 100 = 35.64 px.
        txtContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.3f / 100);
        LinearLayout.LayoutParams paramsTextContent = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsTextContent.setMargins(m, 0, m, m * 4 / 3);
        layout.addView(txtContent, paramsTextContent);
        layout.addView(vDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);

        // Row height for both buttons, for example (int) (1080 * 11.5 / 100) = 124 px.
        int heightText = (int) (width * 11.5f / 100);

        TextViewMedium txtSettings = new TextViewMedium(getContext());
        txtSettings.setTextColor(Color.parseColor("#3478f6"));
        txtSettings.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSet);
        txtSettings.setText(R.string.open_setting);
        txtSettings.setGravity(Gravity.CENTER);
        txtSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, and a null listener just leaves the tap as a
                // dismiss.
                if (mListener != null) {
                    mListener.clickItem();
                }
                RecordSettingDialog.this.dismiss();
            }
        });
        layout.addView(txtSettings, ViewGroup.LayoutParams.MATCH_PARENT, heightText);
        layout.addView(vDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);

        TextViewMedium txtCancel = new TextViewMedium(getContext());
        txtCancel.setTextColor(Color.parseColor("#3478f6"));
        txtCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSet);
        // Cancel dismisses without notifying the listener.
        txtCancel.setText(R.string.btn_cancel);
        txtCancel.setGravity(Gravity.CENTER);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordSettingDialog.this.dismiss();
            }
        });
        layout.addView(txtCancel, ViewGroup.LayoutParams.MATCH_PARENT, heightText);
    }
}
