/*
 * Runs as a foreground service that keeps a small floating handle on screen, together with a
 * control-center panel, and turns taps, double taps, long presses and swipes on the handle into
 * configured actions. onCreate builds the handle, its gesture listeners and the panel, and
 * registers the music and recording-state receivers when the needed permissions are granted.
 * onStartCommand publishes the static instance, dispatches on the intent's action string, and on a
 * full start reloads preferences, wallpaper and favourites before attaching the views. System
 * actions are sent through the connected NavigationService accessibility service. Other components
 * read the recording state, wallpaper bitmaps and favourite list through getters on getInstance().
 */
package com.os.controlcenter.iosstyle.service;

import androidx.core.app.NotificationCompat;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.os.controlcenter.iosstyle.ACTION;
import com.os.controlcenter.iosstyle.Constants;
import com.os.controlcenter.iosstyle.Constants.RecordingState;
import com.os.controlcenter.iosstyle.MyApplication;
import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.SharedPreferenceUtils;
import com.os.controlcenter.iosstyle.activities.AccessibilityServiceActivity;
import com.os.controlcenter.iosstyle.activities.GalleryBackgroundActivity;
import com.os.controlcenter.iosstyle.activities.HideControlActivity;
import com.os.controlcenter.iosstyle.activities.MainActivity;
import com.os.controlcenter.iosstyle.activities.ScreenRecordActivity;
import com.os.controlcenter.iosstyle.activities.ScreenShotActivity;
import com.os.controlcenter.iosstyle.activities.ShowControlActivity;
import com.os.controlcenter.iosstyle.activities.SplashActivity;
import com.os.controlcenter.iosstyle.controller.Controller;
import com.os.controlcenter.iosstyle.controller.MusicController;
import com.os.controlcenter.iosstyle.customview.ControlCenterView;
import com.os.controlcenter.iosstyle.datamodel.ActionItem;
import com.os.controlcenter.iosstyle.datamodel.OnSwipeTouchListener;
import com.os.controlcenter.iosstyle.datamodel.TrackItem;
import com.os.controlcenter.iosstyle.floatview.FloatingView;
import com.os.controlcenter.iosstyle.floatview.FloatingViewListener;
import com.os.controlcenter.iosstyle.floatview.FloatingViewManager;
import com.os.controlcenter.iosstyle.helper.GestureListener;
import com.os.controlcenter.iosstyle.receiver.MusicControllerReceiver;
import com.os.controlcenter.iosstyle.utils.FileUtils;
import com.os.controlcenter.iosstyle.utils.ToastUtils;
import com.os.controlcenter.iosstyle.utils.Utils;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Implements FloatingViewListener and the panel's BackButtonListener so the floating view manager
 * and the panel can call back into the service.
 */
public class ControlCenterService extends Service implements FloatingViewListener, ControlCenterView.BackButtonListener {
    public static String TAG = "ControlCenterService";
    public static final String ACTION_STOP = "com.ulsan.koreatech.tools.controlcenter.action.STOP";
    public final static String CHANNEL_ID = "cc_channel_01";

