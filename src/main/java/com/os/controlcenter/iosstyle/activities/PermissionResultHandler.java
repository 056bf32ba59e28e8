package com.os.controlcenter.iosstyle.activities;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * One callback class serves two activity-result launchers, told apart by handlerId.
 */
public final class PermissionResultHandler implements ActivityResultCallback {
    public final int handlerId;
    public final PermissionActivity activity;

    public PermissionResultHandler(PermissionActivity permissionActivity, int i) {
        this.handlerId = i;
        this.activity = permissionActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Id 0 means the overlay-permission result; every other id is treated as the
        // write-settings result.
        switch (this.handlerId) {
            case 0:
                PermissionActivity.handleOverlayPermissionResult(this.activity, (ActivityResult) obj);
                return;
            default:
                PermissionActivity.handleWriteSettingsResult(this.activity, (ActivityResult) obj);
                return;
        }
    }
}
