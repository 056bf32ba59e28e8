package com.os.controlcenter.iosstyle.utils;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.os.controlcenter.iosstyle.BuildConfig;
import com.os.controlcenter.iosstyle.Constants;
import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.SharedPreferenceUtils;
import com.os.controlcenter.iosstyle.dialog.RateDialog;
import com.os.controlcenter.iosstyle.service.ControlCenterService;
import com.os.controlcenter.iosstyle.service.NavigationService;

/**
 * Static helpers shared by the activities, dialogs, views and the overlay service: permission
 * checks and the settings screens that grant them, store/share intents, service notifications,
 * sizes and small press animations.
 */
public class Utils {
    private static final String TAG = "Utils";
    /** Request code of the storage request; MainActivity.onRequestPermissionsResult handles it. */
    public static final int REQUEST_CODE_STORAGE = 1000;
    /** Request code of single-permission requests, whose callers re-read the state on resume. */
    private static final int REQUEST_CODE_PERMISSION = 1003;
    /** Placeholder developer contact and store name; replace with the real ones before release. */
    private static final String DEVELOPER_EMAIL = "feedback@example.com";
    private static final String DEVELOPER_NAME = "Developer";
    /**
     * Intent actions that notifyService sends to ControlCenterService.
     */
    private static final String ACTION_UPDATE_DATA = "com.control.iso.action.updatedata";
    private static final String ACTION_UPDATE_WALLPAPER_TYPE = "com.control.iso.action.updatewallapper.type";

    public static boolean isAndroid21() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isAndroid23() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAndroid26() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAndroid28() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    // ---- permissions ----

    /** True when the app may write system settings (brightness, screen timeout). */
    public static boolean checkIsCanWriteSetting(Context context) {
        // Settings.System.canWrite and Settings.canDrawOverlays exist only from API 23.
        return Settings.System.canWrite(context);
    }

    /**
     * Same check as checkIsCanWriteSetting.
     */
    public static boolean checkSystemWritePermission(Context context) {
        return checkIsCanWriteSetting(context);
    }

