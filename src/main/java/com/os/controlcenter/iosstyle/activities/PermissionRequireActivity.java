package com.os.controlcenter.iosstyle.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.utils.ToastUtils;
import com.os.controlcenter.iosstyle.utils.Utils;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Older gate screen: write-settings, camera and storage first, then overlay, then MainActivity.
 */
public class PermissionRequireActivity extends AppCompatActivity {

    /**
     * The same request code is used for both the write-settings and overlay screens;
     * onActivityResult is not overridden, so the two are never told apart.
     */
    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;
    LinearLayout llPermission;
    RelativeLayout rlDrawOverlay;
    /**
     * The item asked for last: the write-settings action or a permission name.
     */
    private String asked;

    /**
     * Asks for one missing item per call in a fixed order: write settings, camera, storage.
     * onPostResume calls it again to move on to the next once the last one asked for is granted.
     */
    private void checkPermission() {
        if (!Utils.checkIsCanWriteSetting(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            asked = Settings.ACTION_MANAGE_WRITE_SETTINGS;
            try {
                // ActivityNotFoundException is caught because some devices have no handler for
                // this settings screen; the user is then told which permissions to allow.
                startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
                ToastUtils.showToast(this, getString(R.string.request_permission), Toast.LENGTH_SHORT);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                ToastUtils.showToast(this, getString(R.string.permission_is_disabled), Toast.LENGTH_LONG);
            }
        } else {
            if (!Utils.checkPermission(this, Manifest.permission.CAMERA)) {
                asked = Manifest.permission.CAMERA;
                Utils.requestPermission(this, Manifest.permission.CAMERA);
            } else if (!Utils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                asked = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                Utils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    private void initViews() {
        rlDrawOverlay = findViewById(R.id.rl_draw_overlay);
        llPermission = findViewById(R.id.llPermission);
        findViewById(R.id.btnGoToController).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.checkIsCanWriteSetting(PermissionRequireActivity.this)
                        && Utils.checkPermission(PermissionRequireActivity.this, Manifest.permission.CAMERA)
                        && Utils.checkPermission(PermissionRequireActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // The overlay is only asked for after the other three are granted.
                    requireOverlay();
                } else {
                    checkPermission();
                }
            }
        });
    }

    private void requireOverlay() {
        if (!Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            try {
                startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
                ToastUtils.showToast(this, getString(R.string.request_permission), Toast.LENGTH_SHORT);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                ToastUtils.showToast(this, getString(R.string.permission_is_disabled), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_require);
        initViews();
        if (Utils.checkIsCanWriteSetting(PermissionRequireActivity.this)
                && Utils.checkPermission(PermissionRequireActivity.this, Manifest.permission.CAMERA)
                && Utils.checkPermission(PermissionRequireActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            llPermission.setVisibility(View.GONE);
            rlDrawOverlay.setVisibility(View.VISIBLE);
        } else {
            llPermission.setVisibility(View.VISIBLE);
            rlDrawOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Moves on only once the item asked for last is granted, so a denial does not bring the
        // same request straight back; the button asks again.
        if (asked == null || (Settings.ACTION_MANAGE_WRITE_SETTINGS.equals(asked)
                ? Utils.checkIsCanWriteSetting(this) : Utils.checkPermission(this, asked))) {
            checkPermission();
        }
        if (Utils.checkIsCanWriteSetting(PermissionRequireActivity.this)
                && Utils.checkPermission(PermissionRequireActivity.this, Manifest.permission.CAMERA)
                && Utils.checkPermission(PermissionRequireActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            llPermission.setVisibility(View.GONE);
            rlDrawOverlay.setVisibility(View.VISIBLE);
        } else {
            llPermission.setVisibility(View.VISIBLE);
            rlDrawOverlay.setVisibility(View.GONE);
        }
        // This activity finishes once MainActivity is started, so Back from MainActivity does not
        // come back here to start it again.
        if (Utils.isSystemAlertPermissionGranted(PermissionRequireActivity.this)) {
            startActivity(new Intent(PermissionRequireActivity.this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
