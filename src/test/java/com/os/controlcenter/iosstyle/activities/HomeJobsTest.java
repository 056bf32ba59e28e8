/*
 * Robolectric tests of MainActivity and AboutActivity that press each row, drawer item and dialog
 * button and check the outcome. Outcomes are read from Robolectric's queues of started activities
 * and services, the last permission request, the latest dialog and the preferences helper. home
 * builds the activity and idles the looper. grantedHome also grants both permissions, consumes the
 * service start home sends and clears started activities, so later assertions see only the test's
 * own clicks. Each assertServiceAction or nextActivity call takes the next queued intent, so their
 * order must match the order of the clicks.
 */
package com.os.controlcenter.iosstyle.activities;

import static com.os.controlcenter.iosstyle.AppTestSupport.findText;
import static com.os.controlcenter.iosstyle.AppTestSupport.findView;
import static com.os.controlcenter.iosstyle.AppTestSupport.grantOverlayAndWriteSettings;
import static com.os.controlcenter.iosstyle.AppTestSupport.prefs;
import static com.os.controlcenter.iosstyle.AppTestSupport.setOverlay;
import static com.os.controlcenter.iosstyle.AppTestSupport.setWriteSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.os.controlcenter.iosstyle.AppTestSupport;
import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.customview.SwitchButton;
import com.os.controlcenter.iosstyle.dialog.ChangeBgDialog;
import com.os.controlcenter.iosstyle.dialog.LanguageDialog;
import com.os.controlcenter.iosstyle.dialog.PermissionDialog;
import com.os.controlcenter.iosstyle.dialog.RateDialog;
import com.os.controlcenter.iosstyle.service.ControlCenterService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The home screen, its dialogs, its drawer and the About screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    @Rule
    public final TestRule freshApp = AppTestSupport.freshAppRule();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start and resume; idling afterwards runs anything the activity posted
     * during startup before the test looks at it.
     */
    private MainActivity home() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Home with both permissions, the service start and notification request it sent taken off. */
    private MainActivity grantedHome() {
        grantOverlayAndWriteSettings();
        MainActivity activity = home();
        assertServiceAction("com.control.iso.action.startforeground");
        // Clearing the started-activity queue means nextActivity later returns only what the
        // test's own clicks start.
        shadowOf(app).clearNextStartedActivities();
        return activity;
    }

    /**
     * Consumes one queued service intent per call; fails when none was sent, when it targets
     * another component or when its action differs.
     */
    private void assertServiceAction(String action) {
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        assertEquals(ControlCenterService.class.getName(), service.getComponent().getClassName());
        assertEquals(action, service.getAction());
    }

    private Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * nextActivity returns null on an empty queue, so a click that started nothing fails here with
     * a NullPointerException rather than an assertion message.
     */
    private void assertNextActivity(Class<?> type) {
        assertEquals(type.getName(), nextActivity().getComponent().getClassName());
    }

    /**
     * Tests click the enclosing btnSwOnOff row and read the switch's checked state through this.
     */
    private static SwitchButton master(Activity activity) {
        return activity.findViewById(R.id.swOnOff);
    }

    /**
     * Dialog contents are searched from the dialog window's decor view, since a dialog's views are
     * not in the activity's tree.
     */
    private static View dialogView(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /** With both permissions home turns the switch on, starts the service, asks for notifications. */
    @Test
    public void homeStartsServiceWhenPermitted() {
        grantOverlayAndWriteSettings();
        MainActivity activity = home();
        assertTrue(master(activity).isChecked());
        assertServiceAction("com.control.iso.action.startforeground");
        // The first permission of the last request is POST_NOTIFICATIONS, asked for when both
        // settings permissions are already present.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    /** The master row stops and starts the service and stores "is_enable". */
    @Test
    public void masterSwitchStopsAndStartsService() {
        MainActivity activity = grantedHome();
        // Each click toggles: the first turns the switch off, sends the stop action and stores
        // is_enable false; the second sends start and stores true. The getBoolean defaults are the
        // opposite of the expected value so a missing key fails.
        activity.findViewById(R.id.btnSwOnOff).performClick();
        assertFalse(master(activity).isChecked());
        assertServiceAction("com.control.iso.action.stopforeground");
        assertFalse(prefs().getBoolean("is_enable", true));
        activity.findViewById(R.id.btnSwOnOff).performClick();
        assertServiceAction("com.control.iso.action.startforeground");
        assertTrue(prefs().getBoolean("is_enable", false));
    }

    /** Bad input: without the overlay permission the switch ends on the permission path. */
    @Test
    public void masterSwitchWithoutOverlayOpensPermissionScreen() {
        // Overlay refused and write-settings granted: home opens the overlay settings screen on
        // startup, and a click on the row opens it again with OVERLAY_PERMISSION_REQ_CODE, leaving
        // the switch off and no service started.
        setOverlay(false);
        setWriteSettings(true);
        MainActivity activity = home();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        activity.findViewById(R.id.btnSwOnOff).performClick();
        ShadowActivity.IntentForResult result = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MainActivity.OVERLAY_PERMISSION_REQ_CODE, result.requestCode);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, result.intent.getAction());
        assertFalse(master(activity).isChecked());
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** Back from the settings still unpermitted shows PermissionDialog; permitted starts the service. */
    @Test
    public void returnFromPermissionScreens() {
        setOverlay(false);
        setWriteSettings(true);
        MainActivity activity = home();
        Intent overlay = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Returning canceled while the overlay is still refused shows PermissionDialog and leaves
        // is_enable false.
        shadowOf(activity).receiveResult(overlay, Activity.RESULT_CANCELED, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog && dialog.isShowing());
        assertFalse(prefs().getBoolean("is_enable", true));

        // The dialog's open-setting button closes it and starts the overlay settings screen for
        // result once more.
        findText(dialogView(dialog), activity.getString(R.string.open_setting)).performClick();
        assertFalse(dialog.isShowing());
        overlay = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());

        // The overlay flag is set before the result arrives, since the result handler is where the
        // switch turns on and the service starts.
        setOverlay(true);
        shadowOf(activity).receiveResult(overlay, Activity.RESULT_OK, null);
        assertTrue(master(activity).isChecked());
        assertTrue(prefs().getBoolean("is_enable", false));
        assertServiceAction("com.control.iso.action.startforeground");
    }

    /** The dark-mode row applies night mode and saves "night_mode"; the home screen turns dark. */
    @Test
    public void darkModeAppliesAndSaves() {
        MainActivity activity = grantedHome();
        // The day colour is read from this activity and the night colour from a newly built home
        // after the click.
        int day = screenColour(activity);
        activity.findViewById(R.id.btnDarkMode).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(prefs().getBoolean("night_mode", false));
        int night = screenColour(home());
        // Night mode is a process-wide default, so it is put back to NO before the assertion,
        // which keeps a failure here from leaving later tests dark.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        assertNotEquals(day, night);
    }

    /**
     * Reads the background of the drawer's first child; a background that is not a ColorDrawable
     * would throw ClassCastException.
     */
    private static int screenColour(MainActivity activity) {
        ViewGroup drawer = activity.findViewById(R.id.drawer);
        return ((ColorDrawable) drawer.getChildAt(0).getBackground()).getColor();
    }

    /** The vibration row saves "vibration" and tells the running service. */
    @Test
    public void vibrationSavesAndTellsService() {
        MainActivity activity = grantedHome();
        // Vibration reads as on when unset, so one click stores false; the service is told through
        // the start action rather than a separate one.
        activity.findViewById(R.id.btnVibration).performClick();
        assertFalse(prefs().getBoolean("vibration", true));
        assertServiceAction("com.control.iso.action.startforeground");
    }

    /** A language row saves key and index, applies the locale and restarts through the splash. */
    @Test
    public void languageChoiceAppliesLocaleAndRestarts() {
        MainActivity activity = grantedHome();
        activity.findViewById(R.id.btnLanguage).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LanguageDialog);
        RecyclerView list = findView(dialogView(dialog), RecyclerView.class);
        // Position 5 of the list is expected to give key "fr" and index 5, the French locale on
        // the activity's configuration, the dialog closed, a restart through SplashActivity and
        // home finishing.
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals("fr", prefs().getString("language_key", null));
        assertEquals(5, prefs().getInt("language_key_number", -1));
        assertEquals(new Locale("fr"), activity.getResources().getConfiguration().locale);
        assertFalse(dialog.isShowing());
        assertNextActivity(SplashActivity.class);
        assertTrue(activity.isFinishing());
    }

    /** Each row opens its screen (settings rows after the interstitial). */
    @Test
    public void rowsOpenTheirScreens() {
        MainActivity activity = grantedHome();
        // rows and screens are parallel arrays: clicking rows[i] must start screens[i], and three
        // different rows all lead to SettingActivity. Each click consumes one queued activity, so
        // a row that started two screens would shift every later check.
        int[] rows = {R.id.btnSetting, R.id.btnCCSetting, R.id.btnSwPermission, R.id.btnRecordSetting,
                R.id.btnMusicApp, R.id.btnCCCustom, R.id.btnGestures, R.id.btnAbout, R.id.btnPermission};
        Class<?>[] screens = {SettingActivity.class, SettingActivity.class, SettingActivity.class,
                RecordSettingActivity.class, MusicAppActivity.class, CustomControlActivity.class,
                GestureActivity.class, AboutActivity.class, PermissionActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            assertNextActivity(screens[i]);
        }
    }

    /** A background row saves "wallpaper_type" and tells the service; Photo opens the gallery. */
    @Test
    public void backgroundTypeSavedAndServiceTold() {
        MainActivity activity = grantedHome();
        activity.findViewById(R.id.btnBackground).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChangeBgDialog);
        // The current type is marked by padding spaces and a check mark around its label, so the
        // exact string is matched; a fresh app starts on dynamic.
        assertNotNull(findText(dialogView(dialog), "       " + activity.getString(R.string.change_bg_dynamic) + "    ✔"));
        // Choosing video stores type 3, sends the update-type action and closes the dialog.
        findText(dialogView(dialog), activity.getString(R.string.change_bg_video)).performClick();
        assertEquals(3, prefs().getInt("wallpaper_type", -1));
        assertServiceAction("com.control.iso.action.updatewallapper.type");
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.btnBackground).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Photo only opens GalleryBackgroundActivity: wallpaper_type stays 3 because type 2 is
        // stored when a photo is saved there.
        findText(dialogView(dialog), activity.getString(R.string.change_bg_photo)).performClick();
        assertNextActivity(GalleryBackgroundActivity.class);
        assertEquals(3, prefs().getInt("wallpaper_type", -1));
    }

    /** Fewer than four stars send feedback, five stars open the store page; "is_rate" is set. */
    @Test
    public void rateDialogStarsPickFeedbackOrRate() {
        MainActivity activity = grantedHome();
        activity.findViewById(R.id.btnRate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RateDialog && dialog.isShowing());
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(3);
        // With three stars set, the OK button reads feedback; pressing it starts a SENDTO intent,
        // sets is_rate and closes the dialog.
        TextView ok = dialog.findViewById(R.id.tvOk);
        assertEquals(activity.getString(R.string.feedback), ok.getText().toString());
        ok.performClick();
        assertEquals(Intent.ACTION_SENDTO, nextActivity().getAction());
        assertTrue(prefs().getBoolean("is_rate", false));
        assertFalse(dialog.isShowing());

        // The second time the rating is left untouched, so the dialog's starting rating must lead
        // to the store details page for this package.
        activity.findViewById(R.id.btnRate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), nextActivity().getDataString());
    }

    /** More apps opens the store search, share the chooser, feedback a mail draft. */
    @Test
    public void moreAppsShareAndFeedback() {
        MainActivity activity = grantedHome();
        activity.findViewById(R.id.btnMoreApp).performClick();
        assertTrue(nextActivity().getDataString().startsWith("market://search"));
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        // Share is reached through the navigation menu and is wrapped in a chooser whose
        // EXTRA_INTENT is a SEND intent; feedback's data begins with mailto:.
        navigation.getMenu().performIdentifierAction(R.id.mnShare, 0);
        Intent chooser = nextActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        navigation.getMenu().performIdentifierAction(R.id.mnFeedback, 0);
        assertEquals("mailto:", nextActivity().getDataString().substring(0, 7));
    }

    /** The toolbar home opens the drawer; Rate opens the store, Privacy the policy page. */
    @Test
    public void drawerOpensAndItemsAct() {
        MainActivity activity = grantedHome();
        DrawerLayout drawer = activity.findViewById(R.id.drawer);
        // android.R.id.home on the toolbar is what asks the drawer to open.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // The slide settles on draw, which has no frames here: let its time pass, then one frame.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // computeScroll moves the settling drawer to its end once the time has passed, and the
        // following idle runs its callbacks so isDrawerOpen reports true.
        drawer.computeScroll();
        ShadowLooper.idleMainLooper();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        navigation.getMenu().performIdentifierAction(R.id.mnRate, 0);
        assertEquals("market://details?id=" + app.getPackageName(), nextActivity().getDataString());
        // Privacy opens the in-app BrowserWebActivity with the policy address in EXTRA_URL, not an
        // outside browser.
        navigation.getMenu().performIdentifierAction(R.id.mnPrivacy, 0);
        Intent browser = nextActivity();
        assertEquals(BrowserWebActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://vendor.example/privacy-policy/", browser.getStringExtra(BrowserWebActivity.EXTRA_URL));
    }

    /** Version text and every row of the About screen; the toolbar home closes it. */
    @Test
    public void aboutRowsAct() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Control Center v1.5.6", ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());
        // Each About row starts one activity, consumed in order: rate the store details page,
        // promotion and discover store searches, permission PermissionActivity, feedback a SENDTO
        // intent, share a chooser.
        about.findViewById(R.id.rl_btn_rate).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), nextActivity().getDataString());
        about.findViewById(R.id.rl_btn_promotion).performClick();
        assertTrue(nextActivity().getDataString().startsWith("market://search"));
        about.findViewById(R.id.rl_btn_discover).performClick();
        assertTrue(nextActivity().getDataString().startsWith("market://search"));
        about.findViewById(R.id.rl_btn_permission).performClick();
        assertNextActivity(PermissionActivity.class);
        about.findViewById(R.id.rl_btn_feedback).performClick();
        assertEquals(Intent.ACTION_SENDTO, nextActivity().getAction());
        about.findViewById(R.id.rl_btn_share_app).performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextActivity().getAction());
        // The toolbar home item finishes About rather than starting another screen.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    /** A refused storage request still starts the service and shows the rationale, whose Setting opens app details. */
    @Test
    public void storageRefusalShowsRationale() {
        MainActivity activity = grantedHome();
        // The result is delivered straight to the activity with request code 1000 and a denial;
        // the service still starts. The rationale AlertDialog's positive button then opens this
        // app's details settings once the looper runs the click.
        activity.onRequestPermissionsResult(1000, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertServiceAction("com.control.iso.action.startforeground");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextActivity().getAction());
    }
}
