/*
 * Home screen for the control center. It holds the master on/off switch for ControlCenterService,
 * dark-mode and vibration switches, a navigation drawer, and buttons that open the other settings
 * screens. onCreate sets up the toolbar and drawer, the interstitial ad, notification permission,
 * native ads and the saved language, then runs initView, initData and initControl in that order.
 * initData sets the switches before initControl attaches their listeners, so the start or stop on
 * launch comes from initData's own calls. Overlay and write-settings permissions gate the service,
 * and the "is_enable" preference stores the on/off choice.
 */
package com.os.controlcenter.iosstyle.activities;

import androidx.core.app.ActivityCompat;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.os.controlcenter.iosstyle.Constants;
import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.SharedPreferenceUtils;
import com.os.controlcenter.iosstyle.ads.InterstitialAds;
import com.os.controlcenter.iosstyle.ads.NativeAdsAdmob;
import com.os.controlcenter.iosstyle.customview.SwitchButton;
import com.os.controlcenter.iosstyle.datamodel.Language;
import com.os.controlcenter.iosstyle.dialog.ChangeBgDialog;
import com.os.controlcenter.iosstyle.dialog.LanguageDialog;
import com.os.controlcenter.iosstyle.dialog.PermissionDialog;
import com.os.controlcenter.iosstyle.service.ControlCenterService;
import com.os.controlcenter.iosstyle.utils.ToastUtils;
import com.os.controlcenter.iosstyle.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, SwitchButton.OnCheckedChangeListener {

    /**
     * A single request code covers both the overlay and the write-settings screens;
     * onActivityResult re-checks both permissions whichever screen returned.
     */
    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;
    /**
     * Its close callback runs handleClick, so any screen opened through the ad appears only after
     * the ad is closed.
     */
    private InterstitialAds interstitialAds;
    /**
     * Records which screen to open after the interstitial closes: 1 settings, 2 record settings, 3
     * music apps, 4 custom control; 0 opens nothing.
     */
    private int mCaseClick = 0;

    /**
     * Called from onAdClosed. Only value 1 is reached through the ad in onClick; values 2 to 4 are
     * set there, but those screens are also started directly.
     */
    private void handleClick() {
        switch (mCaseClick) {
            case 1:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case 2:
                startActivity(new Intent(this, RecordSettingActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, MusicAppActivity.class));
                break;
            case 4:
                startActivity(new Intent(this, CustomControlActivity.class));
                break;
        }
    }

    /**
     * Needs initView to have run first, since it uses the switch fields. Each row button toggles
     * its switch, and the switch change is then handled in onCheckedChanged.
     */
    private void initControl() {
        findViewById(R.id.btnSetting).setOnClickListener(this);
        findViewById(R.id.btnCCSetting).setOnClickListener(this);
        findViewById(R.id.btnSwPermission).setOnClickListener(this);
        findViewById(R.id.btnBackground).setOnClickListener(this);
        findViewById(R.id.btnRecordSetting).setOnClickListener(this);
        findViewById(R.id.btnMusicApp).setOnClickListener(this);
        findViewById(R.id.btnCCCustom).setOnClickListener(this);
        findViewById(R.id.btnGestures).setOnClickListener(this);
        findViewById(R.id.btnVibration).setOnClickListener(this);
        findViewById(R.id.btnLanguage).setOnClickListener(this);
        findViewById(R.id.btnDarkMode).setOnClickListener(this);
        findViewById(R.id.btnRate).setOnClickListener(this);
        findViewById(R.id.btnMoreApp).setOnClickListener(this);
        findViewById(R.id.btnAbout).setOnClickListener(this);
        findViewById(R.id.btnSwOnOff).setOnClickListener(this);
        findViewById(R.id.btnPermission).setOnClickListener(this);
        swOnOff.setOnCheckedChangeListener(this);
        swDarkMode.setOnCheckedChangeListener(this);
        swVibration.setOnCheckedChangeListener(this);
    }

    /**
     * If either permission is missing, it opens the permission screens and leaves the on/off
     * switch off, as initView set it. Otherwise the switch follows "is_enable" (default true) and
     * the service is started or stopped directly, because no switch listener is attached yet.
     */
    private void initData() {
        swDarkMode.setChecked(SharedPreferenceUtils.getInstance(this).getBoolean("night_mode", false));
        swVibration.setChecked(SharedPreferenceUtils.getInstance(this).getBoolean("vibration", true));
        boolean isShow = SharedPreferenceUtils.getInstance(this).getBoolean("is_enable", true);
        if (!Utils.isSystemAlertPermissionGranted(this) || !Utils.checkIsCanWriteSetting(this)) {
            checkPermission();
        } else if (isShow) {
            swOnOff.setChecked(true);
            startService();
        } else {
            swOnOff.setChecked(false);
            stopService();
        }
    }

    /**
     * The on/off switch starts unchecked so it only shows on after initData confirms permissions
     * and the stored flag.
     */
    private void initView() {
        swOnOff = findViewById(R.id.swOnOff);
        swOnOff.setChecked(false);
        swDarkMode = findViewById(R.id.swDarkMode);
        swVibration = findViewById(R.id.swVibration);
    }

    private SwitchButton swOnOff, swDarkMode, swVibration;
    private PermissionDialog permissionDialog;

    private ActionBarDrawerToggle drawerToggle;

    /**
     * Also wires the collapsing app bar and the navigation drawer toggle.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The up arrow appears only when the bar is fully collapsed and hides when fully
                // expanded; in between it is left as is. With a scroll range of 300, an offset of
                // -300 shows it and -120 changes nothing.
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    Objects.requireNonNull(MainActivity.this.getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
                } else if (verticalOffset == 0) {
                    Objects.requireNonNull(MainActivity.this.getSupportActionBar()).setDisplayHomeAsUpEnabled(false);
                }
            }
        });
        NavigationView navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);
        DrawerLayout drawer = findViewById(R.id.drawer);
        // The toggle is synced in onPostCreate and receives configuration changes, so its icon
        // tracks the drawer state.
        drawerToggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(drawerToggle);
    }

    /**
     * Stores both the language key and its list index, then applies the key with restart true,
     * which relaunches SplashActivity and finishes this screen.
     */
    private void showLanguageDialog() {
        ArrayList<Language> arrayList = Constants.createLanguageList();
        new LanguageDialog(this, i -> {
            SharedPreferenceUtils.getInstance(this).setString("language_key", arrayList.get(i).getKeyLanguage());
            SharedPreferenceUtils.getInstance(this).setInt("language_key_number", i);
            loadLanguage(arrayList.get(i).getKeyLanguage(), true);
        }).show();
    }

    /**
     * The dialog cannot be dismissed by back or outside touch; the positive button asks again for
     * storage permission through Utils, and cancel does nothing.
     */
    private void showPermissionDeniedDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.rationale_title);
        alertDialogBuilder.setMessage(R.string.rationale_storage);
        alertDialogBuilder.setPositiveButton(R.string.title_setting, (dialog, id) -> Utils.requestPermissionStorage(MainActivity.this, false));
        alertDialogBuilder.setNegativeButton(R.string.cancel, (dialog, id) -> {
        });

        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.create().show();
    }

    /**
     * The two checks are independent, so with both permissions missing two settings screens are
     * launched one after the other with the same request code. A device with no such screen only
     * prints the exception.
     */
    public void checkPermission() {
        if (!Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + this.getPackageName()));

            try {
                startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
                ToastUtils.showToast(this, getString(R.string.permission_overlay_and_control_system), Toast.LENGTH_SHORT);
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        }

        if (!Utils.checkIsCanWriteSetting(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + this.getPackageName()));
            try {
                startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
                ToastUtils.showToast(this, getString(R.string.permission_overlay_and_control_system), Toast.LENGTH_SHORT);
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Applies the key by updating the app resources' configuration in place. With restart true it
     * then relaunches SplashActivity and finishes this activity.
     */
    public void loadLanguage(String languageKey, boolean restart) {
        if (Objects.equals(languageKey, "") & restart) {
            startActivity(new Intent(MainActivity.this, SplashActivity.class));
            finish();
        }
        Locale locale = new Locale(languageKey);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        // Chinese keys are matched first so they map to the region constants; "zh-rTW", for
        // example, becomes Locale.TRADITIONAL_CHINESE instead of a generic Locale built from the
        // raw key.
        if (languageKey.equals("zh")) {
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
        } else if (languageKey.equals("zh-rTW")) {
            configuration.locale = Locale.TRADITIONAL_CHINESE;
        } else {
            configuration.locale = locale;
        }
        resources.updateConfiguration(configuration, displayMetrics);
        if (restart) {
            startActivity(new Intent(MainActivity.this, SplashActivity.class));
            finish();
        }
    }

    /**
     * Unlike GestureActivity, it gates on the on/off switch's current state rather than the stored
     * "is_enable" flag.
     */
    public void notifyToService() {
        if (Utils.isSystemAlertPermissionGranted(this) && Utils.checkIsCanWriteSetting(this) && swOnOff.isChecked()) {
            startService();
        }
    }

    /**
     * After returning from a permission screen, it checks both permissions again. If either is
     * still missing, the reusable PermissionDialog is shown once, and the switch and "is_enable"
     * are set off. If both are granted, the dialog is dismissed, the switch and flag are set on,
     * and the service starts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if (!Utils.isSystemAlertPermissionGranted(this) || !Utils.checkIsCanWriteSetting(this)) {
                // The dialog is created once and reused, and it is shown only if it is not already
                // showing, so repeated returns do not stack copies.
                if (permissionDialog == null) {
                    permissionDialog = new PermissionDialog(this);
                }
                if (!permissionDialog.isShowing()) {
                    permissionDialog.show();
                }
                swOnOff.setChecked(false);
                SharedPreferenceUtils.getInstance(this).setBoolean("is_enable", swOnOff.isChecked());
            } else {
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }
                swOnOff.setChecked(true);
                SharedPreferenceUtils.getInstance(this).setBoolean("is_enable", swOnOff.isChecked());
                startService();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dark mode is applied through Utils.setTheme. The on/off switch starts or stops the service
     * and then stores "is_enable". Vibration is stored and the running service is re-notified.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
        switch (switchButton.getId()) {
            case R.id.swDarkMode:
                Utils.setTheme(this, isChecked);
                break;
            case R.id.swOnOff:
                if (isChecked) {
                    startService();
                } else {
                    stopService();
                }
                // Written after the start or stop so the stored flag matches the request just
                // sent.
                SharedPreferenceUtils.getInstance(this).setBoolean("is_enable", isChecked);
                break;
            case R.id.swVibration:
                SharedPreferenceUtils.getInstance(this).setBoolean("vibration", isChecked);
                notifyToService();
                break;
        }
    }

    /**
     * Three settings buttons share one path through the interstitial. Dark-mode and vibration rows
     * flip their switches, and onCheckedChanged does the work. Other buttons open their screen or
     * dialog directly.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAbout:
                startActivity(new Intent(MainActivity.this, AboutActivity.class));
                break;
            case R.id.btnBackground:
                new ChangeBgDialog(MainActivity.this).show();
                break;
            case R.id.btnCCCustom:
                mCaseClick = 4;
                startActivity(new Intent(this, CustomControlActivity.class));
                break;
            case R.id.btnCCSetting:
            case R.id.btnSwPermission:
            case R.id.btnSetting:
                mCaseClick = 1;
                // SettingActivity is not started here; handleClick opens it from the ad's close
                // callback using the value just set.
                interstitialAds.showFullAds();
                break;
            case R.id.btnDarkMode:
                swDarkMode.setChecked(!swDarkMode.isChecked());
                break;
            case R.id.btnGestures:
                startActivity(new Intent(MainActivity.this, GestureActivity.class));
                break;
            case R.id.btnLanguage:
                showLanguageDialog();
                break;
            case R.id.btnMoreApp:
                Utils.moreApp(this);
                break;
            case R.id.btnMusicApp:
                mCaseClick = 3;
                startActivity(new Intent(this, MusicAppActivity.class));
                break;
            case R.id.btnPermission:
                startActivity(new Intent(MainActivity.this, PermissionActivity.class));
                break;
            case R.id.btnRate:
                Utils.showRateDialog(this);
                break;
            case R.id.btnRecordSetting:
                mCaseClick = 2;
                startActivity(new Intent(this, RecordSettingActivity.class));
                break;
            case R.id.btnSwOnOff:
                // Without both permissions the row forces the switch off and opens the permission
                // screens; the result is handled in onActivityResult.
                if (!Utils.isSystemAlertPermissionGranted(this) || !Utils.checkIsCanWriteSetting(this)) {
                    swOnOff.setChecked(false);
                    checkPermission();
                    break;
                } else {
                    swOnOff.setChecked(!swOnOff.isChecked());
                    break;
                }
            case R.id.btnVibration:
                swVibration.setChecked(!swVibration.isChecked());
                break;
        }
    }

    /**
     * Forwarded so the drawer toggle's icon stays correct after rotation and other changes.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        drawerToggle.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupToolbar();
        interstitialAds = new InterstitialAds(this);
        interstitialAds.setInterstitialAdsCallBack(new InterstitialAds.InterstitialAdsCallBack() {
            @Override
            public void onAdClosed() {
                handleClick();
            }
        });
        // request notification permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // onRequestPermissionsResult only reacts to code 1000, so the answer to this request
            // is not acted on here.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 111111);
        }
        // load ads
        NativeAdsAdmob.loadNativeBig1(this, null);
        NativeAdsAdmob.loadNativeBig2(this, null);

        // load change language
        String LANGUAGE_KEY = SharedPreferenceUtils.getInstance(this).getString("language_key", "en");
        // The stored key defaults to "en"; an empty key skips locale setup. restart is false, so
        // no relaunch happens at startup.
        if (!"".equals(LANGUAGE_KEY)) {
            loadLanguage(LANGUAGE_KEY, false);
        }

        // Views are found first, then initial state is applied, and listeners are attached last,
        // so the initial setChecked calls trigger no callbacks.
        initView();
        initData();
        initControl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Items that are handled return true and unknown items return false; the rate and
        // more-apps cases reach the final return true.
        switch (item.getItemId()) {
            case R.id.mnMoreApp:
                Utils.moreApp(this);
                break;
            // Privacy entry opens the privacy policy in the in-app browser, as the welcome screen does.
            case R.id.mnPrivacy:
                BrowserWebActivity.startBrowserWebActivity(this, getString(R.string.privacy_policy), "https://vendor.example/privacy-policy/");
                return true;
            case R.id.mnRate:
                Utils.rateApp(this);
                break;
            case R.id.mnShare:
                Utils.shareApp(this);
                return true;
            case R.id.mnFeedback:
                Utils.feedbackApp(this);
                return true;
            default:
                return false;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // home button toggles the start drawer unless its lock mode prevents it
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Syncs the drawer toggle's icon after state restore, which needs the drawerToggle created in
     * setupToolbar.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    /**
     * For code 1000 the service is started whatever the outcome; an empty result, as on a
     * cancelled request, or a denial also shows the rationale dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000) {
            startService();
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showPermissionDeniedDialog();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Sends the start-foreground action; no permission check is made here, so callers check first.
     */
    public void startService() {
        Intent intent = new Intent(this, ControlCenterService.class);
        intent.setAction("com.control.iso.action.startforeground");
        startService(intent);
    }

    /**
     * The stop request is sent through startService with the stop-foreground action, and only when
     * both permissions are granted; otherwise nothing is sent.
     */
    public void stopService() {
        if (Utils.isSystemAlertPermissionGranted(this) && Utils.checkIsCanWriteSetting(this)) {
            Intent intent = new Intent(this, ControlCenterService.class);
            intent.setAction("com.control.iso.action.stopforeground");
            startService(intent);
        }
    }
}
