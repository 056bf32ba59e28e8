/*
 * Shows a centered, cancelable card built in code with a bold title, a smaller subtitle, five
 * tappable option rows whose labels are entries 0 to 4 of one string-array resource, and a final
 * row that only closes the dialog, each separated by a one-pixel divider. Widths, margins, text
 * sizes and row heights are all fractions of the screen width. A tap on option row i closes the
 * dialog first and then reports i to the OnItemClickListener passed to the constructor, if it is
 * not null. The int saved under "audio_sample_rate" in SharedPreferenceUtils decides which row is
 * marked with a check when the card is built.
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

import com.os.controlcenter.iosstyle.SharedPreferenceUtils;
import com.os.controlcenter.iosstyle.customview.TextViewBold;
import com.os.controlcenter.iosstyle.customview.TextViewMedium;
import com.os.controlcenter.iosstyle.helper.OnItemClickListener;
import com.os.controlcenter.iosstyle.utils.Utils;

public class SampleRateAudioDialog extends BaseDialog {
    /**
     * Callback for the chosen index; when null, tapping an option row still closes the dialog but
     * reports nothing.
     */
    OnItemClickListener mListener;
    /**
     * The constructor's context, used to create views and to read display metrics, resources and
     * the preference store.
     */
    Context mContext;

    public SampleRateAudioDialog(Context context, OnItemClickListener onItemClickListener) {
        super(context);
        this.mListener = onItemClickListener;
        this.mContext = context;
    }

    /**
     * Creates a new divider per call since a view can be attached to only one parent; the caller
     * sets its height to one pixel and its width to the card's.
     */
    private View vDivider() {
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#30000000"));
        return view;
    }

    /**
     * Builds the entire card on each call; marking the saved row comes last because it refers to
     * row views made earlier in this method.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setCancelable(true);
        // Everything below is proportional to this pixel width; with 1080 px the card is
        // 1080*72/100 = 777 px wide after integer division.
        int widthPixels = this.mContext.getResources().getDisplayMetrics().widthPixels;
        LinearLayout container = new LinearLayout(this.mContext);
        container.setGravity(Gravity.CENTER);
        LinearLayout card = new LinearLayout(this.mContext);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        container.addView(card, (widthPixels * 72) / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(container);
        // Integer division again: at 1080 px the margin is 43, giving the title 57 px above
        // (43*4/3) and 7 px below (43/6).
        int margin = widthPixels / 25;
        card.setBackground(Utils.bgLayout(getContext(), Color.parseColor("#eaffffff")));
        TextViewBold textViewBold = new TextViewBold(this.mContext);
        textViewBold.setTextColor(Color.BLACK);
        // Used for the title, the five option rows and the closing row: 4.3% of the width, 46.44
        // px on a 1080 px screen, passed as pixels so no density scaling is added.
        float textSize = widthPixels * 4.3f / 100.0f;
        textViewBold.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(margin, (margin * 4) / 3, margin, margin / 6);
        card.addView(textViewBold, layoutParams);
        textViewBold.setText(2131951733);
        textViewBold.setSingleLine();
        TextViewMedium textViewMedium = new TextViewMedium(getContext());
        textViewMedium.setText(2131951734);
        textViewMedium.setGravity(Gravity.CENTER_HORIZONTAL);
        textViewMedium.setTextColor(Color.BLACK);
        textViewMedium.setEllipsize(TextUtils.TruncateAt.END);
        // The subtitle uses 3.3% of the width instead, 35.64 px at 1080 px.
        textViewMedium.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthPixels * 3.3f / 100.0f);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(margin, 0, margin, (margin * 4) / 3);
        card.addView(textViewMedium, layoutParams2);
        card.addView(vDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);
        TextViewBold textViewBold2 = new TextViewBold(getContext());
        Utils.setTextColorAndSize("#3478f6", textViewBold2, TypedValue.COMPLEX_UNIT_PX, textSize);
        // The five labels are read from one string array by position, so it must have at least
        // five entries or ArrayIndexOutOfBoundsException is thrown.
        textViewBold2.setText(mContext.getResources().getStringArray(2130903043)[0]);
        textViewBold2.setGravity(Gravity.CENTER);
        textViewBold2.setClickable(true);
        textViewBold2.setFocusable(true);
        textViewBold2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Dismissal happens before the callback; the reported index equals the array
                // position of this row's label, so the caller can map it back to that entry.
                SampleRateAudioDialog.this.dismiss();
                if (SampleRateAudioDialog.this.mListener != null) {
                    SampleRateAudioDialog.this.mListener.onClick(0);
                }
            }
        });
        // 11.5% of the width cast to int, e.g. 124.2 becomes 124 px at 1080 px, applied to every
        // option row and the closing row.
        int rowHeight = (int) (widthPixels * 11.5f / 100.0f);
        card.addView(textViewBold2, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        card.addView(vDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);
        TextViewBold textViewBold3 = new TextViewBold(getContext());
        Utils.setTextColorAndSize("#3478f6", textViewBold3, TypedValue.COMPLEX_UNIT_PX, textSize);
        textViewBold3.setText(mContext.getResources().getStringArray(2130903043)[1]);
        textViewBold3.setGravity(Gravity.CENTER);
        textViewBold3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SampleRateAudioDialog.this.dismiss();
                if (SampleRateAudioDialog.this.mListener != null) {
                    SampleRateAudioDialog.this.mListener.onClick(1);
                }
            }
        });
        card.addView(textViewBold3, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        card.addView(vDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);
        TextViewBold textViewBold4 = new TextViewBold(getContext());
        Utils.setTextColorAndSize("#3478f6", textViewBold4, TypedValue.COMPLEX_UNIT_PX, textSize);
        textViewBold4.setText(mContext.getResources().getStringArray(2130903043)[2]);
        textViewBold4.setGravity(Gravity.CENTER);
        textViewBold4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SampleRateAudioDialog.this.dismiss();
                if (SampleRateAudioDialog.this.mListener != null) {
                    SampleRateAudioDialog.this.mListener.onClick(2);
                }
            }
        });
        card.addView(textViewBold4, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        card.addView(vDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);
        TextViewBold textViewBold5 = new TextViewBold(getContext());
        Utils.setTextColorAndSize("#3478f6", textViewBold5, TypedValue.COMPLEX_UNIT_PX, textSize);
        textViewBold5.setText(mContext.getResources().getStringArray(2130903043)[3]);
        textViewBold5.setGravity(Gravity.CENTER);
        textViewBold5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SampleRateAudioDialog.this.dismiss();
                if (SampleRateAudioDialog.this.mListener != null) {
                    SampleRateAudioDialog.this.mListener.onClick(3);
                }
            }
        });
        card.addView(textViewBold5, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        card.addView(vDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);
        TextViewBold textViewBold6 = new TextViewBold(getContext());
        Utils.setTextColorAndSize("#3478f6", textViewBold6, TypedValue.COMPLEX_UNIT_PX, textSize);
        // The fifth option, index 4, exists only in this dialog and needs the fifth array entry.
        textViewBold6.setText(mContext.getResources().getStringArray(2130903043)[4]);
        textViewBold6.setGravity(Gravity.CENTER);
        textViewBold6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SampleRateAudioDialog.this.dismiss();
                if (SampleRateAudioDialog.this.mListener != null) {
                    SampleRateAudioDialog.this.mListener.onClick(4);
                }
            }
        });
        card.addView(textViewBold6, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        card.addView(vDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);
        TextViewMedium textViewMedium2 = new TextViewMedium(getContext());
        textViewMedium2.setTextColor(Color.parseColor("#3478f6"));
        textViewMedium2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textViewMedium2.setText(2131951719);
        textViewMedium2.setGravity(Gravity.CENTER);
        // Only closes the dialog; the listener is not called, which matches what happens when it
        // is cancelled with back.
        textViewMedium2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SampleRateAudioDialog.this.dismiss();
            }
        });
        card.addView(textViewMedium2, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        // Mark the currently saved option with a check mark
        int selected = SharedPreferenceUtils.getInstance(mContext).getInt("audio_sample_rate", 0);
        if (selected == 0) {
            // Each branch passes Utils.setAppendedText a builder already holding seven spaces, the
            // selected row's label, a spaced check mark and that row's view.
            StringBuilder sb = new StringBuilder();
            sb.append("       ");
            Utils.setAppendedText(sb, mContext.getResources().getStringArray(2130903043)[0], "    ✔", textViewBold2);
        } else if (selected == 1) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("       ");
            Utils.setAppendedText(sb2, mContext.getResources().getStringArray(2130903043)[1], "    ✔", textViewBold3);
        } else if (selected == 2) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("       ");
            Utils.setAppendedText(sb3, mContext.getResources().getStringArray(2130903043)[2], "    ✔", textViewBold4);
        } else if (selected == 3) {
            StringBuilder sb4 = new StringBuilder();
            sb4.append("       ");
            Utils.setAppendedText(sb4, mContext.getResources().getStringArray(2130903043)[3], "    ✔", textViewBold5);
        } else if (selected == 4) {
            // Index 4 targets the fifth row, which the branches for the other indexes never touch.
            StringBuilder sb5 = new StringBuilder();
            sb5.append("       ");
            Utils.setAppendedText(sb5, mContext.getResources().getStringArray(2130903043)[4], "    ✔", textViewBold6);
        }
    }
}
