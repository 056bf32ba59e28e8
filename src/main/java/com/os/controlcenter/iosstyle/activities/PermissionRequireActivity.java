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
     * Asks for one missing item per call in a fixed order: write settings, camera, storage.
     * onPostResume calls it again to move on to the next.
     */
    private void checkPermission() {
        if (!Utils.checkIsCanWriteSetting(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            try {
                // ActivityNotFoundException is caught because some devices have no handler for
                // this settings screen; the error is only logged.
                startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
                ToastUtils.showToast(this, getString(R.string.request_permission), Toast.LENGTH_SHORT);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            if (!Utils.checkPermission(this, Manifest.permission.CAMERA)) {
                Utils.requestPermission(this, Manifest.permission.CAMERA);
            } else if (!Utils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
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
                    requireOverplay();
                } else {
                    checkPermission();
                }
            }
        });
    }

    private void requireOverplay() {
        if (!Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            try {
                startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
                ToastUtils.showToast(this, getString(R.string.request_permission), Toast.LENGTH_SHORT);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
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
        // Runs on every resume, so after a denial the next request appears again right away.
        checkPermission();
        if (Utils.checkIsCanWriteSetting(PermissionRequireActivity.this)
                && Utils.checkPermission(PermissionRequireActivity.this, Manifest.permission.CAMERA)
                && Utils.checkPermission(PermissionRequireActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            llPermission.setVisibility(View.GONE);
            rlDrawOverlay.setVisibility(View.VISIBLE);
        } else {
            llPermission.setVisibility(View.VISIBLE);
            rlDrawOverlay.setVisibility(View.GONE);
        }
        // This activity is not finished, so Back from MainActivity comes back here and the resume
        // starts MainActivity again.
        if (Utils.isSystemAlertPermissionGranted(PermissionRequireActivity.this)) {
            startActivity(new Intent(PermissionRequireActivity.this, MainActivity.class));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
