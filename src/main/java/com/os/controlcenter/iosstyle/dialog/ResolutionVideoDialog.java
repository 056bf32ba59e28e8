/*
 * Shows a centered, cancelable card built entirely in code: a bold title, a smaller subtitle, four
 * tappable option rows labelled from entries 0 to 3 of one string-array resource, and a last row
 * that only closes the dialog, with one-pixel dividers between them. Every size is derived from
 * the screen width, so the layout scales with the display. Tapping option row i dismisses the
 * dialog and then passes i to the OnItemClickListener given to the constructor, when that listener
 * is not null. The int stored under "index_video_res" in SharedPreferenceUtils picks which row
 * gets a check mark as the last step of onCreate.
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

public class ResolutionVideoDialog extends BaseDialog {
    /**
     * Receives the tapped row's index; may be null, in which case a tap on an option row only
     * closes the dialog.
     */
    OnItemClickListener mListener;
    /**
     * Context from the constructor, used to create every view and to read the screen width,
     * resources and the preference store.
     */
    Context mContext;

    public ResolutionVideoDialog(Context context, OnItemClickListener onItemClickListener) {
        super(context);
        this.mListener = onItemClickListener;
        this.mContext = context;
    }

    /**
     * Returns a new separator on each call, because an Android view can have only one parent, so
     * each divider added to the card needs its own instance; its one-pixel height and full width
     * come from the addView calls.
     */
    private View vDivider() {
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#30000000"));
        return view;
    }

    /**
     * Rebuilds the whole view tree; the check-mark step runs last because it needs the row views
     * created earlier in this method.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setCancelable(true);
        // All sizes below scale from this pixel width; for example at 1080 px the card is 777 px
        // wide (1080*72/100 with integer division).
        int widthPixels = this.mContext.getResources().getDisplayMetrics().widthPixels;
        LinearLayout container = new LinearLayout(this.mContext);
        container.setGravity(Gravity.CENTER);
        LinearLayout card = new LinearLayout(this.mContext);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        // The outer container fills the dialog and centers the card, which is fixed at 72% of the
        // screen width and as tall as its rows need.
        container.addView(card, (widthPixels * 72) / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(container);
        // Integer division: 1080/25 gives 43, so the title gets a top margin of 43*4/3 = 57 and a
        // bottom margin of 43/6 = 7.
        int margin = widthPixels / 25;
        card.setBackground(Utils.bgLayout(getContext(), Color.parseColor("#eaffffff")));
        TextViewBold textViewBold = new TextViewBold(this.mContext);
        textViewBold.setTextColor(Color.BLACK);
        // Shared by the title and all five rows: 4.3% of the width, e.g. 46.44 px at 1080 px, set
        // in raw pixels so display density is not applied again.
        float textSize = widthPixels * 4.3f / 100.0f;
        textViewBold.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(margin, (margin * 4) / 3, margin, margin / 6);
        card.addView(textViewBold, layoutParams);
        textViewBold.setText(2131951739);
        textViewBold.setSingleLine();
        TextViewMedium textViewMedium = new TextViewMedium(getContext());
        textViewMedium.setText(2131951740);
        textViewMedium.setGravity(Gravity.CENTER_HORIZONTAL);
        textViewMedium.setTextColor(Color.BLACK);
        textViewMedium.setEllipsize(TextUtils.TruncateAt.END);
        // The subtitle is slightly smaller at 3.3% of the width, e.g. 35.64 px at 1080 px.
        textViewMedium.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthPixels * 3.3f / 100.0f);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(margin, 0, margin, (margin * 4) / 3);
        card.addView(textViewMedium, layoutParams2);
        card.addView(vDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);
        TextViewBold textViewBold2 = new TextViewBold(getContext());
        Utils.setTextColorAndSize("#3478f6", textViewBold2, TypedValue.COMPLEX_UNIT_PX, textSize);
        // All four labels come from one string array, which must hold at least four entries or
        // these indexed reads throw ArrayIndexOutOfBoundsException.
        textViewBold2.setText(mContext.getResources().getStringArray(2130903047)[0]);
        textViewBold2.setGravity(Gravity.CENTER);
        textViewBold2.setClickable(true);
        textViewBold2.setFocusable(true);
        textViewBold2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The dialog is dismissed before the listener runs; the index passed is the same
                // array position whose label this row shows.
                ResolutionVideoDialog.this.dismiss();
                if (ResolutionVideoDialog.this.mListener != null) {
                    ResolutionVideoDialog.this.mListener.onClick(0);
                }
            }
        });
        // 11.5% of the width truncated to int, e.g. 124 px at 1080 px, used for every option row
        // and the closing row.
        int rowHeight = (int) (widthPixels * 11.5f / 100.0f);
        card.addView(textViewBold2, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        card.addView(vDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);
        TextViewBold textViewBold3 = new TextViewBold(getContext());
        Utils.setTextColorAndSize("#3478f6", textViewBold3, TypedValue.COMPLEX_UNIT_PX, textSize);
        textViewBold3.setText(mContext.getResources().getStringArray(2130903047)[1]);
        textViewBold3.setGravity(Gravity.CENTER);
        textViewBold3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ResolutionVideoDialog.this.dismiss();
                if (ResolutionVideoDialog.this.mListener != null) {
                    ResolutionVideoDialog.this.mListener.onClick(1);
                }
            }
        });
        card.addView(textViewBold3, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        card.addView(vDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);
        TextViewBold textViewBold4 = new TextViewBold(getContext());
        Utils.setTextColorAndSize("#3478f6", textViewBold4, TypedValue.COMPLEX_UNIT_PX, textSize);
        textViewBold4.setText(mContext.getResources().getStringArray(2130903047)[2]);
        textViewBold4.setGravity(Gravity.CENTER);
        textViewBold4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ResolutionVideoDialog.this.dismiss();
                if (ResolutionVideoDialog.this.mListener != null) {
                    ResolutionVideoDialog.this.mListener.onClick(2);
                }
            }
        });
        card.addView(textViewBold4, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        card.addView(vDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);
        TextViewBold textViewBold5 = new TextViewBold(getContext());
        Utils.setTextColorAndSize("#3478f6", textViewBold5, TypedValue.COMPLEX_UNIT_PX, textSize);
        textViewBold5.setText(mContext.getResources().getStringArray(2130903047)[3]);
        textViewBold5.setGravity(Gravity.CENTER);
        textViewBold5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ResolutionVideoDialog.this.dismiss();
                if (ResolutionVideoDialog.this.mListener != null) {
                    ResolutionVideoDialog.this.mListener.onClick(3);
                }
            }
        });
        card.addView(textViewBold5, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        card.addView(vDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);
        TextViewMedium textViewMedium2 = new TextViewMedium(getContext());
        textViewMedium2.setTextColor(Color.parseColor("#3478f6"));
        textViewMedium2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textViewMedium2.setText(2131951719);
        textViewMedium2.setGravity(Gravity.CENTER);
        // This row only dismisses; no index reaches the listener, just as when the dialog is
        // cancelled with back.
        textViewMedium2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ResolutionVideoDialog.this.dismiss();
            }
        });
        card.addView(textViewMedium2, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        // Mark the currently saved option with a check mark
        int selected = SharedPreferenceUtils.getInstance(mContext).getInt("index_video_res", 0);
        if (selected == 0) {
            // Each branch hands Utils.setAppendedText a builder already holding seven spaces, the
            // chosen row's label, a spaced check mark and that same row view.
            StringBuilder sb = new StringBuilder();
            sb.append("       ");
            Utils.setAppendedText(sb, mContext.getResources().getStringArray(2130903047)[0], "    ✔", textViewBold2);
        } else if (selected == 1) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("       ");
            Utils.setAppendedText(sb2, mContext.getResources().getStringArray(2130903047)[1], "    ✔", textViewBold3);
        } else if (selected == 2) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("       ");
            Utils.setAppendedText(sb3, mContext.getResources().getStringArray(2130903047)[2], "    ✔", textViewBold4);
        } else if (selected == 3) {
            StringBuilder sb4 = new StringBuilder();
            sb4.append("       ");
            Utils.setAppendedText(sb4, mContext.getResources().getStringArray(2130903047)[3], "    ✔", textViewBold5);
        }
    }
}
