/*
 * Shows a gesture picker: a title above a four-column grid filled by `GesturesAdapter`, inside a
 * card 72% of the screen width and 110% of it tall. A tapped cell's position goes to the caller's
 * listener, if there is one, and the dialog then dismisses itself.
 */
package com.os.controlcenter.iosstyle.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.adapter.GesturesAdapter;
import com.os.controlcenter.iosstyle.customview.TextViewBold;
import com.os.controlcenter.iosstyle.helper.GesturesClickItemListener;
import com.os.controlcenter.iosstyle.utils.Utils;

public class GesturesDialog extends BaseDialog {

    /**
     * Caller's callback for a grid position; may be null.
     */
    GesturesClickItemListener mListener;
    Context mContext;

    public GesturesDialog(Context context, GesturesClickItemListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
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
        // Fixed card height of 110% of the width, for example 1080 * 11 / 10 = 1188 px, so the
        // grid's size does not depend on how many cells the adapter has.
        container.addView(layout, widthSetting, width * 11 / 10);
        setContentView(container);

        // Padding unit, for example 1080 / 30 = 36 px.
        int m = width / 30;
        TextViewBold txtTitle = new TextViewBold(getContext());
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 4f / 100);
        txtTitle.setPadding(m, m, m, m);
        txtTitle.setText(R.string.gesture_settings);

        layout.addView(txtTitle, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView rcv = new RecyclerView(getContext(), null);
        // MATCH_PARENT height lets the grid take what is left of the fixed card height under the
        // title, minus a bottom margin of m.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        param.setMargins(0, 0, 0, m);

        layout.addView(rcv, param);
        // Wraps the caller's listener so that any tap also closes the dialog; the position is
        // forwarded before dismiss is called.
        GesturesClickItemListener listener1 = new GesturesClickItemListener() {
            @Override
            public void onItemClick(int position) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
                GesturesDialog.this.dismiss();
            }
        };
        GesturesAdapter adapter = new GesturesAdapter(listener1);
        rcv.setAdapter(adapter);
        // Four cells per row; the number of rows follows from the adapter's item count.
        rcv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        layout.setBackground(Utils.bgLayout(getContext(), Color.parseColor("#eaffffff")));
        txtTitle.setTextColor(Color.BLACK);

    }
}
