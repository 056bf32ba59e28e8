/*
 * Shows a chooser of three video bitrate options plus a cancel row, and reports the tapped
 * option's position to the listener passed in. onCreate builds the whole view tree in code. An
 * outer centring layout holds a vertical column with a title, a description, and the rows,
 * separated by one-pixel dividers. Every size is derived from the screen width. The current choice
 * is read from the "index_video_bitrate" preference and marked with a check, but the dialog never
 * writes that preference, so storing the new index is left to the listener.
 */
package com.os.controlcenter.iosstyle.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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

public class BitrateVideoDialog  extends BaseDialog {
    /**
     * Context passed to the constructor; onCreate uses it for resources, the screen width and the
     * preference lookup.
     */
    Context mContext;
    /**
     * May be null; each option row checks it before calling, so without a listener the rows only
     * close the dialog.
     */
    OnItemClickListener mListener;
    public BitrateVideoDialog(Context context, OnItemClickListener listener) {
        super(context);
        this.mContext = context;
        this.mListener =listener;
    }
    /**
     * Returns a fresh view on every call because an Android view can have only one parent, and
     * adding one shared divider a second time would throw. Callers give it full width and a height
     * of 1 px.
     */
    private View vDivider(){
        View v = new View(getContext());
        v.setBackgroundColor(Color.parseColor("#30000000"));
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCancelable(true);
        // All dimensions below are fractions of this pixel width: on a 1080 px screen the column
        // is 777 px wide (1080*72/100 in integer math), padding is 43 and row text is 46.44 px.
        int w = mContext.getResources().getDisplayMetrics().widthPixels;


        LinearLayout lr = new LinearLayout(mContext);
        lr.setGravity(Gravity.CENTER);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The column is fixed at 72% of the screen width and its height wraps its rows; lr centres
        // it.
        lr.addView(layout, w * 72 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(lr);
        int padding = w / 25;
        layout.setBackground(Utils.bgLayout(getContext(), Color.parseColor("#eaffffff")));
        TextViewBold tvTitle = new TextViewBold(mContext);
        tvTitle.setTextColor(Color.BLACK);
        float t = w * 4.3f / 100;
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, t);
        android.widget.LinearLayout.LayoutParams l = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With padding 43, integer division gives a top margin of 43*4/3 = 57 and a bottom margin
        // of 43/6 = 7, so the title sits close to the description.
        l.setMargins(padding, padding * 4 / 3, padding, padding / 6);
        layout.addView(tvTitle, l);
        tvTitle.setText(R.string.set_default_name_device);
        tvTitle.setSingleLine();

        TextViewMedium tvDestription = new TextViewMedium(getContext());
        tvDestription.setText(R.string.set_default_description_device);
        tvDestription.setGravity(Gravity.CENTER_HORIZONTAL);
        tvDestription.setTextColor(Color.BLACK);
        tvDestription.setEllipsize(TextUtils.TruncateAt.END);
        tvDestription.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 3.3f / 100);
        android.widget.LinearLayout.LayoutParams llp = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.setMargins(padding, 0, padding, padding * 4 / 3);
        layout.addView(tvDestription, llp);

        layout.addView(vDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);

        TextViewBold low = new TextViewBold(getContext());
        low.setTextColor(Color.parseColor("#3478f6"));
        low.setTextSize(TypedValue.COMPLEX_UNIT_PX, t);
        // The label comes from position 0 of bitrate_video; the array must hold at least three
        // entries or the later lookups throw ArrayIndexOutOfBoundsException.
        low.setText(mContext.getResources().getStringArray(R.array.bitrate_video)[0]);
        low.setGravity(Gravity.CENTER);
        // Only this row sets clickable and focusable explicitly; the other rows become clickable
        // through setOnClickListener.
        low.setClickable(true);
        low.setFocusable(true);
        low.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the listener runs after the dialog has started
                // closing; the 0 passed matches case 0 of the check-mark switch below.
                dismiss();
                if (mListener != null)
                    mListener.onClick(0);

            }
        });
        // Row height is 11.5% of the width, truncated: 1080 px gives 124 px. The option rows and
        // the cancel row all share it.
        int h  = (int)((w * 11.5f)/100);
        layout.addView(low, ViewGroup.LayoutParams.MATCH_PARENT,h);
        layout.addView(vDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);

        TextViewBold medium = new TextViewBold(getContext());
        medium.setTextColor(Color.parseColor("#3478f6"));
        medium.setTextSize(TypedValue.COMPLEX_UNIT_PX, t);
        medium.setText(mContext.getResources().getStringArray(R.array.bitrate_video)[1]);
        medium.setGravity(Gravity.CENTER);
        medium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null)
                    mListener.onClick(1);

            }
        });
        layout.addView(medium, ViewGroup.LayoutParams.MATCH_PARENT,h);
        layout.addView(vDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);

        TextViewBold high = new TextViewBold(getContext());
        high.setTextColor(Color.parseColor("#3478f6"));
        high.setTextSize(TypedValue.COMPLEX_UNIT_PX, t);
        high.setText(mContext.getResources().getStringArray(R.array.bitrate_video)[2]);
        high.setGravity(Gravity.CENTER);
        high.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null)
                    mListener.onClick(2);

            }
        });
        layout.addView(high, ViewGroup.LayoutParams.MATCH_PARENT,h);
        layout.addView(vDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // Cancel only dismisses; the listener is not called.
        TextViewMedium btCancel = new TextViewMedium(getContext());
        btCancel.setTextColor(Color.parseColor("#3478f6"));
        btCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, t);
        btCancel.setText(R.string.dialog_cancel);
        btCancel.setGravity(Gravity.CENTER);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(btCancel, ViewGroup.LayoutParams.MATCH_PARENT, h);
        // Reads 0 when the key is missing, so the first row is marked until something stores
        // another index; values outside 0–2 mark no row.
        int bitrate_index = SharedPreferenceUtils.getInstance(mContext).getInt("index_video_bitrate",0);
        switch (bitrate_index){
            case 0:
                // Replaces the row text with the same label padded by spaces and followed by a
                // check. The leading spaces offset the trailing mark so the centred label shifts
                // little.
                low.setText("       "+mContext.getResources().getStringArray(R.array.bitrate_video)[0]+" "+"   ✔");
                break;
            case 1:
                medium.setText("       "+mContext.getResources().getStringArray(R.array.bitrate_video)[1]+" "+"   ✔");
                break;
            case 2:
                high.setText("       "+mContext.getResources().getStringArray(R.array.bitrate_video)[2]+" "+"   ✔");
                break;
        }


    }
}
