package com.os.controlcenter.iosstyle.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.os.controlcenter.iosstyle.SharedPreferenceUtils;
import com.os.controlcenter.iosstyle.customview.TextViewBold;
import com.os.controlcenter.iosstyle.customview.TextViewMedium;
import com.os.controlcenter.iosstyle.helper.OnItemClickListener;
import com.os.controlcenter.iosstyle.utils.Utils;

/**
 * Same layout as the video picker, but with five options from a different string array. Positions
 * 0 to 4 go to the listener, and the choice is marked from the "audio_sample_rate" preference.
 */
public class SampleRateAudioDialog extends BaseDialog {
    OnItemClickListener mListener;
    Context mContext;

    public SampleRateAudioDialog(Context context, OnItemClickListener onItemClickListener) {
        super(context);
        this.mListener = onItemClickListener;
        this.mContext = context;
    }

    private View vDivider() {
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#30000000"));
        return view;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setCancelable(true);
        // All dimensions are fractions of the screen width in pixels. At 1080 px the panel is 777
        // px wide and the margin unit is 43 px.
        int widthPixels = this.mContext.getResources().getDisplayMetrics().widthPixels;
        LinearLayout linearLayout = new LinearLayout(this.mContext);
        linearLayout.setGravity(17);
        LinearLayout linearLayout2 = new LinearLayout(this.mContext);
        linearLayout2.setOrientation(1);
        linearLayout2.setGravity(1);
        // Centred panel at 72% of the width. Its height wraps the title, subtitle, five rows and
        // cancel row.
        linearLayout.addView(linearLayout2, (widthPixels * 72) / 100, -2);
        setContentView(linearLayout);
        int i = widthPixels / 25;
        linearLayout2.setBackground(Utils.bgLayout(getContext(), Color.parseColor("#eaffffff")));
        TextViewBold textViewBold = new TextViewBold(this.mContext);
        textViewBold.setTextColor(-16777216);
        // The 4.3% text size is computed once and shared by the title and every option row. This
        // gives 46.44 px at 1080.
        float f = ((float) widthPixels) * 4.3f;
        float f2 = f / 100.0f;
        textViewBold.setTextSize(0, f2);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        // With a unit of 43 the margins are 43 px at the sides, 57 px on top and 7 px below. The
        // subtitle then adds 57 px below itself.
        layoutParams.setMargins(i, (i * 4) / 3, i, i / 6);
        linearLayout2.addView(textViewBold, layoutParams);
        textViewBold.setText(2131951733);
        textViewBold.setSingleLine();
        TextViewMedium textViewMedium = new TextViewMedium(getContext());
        textViewMedium.setText(2131951734);
        textViewMedium.setGravity(1);
        textViewMedium.setTextColor(-16777216);
        textViewMedium.setEllipsize(TextUtils.TruncateAt.END);
        // The subtitle is smaller at 3.3% of the width, 35.64 px at 1080. Overflow is cut with an
        // ellipsis at the end.
        textViewMedium.setTextSize(0, (((float) widthPixels) * 3.3f) / 100.0f);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams2.setMargins(i, 0, i, (i * 4) / 3);
        linearLayout2.addView(textViewMedium, layoutParams2);
        linearLayout2.addView(vDivider(), -1, 1);
        TextViewBold textViewBold2 = new TextViewBold(getContext());
        Utils.setTextColorAndSize("#3478f6", textViewBold2, 0, f2);
        textViewBold2.setText(mContext.getResources().getStringArray(2130903043)[0]);
        textViewBold2.setGravity(17);
        // The explicit clickable and focusable flags appear only here. The other rows become
        // clickable through their click listeners.
        textViewBold2.setClickable(true);
        textViewBold2.setFocusable(true);
        textViewBold2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Closes first and then reports the row position. If no listener was supplied,
                // tapping just closes the dialog.
                SampleRateAudioDialog.this.dismiss();
                if (SampleRateAudioDialog.this.mListener != null) {
                    SampleRateAudioDialog.this.mListener.onClick(0);
                }
            }
        });
        // Each row is 11.5% of the width, truncated, so 124 px at 1080. Adding a sixth option
        // grows the panel by about that much plus a 1 px divider.
        int i2 = (int) ((((float) widthPixels) * 11.5f) / 100.0f);
        linearLayout2.addView(textViewBold2, -1, i2);
        linearLayout2.addView(vDivider(), -1, 1);
        TextViewBold textViewBold3 = new TextViewBold(getContext());
        Utils.setTextColorAndSize("#3478f6", textViewBold3, 0, f2);
        textViewBold3.setText(mContext.getResources().getStringArray(2130903043)[1]);
        textViewBold3.setGravity(17);
        textViewBold3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SampleRateAudioDialog.this.dismiss();
                if (SampleRateAudioDialog.this.mListener != null) {
                    SampleRateAudioDialog.this.mListener.onClick(1);
                }
            }
        });
        linearLayout2.addView(textViewBold3, -1, i2);
        linearLayout2.addView(vDivider(), -1, 1);
        TextViewBold textViewBold4 = new TextViewBold(getContext());
        Utils.setTextColorAndSize("#3478f6", textViewBold4, 0, f2);
        textViewBold4.setText(mContext.getResources().getStringArray(2130903043)[2]);
        textViewBold4.setGravity(17);
        textViewBold4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SampleRateAudioDialog.this.dismiss();
                if (SampleRateAudioDialog.this.mListener != null) {
                    SampleRateAudioDialog.this.mListener.onClick(2);
                }
            }
        });
        linearLayout2.addView(textViewBold4, -1, i2);
        linearLayout2.addView(vDivider(), -1, 1);
        TextViewBold textViewBold5 = new TextViewBold(getContext());
        Utils.setTextColorAndSize("#3478f6", textViewBold5, 0, f2);
        textViewBold5.setText(mContext.getResources().getStringArray(2130903043)[3]);
        textViewBold5.setGravity(17);
        textViewBold5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SampleRateAudioDialog.this.dismiss();
                if (SampleRateAudioDialog.this.mListener != null) {
                    SampleRateAudioDialog.this.mListener.onClick(3);
                }
            }
        });
        linearLayout2.addView(textViewBold5, -1, i2);
        linearLayout2.addView(vDivider(), -1, 1);
        TextViewBold textViewBold6 = new TextViewBold(getContext());
        Utils.setTextColorAndSize("#3478f6", textViewBold6, 0, f2);
        // Index 4 requires the array to hold at least five entries, or inflating the dialog
        // throws.
        textViewBold6.setText(mContext.getResources().getStringArray(2130903043)[4]);
        textViewBold6.setGravity(17);
        textViewBold6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SampleRateAudioDialog.this.dismiss();
                if (SampleRateAudioDialog.this.mListener != null) {
                    SampleRateAudioDialog.this.mListener.onClick(4);
                }
            }
        });
        linearLayout2.addView(textViewBold6, -1, i2);
        linearLayout2.addView(vDivider(), -1, 1);
        // The cancel row never reaches the listener, so a cancelled dialog leaves the saved rate
        // unchanged.
        TextViewMedium textViewMedium2 = new TextViewMedium(getContext());
        textViewMedium2.setTextColor(Color.parseColor("#3478f6"));
        textViewMedium2.setTextSize(0, f2);
        textViewMedium2.setText(2131951719);
        textViewMedium2.setGravity(17);
        textViewMedium2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SampleRateAudioDialog.this.dismiss();
            }
        });
        linearLayout2.addView(textViewMedium2, -1, i2);
        // Mark the currently saved option with a check mark
        int i3 = SharedPreferenceUtils.getInstance(mContext).getInt("audio_sample_rate", 0);
        if (i3 == 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("       ");
            // The marked row's text is replaced using the same array entry, so indexes here must
            // stay in step with the rows' original labels.
            Utils.setAppendedText(sb, mContext.getResources().getStringArray(2130903043)[0], "    ✔", textViewBold2);
        } else if (i3 == 1) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("       ");
            Utils.setAppendedText(sb2, mContext.getResources().getStringArray(2130903043)[1], "    ✔", textViewBold3);
        } else if (i3 == 2) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("       ");
            Utils.setAppendedText(sb3, mContext.getResources().getStringArray(2130903043)[2], "    ✔", textViewBold4);
        } else if (i3 == 3) {
            StringBuilder sb4 = new StringBuilder();
            sb4.append("       ");
            Utils.setAppendedText(sb4, mContext.getResources().getStringArray(2130903043)[3], "    ✔", textViewBold5);
        } else if (i3 == 4) {
            StringBuilder sb5 = new StringBuilder();
            sb5.append("       ");
            Utils.setAppendedText(sb5, mContext.getResources().getStringArray(2130903043)[4], "    ✔", textViewBold6);
        }
    }
}
