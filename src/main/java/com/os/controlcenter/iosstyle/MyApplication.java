/*
 * Holds the app-wide state for the favorite action list, and sets up the theme and ads when the
 * process starts. onCreate records the single instance, caches the PackageManager, applies the
 * saved night-mode theme and starts Mobile Ads. The favorites exist in two parallel forms.
 * actionListFavorKey holds the serializable (action, package, activity) keys, which are read from
 * and written to shared preferences as Gson JSON. actionListFavor holds the display items that
 * restoreDataList rebuilds from those keys. Callers run loadDataList to refresh both, read the
 * display list through getActionListFavor, and save edits with saveList.
 */
package com.os.controlcenter.iosstyle;

import android.app.Application;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.os.controlcenter.iosstyle.datamodel.ActionItem;
import com.os.controlcenter.iosstyle.datamodel.ActionItemSimple;
import com.os.controlcenter.iosstyle.utils.Utils;

import com.google.android.gms.ads.RequestConfiguration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.android.gms.ads.initialization.InitializationStatus;

public class MyApplication extends Application {
    /**
     * Assigned once in onCreate through setInstance; it stays null until the application object
     * has been created.
     */
    public static MyApplication mInstance;
    private PackageManager mPackageManager;
    /**
     * Final, so the list object returned by getActionListFavor is the same across reloads;
     * loadDataList and restoreDataList clear and refill it in place, and callers holding the
     * reference see the new contents.
     */
    private final ArrayList<ActionItem> actionListFavor = new ArrayList<>();
    /**
     * Replaced as a whole by the Gson result in loadDataList; saveList does not update it.
     */
    private ArrayList<ActionItemSimple> actionListFavorKey = new ArrayList<>();

    /**
     * Only logs; the initialization status is not inspected.
     */
    public static void onAdsInitialized(InitializationStatus initializationStatus) {
        Log.d("Ads", "Initialized");
    }

    /**
     * Maps one stored key to a display item. The seven fixed actions return the ACTION constant
     * object itself rather than a new item, so changes made to the result reach that shared
     * object. A launch-app key with a package name builds a new item with the app's label and the
     * icon of the stored activity. An empty package, an uninstalled package or any other action
     * code yields null, which restoreDataList skips.
     */
    private ActionItem createActionItem(ActionItemSimple item) {
        int action = item.getAction();
        String pkg = item.getPackageName();
        String activityLaunch = item.getActivityLaunch();

        switch (action) {
            case ACTION.FLASHLIGHT_KEY:
                return ACTION.FLASHLIGHT;
            case ACTION.CLOCK_KEY:
                return ACTION.CLOCK;
            case ACTION.LOCK_KEY:
                return ACTION.LOCK_SCREEN;
            case ACTION.CALCULATOR_KEY:
                return ACTION.CALCULATOR;
            case ACTION.RECORD_SCREEN_KEY:
                return ACTION.RECORD_SCREEN;
            case ACTION.CAMERA_KEY:
                return ACTION.CAMERA;
            case ACTION.SCREENSHOT_KEY:
                return ACTION.SCREENSHOT;
            case ACTION.LAUNCH_APP_KEY:
                // shortcut to an installed app chosen by the user
                if (pkg != null && !pkg.isEmpty()) {
                    try {
                        // mPackageManager is assigned in onCreate, so this path depends on
                        // onCreate having run first.
                        PackageItemInfo applicationInfo = mPackageManager.getApplicationInfo(pkg, 0);
                        return new ActionItem(
                                ACTION.LAUNCH_APP_KEY,
                                applicationInfo.loadLabel(mPackageManager).toString(),
                                Utils.getActivityIcon(this, pkg, activityLaunch),
                                true,
                                pkg
                        );
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e("ActionItemError", "Package not found: " + pkg, e);
                        break;
                    }
                }
                break;
        }
        return null;
    }

    public static MyApplication getInstance() {
        return mInstance;
    }

    private static synchronized void setInstance(MyApplication app) {
        mInstance = app;
    }

    public ArrayList<ActionItem> getActionListFavor() {
        return actionListFavor;
    }