    /**
     * Set once in onCreate from Utils.hasSoftKeys and exposed through isHasSoftKey().
     */
    private boolean isHasSoftKey;
    MyApplication mApp;
    public boolean displayShadow;
    /**
     * Starts as true so doAction vibrates even before onStartCommand has read the "vibration"
     * preference.
     */
    public boolean displayVibration = true;
    public boolean displayHideFullScreen;
    public int displayVibrationStrength;
    public int displayWidth;
    public int displayHeight;
    public int displayMargin;
    public int displayColor;
    public int displayOpacity;
    public int displayPosition;
    /**
     * Gesture action codes are filled from preferences on a full start: swipe from "action_up"
     * (default SHOW_PANEL_KEY), one tap from "action_down", double tap from "action_left" and long
     * press from "action_long_click", each defaulting to DO_NOTHING_KEY.
     */
    public int actionSwipe;
    public int actionDoubleTap;
    public int actionLongPress;
    public int actionOneTap;
    /**
     * Replaced, not mutated, on every full start and every update-data command with the list from
     * MyApplication; getActionListFavor hands out this same reference.
     */
    private ArrayList<ActionItem> mActionListFavor = new ArrayList<>();
    /**
     * Stays -1 until onStartCommand reads "pos_x" and "pos_y", and -1 is also the fallback when no
     * position has been stored.
     */
    public int mPosX = -1;
    public int mPosY = -1;
    /**
     * Holds 0 until the first start command reads "wallpaper_type", whose fallback is 1.
     */
    public int mWallPaperType = 0;
    private Notification notificationShow;
    private FloatingViewManager.Options options;
    private ImageView mFloatingViewIcon;
    private FloatingViewManager mFloatingViewManager;
    private Vibrator vibrator;
    private WindowManager windowManager;
    public FloatingView mFloatingView;
    public ControlCenterView controlCenterView;
    private static ControlCenterService instance = null;
    private MusicController musicController;
    /**
     * Built with this service at field initialisation, but registered only when notification
     * access is granted, in onCreate or in showControlCenter.
     */
    private final MusicControllerReceiver musicControllerReceiver = new MusicControllerReceiver(this);
    private Controller mController;
    /**
     * Written by StartStopBroadcastReceiver and read by the panel through getRecordingState().
     */
    public RecordingState recordingState = RecordingState.STOPPED;
    private StartStopBroadcastReceiver startStopBroadCastReceiver;
    private TrackItem trackItem;
    public boolean mIsBlur;
    private Bitmap bmWallpaperBlur, bmWallpaper;
    public String str_wallpaper_blur, str_wallpaper;

    public Bitmap getBmWallpaperBlur() {
        return bmWallpaperBlur;
    }

    public Bitmap getBmWallpaper() {
        return bmWallpaper;
    }

