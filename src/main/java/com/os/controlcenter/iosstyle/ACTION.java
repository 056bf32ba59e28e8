/*
 * Holds the shared catalogue of actions: static ActionItem entries with their drawables, integer
 * action keys and the lists built from them. init must run first. It stores the context that
 * getDrawableByID uses and creates the seven items, which are null until then. getActionList would
 * otherwise return nulls. The lists depend on Utils.isAndroid21 and Utils.isAndroid28.
 */
package com.os.controlcenter.iosstyle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.os.controlcenter.iosstyle.datamodel.ActionItem;
import com.os.controlcenter.iosstyle.utils.Utils;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;

@SuppressLint("UseSparseArrays")
public class ACTION {

    /**
     * Shared instances that every getActionList call hands out. Each init call replaces them.
     */
    public static ActionItem CALCULATOR;
    public static ActionItem CAMERA;
    public static ActionItem CLOCK;
    public static ActionItem FLASHLIGHT;
    public static ActionItem LOCK_SCREEN;
    public static ActionItem SCREENSHOT;
    public static ActionItem RECORD_SCREEN;

    /**
     * All the keys are distinct, so each one can serve as a unique map key in getActionMap and as
     * an item's id.
     */
    public static final int HOME_KEY = 1030;
    public static final int LAUNCH_APP_KEY = 2000;
    public static final int LOCK_KEY = 1002;
    public static final int NOTIFICATION_KEY = 1018;
    public static final int RECENT_KEY = 1019;
    public static final int QUICK_SETTING_KEY = 1031;
    public static final int DO_NOTHING_KEY = 1029;
    public static final int BACK_ACTION_KEY = 1022;
    public static final int CALCULATOR_KEY = 1001;
    public static final int CAMERA_KEY = 1028;
    public static final int FLASHLIGHT_KEY = 1010;
    public static final int CLOCK_KEY = 1000;
    public static final int SCREENSHOT_KEY = 1021;
    public static final int RECORD_SCREEN_KEY = 1032;
    public static final int POWER_KEY = 1023;
    public static final int SHOW_PANEL_KEY = 1026;
    /**
     * Static context set by init. getDrawableByID uses it, so calling that earlier passes a null
     * context.
     */
    private static Context mContext;


    /**
     * Returns a new list each time, in a fixed order: flashlight, clock, calculator, camera.
     * Screenshot and screen recording follow only when isAndroid21 is true, and lock screen comes
     * last only when isAndroid28 is true. For example, with both checks true the list holds seven
     * items.
     */
    public static ArrayList<ActionItem> getActionList() {
        ArrayList<ActionItem> actions = new ArrayList<>();
        actions.add(FLASHLIGHT);
        actions.add(CLOCK);
        actions.add(CALCULATOR);
        actions.add(CAMERA);
        if(Utils.isAndroid21()) {
            actions.add(SCREENSHOT);
            actions.add(RECORD_SCREEN);
        }
        if(Utils.isAndroid28()){
            actions.add(LOCK_SCREEN);
        }
        return actions;
    }

    /**
     * Insertion order is kept, so "None" comes first and the optional lock entry, when present,
     * comes last.
     */
    public static LinkedHashMap<Integer, String> getActionMap() {
        LinkedHashMap<Integer, String> actionNames = new LinkedHashMap<>();
        actionNames.put(DO_NOTHING_KEY, "None");
        actionNames.put(SHOW_PANEL_KEY, "Show Control Center");
        actionNames.put(HOME_KEY, "Home");
        actionNames.put(RECENT_KEY, "Recent");
        actionNames.put(BACK_ACTION_KEY, "Back");
        actionNames.put(NOTIFICATION_KEY, "Pull down notification");
        actionNames.put(QUICK_SETTING_KEY, "Quick setting");
        actionNames.put(POWER_KEY, "Power menu");
        actionNames.put(SCREENSHOT_KEY, "Screenshot");
        actionNames.put(RECORD_SCREEN_KEY, "Screen Recording");
        if(Utils.isAndroid28()){
            actionNames.put(LOCK_KEY, "Lock screen");
        }
        return actionNames;
    }

    /**
     * id is a drawable resource id, resolved against the context stored by init.
     */
    public static Drawable getDrawableByID(int id) {
        return ContextCompat.getDrawable(mContext, id);
    }


    /**
     * Each item gets its key, label and drawable. Every call creates all seven items again from
     * the new context.
     */
    public static void init(Context context) {
        mContext = context;
        FLASHLIGHT = new ActionItem(FLASHLIGHT_KEY, "Flashlight", getDrawableByID(R.drawable.ic_flashlight));
        CLOCK = new ActionItem(CLOCK_KEY, "Clock", getDrawableByID(R.drawable.ic_clock));
        CALCULATOR = new ActionItem(CALCULATOR_KEY, "Calculator", getDrawableByID(R.drawable.ic_calculatori));
        CAMERA = new ActionItem(CAMERA_KEY, "Camera", getDrawableByID(R.drawable.ic_camera));
        SCREENSHOT = new ActionItem(SCREENSHOT_KEY, "Screenshot", getDrawableByID(R.drawable.ic_screenshot));
        RECORD_SCREEN = new ActionItem(RECORD_SCREEN_KEY, "Screen Recording", getDrawableByID(R.drawable.ic_record_scr));
        LOCK_SCREEN = new ActionItem(LOCK_KEY, "Lock Screen", getDrawableByID(R.drawable.ic_lock_scr));
    }
}