    /** True when the app may draw over other apps. */
    public static boolean isSystemAlertPermissionGranted(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** True when this app is an enabled notification listener (needed for media sessions). */
    public static boolean checkIsNotificationAccess(Context context) {
        // Compared by package, so any enabled listener service of this app counts.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * Same check as checkIsNotificationAccess.
     */
    public static boolean isNotificationAccessGranted(Context context) {
        return checkIsNotificationAccess(context);
    }

    /** Opens the notification-listener settings; callable from the service. */
    public static void openNotificationAccess(Context context) {
        startActivitySafely(context, new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }

    /** Opens this app's "modify system settings" page; callable from the service. */
    public static void openAndroidPermissionsMenu(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        // The "package:" URI opens this app's entry directly instead of the full list.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        startActivitySafely(context, intent);
    }

    /**
     * Checks both the global accessibility switch and that NavigationService is listed in the
     * colon-separated enabled-services string; either alone is not enough. Entries may be in full
     * or short ("pkg/.Class") form, so they are compared as component names.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        // Stays 0 when the setting is missing, which is treated as disabled.
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            Log.d(TAG, "Accessibility setting not found: " + e.getMessage());
        }
        // Only exactly 1 counts as enabled.
        if (accessibilityEnabled != 1) {
            return false;
        }
        String settingValue = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (settingValue == null) {
            return false;
        }
        ComponentName expected = new ComponentName(context, NavigationService.class);
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(settingValue);
        while (splitter.hasNext()) {
            // Malformed entries unflatten to null, which never equals expected, so they are
            // skipped.
            if (expected.equals(ComponentName.unflattenFromString(splitter.next()))) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Requests one runtime permission; callers read the result back in onPostResume. */
    public static void requestPermission(Activity activity, String permission) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE_PERMISSION);
    }

    /**
     * Requests the storage permission (READ_MEDIA_IMAGES on 33+) with request code 1000. When it is
     * not the first request and the system would no longer show its prompt (the user chose
     * "don't ask again"), this app's details page is opened instead so it can be granted there.
     */
    public static void requestPermissionStorage(Activity activity, boolean isFirstRequest) {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // shouldShowRequestPermissionRationale is false both before the first request and after
        // "don't ask again". isFirstRequest tells the two cases apart.
        if (!isFirstRequest && !checkPermission(activity, permission)
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
            startActivitySafely(activity, intent);
            return;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE_STORAGE);
    }

    /**
     * True when Do Not Disturb may be changed; otherwise opens the policy-access settings (from the
     * overlay, hence a new task) and returns false.
     */
    public static boolean checkDisturbPermission(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing NotificationManager counts as no access.
        if (nm != null && nm.isNotificationPolicyAccessGranted()) {
            return true;
        }
        // Returns false even when no settings screen could be opened.
        startActivitySafely(context, new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
        return false;
    }

    // ---- theme ----

    /** Applies night mode app-wide and saves it as "night_mode", which the app reads at start. */
    public static void setTheme(Context context, boolean night) {
        AppCompatDelegate.setDefaultNightMode(night ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        SharedPreferenceUtils prefs = SharedPreferenceUtils.getInstance(context);
        // Written only when the value changes.
        if (prefs.getBoolean("night_mode", false) != night) {
            prefs.setBoolean("night_mode", night);
        }
    }

    // ---- store, share, feedback ----

    /** Opens the developer's page in the Play Store app, or on the web without it. */
    public static void moreApp(Context context) {
        String query = "pub:" + DEVELOPER_NAME;
        // Uri.encode escapes the colon, so "pub:Developer" becomes "pub%3ADeveloper".
        openMarketOrWeb(context, "market://search?q=" + Uri.encode(query),
                "https://play.google.com/store/search?q=" + Uri.encode(query) + "&c=apps");
    }

    /** Opens this app's store page in the Play Store app, or on the web without it. */
    public static void rateApp(Context context) {
        String pkg = context.getPackageName();
        openMarketOrWeb(context, "market://details?id=" + pkg, "https://play.google.com/store/apps/details?id=" + pkg);
    }

    /** Shares the app's store link as plain text through the system chooser. */
    public static void shareApp(Context context) {
        String appName = context.getString(R.string.app_name);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, appName);
        send.putExtra(Intent.EXTRA_TEXT, appName + "\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
        // When the context is not an Activity, startActivitySafely adds NEW_TASK to the chooser
        // intent itself.
        startActivitySafely(context, Intent.createChooser(send, appName));
    }

    /** Opens an e-mail draft to the developer, subject = app name and version. */
    public static void feedbackApp(Context context) {
        // ACTION_SENDTO with a mailto: URI limits the handlers to e-mail apps. EXTRA_EMAIL repeats
        // the address for apps that read only the extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + DEVELOPER_EMAIL));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{DEVELOPER_EMAIL});
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME);
        startActivitySafely(context, intent);
    }

    /** The rating dialog shows itself from its constructor. */
    public static void showRateDialog(Context context) {
        new RateDialog(context);
    }

    // ---- service notifications ----

    /** Asks the running control center to reload its favourite actions. */
    public static void startServiceUpdate(Context context) {
        notifyService(context, ACTION_UPDATE_DATA);
    }

    /** Asks the running control center to reload the saved photo background. */
    public static void startServiceUpdateWallpaper(Context context) {
        notifyService(context, Constants.INTENT_ACTION.UPDATE_WALLPAPER);
    }

    /** Asks the running control center to re-read "wallpaper_type". */
    public static void startServiceUpdateWallpaperType(Context context) {
        notifyService(context, ACTION_UPDATE_WALLPAPER_TYPE);
    }

    /**
     * Sends an action to ControlCenterService only while it may run (both permissions, enabled by
     * the user); otherwise the next normal start reads the saved values anyway.
     */
    private static void notifyService(Context context, String action) {
        // An unset "is_enable" counts as enabled.
        if (isSystemAlertPermissionGranted(context) && checkIsCanWriteSetting(context)
                && SharedPreferenceUtils.getInstance(context).getBoolean("is_enable", true)) {
            try {
                context.startService(new Intent(context, ControlCenterService.class).setAction(action));
            } catch (IllegalStateException e) {
                // Background start not allowed (API 26+); the service reloads on its next start.
                Log.w(TAG, "Cannot notify service: " + e.getMessage());
            }
        }
    }

    /** Creates the low-importance channel of the service's persistent notification (API 26+). */
    public static void createNotificationChannel(Context context) {
        if (!isAndroid26()) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // An existing channel is left as it is, so settings the user changed on it are kept.
        if (nm != null && nm.getNotificationChannel(ControlCenterService.CHANNEL_ID) == null) {
            NotificationChannel channel = new NotificationChannel(ControlCenterService.CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            nm.createNotificationChannel(channel);
        }
    }

    // ---- sizes ----

    /** True when the real display is larger than the app area, i.e. a software navigation bar is shown. */
    public static boolean hasSoftKeys(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        // A difference in either dimension counts, which also covers a navigation bar at the side
        // in landscape.
        return real.widthPixels - usable.widthPixels > 0 || real.heightPixels - usable.heightPixels > 0;
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the system has no such dimension.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel. Example: 10 dp at density 2.75 gives 27.5 + 0.5, which is
        // 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float convertDpToPixel(Context context, float dp) {
        // Not rounded. Example: 10 dp at 440 dpi gives 27.5 px.
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    public static int getWidthScreen(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Rounded card background in the given colour, corners scaled to the screen width like the dialogs' margins. */
    public static Drawable bgLayout(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        // Example: a 1080 px wide screen gives a 43.2 px corner radius.
        drawable.setCornerRadius(getWidthScreen(context) / 25f);
        return drawable;
    }

    /** Sets the text colour from a "#rrggbb" string and the text size in the given unit. */
    public static void setTextColorAndSize(String hexColor, TextView textView, int unit, float size) {
        // Color.parseColor also takes "#aarrggbb" and throws IllegalArgumentException on a string
        // it cannot parse.
        textView.setTextColor(Color.parseColor(hexColor));
        textView.setTextSize(unit, size);
    }

    /** Appends label and suffix to sb and shows the result in textView. */
    public static void setAppendedText(StringBuilder sb, String label, String suffix, TextView textView) {
        // sb is not cleared here, so text builds up across calls until the caller resets it.
        sb.append(label);
        sb.append(suffix);
        textView.setText(sb.toString());
    }

    /**
     * Returns (target - start) * fraction + base, the linear step from start toward target when
     * base equals start.
     */
    public static float interpolate(float target, float start, float fraction, float base) {
        // Example: target 100, start 0, fraction 0.25 and base 0 give 25.
        return (target - start) * fraction + base;
    }

    // ---- press animations ----

    public static void scaleOut(View view) {
        scaleOut(view, 0.9f);
    }

    public static void scaleOut(View view, float scale) {
        // Cancelling first makes quick press and release taps animate from the current scale
        // instead of competing.
        view.animate().cancel();
        view.animate().scaleX(scale).scaleY(scale).setDuration(100).start();
    }

    public static void scaleIn(View view) {
        view.animate().cancel();
        view.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
    }

    /** Dims a pressed view; callers restore alpha 1 on release. */
    public static void alphaPressView(View view) {
        view.setAlpha(0.7f);
    }

    // ---- icons ----

    /**
     * Icon of the given activity, or of the application when the activity is empty or unknown.
     *
     * @throws PackageManager.NameNotFoundException when the package is not installed
     */
    public static Drawable getActivityIcon(Context context, String pkg, String activity) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        if (!TextUtils.isEmpty(activity)) {
            try {
                return pm.getActivityIcon(new ComponentName(pkg, activity));
            } catch (PackageManager.NameNotFoundException e) {
                // A stale activity name falls back to the application icon below.
            }
        }
        return pm.getApplicationIcon(pkg);
    }

    // ---- intents ----

    private static void openMarketOrWeb(Context context, String marketUri, String webUri) {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri));
        if (!startActivitySafely(context, market)) {
            startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(webUri)));
        }
    }

    /** Starts an activity, adding NEW_TASK when the context is not an Activity; false when nothing handles it. */
    public static boolean startActivitySafely(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context without NEW_TASK throws. The flag
            // is added to the caller's intent object.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No activity for " + intent.getAction() + ": " + e.getMessage());
            return false;
        }
    }
}
