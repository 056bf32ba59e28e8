/*
 * Routes activity results back to PermissionActivity, so that one class can serve two launchers
 * that are told apart by the id fixed at construction. Id 0 goes to the overlay-permission
 * handler, and every other id goes to the write-settings handler.
 */
package com.os.controlcenter.iosstyle.activities;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class PermissionResultHandler implements ActivityResultCallback<ActivityResult> {
    public final int handlerId;
    public final PermissionActivity activity;

    public PermissionResultHandler(PermissionActivity permissionActivity, int handlerId) {
        this.handlerId = handlerId;
        this.activity = permissionActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        switch (this.handlerId) {
            case 0:
                PermissionActivity.handleOverlayPermissionResult(this.activity, result);
                return;
            default:
                PermissionActivity.handleWriteSettingsResult(this.activity, result);
                return;
        }
    }
}
