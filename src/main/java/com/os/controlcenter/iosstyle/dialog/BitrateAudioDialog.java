/*
 * Picker dialog built in onCreate. It lists the six audio bitrate options from the string array
 * list_bitrate_audio, followed by a Cancel row. Tapping an option dismisses the dialog and passes
 * that option's index, 0 to 5, to the OnItemClickListener; Cancel only dismisses. The stored
 * choice under the preference key "audio_bitrate" (default 0) is read to mark the current option
 * with a check mark. Nothing here writes that key, so the index passed to the listener is the
 * dialog's only output.
 */
package com.os.controlcenter.iosstyle.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.SharedPreferenceUtils;
import com.os.controlcenter.iosstyle.customview.TextViewBold;
import com.os.controlcenter.iosstyle.customview.TextViewMedium;
import com.os.controlcenter.iosstyle.helper.OnItemClickListener;
import com.os.controlcenter.iosstyle.utils.Utils;

public class BitrateAudioDialog extends BaseDialog {
    Context mContext;
    /**
     * May be null; every option handler checks it before calling.
     */
    OnItemClickListener mListener;

    public BitrateAudioDialog(Context context, OnItemClickListener listener) {
        super(context);
        this.mListener = listener;
        this.mContext = context;
    }

    /**
     * Returns a new view on each call, because a view can have only one parent; used as a 1 px
     * semi-transparent black line between rows.
     */
    private View vDivider() {
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#30000000"));
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the back key close the dialog without calling the listener.
        setCancelable(true);
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        LinearLayout container = new LinearLayout(mContext);
        container.setGravity(Gravity.CENTER);
        LinearLayout card = new LinearLayout(mContext);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        // The card is 72% of the screen width, for example (1080 * 72) / 100 = 777 px.
        container.addView(card, (screenWidth * 72) / 100, LinearLayout.LayoutParams.WRAP_CONTENT);
        setContentView(container);

        // On a 1080 px screen this is 43 px; the title margins below become 57 px on top (43 * 4 /
        // 3) and 7 px underneath (43 / 6).
        int paddingH = screenWidth / 25;

        card.setBackground(Utils.bgLayout(getContext(), Color.parseColor("#eaffffff")));
        TextViewBold textViewBold = new TextViewBold(mContext);
        textViewBold.setTextColor(Color.BLACK);
        textViewBold.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.3f * screenWidth / 100f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(paddingH, (paddingH * 4) / 3, paddingH, (paddingH) / 6);
        card.addView(textViewBold, lp);
        textViewBold.setText(R.string.title_dialog_audio_bitrate);
        textViewBold.setSingleLine();
        TextViewMedium textViewMedium = new TextViewMedium(getContext());
        textViewMedium.setText(R.string.desc_dialog_audio_bitrate);
        textViewMedium.setGravity(Gravity.CENTER_HORIZONTAL);
        textViewMedium.setTextColor(Color.BLACK);
        textViewMedium.setEllipsize(TextUtils.TruncateAt.END);
        textViewMedium.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.3f * screenWidth / 100f);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.setMargins(paddingH, 0, paddingH, (paddingH * 4) / 3);
        card.addView(textViewMedium, lp2);

        // A 1 px full-width divider.
        card.addView(vDivider(), LinearLayout.LayoutParams.MATCH_PARENT, 1);

        // Shared height for each option and for Cancel: 11.5% of the width, for example 124.2 cast
        // to 124 px on a 1080 px screen.
        int optionHeight = (int) (11.5f * screenWidth / 100f);

