package com.os.controlcenter.iosstyle.controller;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.utils.ToastUtils;
import com.os.controlcenter.iosstyle.utils.Utils;

/**
 * Bluetooth tile: reads the adapter state and switches it where apps still may. From Android 13
 * apps can no longer switch Bluetooth, and on 12 it needs BLUETOOTH_CONNECT, so those cases open
 * the Bluetooth settings instead. Without an adapter it only says Bluetooth is not supported.
 */
public class BlueToothController {
    private final Context mContext;
    private final BluetoothAdapter bluetoothAdapter;

    public BlueToothController(Context context) {
        this.mContext = context;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Null when the device has no Bluetooth or no manager; every method checks it before
        // touching the adapter.
        this.bluetoothAdapter = manager != null ? manager.getAdapter() : null;
    }

    /** 1 when Bluetooth is on, 0 otherwise (also without an adapter). */
    public int isBluetoothEnable() {
        // Reports 0 without an adapter, so the tile shows off rather than failing.
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled() ? 1 : 0;
    }

    /** state 1 turns Bluetooth on, 0 turns it off. */
    @SuppressWarnings("deprecation")
    public void setBluetooth(int state) {
        if (bluetoothAdapter == null) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.toolkit_bluetooth_not_support), Toast.LENGTH_SHORT);
            return;
        }
        // Checked before calling the adapter, so those versions open settings instead of calling
        // enable or disable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && mContext.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)) {
            gotoBluetoothSetting();
            return;
        }
        try {
            if (state == 1) {
                bluetoothAdapter.enable();
            } else {
                bluetoothAdapter.disable();
            }
        } catch (SecurityException e) {
            gotoBluetoothSetting();
        }
    }

    public void gotoBluetoothSetting() {
        Utils.startActivitySafely(mContext, new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
    }
}