    /**
     * Removes every view held by the floating view manager; an IllegalArgumentException from the
     * removal is printed and ignored so teardown continues.
     */
    private void destroyView() {
        if (mFloatingViewManager != null) {
            try {
                mFloatingViewManager.removeAllViewToWindow();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    public static ControlCenterService getInstance() {
        return instance;
    }

    public int getDisplayPosition() {
        return displayPosition;
    }

    /**
     * Required by FloatingViewListener; the service takes no action here.
     */
    @Override
    public void onFinishFloatingView() {

    }

    /**
     * Builds the ongoing, minimum-priority notification used by startForeground: tapping it opens
     * MainActivity in a fresh task, and its two buttons launch HideControlActivity and
     * ShowControlActivity.
     */
    private Notification getNotification() {
        int setFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        // From Android 12 every PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
        // added there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setFlag = setFlag | PendingIntent.FLAG_IMMUTABLE;
        }
        NotificationCompat.Builder builder;

        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // All three PendingIntents use request code 0, but they target different activity classes,
        // so they do not match one another and FLAG_UPDATE_CURRENT cannot overwrite one with
        // another.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, setFlag);

        Intent setupIntent = new Intent(this, ShowControlActivity.class);
        setupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent setupPendingIntent = PendingIntent.getActivity(this, 0, setupIntent, setFlag);

        Intent stopIntent = new Intent(this, HideControlActivity.class);
        stopIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent stopPendingIntent = PendingIntent.getActivity(this, 0, stopIntent, setFlag);

        builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setContentTitle(getResources().getString(R.string.app_name));
        String msg = getResources().getString(R.string.app_name) + " is running";
        builder.setTicker(msg);
        builder.setContentText(getString(R.string.Setting_name));
        builder.setSmallIcon(R.drawable.ic_icon_white_notification);
        builder.setContentIntent(pendingIntent);
        builder.setPriority(NotificationCompat.PRIORITY_MIN);
        builder.setOngoing(true);
        builder.addAction(0, getString(R.string.Hide_ControlCenter), stopPendingIntent);
        builder.addAction(0, getString(R.string.Show_ControlCenter), setupPendingIntent);
        // On Android 8 and later a notification needs an existing channel, so Utils creates it
        // before the channel id is set again.
        if (Utils.isAndroid26()) {
            Utils.createNotificationChannel(this);
            builder.setChannelId(CHANNEL_ID);
        }
        return builder.build();
    }

    public RecordingState getRecordingState() {
        return recordingState;
    }

    public TrackItem getTrackItem() {
        return trackItem;
    }

    /**
     * Called when a start intent carries is_show_icon false; after the manager's views are
     * removed, the handle is also removed from the WindowManager directly, and an
     * IllegalArgumentException from that call is printed and ignored.
     */
    public void hideIconToNotification() {
        destroyView();
        try {
            windowManager.removeView(mFloatingView);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    // Action codes are the values stored for the gesture preferences; 1029 means no action.
    public void doAction(int actionType) {
        // Gives a fixed 30 ms buzz for any real action when vibration is enabled; the no-op code
        // stays silent.
        if (displayVibration && actionType != ACTION.DO_NOTHING_KEY) {
            vibrator.vibrate(30);
        }
        // Codes without a case, the no-op code among them, do nothing.
        switch (actionType) {
            case ACTION.LOCK_KEY:
                performGlobalAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN);
                break;
            case ACTION.NOTIFICATION_KEY:
                performGlobalAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
                break;
            case ACTION.RECENT_KEY:
                performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
                break;
            case ACTION.SCREENSHOT_KEY:
                // When Utils.isAndroid28 reports true, the accessibility screenshot action is
                // used; otherwise ScreenShotActivity takes the capture.
                if (Utils.isAndroid28()) {
                    performGlobalAction(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT);
                } else {
                    Intent screenShotIntent = new Intent(this, ScreenShotActivity.class);
                    // A Service is not an activity context, so FLAG_ACTIVITY_NEW_TASK is needed to
                    // start an activity from it.
                    screenShotIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(screenShotIntent);
                }
                break;
            case ACTION.BACK_ACTION_KEY:
                performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
                break;
            case ACTION.POWER_KEY:
                performGlobalAction(AccessibilityService.GLOBAL_ACTION_POWER_DIALOG);
                break;
            case ACTION.SHOW_PANEL_KEY:
                // Opening the panel also depends on notification access; see showControlCenter.
                showControlCenter();
                break;
            case ACTION.HOME_KEY:
                // Home is handled by the Controller's home-press handler, not by an accessibility
                // global action.
                mController.getHomePressController().handleHomePress();
                break;
            case ACTION.QUICK_SETTING_KEY:
                performGlobalAction(AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS);
                break;
            case ACTION.RECORD_SCREEN_KEY:
                Intent recordIntent = new Intent(this, ScreenRecordActivity.class);
                recordIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(recordIntent);
                break;
        }
    }


    public boolean isAccessibilityEnabled() {
        return Utils.isAccessibilityEnabled(this);
    }

    /**
     * Opens the app's accessibility guidance screen; if no activity resolves, the error is printed
     * and nothing else happens.
     */
    private void gotoAccessibility() {
        Intent settingsIntent = new Intent(ControlCenterService.this, AccessibilityServiceActivity.class);
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            startActivity(settingsIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Two checks must pass before the action runs: the service is enabled in settings, and
     * NavigationService has connected and published itself. For example, if it is enabled but not
     * yet connected, the static field is null and the user is sent to the accessibility screen
     * instead. Exceptions from the call show a toast.
     */
    public void performGlobalAction(int action) {
        if (!isAccessibilityEnabled()) {
            gotoAccessibility();
        } else {
            AccessibilityService service = NavigationService.navigationService;
            if (service == null) {
                gotoAccessibility();
            } else {
                try {
                    service.performGlobalAction(action);
                } catch (Exception e) {
                    Log.i("A11yCheckTEst", e.getMessage() + "sss");
                    ToastUtils.showToast(this, getString(R.string.Not_working_your_ROM), Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Started-only service; binding is not supported.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Attaches the panel as a fresh view rather than updating an existing one.
     */
    private void initView() {
        addControlCenterViewToWindow(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards rotation and other configuration changes so the panel can react to them; before
        // the panel exists, nothing is forwarded.
        if (this.controlCenterView != null) {
            this.controlCenterView.dispatchConfigurationChanged(newConfig);
        }
    }

    public MusicController getMusicController() {
        return musicController;
    }

    /**
     * The fields set here feed later calls: windowManager must exist before hasSoftKeys, and the
     * notification must be built before onStartCommand passes it to startForeground.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate() {
        super.onCreate();
        trackItem = new TrackItem();
        mController = Controller.getInstance(this);
        musicController = new MusicController(this);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The music receiver is registered only when notification access is already granted;
        // otherwise registration waits for showControlCenter.
        if (Utils.checkIsNotificationAccess(this)) {
            musicController.registerMusic(musicControllerReceiver);
        }
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        initNotification();
        // Inflated without a parent because the layout is added to the FloatingView on the next
        // lines.
        FrameLayout iconView = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.floating_view, null, false);

        mFloatingViewIcon = iconView.findViewById(R.id.floating_view_icon);
        mFloatingView = new FloatingView(this);
        mFloatingView.addView(iconView);
        // Single and double taps on the handle each run their configured action code.
        mFloatingView.setOnClickListener(new GestureListener() {
            @Override
            public void onViewClick(FloatingView view) {
                doAction(actionOneTap);
            }

            @Override
            public void onViewDoubleClick(FloatingView view) {
                doAction(actionDoubleTap);
            }
        });

        // A long press marks the view as long-pressed only when a real action is configured, so
        // with the no-op code the view is never flagged.
        mFloatingView.setOnLongPressListener(view -> {
            if (actionLongPress != ACTION.DO_NOTHING_KEY) {
                view.setIsLongPressed(true);
                doAction(actionLongPress);
            }
        });

        // An accepted drag counts as the swipe gesture; by default it opens the panel.
        mFloatingView.setOnMoveAcceptedListener(event -> doAction(actionSwipe));
        // Each touch on the handle is passed to the panel first, then to the swipe detector, whose
        // result is returned.
        mFloatingView.setOnTouchListener(new OnSwipeTouchListener(this) {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                controlCenterView.onTouchEvent(event);
                return super.onTouch(v, event);
            }

            @Override
            public void onTouchDown() {
                super.onTouchDown();
                // Each touch-down asks for immersive full-screen flags on the handle's window.
                mFloatingView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                if (controlCenterView == null) return;
                // Touch-down refreshes the panel data only with write-settings permission;
                // otherwise the system permission screen opens.
                if (Utils.checkIsCanWriteSetting(ControlCenterService.this)) {
                    controlCenterView.initData(true);
                } else {
                    Utils.openAndroidPermissionsMenu(ControlCenterService.this);
                }
            }
        });
        mFloatingViewManager = new FloatingViewManager(this);
        options = new FloatingViewManager.Options();
        options.shape = 1.4142f;
        isHasSoftKey = Utils.hasSoftKeys(windowManager);
        // The panel is created here only with write-settings permission; otherwise SplashActivity
        // is shown, and addControlCenterViewToWindow creates the panel later on demand.
        if (Utils.checkIsCanWriteSetting(this)) {
            controlCenterView = new ControlCenterView(this);
        } else {
            Intent splash = new Intent(this, SplashActivity.class);
            splash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(splash);
        }

        // The recording receiver is registered only with overlay permission; otherwise
        // startStopBroadCastReceiver stays null, which onDestroy checks before unregistering.
        if (Utils.isSystemAlertPermissionGranted(this)) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            startStopBroadCastReceiver = new StartStopBroadcastReceiver();
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.os.controlcenter.iosstyle.screenrecording.services.action.startrecording");
                intentFilter.addAction("com.os.controlcenter.iosstyle.screenrecording.services.action.stoprecording");
                // The broadcasts come from this app, so from API 33 the receiver is registered
                // as not exported; older versions have no such flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(startStopBroadCastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    registerReceiver(startStopBroadCastReceiver, intentFilter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers the music receiver again and updates the already attached panel rather than adding
     * it; without notification access the user is sent to grant it and the panel is not shown.
     */
    private void showControlCenter() {
        Log.d(TAG, "showControlCenter");
        if (Utils.checkIsNotificationAccess(this)) {
            musicController.registerMusic(musicControllerReceiver);
            addControlCenterViewToWindow(true);
        } else {
            Utils.openNotificationAccess(this);
        }
    }

    /**
     * Must run before any start command, because startForeground passes the notification built
     * here.
     */
    private void initNotification() {
        notificationShow = getNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The instance is published here rather than in onCreate, so it stays null until the first
        // start command; onDestroy clears it.
        if (getInstance() == null) {
            setInstance(this);
        }
        // A null intent, which a START_STICKY restart delivers, or a missing extra both mean the
        // icon is shown.
        boolean isShowIcon = (intent == null || intent.getBooleanExtra("is_show_icon", true));
        // Called before any branch, the stop branch included, so every start command puts the
        // service in the foreground under the same notification id.
        startForeground(101, notificationShow);
        mApp = MyApplication.getInstance();
        // The stop action leaves the foreground, removes the notification and stops the service
        // without touching the views.
        if (intent != null && intent.getAction() != null && intent.getAction().equals("com.control.iso.action.stopforeground")) {
            Log.i(TAG, "Stop Service");
            stopForeground(true);
            stopSelf();
            return START_STICKY;
        }
        // Each of the next three actions refreshes one piece of state, either favourites,
        // wallpaper bitmaps or wallpaper type, and returns early without reattaching views.
        if (intent != null && intent.getAction() != null && intent.getAction().equals("com.control.iso.action.updatedata")) {
            Log.i(TAG, "Update Service DATA");
            mApp.loadDataList();
            mActionListFavor = mApp.getActionListFavor();
            return START_STICKY;
        }
        if (intent != null && intent.getAction() != null && intent.getAction().equals("com.control.iso.action.updatewallapper")) {
            Log.i(TAG, "Update Wallaper");
            loadWallpaper();
            return START_STICKY;
        }

        if (intent != null && intent.getAction() != null && intent.getAction().equals("com.control.iso.action.updatewallapper.type")) {
            mWallPaperType = SharedPreferenceUtils.getInstance(this).getInt("wallpaper_type", 1);
            return START_STICKY;
        }
        // The setup-mode actions only toggle a flag on the handle and then continue into the full
        // start below.
        if (intent != null && intent.getAction() != null && intent.getAction().equals("com.control.iso.setup.mode.on")) {
            mFloatingView.setIsMoveToSetting(true);
        } else if (intent != null && intent.getAction() != null && intent.getAction().equals("com.control.iso.setup.mod.off")) {
            mFloatingView.setIsMoveToSetting(false);
        }
        // Full start: reload wallpaper, position, favourites, then attach views and apply display
        // preferences.
        loadWallpaper();
        mWallPaperType = SharedPreferenceUtils.getInstance(this).getInt("wallpaper_type", 1);
        mPosX = SharedPreferenceUtils.getInstance(this).getInt("pos_x", -1);
        mPosY = SharedPreferenceUtils.getInstance(this).getInt("pos_y", -1);
        mApp.loadDataList();
        mActionListFavor = mApp.getActionListFavor();
        // Both overlay and write-settings permissions are required; without either the service
        // stops itself in the else branch.
        if (Utils.isSystemAlertPermissionGranted(this) && Utils.checkIsCanWriteSetting(this)) {
            try {
                // If adding the handle throws, every managed view is removed and the handle is
                // added once more, outside the try.
                mFloatingViewManager.addViewToWindow(mFloatingView, options);
                mFloatingView.setScale(1.0f);
            } catch (Exception e) {
                e.printStackTrace();
                mFloatingViewManager.removeAllViewToWindow();
                mFloatingViewManager.addViewToWindow(mFloatingView, options);
                mFloatingView.setScale(1.0f);
            }
            // The panel is attached again on each full start; errors from adding it are printed
            // inside addControlCenterViewToWindow.
            addControlCenterViewToWindow(false);
            actionSwipe = SharedPreferenceUtils.getInstance(this).getInt("action_up", ACTION.SHOW_PANEL_KEY);
            actionOneTap = SharedPreferenceUtils.getInstance(this).getInt("action_down", ACTION.DO_NOTHING_KEY);
            actionDoubleTap = SharedPreferenceUtils.getInstance(this).getInt("action_left", ACTION.DO_NOTHING_KEY);
            actionLongPress = SharedPreferenceUtils.getInstance(this).getInt("action_long_click", ACTION.DO_NOTHING_KEY);
            displayHideFullScreen = SharedPreferenceUtils.getInstance(this).getBoolean("hide_in_full_screen", false);
            displayShadow = SharedPreferenceUtils.getInstance(this).getBoolean("shadow", true);
            displayVibration = SharedPreferenceUtils.getInstance(this).getBoolean("vibration", true);
            displayVibrationStrength = SharedPreferenceUtils.getInstance(this).getInt("vibration_strength", 50);
            displayWidth = SharedPreferenceUtils.getInstance(this).getInt("floatingview_width", 50);
            displayHeight = SharedPreferenceUtils.getInstance(this).getInt("floatingview_height", 30);
            displayMargin = SharedPreferenceUtils.getInstance(this).getInt("floating_view_margin", 5);
            displayColor = SharedPreferenceUtils.getInstance(this).getInt("color", Constants.DEFAULT_VALUE.DEFAULT_COLOR);
            displayOpacity = SharedPreferenceUtils.getInstance(this).getInt("floatingview_opacity", 70);
            // Position codes: 0 is the bottom edge, 1 the left edge, anything else the right edge.
            displayPosition = SharedPreferenceUtils.getInstance(this).getInt("bar_position", 2);
            // Size, margin, opacity and edge are applied to the handle before the matching edge
            // icon is chosen.
            mFloatingView.updateDisplay(displayWidth, displayHeight, displayMargin, displayOpacity, displayPosition);
            if (displayPosition == 0) {
                mFloatingViewIcon.setImageResource(R.drawable.ic_floating_view_white_bottom_center);
            } else if (displayPosition == 1) {
                mFloatingViewIcon.setImageResource(R.drawable.ic_floating_view_white_bottom_left);
            } else {
                mFloatingViewIcon.setImageResource(R.drawable.ic_floating_view_white_bottom_right);
            }
            if (displayHideFullScreen) {
                mFloatingViewManager.setDisplayMode(FloatingViewManager.DISPLAY_MODE_HIDE_FULLSCREEN);
            } else {
                mFloatingViewManager.setDisplayMode(FloatingViewManager.DISPLAY_MODE_SHOW_ALWAYS);
            }
            // The cast expects each of the three edge icons to be a GradientDrawable so its fill
            // can be set to the stored colour.
            GradientDrawable background = (GradientDrawable) mFloatingViewIcon.getDrawable();
            background.setColor(displayColor);
            // The handle is configured first and then removed, so a later start with the icon
            // shown finds it ready.
            if (!isShowIcon) {
                hideIconToNotification();
            }
            // The show action stores is_enable as true and, when write-settings permission is
            // present, marks the panel shown, reloads its data, opens it and reveals all items.
            if (intent != null && intent.getAction() != null && intent.getAction().equals("com.control.iso.action.show")) {
                SharedPreferenceUtils.getInstance(this).setBoolean("is_enable", true);
                if (controlCenterView != null) {
                    if (Utils.checkIsCanWriteSetting(this)) {
                        controlCenterView.setShowed(true);
                        controlCenterView.initData(true);
                        showControlCenter();
                        controlCenterView.showAllItem();
                    } else {
                        Utils.openAndroidPermissionsMenu(this);
                    }
                }
            }
            return START_STICKY;
        } else {
            stopForeground(true);
            stopSelf();
        }
        // Reached only after the service has been told to stop.
        return START_STICKY;
    }

    /**
     * Reads the blur flag and both stored wallpaper strings; the bitmaps are decoded only when the
     * plain string is not empty, so an empty file leaves the earlier bitmaps in place.
     */
    private void loadWallpaper() {
        mIsBlur = SharedPreferenceUtils.getInstance(this).getBoolean("is_blur", false);
        str_wallpaper = FileUtils.readFromFile(this, false);
        str_wallpaper_blur = FileUtils.readFromFile(this, true);
        if (!Objects.equals(str_wallpaper, "")) {
            bmWallpaper = GalleryBackgroundActivity.decodeToBase64(str_wallpaper);
            bmWallpaperBlur = GalleryBackgroundActivity.decodeToBase64(str_wallpaper_blur);
        }
        Log.d("BACKGROUND", "READ: " + str_wallpaper.length() + " " + str_wallpaper_blur.length());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The floating views, the music listener and the recording receiver are released, and
        // getInstance no longer returns this service.
        destroyView();
        musicController.unregisterMusic();
        // Null when overlay permission was missing during onCreate, so no receiver was registered.
        if (startStopBroadCastReceiver != null) {
            unregisterReceiver(startStopBroadCastReceiver);
        }
        setInstance(null);
    }

    /**
     * Creates the panel and window manager on demand; false adds the panel to the window, with
     * errors printed, and true updates the panel already in place.
     */
    private void addControlCenterViewToWindow(boolean isUpdate) {
        Log.d(TAG, "addControlCenterViewToWindow " + isUpdate);
        if (controlCenterView == null) {
            controlCenterView = new ControlCenterView(this);
        }
        if (windowManager == null) {
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        }
        if (!isUpdate) {
            try {
                controlCenterView.addControlCenterView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            controlCenterView.updateControlCenterView();
        }
    }

    public WindowManager getWindowManager() {
        return windowManager;
    }

    public ArrayList<ActionItem> getActionListFavor() {
        return mActionListFavor;
    }

    /**
     * The panel's back key closes it with its dismiss animation.
     */
    @Override
    public void onBackButtonPressed() {
        controlCenterView.dismissWithAnim();
    }

    private static void setInstance(ControlCenterService value) {
        instance = value;
    }

    public boolean isHasSoftKey() {
        return isHasSoftKey;
    }

    /**
     * Playback state comes from the Controller's volume controller, not from musicController.
     */
    public boolean isMusicPlaying() {
        return mController.getVolumeController().isMusicPlaying();
    }

    public FloatingView getFloatingView() {
        return mFloatingView;
    }

    public ControlCenterView getControlCenterView() {
        return controlCenterView;
    }

    /**
     * Non-static so it can write the service's recordingState; only the start and stop recording
     * actions are registered, so any action other than start is treated as stop, and the panel's
     * recording indicator is updated to match.
     */
    public class StartStopBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Objects.equals(intent.getAction(), "com.os.controlcenter.iosstyle.screenrecording.services.action.startrecording")) {
                recordingState = RecordingState.RECORDING;
                controlCenterView.setRecordingView(RecordingState.RECORDING);
            } else {
                recordingState = RecordingState.STOPPED;
                controlCenterView.setRecordingView(RecordingState.STOPPED);
            }
        }
    }
}
