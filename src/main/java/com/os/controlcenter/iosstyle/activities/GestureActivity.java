/*
 * Lets the user pick which control-center action runs for each of three gestures: single tap,
 * double tap and long press. On create it reads the stored action ids and app fields from shared
 * preferences and shows each action's description on its settings row. Tapping a row opens a
 * dialog over the action map. The chosen index is turned back into an action id, saved under that
 * gesture's preference key and shown on the row. It then re-sends the start-foreground intent to
 * ControlCenterService when both permissions are granted and the "is_enable" flag is on. initViews
 * must run before initData, because initData writes to the rows it looks up.
 */
package com.os.controlcenter.iosstyle.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.os.controlcenter.iosstyle.ACTION;
import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.SharedPreferenceUtils;
import com.os.controlcenter.iosstyle.ads.NativeAdsAdmob;
import com.os.controlcenter.iosstyle.customview.SettingsItemText;
import com.os.controlcenter.iosstyle.datamodel.AppInfo;
import com.os.controlcenter.iosstyle.dialog.GesturesDialog;
import com.os.controlcenter.iosstyle.service.ControlCenterService;
import com.os.controlcenter.iosstyle.utils.Utils;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

public class
GestureActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Action ids currently chosen for each gesture; each starts from its preference (default 1029)
     * and is overwritten when the dialog returns a choice.
     */
    public int selectedActionSingle, selectedActionDouble, selectedActionLong;
    /**
     * Filled in initData with the launch activity and package name stored for each gesture; empty
     * strings when nothing is stored.
     */
    private final AppInfo selectedAppSingle = new AppInfo();
    private final AppInfo selectedAppLong = new AppInfo();
    private final AppInfo selectedAppDouble = new AppInfo();

    private SettingsItemText btnSingleTap, btnDoubleTap, btnLongPress;

    /**
     * Reads the three gesture actions from the keys "action_down", "action_left" and
     * "action_long_click" for single, double and long respectively. An id with no entry in
     * ACTION's map yields a null description for its row.
     */
    private void initData() {
        selectedActionSingle = SharedPreferenceUtils.getInstance(this).getInt("action_down", 1029);
        selectedActionDouble = SharedPreferenceUtils.getInstance(this).getInt("action_left", 1029);
        selectedActionLong = SharedPreferenceUtils.getInstance(this).getInt("action_long_click", 1029);

        selectedAppSingle.setActivityLaunch(SharedPreferenceUtils.getInstance(this).getString("app_activity_down", ""));
        selectedAppDouble.setActivityLaunch(SharedPreferenceUtils.getInstance(this).getString("app_activity_left", ""));
        selectedAppLong.setActivityLaunch(SharedPreferenceUtils.getInstance(this).getString("app_activity_long", ""));

        selectedAppSingle.setPackageName(SharedPreferenceUtils.getInstance(this).getString("app_down", ""));
        selectedAppDouble.setPackageName(SharedPreferenceUtils.getInstance(this).getString("app_left", ""));
        selectedAppLong.setPackageName(SharedPreferenceUtils.getInstance(this).getString("app_long", ""));

        // Each row shows the human-readable description mapped to its stored id, not the id
        // itself.
        btnSingleTap.setTextDes(ACTION.getActionMap().get(selectedActionSingle));
        btnDoubleTap.setTextDes(ACTION.getActionMap().get(selectedActionDouble));
        btnLongPress.setTextDes(ACTION.getActionMap().get(selectedActionLong));
    }

    /**
     * Enables the up arrow; a press on it reaches onOptionsItemSelected, which treats it as back.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(false);
        }
    }

    private void initViews() {
        btnSingleTap = (SettingsItemText) findViewById(R.id.btnSingleTap);
        btnDoubleTap = (SettingsItemText) findViewById(R.id.btnDoubleTap);
        btnLongPress = (SettingsItemText) findViewById(R.id.btnLongPress);

        btnSingleTap.setOnClickListener(this);
        btnDoubleTap.setOnClickListener(this);
        btnLongPress.setOnClickListener(this);
    }

    /**
     * Sends the start intent only when overlay and write-settings permissions are both granted and
     * "is_enable" (default true) is set; otherwise the new choice is only saved.
     */
    public void notifyToService() {
        if (Utils.isSystemAlertPermissionGranted(this) && Utils.checkIsCanWriteSetting(this) && SharedPreferenceUtils.getInstance(this).getBoolean("is_enable", true)) {
            startService();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Routes each row to the shared dialog, passing the id currently stored for that gesture.
        switch (view.getId()) {
            case R.id.btnSingleTap:
                showDialogSelectGesture(view, selectedActionSingle);
                break;
            case R.id.btnDoubleTap:
                showDialogSelectGesture(view, selectedActionDouble);
                break;
            case R.id.btnLongPress:
                showDialogSelectGesture(view, selectedActionLong);
                break;
        }
    }

    /**
     * Order matters: the toolbar and views must exist before initData fills the rows.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture);

        initToolbar();
        initViews();
        initData();
        // Loads the large native ad with no extra callback.
        NativeAdsAdmob.loadNativeBig1(this, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves exactly like the system back button; the call still falls
        // through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog reports a position, and actionKeys turns it back into an action id. The order of
     * choices therefore follows the key-set iteration order of ACTION's map at the moment this
     * method runs.
     */
    public void showDialogSelectGesture(View view, int select) {
        // Captured once so the callback below maps a dialog position to the same key order used to
        // build the names.
        Integer[] actionKeys = ACTION.getActionMap().keySet().toArray(new Integer[0]);

        String[] actionNames = new String[actionKeys.length];
        // Entries whose description is null leave their slot in actionNames as null.
        for (int i = 0; i < actionKeys.length; i++) {
            String actionDes = ACTION.getActionMap().get(actionKeys[i]);
            if (actionDes != null) {
                actionNames[i] = actionDes;
            }
        }
        new GesturesDialog(this, i -> {
            // Positions 11 and above are ignored outright. A smaller position past the end of
            // actionKeys throws, for example position 9 with only 8 keys. That exception is caught
            // below, so nothing is saved and the row keeps its old text.
            if (i < 11) {
                try {
                    int action = actionKeys[i];
                    String actionName = ACTION.getActionMap().get(action);
                    // The clicked view decides which label, field and preference key change; the
                    // three steps are kept together so the row, the field and storage agree.
                    switch (view.getId()) {
                        case R.id.btnDoubleTap:
                            btnDoubleTap.setTextDes(actionName);
                            selectedActionDouble = action;
                            SharedPreferenceUtils.getInstance(this).setInt("action_left", action);
                            break;
                        case R.id.btnLongPress:
                            btnLongPress.setTextDes(actionName);
                            selectedActionLong = action;
                            SharedPreferenceUtils.getInstance(this).setInt("action_long_click", action);
                            break;
                        case R.id.btnSingleTap:
                            btnSingleTap.setTextDes(actionName);
                            selectedActionSingle = action;
                            SharedPreferenceUtils.getInstance(this).setInt("action_down", action);
                            break;
                    }
                    // Runs only after a choice is saved, so the service is re-notified with the
                    // stored value.
                    notifyToService();
                } catch (ArrayIndexOutOfBoundsException e) {
                    Log.e("KaiGesture", e.toString());
                }
            }
        }).show();
    }

    /**
     * Uses the same start-foreground action string that MainActivity and HideControlActivity send.
     */
    public void startService() {
        Intent intent = new Intent(this, ControlCenterService.class);
        intent.setAction("com.control.iso.action.startforeground");
        startService(intent);
    }
}
