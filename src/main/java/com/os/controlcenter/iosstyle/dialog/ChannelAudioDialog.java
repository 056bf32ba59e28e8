/*
 * Offers two audio channel options taken from the name_channel array and, after closing, reports
 * the tapped position (0 or 1) to an OnItemClickListener. onCreate lays out the dialog in code,
 * scaling every size from the screen width. The layout has a title, a description, the two option
 * rows and a cancel row, split by one-pixel dividers. It reads "audio_channel" only to put a check
 * beside the current row; saving a new choice is up to the listener.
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

public class ChannelAudioDialog extends BaseDialog {
    /**
     * Optional; the option rows test it for null before calling, so without it they just close the
     * dialog.
     */
    OnItemClickListener mListener;
    Context mContext;
    public ChannelAudioDialog(Context context , OnItemClickListener listener) {
        super(context);
        mListener = listener;
        mContext = context;
    }
    /**
     * Built anew each time because a view can belong to only one parent, and two dividers are
     * added below.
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
        // Pixel width of the display, the base for every size. A 1440 px screen gives a 1036 px
        // column (1440*72/100 = 1036.8, truncated), padding 57, row text 61.92 px and row height
        // 165.
        int w = mContext.getResources().getDisplayMetrics().widthPixels;


        LinearLayout lr = new LinearLayout(mContext);
        lr.setGravity(Gravity.CENTER);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        lr.addView(layout, w * 72 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(lr);
        int padding = w / 25;
        layout.setBackground(Utils.bgLayout(getContext(), Color.parseColor("#eaffffff")));
        TextViewBold tvTitle = new TextViewBold(mContext);
        tvTitle.setTextColor(Color.BLACK);
        float t = w * 4.3f / 100;
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, t);
        android.widget.LinearLayout.LayoutParams l = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Integer math: with padding 57 the title gets a top margin of 76 and a bottom margin of
        // 9.
        l.setMargins(padding, padding * 4 / 3, padding, padding / 6);
        layout.addView(tvTitle, l);
        tvTitle.setText(R.string.set_default_name_channel);
        tvTitle.setSingleLine();

        TextViewMedium tvDestription = new TextViewMedium(getContext());
        tvDestription.setText(R.string.set_default_description_channel);
        tvDestription.setGravity(Gravity.CENTER_HORIZONTAL);
        tvDestription.setTextColor(Color.BLACK);
        tvDestription.setEllipsize(TextUtils.TruncateAt.END);
        tvDestription.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 3.3f / 100);
        android.widget.LinearLayout.LayoutParams llp = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.setMargins(padding, 0, padding, padding * 4 / 3);
        layout.addView(tvDestription, llp);

        layout.addView(vDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);

        TextViewBold mono = new TextViewBold(getContext());
        mono.setTextColor(Color.parseColor("#3478f6"));
        mono.setTextSize(TypedValue.COMPLEX_UNIT_PX, t);
        // name_channel needs at least two entries, because index 1 is read for the second row and
        // again in the switch.
        mono.setText(mContext.getResources().getStringArray(R.array.name_channel)[0]);
        mono.setGravity(Gravity.CENTER);
        mono.setClickable(true);
        mono.setFocusable(true);
        mono.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then passes 0, the same value case 0 below uses to mark this row.
                dismiss();
                if (mListener != null)
                    mListener.onClick(0);

            }
        });
        int h  = (int)((w * 11.5f)/100);
        layout.addView(mono, ViewGroup.LayoutParams.MATCH_PARENT,h);
        layout.addView(vDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);

        TextViewBold stereo = new TextViewBold(getContext());
        stereo.setTextColor(Color.parseColor("#3478f6"));
        stereo.setTextSize(TypedValue.COMPLEX_UNIT_PX, t);
        stereo.setText(mContext.getResources().getStringArray(R.array.name_channel)[1]);
        stereo.setGravity(Gravity.CENTER);
        stereo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes 1, matching case 1 of the check-mark switch.
                dismiss();
                if (mListener != null)
                    mListener.onClick(1);
            }
        });
        layout.addView(stereo, ViewGroup.LayoutParams.MATCH_PARENT,h);
        layout.addView(vDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);

        TextViewMedium btCancel = new TextViewMedium(getContext());
        btCancel.setTextColor(Color.parseColor("#3478f6"));
        btCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, t);
        btCancel.setText(R.string.dialog_cancel);
        btCancel.setGravity(Gravity.CENTER);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes without calling the listener, so the caller gets no callback and
                // the stored channel stays as it was.
                dismiss();
            }
        });
        layout.addView(btCancel, ViewGroup.LayoutParams.MATCH_PARENT, h);
        // A missing key reads as 0, which marks the first row; any other value besides 0 or 1
        // marks nothing.
        int mAudioChannel = SharedPreferenceUtils.getInstance(mContext).getInt("audio_channel",0);
        switch (mAudioChannel){
            case 0:
                // Leading spaces offset the trailing check so the centred label moves little from
                // its unmarked position.
                mono.setText("       "+mContext.getResources().getStringArray(R.array.name_channel)[0]+" "+"   ✔");
                break;
            case 1:
                stereo.setText("       "+mContext.getResources().getStringArray(R.array.name_channel)[1]+" "+"   ✔");
                break;
        }
    }
}
