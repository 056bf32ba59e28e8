/*
 * Builds the control-centre overlay from its layout, wires its tiles, sliders, timeout choices,
 * favourites and music controls, and moves one attached window between a shown and a hidden state.
 * addControlCenterView attaches the window once; updateControlCenterView then reloads the data
 * through initData and either slides the panel in or leaves it beyond the handle's edge to follow
 * a drag. dismissWithAnim slides it out and hide resets position, visibility, flags and request
 * state. Touches forwarded from the handle drive the pull through onTouchEvent, pullFraction and
 * setPull, all keyed to the service's display position. The flags mIsShowing, mIsDismissing,
 * mShowRequested and the drag flags are shared by these paths and by the slide-out animation
 * listener.
 */
package com.os.controlcenter.iosstyle.customview;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.app.NotificationManager;
import android.bluetooth.BluetoothManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.blur.BlurOptions;
import imaging.ImageUtils;

import com.os.controlcenter.iosstyle.ACTION;
import com.os.controlcenter.iosstyle.Constants;
import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.SharedPreferenceUtils;
import com.os.controlcenter.iosstyle.activities.RecordSettingActivity;
import com.os.controlcenter.iosstyle.activities.ScreenRecordActivity;
import com.os.controlcenter.iosstyle.controller.BrightnessController;
import com.os.controlcenter.iosstyle.controller.Controller;
import com.os.controlcenter.iosstyle.controller.FlashlightController;
import com.os.controlcenter.iosstyle.controller.ScreenShotController;
import com.os.controlcenter.iosstyle.controller.VolumeController;
import com.os.controlcenter.iosstyle.customview.controlview.AirplaneActionView;
import com.os.controlcenter.iosstyle.customview.controlview.BluetoothActionView;
import com.os.controlcenter.iosstyle.customview.controlview.ControlActionView;
import com.os.controlcenter.iosstyle.customview.controlview.LocationActionView;
import com.os.controlcenter.iosstyle.customview.controlview.MusicPanelLayout;
import com.os.controlcenter.iosstyle.customview.controlview.RotateActionView;
import com.os.controlcenter.iosstyle.customview.controlview.SilentActionView;
import com.os.controlcenter.iosstyle.customview.controlview.WifiActionView;
import com.os.controlcenter.iosstyle.datamodel.ActionItem;
import com.os.controlcenter.iosstyle.dialog.RecordSettingDialog;
import com.os.controlcenter.iosstyle.service.ControlCenterService;
import com.os.controlcenter.iosstyle.service.ScreenRecorderService;
import com.os.controlcenter.iosstyle.utils.ToastUtils;
import com.os.controlcenter.iosstyle.utils.Utils;

import java.util.ArrayList;

/**
 * The control-centre panel: a full-screen overlay window that the service adds once, hidden, and
 * then shows and hides. It holds the connectivity, rotate and silent tiles, the brightness and
 * volume sliders, the screen-timeout choices, the music card and the favourites row. A drag that
 * starts on the handle pulls it in with the finger.
 */
