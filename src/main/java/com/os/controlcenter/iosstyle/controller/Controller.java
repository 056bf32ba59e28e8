/*
 * Holds one instance of each device-control helper, all built over the same context, and hands
 * them out through getters, so the UI reaches every control through one shared object. getInstance
 * builds that object on its first call and returns it afterwards. The setters let a caller swap in
 * another instance of any helper, which later getter calls then return. The class also opens the
 * main system settings screen.
 */
package com.os.controlcenter.iosstyle.controller;

import android.content.Context;
import android.content.Intent;

import com.os.controlcenter.iosstyle.utils.Utils;

public class Controller {
    /**
     * Process-wide instance set by getInstance; it keeps the context from the call that created
     * it.
     */
    private static Controller instance;
    /**
     * Context shared by every helper built in the constructor, and used to start the settings
     * activity.
     */
    private final Context mContext;
    private AirPlaneModeController airPlaneModeController;
    private BlueToothController blueToothController;
    private BrightnessController brightnessController;
    private DisturbModeController disturbModeController;
    private FlashlightController flashlightController;
    private HomePressController homePressController;
    private LaunchAppController launchAppController;
    private LocationController locationController;
    private RotateController rotateController;
    private SoundModeController soundModeController;
    private VolumeController volumeController;
    private WifiController wifiController;
    /**
     * Null unless Utils.isAndroid21() returned true during construction; it is then filled from
     * ScreenShotController.getInstance rather than from a new instance.
     */
    private ScreenShotController screenShotController;

    /**
     * Public, so a caller can still build a separate Controller, with its own set of helpers,
     * beside the shared one.
     */
    public Controller(Context context) {
        this.mContext = context;
        this.airPlaneModeController = new AirPlaneModeController(this.mContext);
        this.blueToothController = new BlueToothController(this.mContext);
        this.brightnessController = new BrightnessController(this.mContext);
        this.disturbModeController = new DisturbModeController(this.mContext);
        this.flashlightController = new FlashlightController(this.mContext);
        this.homePressController = new HomePressController(this.mContext);
        this.launchAppController = new LaunchAppController(this.mContext);
        this.locationController = new LocationController(this.mContext);
        this.rotateController = new RotateController(this.mContext);
        this.soundModeController = new SoundModeController(this.mContext);
        this.volumeController = new VolumeController(this.mContext);
        this.wifiController = new WifiController(this.mContext);
        if (Utils.isAndroid21())
            screenShotController = ScreenShotController.getInstance(mContext);
    }

    /**
     * Only the first call's context is used; later calls return the same object whatever context
     * they pass.
     */
    public static Controller getInstance(Context context) {
        if (instance == null) {
            instance = new Controller(context);
        }
        return instance;
    }

    /**
     * Each getter returns the current field: the helper built in the constructor, unless the
     * matching setter has replaced it.
     */
    public AirPlaneModeController getAirPlaneModeController() {
        return this.airPlaneModeController;
    }

    public BlueToothController getBlueToothController() {
        return this.blueToothController;
    }

    public BrightnessController getBrightnessController() {
        return this.brightnessController;
    }

    public DisturbModeController getDisturbModeController() {
        return this.disturbModeController;
    }

    public FlashlightController getFlashlightController() {
        return this.flashlightController;
    }

    public HomePressController getHomePressController() {
        return this.homePressController;
    }

    public LaunchAppController getLaunchAppController() {
        return this.launchAppController;
    }

    public LocationController getLocationController() {
        return this.locationController;
    }

    public RotateController getRotateController() {
        return this.rotateController;
    }

    public SoundModeController getSoundModeController() {
        return this.soundModeController;
    }

    public VolumeController getVolumeController() {
        return this.volumeController;
    }

    public WifiController getWifiController() {
        return this.wifiController;
    }

    /**
     * Needs FLAG_ACTIVITY_NEW_TASK because mContext need not be an Activity. Unlike
     * gotoBrightnessSetting, it does not catch ActivityNotFoundException, so that exception
     * reaches the caller.
     */
    public void gotoSetting() {
        Intent intent = new Intent("android.settings.SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.mContext.startActivity(intent);
    }

    /**
     * Each setter replaces what later getter calls return, and it accepts null without a check.
     */
    public void setAirPlaneModeController(AirPlaneModeController airPlaneModeController) {
        this.airPlaneModeController = airPlaneModeController;
    }

    public void setBlueToothController(BlueToothController blueToothController) {
        this.blueToothController = blueToothController;
    }

    public void setBrightnessController(BrightnessController brightnessController) {
        this.brightnessController = brightnessController;
    }

    public void setDisturbModeController(DisturbModeController disturbModeController) {
        this.disturbModeController = disturbModeController;
    }

    public void setFlashlightController(FlashlightController flashlightController) {
        this.flashlightController = flashlightController;
    }

    public void setHomePressController(HomePressController homePressController) {
        this.homePressController = homePressController;
    }

    public void setLaunchAppController(LaunchAppController launchAppController) {
        this.launchAppController = launchAppController;
    }

    public void setLocationController(LocationController locationController) {
        this.locationController = locationController;
    }

    public void setRotateController(RotateController rotateController) {
        this.rotateController = rotateController;
    }

    public void setSoundModeController(SoundModeController soundModeController) {
        this.soundModeController = soundModeController;
    }

    public void setVolumeController(VolumeController volumeController) {
        this.volumeController = volumeController;
    }

    public void setWifiController(WifiController wifiController) {
        this.wifiController = wifiController;
    }
}
