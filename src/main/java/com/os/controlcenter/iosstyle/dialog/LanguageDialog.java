/*
 * Builds a language picker: a title and description, a vertical `RecyclerView` filled by
 * `LanguageAdapter`, and a cancel row, all inside a card 72% of the screen width. Selecting a row
 * forwards its position to the caller's listener and then dismisses. Cancel only dismisses. Sizes
 * are fractions of the screen width in pixels, as in the other dialogs here.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.adapter.LanguageAdapter;
import com.os.controlcenter.iosstyle.customview.TextViewBold;
import com.os.controlcenter.iosstyle.customview.TextViewMedium;
import com.os.controlcenter.iosstyle.helper.OnItemClickListener;
import com.os.controlcenter.iosstyle.utils.Utils;

public class LanguageDialog extends BaseDialog {
    Context mContext;
    /**
     * Caller's callback for the chosen list position; may be null.
     */
    OnItemClickListener mListener;

    public LanguageDialog(Context context, OnItemClickListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
    }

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
        LinearLayout layout = new LinearLayout(getContext());

        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int widthSetting = width * 72 / 100;
        // Unlike the other dialogs here, the card's height is MATCH_PARENT instead of
        // WRAP_CONTENT.
        container.addView(layout, widthSetting, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(container);

        int m = width / 25;
        layout.setBackground(Utils.bgLayout(getContext(), Color.parseColor("#eaffffff")));

        TextViewBold txtTitle = new TextViewBold(mContext);
        txtTitle.setTextColor(Color.BLACK);
        float titleSet = width * 4.3f / 100;
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSet);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(m, m * 4 / 3, m, m / 6);
        layout.addView(txtTitle, layoutParams);
        txtTitle.setText(R.string.language);
        txtTitle.setSingleLine();


        TextViewMedium txtContent = new TextViewMedium(getContext());
        txtContent.setText(R.string.subcontent_language);
        txtContent.setGravity(Gravity.CENTER_HORIZONTAL);
        txtContent.setTextColor(Color.BLACK);
        txtContent.setEllipsize(TextUtils.TruncateAt.END);
        txtContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.3f / 100);
        LinearLayout.LayoutParams paramsTextContent = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsTextContent.setMargins(m, 0, m, m * 4 / 3);
        layout.addView(txtContent, paramsTextContent);
        layout.addView(vDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);

        // Height of one row unit, for example (int) (1080 * 11.5 / 100) = 124 px; it also sizes
        // the list and the cancel row.
        int heightText = (int) (width * 11.5f / 100);

        RecyclerView rcv = new RecyclerView(getContext(), null);
        // The list is fixed at eight row units, for example 124 * 8 = 992 px; items that do not
        // fit are reached by scrolling inside the RecyclerView.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightText * 8);
        params.setMargins(0, 0, 0, 0);
        layout.addView(rcv, params);

        // Wraps the caller's listener so that choosing an item also closes the dialog; the
        // position is forwarded first, then dismiss is called.
        OnItemClickListener listener = new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (mListener != null) {
                    mListener.onClick(position);
                }
                LanguageDialog.this.dismiss();
            }
        };
        // The adapter gets the wrapper, not `mListener`, so its clicks always dismiss the dialog.
        LanguageAdapter adapter = new LanguageAdapter(mContext, listener);
        rcv.setAdapter(adapter);
        rcv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Divider between the list and the cancel row, 1 px tall.
        layout.addView(vDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);

        TextViewMedium txtCancel = new TextViewMedium(getContext());
        txtCancel.setTextColor(Color.parseColor("#3478f6"));
        txtCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSet);
        txtCancel.setText(R.string.cancel);
        txtCancel.setGravity(Gravity.CENTER);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LanguageDialog.this.dismiss();
            }
        });
        // Cancel uses `R.string.cancel` and dismisses without calling the listener.
        layout.addView(txtCancel, ViewGroup.LayoutParams.MATCH_PARENT, heightText);
    }
}
