/*
 * Settings screen for the floating bar's side, width, height, opacity and color. onCreate reads
 * the saved values from SharedPreferenceUtils into the views, and each user change is written back
 * under the same keys and followed by a start-foreground intent to ControlCenterService. Moving a
 * slider only updates its label and a pending field; the value is saved when the touch ends or
 * when a -/+ button steps the bar. While the screen is visible, the service is told to enter setup
 * mode, and it is told to leave it in onStop.
 */
package com.os.controlcenter.iosstyle.activities;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.os.controlcenter.iosstyle.Constants;
import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.SharedPreferenceUtils;
import com.os.controlcenter.iosstyle.customview.ViewChangeColor;
import com.os.controlcenter.iosstyle.customview.colorpicker.ColorPickerView;
import com.os.controlcenter.iosstyle.customview.colorpicker.OnColorSelectedListener;
import com.os.controlcenter.iosstyle.customview.colorpicker.builder.ColorPickerClickListener;
import com.os.controlcenter.iosstyle.customview.colorpicker.builder.ColorPickerDialogBuilder;
import com.os.controlcenter.iosstyle.customview.seekbar.OnRangeChangedListener;
import com.os.controlcenter.iosstyle.customview.seekbar.RangeSeekBar;
import com.os.controlcenter.iosstyle.service.ControlCenterService;
import com.os.controlcenter.iosstyle.utils.Utils;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener, OnRangeChangedListener {
    private RangeSeekBar sbWidth, sbHeight, sbOpacity;
    private TextView tvLeft, tvBottom, tvRight, tvWidth, tvHeight, tvOpacity;
    private ImageView ivLeft, ivBottom, ivRight;
    private ViewChangeColor btnPickColor;
    /**
     * Percent values recorded by onRangeChanged, held until onStopTrackingTouch persists them; for
     * example, progress 14 is held as 70.
     */
    private int pendingWidth = 0, pendingHeight = 0, pendingOpacity = 0;

    /**
     * Needs initViews to have run, because btnPickColor and the seek bars are dereferenced here.
     */
    private void initControl() {
        btnPickColor.setOnClickListener(this);
        // These raw ids are the - and + buttons beside each seek bar (widthDecrease/Increase,
        // heightDecrease/Increase, opacityDecrease/Increase); onClick moves that bar one step (5 %).
        findViewById(2131362647).setOnClickListener(this);
        findViewById(2131362648).setOnClickListener(this);
        findViewById(2131362159).setOnClickListener(this);
        findViewById(2131362160).setOnClickListener(this);
        findViewById(2131362355).setOnClickListener(this);
        findViewById(2131362356).setOnClickListener(this);
        // The three position rows share onClick, which maps bottom to 0, left to 1 and right to 2.
        findViewById(R.id.lyPosition_left).setOnClickListener(this);
        findViewById(R.id.lyPosition_bottom).setOnClickListener(this);
        findViewById(R.id.lyPosition_right).setOnClickListener(this);

        sbWidth.setOnRangeChangedListener(this);
        sbHeight.setOnRangeChangedListener(this);
        sbOpacity.setOnRangeChangedListener(this);
    }

    private void initData() {
        // Defaults apply on first run: position 2 (right), height 30, width 50 and opacity 70;
        // width 50 becomes progress 10.0.
        int barPos = SharedPreferenceUtils.getInstance(this).getInt("bar_position", 2);
        int height = SharedPreferenceUtils.getInstance(this).getInt("floatingview_height", 30);
        int width = SharedPreferenceUtils.getInstance(this).getInt("floatingview_width", 50);
        int opacity = SharedPreferenceUtils.getInstance(this).getInt("floatingview_opacity", 70);
        int color = SharedPreferenceUtils.getInstance(this).getInt("color", Constants.DEFAULT_VALUE.DEFAULT_COLOR);
        // seek bar progress counts in steps of 5 percent
        sbWidth.setProgress(width / 5f);
        sbHeight.setProgress(height / 5f);
        sbOpacity.setProgress(opacity / 5f);
        tvWidth.setText(width + " %");
        tvHeight.setText(height + " %");
        tvOpacity.setText(opacity + " %");
        // The listeners are attached later, so the pending values start from the saved ones; a
        // touch that does not move a thumb then saves its current value, not 0.
        pendingWidth = width;
        pendingHeight = height;
        pendingOpacity = opacity;
        // Shows the saved color, or DEFAULT_COLOR when none is stored yet.
        btnPickColor.setColor(color);
        setPositionView(barPos);

    }

    private void initViews() {
        ivLeft = findViewById(R.id.left_img);
        ivBottom = findViewById(R.id.bottom_img);
        ivRight = findViewById(R.id.right_img);

        btnPickColor = findViewById(R.id.btn_pick_color);
        tvWidth = findViewById(R.id.tvWidth);
        tvHeight = findViewById(R.id.tvHeight);
        tvOpacity = findViewById(R.id.tvOpacity);

        sbWidth = findViewById(R.id.seekBarWidth);
        sbHeight = findViewById(R.id.seekBarHeight);
        sbOpacity = findViewById(R.id.seekBarOpacity);
        tvLeft = findViewById(R.id.tvLeft);
        tvBottom = findViewById(R.id.tvBottom);
        tvRight = findViewById(R.id.tvRight);
    }

    /**
     * Code 0 is bottom, 1 is left and 2 is right. The method first greys out all three options so
     * that exactly one is highlighted afterward; any other code leaves all three grey.
     */
    private void setPositionView(int position) {
        ivLeft.setColorFilter(ContextCompat.getColor(this, R.color.colorIconDefault), PorterDuff.Mode.MULTIPLY);
        ivRight.setColorFilter(ContextCompat.getColor(this, R.color.colorIconDefault), PorterDuff.Mode.MULTIPLY);
        ivBottom.setColorFilter(ContextCompat.getColor(this, R.color.colorIconDefault), PorterDuff.Mode.MULTIPLY);

        // Resource 0 clears the selected background drawable from the label.
        tvRight.setTextColor(getColor(R.color.gray));
        tvRight.setBackgroundResource(0);
        tvLeft.setTextColor(getColor(R.color.gray));
        tvLeft.setBackgroundResource(0);
        tvBottom.setTextColor(getColor(R.color.gray));
        tvBottom.setBackgroundResource(0);
        switch (position) {
            case 2:
                tvRight.setTextColor(getColor(R.color.radio_text));
                tvRight.setBackgroundResource(R.drawable.bg_radio);
                ivRight.setColorFilter(ContextCompat.getColor(this, R.color.colorIconSelected));
                break;
            case 1:
                tvLeft.setTextColor(getColor(R.color.radio_text));
                tvLeft.setBackgroundResource(R.drawable.bg_radio);
                ivLeft.setColorFilter(ContextCompat.getColor(this, R.color.colorIconSelected));
                break;
            case 0:
                tvBottom.setTextColor(getColor(R.color.radio_text));
                tvBottom.setBackgroundResource(R.drawable.bg_radio);
                ivBottom.setColorFilter(ContextCompat.getColor(this, R.color.colorIconSelected));
                break;
        }
    }

    private void setUpToolbar() {
        // The toolbar becomes the action bar so that the home arrow enabled below reaches
        // onOptionsItemSelected as android.R.id.home.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(false);
        }
    }

    /**
     * Only the OK button stores a color. The live selection listener and Cancel do nothing, so
     * dismissing the dialog keeps the previous color on both the button and the service.
     */
    private void showColorPickerDialog() {
        ColorPickerDialogBuilder
                .with(this)
                .setTitle(getString(R.string.choose_color))
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })
                .setPositiveButton(getString(R.string.ok), new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        btnPickColor.setColor(selectedColor);
                        // The color is stored before the service is notified, so it is already
                        // saved when the intent is sent.
                        SharedPreferenceUtils.getInstance(getApplicationContext()).setInt("color", selectedColor);
                        notifyToService();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .build()
                .show();
    }

    /**
     * Sends the setup-on or setup-off action to ControlCenterService. Nothing is sent unless both
     * the overlay and write-settings permissions are granted.
     */
    public void notifySetupMode(boolean isShow) {
        if (Utils.isSystemAlertPermissionGranted(this) && Utils.checkIsCanWriteSetting(this)) {
            if (isShow)
                startService(new Intent(this, ControlCenterService.class).setAction("com.control.iso.setup.mode.on"));
            else
                startService(new Intent(this, ControlCenterService.class).setAction("com.control.iso.setup.mod.off"));
        }
    }

    /**
     * Asks the service to start in the foreground after each saved change. Without both
     * permissions no intent is sent, but the preference written just before stays saved.
     */
    public void notifyToService() {
        if (Utils.isSystemAlertPermissionGranted(this) && Utils.checkIsCanWriteSetting(this)) {
            startService(new Intent(this, ControlCenterService.class).setAction("com.control.iso.action.startforeground"));
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Every click path that changes a setting saves first and then notifies, either here or
        // through stepSeekBar.
        switch (view.getId()) {
            case R.id.btn_pick_color:
                showColorPickerDialog();
                break;
            case R.id.lyPosition_bottom:
                setPositionView(0);
                SharedPreferenceUtils.getInstance(this).setInt("bar_position", 0);
                notifyToService();
                break;
            case R.id.lyPosition_right:
                setPositionView(2);
                SharedPreferenceUtils.getInstance(this).setInt("bar_position", 2);
                notifyToService();
                break;
            case R.id.lyPosition_left:
                setPositionView(1);
                SharedPreferenceUtils.getInstance(this).setInt("bar_position", 1);
                notifyToService();
                break;
            case R.id.widthDecrease:
                stepSeekBar(sbWidth, -1);
                break;
            case R.id.widthIncrease:
                stepSeekBar(sbWidth, 1);
                break;
            case R.id.heightDecrease:
                stepSeekBar(sbHeight, -1);
                break;
            case R.id.heightIncrease:
                stepSeekBar(sbHeight, 1);
                break;
            case R.id.opacityDecrease:
                stepSeekBar(sbOpacity, -1);
                break;
            case R.id.opacityIncrease:
                stepSeekBar(sbOpacity, 1);
                break;
            default: //ignore
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first because every later step looks up views in this layout.
        // initViews must precede initData and initControl, which use the fields it fills.
        setContentView(R.layout.activity_settings);
        setUpToolbar();
        initViews();
        initData();
        initControl();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes on the toolbar's up arrow and still passes the item to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

        // The label truncates the progress and then multiplies, while the pending value multiplies
        // and then truncates. For a whole-step progress of 6, both give 30.
        switch (view.getId()) {
            case R.id.seekBarWidth:
                tvWidth.setText((int) (leftValue) * 5 + " %");
                pendingWidth = (int) (leftValue * 5);
                break;
            case R.id.seekBarHeight:
                tvHeight.setText((int) (leftValue) * 5 + "%");
                pendingHeight = (int) (leftValue * 5);
                break;
            case R.id.seekBarOpacity:
                tvOpacity.setText((int) (leftValue) * 5 + "%");
                pendingOpacity = (int) (leftValue * 5);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop so that setup mode is on only while this screen is visible.
        notifySetupMode(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        notifySetupMode(false);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
        // Called both when a drag ends and from stepSeekBar. It writes the pending percent for
        // that bar and then notifies the service; views other than the three bars are ignored.
        switch (view.getId()) {
            case R.id.seekBarWidth:
                SharedPreferenceUtils.getInstance(this).setInt("floatingview_width", pendingWidth);
                notifyToService();
                break;
            case R.id.seekBarHeight:
                SharedPreferenceUtils.getInstance(this).setInt("floatingview_height", pendingHeight);
                notifyToService();
                break;
            case R.id.seekBarOpacity:
                SharedPreferenceUtils.getInstance(this).setInt("floatingview_opacity", pendingOpacity);
                notifyToService();
        }
    }

    /** Moves a seek bar one step and saves it as if the user had dragged it there. */
    private void stepSeekBar(RangeSeekBar seekBar, int step) {
        // One progress unit is one 5 % step, so stepping progress 10 by +1 gives 11, which is 55
        // %.
        seekBar.setProgress(seekBar.getProgress() + step);
        // Saves whatever pending value onRangeChanged last recorded for this bar; isLeft is not
        // read.
        onStopTrackingTouch(seekBar, true);
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }


}