    /**
     * Rebuilds both lists from preferences. With no stored JSON, the four defaults are written. A
     * stored list of fewer than four keys is also replaced: a saved list of 3 keys is discarded,
     * and flashlight, clock, calculator and camera are saved instead. restoreDataList then turns
     * the keys into display items.
     */
    public void loadDataList() {
        actionListFavor.clear();
        String jsonDataList = SharedPreferenceUtils.getInstance(this).getString(Constants.DATA_KEY.LIST_KEY_APP, null);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ActionItemSimple objects rather than maps.
        Type type = new TypeToken<ArrayList<ActionItemSimple>>() {
        }.getType();
        if (jsonDataList == null) {
            Log.d("TEST", "Initializing default action list");
            initDataList();
        } else {
            actionListFavorKey = new Gson().fromJson(jsonDataList, type);
            Log.d("TEST", "Loaded action list keys: " + actionListFavorKey.size());
            if (actionListFavorKey.size() < 4) {
                initDataList();
            }
        }
        restoreDataList();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ACTION.init(this);
        // Only the first Application object is recorded; the guard stops a later call from
        // replacing it.
        if (mInstance == null) {
            setInstance(this);
        }
        mPackageManager = getPackageManager();
        // Night mode is read from preferences and defaults to off when it was never saved.
        Utils.setTheme(this, SharedPreferenceUtils.getInstance(this).getBoolean(Constants.DATA_KEY.NIGHT_MODE_KEY, false));
        initializeAds();
    }

    /**
     * Sets the ad request configuration with a one-entry test device list, then starts the SDK,
     * which reports completion to AdsInitListener.
     */
    private void initializeAds() {
        String testDeviceId = "7F8F8D4E814857AD9A5832795A9B2174";
        List<String> listTestDevice = Collections.singletonList(testDeviceId);
        ArrayList<String> testDeviceIds = new ArrayList<>();
        {
            // registers the test device ids as the ads request configuration
            testDeviceIds.clear();
            if (listTestDevice != null) {
                testDeviceIds.addAll(listTestDevice);
            }
            // The test device list is passed into the new request configuration.
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                    .setTestDeviceIds(testDeviceIds).build());
        }
        MobileAds.initialize(this, new AdsInitListener());
    }

    /**
     * Each key that maps to a non-null item is added to actionListFavor in order, marked checked
     * and given the key's launch activity. Keys that map to null are dropped, so the display list
     * can be shorter than the key list.
     */
    public void restoreDataList() {
        actionListFavor.clear();
        for (ActionItemSimple item : actionListFavorKey) {
            ActionItem actionItem = createActionItem(item);
            if (actionItem != null) {
                actionItem.setActivityLaunch(item.getActivityLaunch());
                actionItem.setChecked(true);
                actionListFavor.add(actionItem);
            }
        }
    }

    /**
     * Replaces the keys with four defaults that have an empty package and activity, and saves them
     * at once so the next load finds a full list.
     */
    private void initDataList() {
        this.actionListFavorKey.clear();
        this.actionListFavorKey.add(new ActionItemSimple(ACTION.FLASHLIGHT_KEY, "", ""));
        this.actionListFavorKey.add(new ActionItemSimple(ACTION.CLOCK_KEY, "", ""));
        this.actionListFavorKey.add(new ActionItemSimple(ACTION.CALCULATOR_KEY, "", ""));
        this.actionListFavorKey.add(new ActionItemSimple(ACTION.CAMERA_KEY, "", ""));

        saveActionList();
    }

    private void saveActionList() {
        SharedPreferenceUtils.getInstance(this).setString(Constants.DATA_KEY.LIST_KEY_APP, new Gson().toJson(actionListFavorKey));
    }

    /**
     * Saves the given items as keys under the same preference entry, in the given order.
     * actionListFavorKey and actionListFavor stay as they were until the next loadDataList.
     */
    public void saveList(ArrayList<ActionItem> items) {
        ArrayList<ActionItemSimple> actionListFavorKeyTemp = new ArrayList<>();
        for (ActionItem item : items) {
            actionListFavorKeyTemp.add(new ActionItemSimple(item.getAction(), item.getPackageName(), item.getActivityLaunch()));
        }
        SharedPreferenceUtils.getInstance(this).setString(Constants.DATA_KEY.LIST_KEY_APP, new Gson().toJson(actionListFavorKeyTemp));
    }
}