        TextViewBold textViewBold2 = new TextViewBold(getContext());
        Utils.setTextColorAndSize("#3478f6", textViewBold2, TypedValue.COMPLEX_UNIT_PX, 4.3f * screenWidth / 100f);
        // The array must hold at least six entries, because indices 0 to 5 are read here and
        // below.
        textViewBold2.setText((mContext.getResources().getStringArray(R.array.list_bitrate_audio))[0]);
        textViewBold2.setGravity(Gravity.CENTER);
        // setOnClickListener also makes a view clickable, so the options that skip these two calls
        // still respond to taps.
        textViewBold2.setClickable(true);
        textViewBold2.setFocusable(true);
        textViewBold2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Dismiss first, then report index 0 if a listener was given.
                dismiss();
                if (mListener != null) mListener.onClick(0);
            }
        });

        card.addView(textViewBold2, LinearLayout.LayoutParams.MATCH_PARENT, optionHeight);

        card.addView(vDivider(), LinearLayout.LayoutParams.MATCH_PARENT, 1);

        TextViewBold textViewBold3 = new TextViewBold(getContext());
        Utils.setTextColorAndSize("#3478f6", textViewBold3, TypedValue.COMPLEX_UNIT_PX, 4.3f * screenWidth / 100f);
        // The rows for indices 1 to 5 repeat the index-0 pattern, each reporting its own index.
        textViewBold3.setText(mContext.getResources().getStringArray(R.array.list_bitrate_audio)[1]);
        textViewBold3.setGravity(Gravity.CENTER);
        textViewBold3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) mListener.onClick(1);
            }
        });
        card.addView(textViewBold3, LinearLayout.LayoutParams.MATCH_PARENT, optionHeight);

        card.addView(vDivider(), LinearLayout.LayoutParams.MATCH_PARENT, 1);

        TextViewBold textViewBold4 = new TextViewBold(getContext());
        Utils.setTextColorAndSize("#3478f6", textViewBold4, TypedValue.COMPLEX_UNIT_PX, 4.3f * screenWidth / 100f);
        textViewBold4.setText(mContext.getResources().getStringArray(R.array.list_bitrate_audio)[2]);
        textViewBold4.setGravity(Gravity.CENTER);
        textViewBold4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) mListener.onClick(2);
            }
        });
        card.addView(textViewBold4, LinearLayout.LayoutParams.MATCH_PARENT, optionHeight);

        card.addView(vDivider(), LinearLayout.LayoutParams.MATCH_PARENT, 1);

        TextViewBold textViewBold5 = new TextViewBold(getContext());
        Utils.setTextColorAndSize("#3478f6", textViewBold5, TypedValue.COMPLEX_UNIT_PX, 4.3f * screenWidth / 100f);
        textViewBold5.setText(mContext.getResources().getStringArray(R.array.list_bitrate_audio)[3]);
        textViewBold5.setGravity(Gravity.CENTER);
        textViewBold5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) mListener.onClick(3);
            }
        });
        card.addView(textViewBold5, LinearLayout.LayoutParams.MATCH_PARENT, optionHeight);

        card.addView(vDivider(), LinearLayout.LayoutParams.MATCH_PARENT, 1);

        TextViewBold textViewBold6 = new TextViewBold(getContext());
        Utils.setTextColorAndSize("#3478f6", textViewBold6, TypedValue.COMPLEX_UNIT_PX, 4.3f * screenWidth / 100f);
        textViewBold6.setText(mContext.getResources().getStringArray(R.array.list_bitrate_audio)[4]);
        textViewBold6.setGravity(Gravity.CENTER);
        textViewBold6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) mListener.onClick(4);
            }
        });
        card.addView(textViewBold6, LinearLayout.LayoutParams.MATCH_PARENT, optionHeight);
        card.addView(vDivider(), LinearLayout.LayoutParams.MATCH_PARENT, 1);

        TextViewBold textViewBold7 = new TextViewBold(getContext());
        Utils.setTextColorAndSize("#3478f6", textViewBold7, TypedValue.COMPLEX_UNIT_PX, 4.3f * screenWidth / 100f);
        textViewBold7.setText(mContext.getResources().getStringArray(R.array.list_bitrate_audio)[5]);
        textViewBold7.setGravity(Gravity.CENTER);
        textViewBold7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) mListener.onClick(5);
            }
        });
        card.addView(textViewBold7, LinearLayout.LayoutParams.MATCH_PARENT, optionHeight);
        card.addView(vDivider(), LinearLayout.LayoutParams.MATCH_PARENT, 1);

        // Cancel closes the dialog without notifying the listener.
        TextViewMedium tvCancel = new TextViewMedium(getContext());
        tvCancel.setTextColor(Color.parseColor("#3478f6"));
        tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.3f * screenWidth / 100f);
        tvCancel.setText(R.string.dialog_bg_cancel);
        tvCancel.setGravity(Gravity.CENTER);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        card.addView(tvCancel, LinearLayout.LayoutParams.MATCH_PARENT, optionHeight);
        // Defaults to 0, so the first option is marked when nothing has been saved.
        int select = SharedPreferenceUtils.getInstance(mContext).getInt("audio_bitrate", 0);
        // Passes the chosen option's label to Utils.setAppendedText with leading spaces and a
        // trailing check mark; a stored value outside 0 to 5 matches no case, so no row is marked.
        switch (select) {
            case 0:
                // The seven leading spaces roughly offset the four spaces and check mark appended
                // after the name, so the centered label shifts little.
                Utils.setAppendedText(new StringBuilder("       "), (mContext.getResources().getStringArray(R.array.list_bitrate_audio))[0],
                        "    ✔", textViewBold2);

                break;
            case 1:
                Utils.setAppendedText(new StringBuilder("       "), (mContext.getResources().getStringArray(R.array.list_bitrate_audio))[1],
                        "    ✔", textViewBold3);
                break;
            case 2:

                Utils.setAppendedText(new StringBuilder("       "), (mContext.getResources().getStringArray(R.array.list_bitrate_audio))[2],
                        "    ✔", textViewBold4);
                break;
            case 3:

                Utils.setAppendedText(new StringBuilder("       "), (mContext.getResources().getStringArray(R.array.list_bitrate_audio))[3],
                        "    ✔", textViewBold5);
                break;
            case 4:

                Utils.setAppendedText(new StringBuilder("       "), (mContext.getResources().getStringArray(R.array.list_bitrate_audio))[4],
                        "    ✔", textViewBold6);
                break;
            case 5:

                Utils.setAppendedText(new StringBuilder("       "), (mContext.getResources().getStringArray(R.array.list_bitrate_audio))[5],
                        "    ✔", textViewBold7);
                break;

        }

    }
}
