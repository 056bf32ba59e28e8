/*
 * Builds, entirely in code, a full-screen layout that presents an accessibility-service policy: a
 * title, a description, scrollable text, an acceptance checkbox, and Cancel and OK buttons. Every
 * size and padding is derived from the screen width, so the layout scales with the device.
 * setPolicyResult must be called before the user taps a button, because both click handlers call
 * the stored PolicyResult. OK reports onOk only while the checkbox is ticked, and onCheckedChanged
 * recolors OK between grey and blue to show that state. show() does not change visibility; it only
 * clears the checkbox so each showing starts unaccepted.
 */
package com.os.controlcenter.iosstyle.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.customview.TextViewBold;
import com.os.controlcenter.iosstyle.customview.TextViewLight;

public class AccessibilityServiceDialog extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    /**
     * Kept as a field so onCheckedChanged can recolor it.
     */
    private TextView tvOk;
    /**
     * Read by the OK handler and reset by show().
     */
    private CheckBox mCheckBox;
    public AccessibilityServiceDialog(Context context) {
        super(context);
        initViews();
    }

    public AccessibilityServiceDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AccessibilityServiceDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * onCancel fires on a Cancel tap; onOk fires on an OK tap only when the checkbox is ticked.
     */
    public interface PolicyResult {
        public void onCancel();
        public void onOk();
    }

    private PolicyResult policyResult;
    public void setPolicyResult(PolicyResult result) {
        policyResult = result;
    }


    public void show() {
        mCheckBox.setChecked(false);
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // A semi-transparent black backdrop behind the white card.
        setBackgroundColor(Color.parseColor("#58000000"));
        int deviceWidth = getResources().getDisplayMetrics().widthPixels;
        LinearLayout mainLayout = new LinearLayout(getContext());
        mainLayout.setBackgroundResource(R.drawable.bg_layout_white);
        mainLayout.setOrientation(VERTICAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Side margins of width/19 each; on a 1080 px screen that is 1080/19 = 56 px after integer
        // division.
        layoutParams.setMargins(deviceWidth/19, 0, deviceWidth/19, 0);
        addView(mainLayout, layoutParams);

        TextViewBold tvTitle = new TextViewBold(getContext());
        tvTitle.setTextColor(Color.parseColor("#158FE1"));
        tvTitle.setText(R.string.title_dialog_policy_accessibility_service);
        // Title size is 5% of the width, for example 54 px on a 1080 px screen.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5f * deviceWidth / 100f);
        tvTitle.setPadding(deviceWidth/25, deviceWidth/30, 0, deviceWidth/30);
        mainLayout.addView(tvTitle, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // - line separate
        View viewSeparate = new View(getContext());
        viewSeparate.setBackgroundColor(Color.parseColor("#aaaaaa"));
        mainLayout.addView(viewSeparate, LayoutParams.MATCH_PARENT, 2);

        TextViewBold tvPolicyAccessibilityText = new TextViewBold(getContext());
        tvPolicyAccessibilityText.setTextColor(Color.BLACK);
        tvPolicyAccessibilityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.5f * deviceWidth / 100f);
        tvPolicyAccessibilityText.setPadding(deviceWidth/25, deviceWidth/25, deviceWidth/25, deviceWidth/50);
        tvPolicyAccessibilityText.setText(R.string.text_dialog_policy_accessibility_service);
        mainLayout.addView(tvPolicyAccessibilityText, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        ScrollView scrollView = new ScrollView(getContext());
        // Height 0 with weight 1 gives the scroll view the vertical space its sibling views leave,
        // so long policy text scrolls within that space.
        mainLayout.addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        TextViewLight tvScrollText = new TextViewLight(getContext());
        tvScrollText.setTextColor(Color.BLACK);
        tvScrollText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.5f * deviceWidth / 100f);
        tvScrollText.setPadding(deviceWidth/25, deviceWidth/25, deviceWidth/25, deviceWidth/50);
        tvScrollText.setText(R.string.text_scroll_dialog_policy_accessibility_service);
        scrollView.addView(tvScrollText, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);


        mCheckBox = new CheckBox(getContext());
        mCheckBox.setText(R.string.text_dialog_confirm_accept_policy);
        mCheckBox.setTextColor(Color.BLACK);
        mCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.9f * deviceWidth / 100f);
        mCheckBox.setPadding(deviceWidth/40, deviceWidth/40, deviceWidth/40, deviceWidth/40);
        mainLayout.addView(mCheckBox, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The listener uses tvOk, which is assigned further down; no check change can reach it
        // before initViews returns.
        mCheckBox.setOnCheckedChangeListener(this);
        // - line separate
        viewSeparate = new View(getContext());
        viewSeparate.setBackgroundColor(Color.parseColor("#aaaaaa"));
        mainLayout.addView(viewSeparate, LayoutParams.MATCH_PARENT, 2);

        LinearLayout layoutControlAccept = new LinearLayout(getContext());
        layoutControlAccept.setOrientation(HORIZONTAL);
        // The button row is width/7 tall, for example 154 px on a 1080 px screen.
        mainLayout.addView(layoutControlAccept, LayoutParams.MATCH_PARENT, deviceWidth / 7);

        TextView tvCancel = new TextView(getContext());
        tvCancel.setGravity(Gravity.CENTER);
        tvCancel.setTextColor(Color.BLACK);
        tvCancel.setText(R.string.text_dialog_button_cancel);
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                policyResult.onCancel();
            }
        });
        tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.5f * deviceWidth / 100f);
        // Width 0 with weight 1 for both buttons splits the row equally on either side of the 2 px
        // divider.
        layoutControlAccept.addView(tvCancel, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        // - line separate
        viewSeparate = new View(getContext());
        viewSeparate.setBackgroundColor(Color.parseColor("#aaaaaa"));
        layoutControlAccept.addView(viewSeparate, 2, LayoutParams.MATCH_PARENT);
        tvOk = new TextView(getContext());
        tvOk.setGravity(Gravity.CENTER);
        // OK starts grey to match the unticked checkbox.
        tvOk.setTextColor(Color.parseColor("#60555555"));
        tvOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.5f * deviceWidth / 100f);
        tvOk.setText(R.string.ok_text);
        layoutControlAccept.addView(tvOk, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        tvOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until the policy is accepted.
                if (mCheckBox.isChecked()) {
                    policyResult.onOk();
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // b is the new checked state: blue when ticked, grey otherwise, matching the initial color
        // set in initViews.
        if (b) {
            tvOk.setTextColor(Color.parseColor("#158FE1"));
        } else {
            tvOk.setTextColor(Color.parseColor("#60555555"));
        }
    }

}