public class ControlCenterView extends FrameLayout implements View.OnClickListener,
        VerticalSeekBar.OnSeekBarChangeListener {

    /** Told when the back key is pressed while the panel shows. */
    public interface BackButtonListener {
        void onBackButtonPressed();
    }

    /**
     * Lets the window lay out over the whole screen, beyond its normal bounds, while it takes
     * touches and keys.
     */
    private static final int FLAGS_SHOWN = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
    /**
     * Adding not-focusable and not-touchable lets the attached but GONE window pass every touch
     * and key to whatever lies beneath.
     */
    private static final int FLAGS_HIDDEN = FLAGS_SHOWN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    /** A drag released with less of the panel pulled in than this closes it again. */
    private static final float OPEN_FRACTION = 0.3f;
    /**
     * A choice's position in this array is the index sent to BrightnessController.setScreenTimeout
     * and compared with getScreenTimeoutIndex.
     */
    private static final int[] TIMEOUT_IDS = {R.id.tv_screen_timeout_1, R.id.tv_screen_timeout_2,
            R.id.tv_screen_timeout_3, R.id.tv_screen_timeout_4, R.id.tv_screen_timeout_5, R.id.tv_screen_timeout_6};
    /**
     * Two rows of four; loadFavourites treats the parent of slot 4 as the second row and hides it
     * when four or fewer items are set.
     */
    private static final int[] FAVOURITE_IDS = {R.id.bottom_iv_11, R.id.bottom_iv_12, R.id.bottom_iv_13,
            R.id.bottom_iv_14, R.id.bottom_iv_21, R.id.bottom_iv_22, R.id.bottom_iv_23, R.id.bottom_iv_24};

    private final ControlCenterService mService;
    private final Controller mController;
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams;
    /**
     * Main-thread handler for the delayed tile refresh and the delayed screenshot.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final View mRoot;
    private final ImageView mWallpaper;
    private final View mAutoBrightness;
    private final VerticalSeekBar mBrightness, mVolume, mRingVolume, mNotificationVolume;
    private final MusicPanelLayout mMusicPanel;
    private final WifiActionView mWifi;
    private final BluetoothActionView mBluetooth;
    private final AirplaneActionView mAirplane;
    private final LocationActionView mLocation;
    private final TextView[] mTimeouts = new TextView[TIMEOUT_IDS.length];
    private final ControlActionView[] mFavourites = new ControlActionView[FAVOURITE_IDS.length];
    /**
     * mIsShowing holds from show until hide, mIsDismissing while the slide-out runs (blocking a
     * second dismiss), and mShowRequested from setShowed until hide.
     */
    private boolean mIsShowing, mIsDismissing, mShowRequested;
    /** Drag from the handle: finger down, panel following it, finger moved since the panel showed. */
    private boolean mTouchDown, mDragging, mDragMoved;
    /** Set while the sliders are filled from the system, so their listener writes nothing back. */
    private boolean mUpdating;
    /**
     * Raw screen position of the last ACTION_DOWN, the origin from which pullFraction measures the
     * drag.
     */
    private float mDownX, mDownY;

    public ControlCenterView(ControlCenterService service) {
        super(service);
        mService = service;
        mController = Controller.getInstance(service);
        mWindowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        // The layout is inflated into this view itself, so the lookups below search it directly.
        LayoutInflater.from(service).inflate(R.layout.control_center_view, this, true);

        mRoot = findViewById(R.id.cc_root);
        // A tap that reaches the root background, rather than a child that handles it, closes the
        // panel.
        mRoot.setOnClickListener(v -> dismissWithAnim());
        mWallpaper = findViewById(R.id.iv_wallpaper);
        mAutoBrightness = findViewById(R.id.iv_auto_brightness_container);
        mAutoBrightness.setOnClickListener(this);
        findViewById(R.id.setting_action).setOnClickListener(this);
        mBrightness = initSeekBar(R.id.sb_brightness);
        mVolume = initSeekBar(R.id.sb_volume);
        mRingVolume = initSeekBar(R.id.sb_sound_ringtone_expand);
        mNotificationVolume = initSeekBar(R.id.sb_sound_notification_expand);
        for (int i = 0; i < TIMEOUT_IDS.length; i++) {
            mTimeouts[i] = findViewById(TIMEOUT_IDS[i]);
            mTimeouts[i].setOnClickListener(this);
        }
        for (int i = 0; i < FAVOURITE_IDS.length; i++) {
            mFavourites[i] = findViewById(FAVOURITE_IDS[i]);
            mFavourites[i].setOnClickListener(this);
        }
        mMusicPanel = findViewById(R.id.music_panel);
        mMusicPanel.setOnControlClickListener(this::onMusicClick);

        // The tiles keep their own actions; the panel closes when one opens a system screen and
        // otherwise shows the new state. Long presses open settings and consume the press.
        mWifi = findViewById(R.id.wifi_action);
        // The Android 10 test matches where WifiController.switchWifi opens the Wi-Fi panel
        // instead of toggling, so only there does the tap close this panel.
        mWifi.setOnClickListener(v -> onTileClick(mWifi, v, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q));
        mBluetooth = findViewById(R.id.bluetooth_action);
        mBluetooth.setOnClickListener(v -> onTileClick(mBluetooth, v, bluetoothOpensSettings()));
        mAirplane = findViewById(R.id.air_plane_action);
        // Airplane mode and location can only open their settings, so these taps always close the
        // panel.
        mAirplane.setOnClickListener(v -> onTileClick(mAirplane, v, true));
        mLocation = findViewById(R.id.location_action);
        mLocation.setOnClickListener(v -> onTileClick(mLocation, v, true));
        // Without notification-policy access the silent tile opens that settings page instead.
        SilentActionView silent = findViewById(R.id.silent_action);
        // Access is checked on each tap, so granting it later changes the behaviour without
        // rebuilding the view.
        silent.setOnClickListener(v -> onTileClick(silent, v, !((NotificationManager)
                mService.getSystemService(Context.NOTIFICATION_SERVICE)).isNotificationPolicyAccessGranted()));
        for (View tile : new View[]{mWifi, mBluetooth, mAirplane, mLocation}) {
            // Each tile is also its own long-click listener; the wrapper runs it, closes the panel
            // and returns true so no click follows the long press.
            tile.setOnLongClickListener(v -> {
                ((View.OnLongClickListener) v).onLongClick(v);
                dismissWithAnim();
                return true;
            });
        }

        // Full-screen window, the overlay type when Utils.isAndroid26() holds and the
        // priority-phone type otherwise; it starts with the hidden flags so it can be added before
        // it is wanted.
        mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                Utils.isAndroid26() ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PRIORITY_PHONE,
                FLAGS_HIDDEN, PixelFormat.TRANSLUCENT);
        mParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Focusable in touch mode so requestFocus in updateControlCenterView can take the back
        // key.
        setVisibility(GONE);
        setFocusableInTouchMode(true);
    }

    /**
     * Every slider works in percent 0..100; this view listens to all four and tells them apart by
     * identity in onProgressChanged.
     */
    private VerticalSeekBar initSeekBar(int id) {
        VerticalSeekBar seekBar = findViewById(id);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(this);
        return seekBar;
    }

    /** Adds the hidden panel window; throws IllegalStateException when it is already added. */
    public void addControlCenterView() {
        mWindowManager.addView(this, mParams);
    }

    /**
     * Brings the panel up. While the finger that started on the handle is still down (and the
     * panel was not asked for from the notification), it stays out of view and follows the drag.
     */
    public void updateControlCenterView() {
        // Passing false starts no new capture, so a dynamic background keeps whatever setWallpaper
        // last received.
        initData(false);
        mRoot.clearAnimation();
        // With mIsDismissing reset, a pending slide-out's end callback skips hide().
        mIsDismissing = false;
        mIsShowing = true;
        // The window takes touches and focus before the panel is made visible.
        setWindowFlags(FLAGS_SHOWN);
        setVisibility(VISIBLE);
        requestFocus();
        // A drag pull applies only while the finger from the handle's ACTION_DOWN is still down
        // and no direct request was made; after setShowed(true) mDragging is false and the
        // slide-in plays instead.
        mDragging = mTouchDown && !mShowRequested;
        mDragMoved = false;
        if (mDragging) {
            // Fraction 0 leaves the whole panel beyond the handle's edge, so it appears only as
            // the finger moves.
            setPull(0f);
        } else {
            showAllItem();
            mRoot.startAnimation(AnimationUtils.loadAnimation(getContext(), slideAnim(true)));
        }
    }

    /**
     * Reloads what the panel shows: tile states, slider levels, favourites, music and record state,
     * and the background. captureWallpaper also takes a new screen capture for the dynamic
     * background, so it must run before the panel covers the screen.
     */
    public void initData(boolean captureWallpaper) {
        BrightnessController brightness = mController.getBrightnessController();
        VolumeController volume = mController.getVolumeController();
        // While mUpdating is set onProgressChanged returns at once, so filling the sliders writes
        // no levels back and does not end auto brightness.
        mUpdating = true;
        // Brightness 0..255 becomes percent by integer division; example 128 * 100 / 255 gives 50.
        mBrightness.setProgress(brightness.getBrightnessLevel() * 100 / 255);
        mVolume.setProgress(volumePercent(volume, AudioManager.STREAM_MUSIC));
        mRingVolume.setProgress(volumePercent(volume, AudioManager.STREAM_RING));
        mNotificationVolume.setProgress(volumePercent(volume, AudioManager.STREAM_NOTIFICATION));
        mUpdating = false;
        mAutoBrightness.setBackgroundResource(brightness.isAutoBrightness() ? R.drawable.cc_bg_tile_on : R.drawable.cc_bg_tile);
        selectTimeout(brightness.getScreenTimeoutIndex());
        updateTiles();
        ((RotateActionView) findViewById(R.id.rotate_action)).setImageResource(mController.getRotateController().isRotate() == 0 ? 1 : 0);
        ((SilentActionView) findViewById(R.id.silent_action)).setImageResource(mController.getDisturbModeController().isSilent());
        loadFavourites();
        setRecordingView(mService.getRecordingState());
        updateMusicText();
        updatePlayingState();
        loadWallpaper(captureWallpaper);
    }

    /** Marks that the panel was asked for directly (notification, ShowControlActivity), not dragged. */
    public void setShowed(boolean showed) {
        mShowRequested = showed;
    }

    /** Shows the whole panel in place, ending any partial pull-in. */
    public void showAllItem() {
        mDragging = false;
        // Clearing both translations undoes any partial pull, whichever edge the handle is on.
        mRoot.setTranslationX(0f);
        mRoot.setTranslationY(0f);
    }

    /** Slides the panel out towards the handle's edge, then hides it. */
    public void dismissWithAnim() {
        // Ignored while hidden or already sliding out, so repeated taps start one animation.
        if (!mIsShowing || mIsDismissing) {
            return;
        }
        mIsDismissing = true;
        Animation out = AnimationUtils.loadAnimation(getContext(), slideAnim(false));
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Skipped when updateControlCenterView reopened the panel during the slide-out,
                // because it resets mIsDismissing.
                if (mIsDismissing) {
                    hide();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        mRoot.startAnimation(out);
    }

    private void hide() {
        // The panel goes back to its shown position before going GONE, and the hidden flags let
        // touches pass through; clearing mShowRequested lets the next drag from the handle pull
        // the panel again.
        mRoot.clearAnimation();
        showAllItem();
        setVisibility(GONE);
        setWindowFlags(FLAGS_HIDDEN);
        mIsShowing = false;
        mIsDismissing = false;
        mShowRequested = false;
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    public void updateMusicText() {
        mMusicPanel.updateMusicText(mService);
    }

    public void updatePlayingState() {
        mMusicPanel.updatePlayingState(mService);
    }

    /** The record favourite shows red while recording, else its own icon. */
    public void setRecordingView(Constants.RecordingState state) {
        // Only a favourite tagged with the record action changes; with none set, nothing does.
        for (ControlActionView slot : mFavourites) {
            ActionItem item = (ActionItem) slot.getTag();
            if (item != null && item.getAction() == ACTION.RECORD_SCREEN_KEY) {
                if (state == Constants.RecordingState.RECORDING) {
                    slot.setImageResource(R.drawable.ic_action_screen_recording_red);
                } else {
                    slot.setImageDrawable(item.getIcon());
                }
            }
        }
    }

    /** Background of the dynamic type: a capture of the screen, blurred when "is_blur" is set. */
    public void setWallpaper(Bitmap bitmap) {
        // With blur on, the capture is replaced by its blurred copy before it is shown.
        if (mService.mIsBlur) {
            BlurOptions options = new BlurOptions();
            options.radius = 10;
            options.sampling = 8;
            bitmap = ImageUtils.blur(getContext(), bitmap, options);
        }
        mWallpaper.setImageBitmap(bitmap);
    }

    /** Touches forwarded from the handle (raw coordinates, since they are relative to the handle). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true so the whole gesture keeps arriving, including touches on the panel
        // itself.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchDown = true;
                mDragging = false;
                // Raw coordinates, because the events come from the handle's window and local ones
                // would be relative to it.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves pull the panel only during a drag-started show; mDragMoved records that
                // the finger moved after the panel appeared.
                if (mDragging && mIsShowing) {
                    mDragMoved = true;
                    setPull(pullFraction(event));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchDown = false;
                if (mDragging && mIsShowing) {
                    mDragging = false;
                    // A release without movement, or with at least 0.3 pulled in, settles the
                    // panel open in 200 ms, otherwise it slides out; example with a bottom handle
                    // on a 2400 px tall screen, a finger 600 px above its start gives 600 / 2400 =
                    // 0.25, so the panel closes.
                    if (!mDragMoved || pullFraction(event) >= OPEN_FRACTION) {
                        mRoot.animate().translationX(0f).translationY(0f).setDuration(200).start();
                    } else {
                        dismissWithAnim();
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed on both down and up so nothing beneath sees it, and the service is told
        // only on release, once per press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                mService.onBackButtonPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** After a rotation the window is re-laid out full screen and a pull in progress is dropped. */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        showAllItem();
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks are told apart by id, then by type for favourites, and last by matching the
        // timeout ids; a view matching none does nothing.
        if (id == R.id.setting_action) {
            mController.gotoSetting();
            dismissWithAnim();
        } else if (id == R.id.iv_auto_brightness_container) {
            BrightnessController brightness = mController.getBrightnessController();
            brightness.setAutoBrightness(!brightness.isAutoBrightness());
            // The state is read back after setting, so the tile shows what the controller reports.
            v.setBackgroundResource(brightness.isAutoBrightness() ? R.drawable.cc_bg_tile_on : R.drawable.cc_bg_tile);
        } else if (v instanceof ControlActionView) {
            onFavouriteClick((ActionItem) v.getTag());
        } else {
            // The matched position in TIMEOUT_IDS is the index sent to the controller and
            // highlighted.
            for (int i = 0; i < TIMEOUT_IDS.length; i++) {
                if (id == TIMEOUT_IDS[i]) {
                    mController.getBrightnessController().setScreenTimeout(i);
                    selectTimeout(i);
                }
            }
        }
    }

    @Override
    public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
        if (mUpdating) {
            return;
        }
        if (seekBar == mBrightness) {
            BrightnessController brightness = mController.getBrightnessController();
            // A level set by hand ends auto mode, which would otherwise ignore it.
            if (brightness.isAutoBrightness()) {
                brightness.setAutoBrightness(false);
                mAutoBrightness.setBackgroundResource(R.drawable.cc_bg_tile);
            }
            // Percent back to 0..255 by integer division; example 50 * 255 / 100 gives 127, so a
            // round trip from 128 lands one lower.
            brightness.setBrightnessLevel(progress * 255 / 100);
        } else {
            // Any slider other than brightness, music and ring is the notification slider.
            int stream = seekBar == mVolume ? AudioManager.STREAM_MUSIC
                    : seekBar == mRingVolume ? AudioManager.STREAM_RING : AudioManager.STREAM_NOTIFICATION;
            VolumeController volume = mController.getVolumeController();
            // Percent to stream steps, rounded; example progress 50 with a maximum of 15 gives
            // 7.5, rounded to 8, and setVolume clamps to the stream's range.
            volume.setVolume(stream, Math.round(progress * volume.getMaxVolume(stream) / 100f));
        }
    }

    @Override
    public void onStartTrackingTouch(VerticalSeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(VerticalSeekBar seekBar) { }

    private static int volumePercent(VolumeController volume, int stream) {
        int max = volume.getMaxVolume(stream);
        // Level as percent by integer division, or 0 when the stream reports no steps; example 7
        // of 15 gives 46.
        return max > 0 ? volume.getVolume(stream) * 100 / max : 0;
    }

    private void selectTimeout(int index) {
        // Only the choice at index is highlighted; an index outside 0..5 leaves all six plain.
        for (int i = 0; i < mTimeouts.length; i++) {
            mTimeouts[i].setBackgroundResource(i == index ? R.drawable.cc_bg_tile_on : R.drawable.cc_bg_tile);
        }
    }

    private void updateTiles() {
        // Each tile gets level 1 when on and 0 when off, read fresh from its controller.
        mWifi.setImageResourceLevel(mController.getWifiController().isWifiEnable());
        mBluetooth.setImageResourceLevel(mController.getBlueToothController().isBluetoothEnable());
        mAirplane.setImageResourceLevel(mController.getAirPlaneModeController().isAirplane() ? 1 : 0);
        mLocation.setImageResourceLevel(mController.getLocationController().isLocation());
    }

    private void onTileClick(View.OnClickListener tile, View v, boolean opensScreen) {
        // The tile's own click action runs first, and only then is the panel closed or the icons
        // refreshed.
        tile.onClick(v);
        if (opensScreen) {
            dismissWithAnim();
        } else {
            // Adapters switch asynchronously, so the icon is read back a little later.
            mHandler.postDelayed(this::updateTiles, 300);
        }
    }

    /** Mirrors BlueToothController.setBluetooth: from Android 13, or 12 without permission, it opens settings. */
    private boolean bluetoothOpensSettings() {
        BluetoothManager manager = (BluetoothManager) mService.getSystemService(Context.BLUETOOTH_SERVICE);
        // Without an adapter BlueToothController only shows a toast, so the panel stays open.
        if (manager == null || manager.getAdapter() == null) {
            return false;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && mService.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED);
    }

    /** Fills the favourite slots in order; unused slots stay empty and an unused second row is hidden. */
    private void loadFavourites() {
        ArrayList<ActionItem> items = mService.getActionListFavor();
        // A null list fills no slot and more than eight items are cut to eight; example five items
        // fill slots 0..4 and the second row shows with three invisible slots.
        int count = items == null ? 0 : Math.min(items.size(), mFavourites.length);
        for (int i = 0; i < mFavourites.length; i++) {
            ActionItem item = i < count ? items.get(i) : null;
            mFavourites[i].setTag(item);
            // INVISIBLE rather than GONE keeps each row's layout fixed.
            mFavourites[i].setVisibility(item == null ? INVISIBLE : VISIBLE);
            if (item != null) {
                mFavourites[i].setImageDrawable(item.getIcon());
            }
        }
        ((View) mFavourites[4].getParent()).setVisibility(count > 4 ? VISIBLE : GONE);
        // Runs after the tags are set, since the lit slot is found by its tag.
        updateFlashlightSlot();
    }

    private void updateFlashlightSlot() {
        // Every slot's inner background is reset, and only a flashlight favourite is lit, only
        // while the flash is on.
        boolean on = mController.getFlashlightController().isFlashOn();
        for (ControlActionView slot : mFavourites) {
            ActionItem item = (ActionItem) slot.getTag();
            boolean lit = on && item != null && item.getAction() == ACTION.FLASHLIGHT_KEY;
            slot.findViewById(R.id.bottom_container_11).setBackgroundResource(lit ? R.drawable.cc_bg_tile_on : R.drawable.cc_bg_tile);
        }
    }

    /** Runs a favourite; all but the flashlight close the panel. */
    private void onFavouriteClick(ActionItem item) {
        if (item == null) {
            // An empty slot carries a null tag.
            return;
        }
        switch (item.getAction()) {
            case ACTION.FLASHLIGHT_KEY:
                FlashlightController flashlight = mController.getFlashlightController();
                // The flashlight toggles in place and the panel stays open, with the slot lit from
                // the state read back.
                flashlight.setFlashlight(!flashlight.isFlashOn());
                updateFlashlightSlot();
                return;
            case ACTION.CLOCK_KEY:
                // These go through the local startActivity, which adds a new task and shows a
                // toast when no app handles the intent.
                startActivity(new Intent(AlarmClock.ACTION_SHOW_ALARMS));
                break;
            case ACTION.CALCULATOR_KEY:
                startActivity(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR));
                break;
            case ACTION.CAMERA_KEY:
                startActivity(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
                break;
            case ACTION.LAUNCH_APP_KEY:
                mController.getLaunchAppController().launchApp(item.getPackageName());
                break;
            case ACTION.LOCK_KEY:
                // Locks the screen through the accessibility service's global action.
                mService.performGlobalAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN);
                break;
            case ACTION.SCREENSHOT_KEY:
                // Taken once the panel has slid out, so it is not in the picture.
                mHandler.postDelayed(() -> mService.doAction(ACTION.SCREENSHOT_KEY), 400);
                break;
            case ACTION.RECORD_SCREEN_KEY:
                recordScreen();
                break;
        }
        // Reached for every action but the flashlight, including one the switch does not list.
        dismissWithAnim();
    }

    /** Stops a running recording; otherwise starts one, after the recording setup when never done. */
    private void recordScreen() {
        if (mService.getRecordingState() == Constants.RecordingState.RECORDING) {
            // A running recording is stopped by a command sent to ScreenRecorderService.
            Intent stop = new Intent(mService, ScreenRecorderService.class);
            stop.putExtra(ScreenRecorderService.BUNDLE_KEY_COMMAND, 1);
            mService.startService(stop);
        } else if (!SharedPreferenceUtils.getInstance(mService).getBoolean(Constants.DATA_KEY.IS_SETUP_SCREEN_RECORD, false)) {
            // Until the setup flag is saved, a dialog is shown whose callback opens
            // RecordSettingActivity.
            new RecordSettingDialog(mService, () -> startActivity(new Intent(mService, RecordSettingActivity.class))).show();
        } else {
            startActivity(new Intent(mService, ScreenRecordActivity.class));
        }
    }

    /**
     * Music card: play/pause through playClick, next/previous to the tracked session. With no
     * session the keys go to the music app chosen in MusicAppActivity. The top area opens that app,
     * or the playing one when none was chosen.
     */
    private void onMusicClick(View v) {
        // An empty value means no music app was chosen.
        String musicApp = SharedPreferenceUtils.getInstance(mService).getString(Constants.DATA_KEY.MUSIC_APP_PKG, "");
        String sessionApp = mService.getTrackItem().getTrackPackage();
        int id = v.getId();
        if (id == R.id.music_top_container) {
            // The chosen app wins over the session's app; with neither, the tap does nothing and
            // the panel stays open.
            String app = TextUtils.isEmpty(musicApp) ? sessionApp : musicApp;
            if (!TextUtils.isEmpty(app)) {
                mController.getLaunchAppController().launchApp(app);
                dismissWithAnim();
            }
            return;
        }
        // Every id other than next and previous is taken as play/pause.
        int keyCode = id == R.id.music_next ? KeyEvent.KEYCODE_MEDIA_NEXT
                : id == R.id.music_previous ? KeyEvent.KEYCODE_MEDIA_PREVIOUS : KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
        // A tracked session takes precedence; with neither a session nor a chosen app the keys do
        // nothing.
        if (!TextUtils.isEmpty(sessionApp)) {
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                mMusicPanel.playClick(mService);
            } else {
                mService.getMusicController().sendKeyCode(keyCode);
            }
        } else if (!TextUtils.isEmpty(musicApp)) {
            mService.getMusicController().sendKeyCode(musicApp, keyCode);
        }
    }

    private void loadWallpaper(boolean capture) {
        // Type 1 only starts a capture, and only when asked, without setting an image here; type 2
        // shows the stored wallpaper, blurred or not; any other value clears the background.
        switch (mService.mWallPaperType) {
            case 1:
                if (capture && Utils.isAndroid21()) {
                    ScreenShotController.getInstance(mService).startScreenshot();
                }
                break;
            case 2:
                mWallpaper.setImageBitmap(mService.mIsBlur ? mService.getBmWallpaperBlur() : mService.getBmWallpaper());
                break;
            default:
                mWallpaper.setImageDrawable(null);
                break;
        }
    }

    private void startActivity(Intent intent) {
        // The context is the service rather than an activity, so a new task is needed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mService.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(mService, mService.getString(R.string.launch_app_not_found), Toast.LENGTH_SHORT);
        }
    }

    private void setWindowFlags(int flags) {
        mParams.flags = flags;
        // Before addControlCenterView the flags are only stored and take effect with addView.
        if (isAttachedToWindow()) {
            mWindowManager.updateViewLayout(this, mParams);
        }
    }

    /** Slide animation for the handle's edge: 0 bottom, 1 left, 2 right. */
    private int slideAnim(boolean in) {
        switch (mService.getDisplayPosition()) {
            case 1:
                return in ? R.anim.cc_slide_left_in : R.anim.cc_slide_left_out;
            case 2:
                return in ? R.anim.cc_slide_right_in : R.anim.cc_slide_right_out;
            default:
                return in ? R.anim.cc_slide_bottom_in : R.anim.cc_slide_bottom_out;
        }
    }

    /** How far the finger has pulled the panel in from the handle's edge, 0 to 1. */
    private float pullFraction(MotionEvent event) {
        int position = mService.getDisplayPosition();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Distance towards the screen from the handle's edge, over the width for side handles or
        // the height for the bottom one, clamped to 0..1; example with a right handle on a 1080 px
        // wide screen, a finger from 1000 to 460 gives 540 / 1080 = 0.5.
        float distance = position == 1 ? (event.getRawX() - mDownX) / metrics.widthPixels
                : position == 2 ? (mDownX - event.getRawX()) / metrics.widthPixels
                : (mDownY - event.getRawY()) / metrics.heightPixels;
        return Math.max(0f, Math.min(1f, distance));
    }

    /** Places the panel with the given fraction pulled in; the rest stays beyond the handle's edge. */
    private void setPull(float fraction) {
        int position = mService.getDisplayPosition();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float rest = 1f - fraction;
        // The unpulled part shifts the panel left for a left handle, right for a right handle and
        // down otherwise; example 0.25 pulled with a bottom handle on a 2400 px tall screen leaves
        // it 1800 px down.
        mRoot.setTranslationX(position == 1 ? -rest * metrics.widthPixels : position == 2 ? rest * metrics.widthPixels : 0f);
        mRoot.setTranslationY(position == 1 || position == 2 ? 0f : rest * metrics.heightPixels);
    }
}
