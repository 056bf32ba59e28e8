/*
 * Shows one row per required permission: draw over other apps, modify system settings,
 * notification access, accessibility, camera and storage. Each row has an icon, a tappable text
 * that starts the grant flow, and a granted mark. initData reads the current state of all six, and
 * each update method switches a row between its granted and not-granted look. Tapping a row opens
 * the matching system screen or runtime request. Results come back through the two activity-result
 * launchers, through onRequestPermissionsResult, or simply through the next onPostResume, which
 * refreshes every row and, once all six hold, opens MainActivity and closes this screen.
 */
package com.os.controlcenter.iosstyle.activities;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import androidx.core.app.ActivityCompat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.utils.ToastUtils;
import com.os.controlcenter.iosstyle.utils.Utils;

import java.util.Objects;

public class PermissionActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int OVERLAY_PERMISSION_REQ_CODE = 1234; // Código para overlay permission
    public static final int PERMISSION_REQUEST_CODE_CAMERA = 1001; // Código para permiso de cámara
    public static final int PERMISSION_REQUEST_CODE_MEDIA_PROJECTION = 1002; // Código para permiso de proyección
    /**
     * initViews must run before any update method, because every update method dereferences these
     * views.
     */
    private ImageView imgAccessibility, imgAccessibilityGrant, imgCamera, imgCameraGrant, imgNotificationAccess, imgNotificationGrant, imgOnTop, imgOnTopGrant;
    private ImageView imgStoragePermission, imgStorageGrant, imgChangeSettingsGrant, imgChangeSettings;
    private TextView tvAccessibility, tvCamera, tvNotification, tvOnTop, tvStorageAccess, tvChangeSettings;

    /**
     * Both launchers are registered in onCreate, since AndroidX requires registration before the
     * activity reaches STARTED. They are launched only from onClick, which comes later.
     */
    private ActivityResultLauncher<Intent> overlayPermissionLauncher;
    private ActivityResultLauncher<Intent> writeSettingsLauncher;

    // Verificar todos los permisos necesarios
    private boolean checkAllPermissionsGranted() {
        // All six values are computed before the combined return, so each one is logged even when
        // an earlier one is already false.
        boolean overlayPermission = Settings.canDrawOverlays(this);
        boolean writeSettingsPermission = Utils.checkSystemWritePermission(this);
        boolean notificationPermission = Utils.isNotificationAccessGranted(this);
        boolean accessibilityPermission = Utils.isAccessibilityEnabled(this);
        boolean cameraPermission = Utils.checkPermission(this, CAMERA);
        boolean storagePermission;

        // Manejo para verificar permisos de acceso al almacenamiento
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33 and up checks READ_MEDIA_IMAGES and older versions check
            // WRITE_EXTERNAL_STORAGE, the same split requestStoragePermission uses.
            storagePermission = Utils.checkPermission(this, READ_MEDIA_IMAGES);
        } else {
            storagePermission = Utils.checkPermission(this, WRITE_EXTERNAL_STORAGE);
        }

        // Agregar logs para verificar el estado de cada permiso
        Log.d("PermissionActivity", "Overlay Permission: " + overlayPermission);
        Log.d("PermissionActivity", "Write Settings Permission: " + writeSettingsPermission);
        Log.d("PermissionActivity", "Notification Permission: " + notificationPermission);
        Log.d("PermissionActivity", "Accessibility Permission: " + accessibilityPermission);
        Log.d("PermissionActivity", "Camera Permission: " + cameraPermission);
        Log.d("PermissionActivity", "Storage Permission: " + storagePermission);

        // Retornar verdadero solo si todos los permisos están otorgados
        return overlayPermission && writeSettingsPermission && notificationPermission
                && accessibilityPermission && cameraPermission && storagePermission;
    }


    private void initData() {
        // Runs from onCreate and again from every onPostResume, so the rows reflect changes the
        // user made on system settings screens.
        updateOverlayPermissionStatus(Settings.canDrawOverlays(this));
        updateWriteSettingsStatus(Utils.checkSystemWritePermission(this));
        updateNotificationPermissionStatus(Utils.isNotificationAccessGranted(this));
        updateAccessibilityPermissionStatus(Utils.isAccessibilityEnabled(this));
        updateCameraPermissionStatus(Utils.checkPermission(this, CAMERA));
        updateStoragePermissionStatus();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(false);
        }
    }

    private void initViews() {
        // Referencia a las vistas y establecer listeners
        tvOnTop = findViewById(R.id.tv_on_top);
        // The text views are the only click targets; onClick routes by their ids.
        tvOnTop.setOnClickListener(this);
        imgOnTopGrant = findViewById(R.id.img_on_top_grant);
        imgOnTop = findViewById(R.id.img_on_top);

        tvChangeSettings = findViewById(R.id.tv_change_settings);
        tvChangeSettings.setOnClickListener(this);
        imgChangeSettings = findViewById(R.id.img_change_settings);
        imgChangeSettingsGrant = findViewById(R.id.img_change_settings_grant);

        tvNotification = findViewById(R.id.tv_notification);
        tvNotification.setOnClickListener(this);
        imgNotificationAccess = findViewById(R.id.img_notification_access);
        imgNotificationGrant = findViewById(R.id.img_notification_grant);

        tvAccessibility = findViewById(R.id.tv_accessibility);
        tvAccessibility.setOnClickListener(this);
        imgAccessibility = findViewById(R.id.img_accessibility);
        imgAccessibilityGrant = findViewById(R.id.img_accessibility_grant);

        tvCamera = findViewById(R.id.tv_camera);
        tvCamera.setOnClickListener(this);
        imgCamera = findViewById(R.id.img_camera);
        imgCameraGrant = findViewById(R.id.img_camera_grant);

        tvStorageAccess = findViewById(R.id.tv_storage_access);
        tvStorageAccess.setOnClickListener(this);
        imgStorageGrant = findViewById(R.id.img_storage_grant);
        imgStoragePermission = findViewById(R.id.img_storage_permission);
    }

    /**
     * A static entry point that takes the activity explicitly and forwards a launcher result to
     * it.
     */
    public static void handleOverlayPermissionResult(PermissionActivity activity, ActivityResult result) {
        activity.checkOverlayPermissionResult(result);
    }

    private void checkOverlayPermissionResult(ActivityResult result) {
        // The result code is not consulted. The overlay state is queried directly, so the row
        // shows what the system reports once the settings screen closes.
        if (Settings.canDrawOverlays(this)) {
            // El usuario otorgó el permiso
            updateOverlayPermissionStatus(true);
        } else {
            // El usuario no otorgó el permiso
            updateOverlayPermissionStatus(false);
        }
    }


    private void checkWriteSettingsResult(ActivityResult result) {
        // Decided by querying the write-settings state, not by the result code.
        if (Utils.checkSystemWritePermission(this)) {
            updateWriteSettingsStatus(true);
        } else {
            updateWriteSettingsStatus(false);
        }
    }

    public static void handleWriteSettingsResult(PermissionActivity activity, ActivityResult result) {
        activity.checkWriteSettingsResult(result);
    }

    private void requestCameraAndMediaProjectionPermissions() {
        // Solicitar permiso de cámara
        if (ActivityCompat.checkSelfPermission(this, CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{CAMERA}, PERMISSION_REQUEST_CODE_CAMERA);
        } else {
            requestMediaProjectionPermission();
        }
    }

    private void requestMediaProjectionPermission() {
        // Below API 34 nothing happens here; the foreground-service media projection permission is
        // requested only on 34 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (ActivityCompat.checkSelfPermission(this, "android.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION"}, PERMISSION_REQUEST_CODE_MEDIA_PROJECTION);
            } else {
                startMediaProjectionService();
            }
        }
    }

    private void startMediaProjectionService() {
    }

    private void requestStoragePermission() {
        // The same API-level split as the storage check, so the permission requested is the one
        // later checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Utils.requestPermission(this, READ_MEDIA_IMAGES);
        } else {
            Utils.requestPermission(this, WRITE_EXTERNAL_STORAGE);
        }
    }

    private void updateAccessibilityPermissionStatus(boolean granted) {
        // Granted shows the granted icon, hides the tappable text and shows the grant mark; not
        // granted reverses all three. The other update methods follow this pattern with their own
        // icons.
        if (granted) {
            imgAccessibility.setImageResource(R.drawable.ic_file_per__3);
            tvAccessibility.setVisibility(View.GONE);
            imgAccessibilityGrant.setVisibility(View.VISIBLE);
        } else {
            imgAccessibility.setImageResource(R.drawable.ic_file_per__4);
            tvAccessibility.setVisibility(View.VISIBLE);
            imgAccessibilityGrant.setVisibility(View.GONE);
        }
    }

    private void updateCameraPermissionStatus(boolean granted) {
        if (granted) {
            imgCamera.setImageResource(R.drawable.ic_file_per__7);
            tvCamera.setVisibility(View.GONE);
            imgCameraGrant.setVisibility(View.VISIBLE);
        } else {
            imgCamera.setImageResource(R.drawable.ic_file_per__6);
            tvCamera.setVisibility(View.VISIBLE);
            imgCameraGrant.setVisibility(View.GONE);
        }
    }

    private void updateNotificationPermissionStatus(boolean granted) {
        if (granted) {
            imgNotificationAccess.setImageResource(R.drawable.ic_file_per__9);
            tvNotification.setVisibility(View.GONE);
            imgNotificationGrant.setVisibility(View.VISIBLE);
        } else {
            imgNotificationAccess.setImageResource(R.drawable.ic_file_per__8);
            tvNotification.setVisibility(View.VISIBLE);
            imgNotificationGrant.setVisibility(View.GONE);
        }
    }

    private void updateOverlayPermissionStatus(boolean granted) {
        if (granted) {
            imgOnTop.setImageResource(R.drawable.ic_file_per__11);
            tvOnTop.setVisibility(View.GONE);
            imgOnTopGrant.setVisibility(View.VISIBLE);
        } else {
            imgOnTop.setImageResource(R.drawable.ic_file_per__10);
            tvOnTop.setVisibility(View.VISIBLE);
            imgOnTopGrant.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the other update methods it reads its own state, choosing the permission by API
     * level.
     */
    private void updateStoragePermissionStatus() {
        boolean storagePermission;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storagePermission = Utils.checkPermission(this, READ_MEDIA_IMAGES);
        } else {
            storagePermission = Utils.checkPermission(this, WRITE_EXTERNAL_STORAGE);
        }

        if (storagePermission) {
            imgStoragePermission.setImageResource(R.drawable.ic_file_per__13);
            tvStorageAccess.setVisibility(View.GONE);
            imgStorageGrant.setVisibility(View.VISIBLE);
        } else {
            imgStoragePermission.setImageResource(R.drawable.ic_file_per__12);
            tvStorageAccess.setVisibility(View.VISIBLE);
            imgStorageGrant.setVisibility(View.GONE);
        }
    }

    private void updateWriteSettingsStatus(boolean granted) {
        if (granted) {
            imgChangeSettings.setImageResource(R.drawable.ic_file_per__15);
            tvChangeSettings.setVisibility(View.GONE);
            imgChangeSettingsGrant.setVisibility(View.VISIBLE);
        } else {
            imgChangeSettings.setImageResource(R.drawable.ic_file_per__14);
            tvChangeSettings.setVisibility(View.VISIBLE);
            imgChangeSettingsGrant.setVisibility(View.GONE);
        }
    }

    /**
     * Lint warns on switching over R.id values because they are not compile-time constants in
     * library modules; the suppression silences that warning here.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_accessibility:
                Intent accessibilityIntent = new Intent(this, AccessibilityServiceActivity.class);
                accessibilityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(accessibilityIntent);
                break;

            case R.id.tv_change_settings:
                Intent writeSettingsIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                // Sent through the launcher so the result reaches the handler registered for it in
                // onCreate.
                writeSettingsLauncher.launch(writeSettingsIntent);
                ToastUtils.showToast(this, getString(R.string.request_permission), Toast.LENGTH_SHORT);
                break;

            case R.id.tv_camera:
                // One camera request, whose result leads on to the media projection step.
                requestCameraAndMediaProjectionPermissions();
                break;

            case R.id.tv_notification:
                // Notification access has no launcher, so its row refreshes only through
                // onPostResume.
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                break;

            case R.id.tv_on_top:
                Intent overlayIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                overlayPermissionLauncher.launch(overlayIntent);
                ToastUtils.showToast(this, getString(R.string.request_permission), Toast.LENGTH_SHORT);
                break;

            case R.id.tv_storage_access:
                // The result of this request is not handled in onRequestPermissionsResult. The row
                // updates when onPostResume re-runs initData after the dialog closes.
                requestStoragePermission();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        initToolbar();
        initViews();
        initData();

        // Inicializar el launcher para permiso de superposición
        overlayPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PermissionResultHandler(this, 0));

        // Inicializar el launcher para permiso de escritura en configuración
        writeSettingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PermissionResultHandler(this, 1));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Refreshing before the check keeps the rows accurate while the screen stays open with
        // permissions still missing.
        initData();
        if (checkAllPermissionsGranted()) {
            Log.d("PermissionActivity", "Todos los permisos fueron otorgados.");
            // Finishing right after starting MainActivity keeps this screen off the back stack.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            Log.d("PermissionActivity", "Faltan algunos permisos.");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE_CAMERA) {
            // An empty grantResults means the request was cancelled, and it is treated as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permiso de cámara otorgado, ahora pedir permiso de proyección de medios
                requestMediaProjectionPermission();
            } else {
                // Only a denial updates the row here; a grant shows up through onPostResume.
                updateCameraPermissionStatus(false);
            }
        } else if (requestCode == PERMISSION_REQUEST_CODE_MEDIA_PROJECTION) {
            // Uses the same empty-or-denied guard as the camera branch.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startMediaProjectionService();
            } else {
                Toast.makeText(this, "Permiso de proyección de medios rechazado.", Toast.LENGTH_SHORT).show();
            }
        }
    }



}
