/*
 * Drives the app's permission screens under Robolectric: each test sets the permission state
 * through AppTestSupport helpers or the shadow application, builds an activity, taps its rows or
 * buttons, and checks which intent, permission request, toast or visibility change followed. When
 * a test changes the state mid-test, it hands the change to the screen through receiveResult or a
 * pause/resume cycle, and only then checks again. assertRow holds the row-and-tick pair that
 * PermissionActivity shows per permission. The older gate, PermissionRequireActivity, is walked in
 * its order: write settings, camera, storage, overlay, then MainActivity.
 */
package com.os.controlcenter.iosstyle.activities;

import static com.os.controlcenter.iosstyle.AppTestSupport.enableNavigationService;
import static com.os.controlcenter.iosstyle.AppTestSupport.findText;
import static com.os.controlcenter.iosstyle.AppTestSupport.grantNotificationListener;
import static com.os.controlcenter.iosstyle.AppTestSupport.grantOverlayAndWriteSettings;
import static com.os.controlcenter.iosstyle.AppTestSupport.setOverlay;
import static com.os.controlcenter.iosstyle.AppTestSupport.setWriteSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.os.controlcenter.iosstyle.AppTestSupport;
import com.os.controlcenter.iosstyle.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The permission screens, the accessibility disclosure and the older permission gate. */
@RunWith(RobolectricTestRunner.class)
public class PermissionJobsTest {
    @Rule
    public final TestRule freshApp = AppTestSupport.freshAppRule();
    /**
     * The application whose package name, strings and shadow are used to grant permissions and to
     * read the activities and services started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A permission row and its granted mark are never shown together: ungranted means row VISIBLE
     * and mark GONE, granted means row GONE and mark VISIBLE. For example, granted=false expects
     * the row VISIBLE and the mark GONE.
     */
    private static void assertRow(Activity activity, int rowId, int grantedId, boolean granted) {
        assertEquals(granted ? View.GONE : View.VISIBLE, activity.findViewById(rowId).getVisibility());
        assertEquals(granted ? View.VISIBLE : View.GONE, activity.findViewById(grantedId).getVisibility());
    }

    /** The overlay and write-settings rows open their screens and show the state on return. */
    @Test
    public void settingsRowsShowTheStateOnReturn() {
        // Both settings-screen permissions start denied, so both rows begin in their ungranted
        // state.
        setOverlay(false);
        setWriteSettings(false);
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        assertRow(activity, R.id.tv_on_top, R.id.img_on_top_grant, false);
        assertRow(activity, R.id.tv_change_settings, R.id.img_change_settings_grant, false);

        activity.findViewById(R.id.tv_on_top).performClick();
        // The overlay row starts its screen for a result, so the intent is read from the
        // for-result queue, not the plain started list.
        Intent overlay = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // The screen is aimed at this app alone: "package:" followed by the package name.
        assertEquals("package:" + app.getPackageName(), overlay.getDataString());
        // The permission is granted before the result arrives, and the result is CANCELED, so the
        // row's change below comes from the permission state, not from the result code.
        setOverlay(true);
        shadow.receiveResult(overlay, Activity.RESULT_CANCELED, null);
        assertRow(activity, R.id.tv_on_top, R.id.img_on_top_grant, true);

        activity.findViewById(R.id.tv_change_settings).performClick();
        Intent write = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, write.getAction());
        setWriteSettings(true);
        shadow.receiveResult(write, Activity.RESULT_CANCELED, null);
        assertRow(activity, R.id.tv_change_settings, R.id.img_change_settings_grant, true);
    }

    /** Notification, accessibility, camera and storage rows open their screen or request. */
    @Test
    public void otherRowsOpenTheirScreenOrRequest() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.tv_notification).performClick();
        // The notification row starts its settings screen without asking for a result.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadow.getNextStartedActivity().getAction());
        activity.findViewById(R.id.tv_accessibility).performClick();
        // The accessibility row opens the app's own disclosure screen first, not the system
        // settings.
        assertEquals(AccessibilityServiceActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_camera).performClick();
        // Camera is a runtime permission, so the row issues a request instead of starting a
        // screen, and it asks for CAMERA alone.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(shadow.getLastRequestedPermission().requestedPermissions));
        activity.findViewById(R.id.tv_storage_access).performClick();
        // The storage row asks for READ_MEDIA_IMAGES and nothing else.
        assertEquals(Arrays.asList(Manifest.permission.READ_MEDIA_IMAGES), Arrays.asList(shadow.getLastRequestedPermission().requestedPermissions));
    }

    /** With five of six granted it stays; once the last is granted and it resumes, it goes home. */
    @Test
    public void allSixGrantedGoesHome() {
        // Five of the six permissions are granted; CAMERA is held back so the screen has one left.
        grantOverlayAndWriteSettings();
        grantNotificationListener();
        enableNavigationService();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class).setup();
        PermissionActivity activity = controller.get();
        assertRow(activity, R.id.tv_accessibility, R.id.img_accessibility_grant, true);
        assertRow(activity, R.id.tv_notification, R.id.img_notification_grant, true);
        assertRow(activity, R.id.tv_camera, R.id.img_camera_grant, false);
        // With one permission still missing, setup starts nothing and the screen stays open.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The pause/resume cycle makes the screen check again; with all six now held it starts
        // MainActivity and finishes.
        controller.pause().resume();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** OK does nothing until the consent box is ticked, then opens accessibility settings. */
    @Test
    public void disclosureOpensAccessibilitySettingsOnlyWithConsent() {
        AccessibilityServiceActivity activity = Robolectric.buildActivity(AccessibilityServiceActivity.class).setup().get();
        View policy = activity.findViewById(R.id.view_policy);
        // The disclosure panel stays hidden until accept is tapped.
        assertEquals(View.GONE, policy.getVisibility());
        activity.findViewById(R.id.btn_accept).performClick();
        assertEquals(View.VISIBLE, policy.getVisibility());

        // findText searches the panel for a view showing the given string.
        View ok = findText(policy, activity.getString(R.string.ok_text));
        assertNotNull(ok);
        ok.performClick();
        // Without the consent box ticked, OK starts nothing and leaves the screen open.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // The consent box is found by its label; the cast fails if that label belongs to a view
        // that is not a CheckBox.
        CheckBox consent = (CheckBox) findText(policy, activity.getString(R.string.text_dialog_confirm_accept_policy));
        consent.performClick();
        ok.performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }

    /** Write settings first, then camera, storage, and home once the overlay is granted. */
    @Test
    public void olderGateWalksPermissionsInTurn() {
        setOverlay(false);
        setWriteSettings(false);
        ActivityController<PermissionRequireActivity> controller = Robolectric.buildActivity(PermissionRequireActivity.class).setup();
        PermissionRequireActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        // On setup the gate launches the write-settings screen for a result right away and shows
        // its permission layout.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadow.getNextStartedActivityForResult().intent.getAction());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llPermission).getVisibility());

        setWriteSettings(true);
        // With write settings granted, the resume moves on to the camera request.
        controller.pause().resume();
        assertEquals(Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        controller.pause().resume();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Earlier started activities are cleared so the null check below sees only what this
        // resume starts.
        shadowOf(app).clearNextStartedActivities();
        controller.pause().resume();
        // With camera and storage granted but the overlay denied, the overlay section is shown and
        // nothing is launched without a tap.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_draw_overlay).getVisibility());
        assertNull(shadow.getNextStartedActivity());

        // The overlay screen is only opened from the button.
        activity.findViewById(R.id.btnGoToController).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadow.getNextStartedActivityForResult().intent.getAction());
        setOverlay(true);
        controller.pause().resume();
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    /** Cancel hides the disclosure, and accept shows it again. */
    @Test
    public void disclosureShowsAgainAfterCancel() {
        AccessibilityServiceActivity activity = Robolectric.buildActivity(AccessibilityServiceActivity.class).setup().get();
        View policy = activity.findViewById(R.id.view_policy);
        activity.findViewById(R.id.btn_accept).performClick();
        findText(policy, activity.getString(R.string.text_dialog_button_cancel)).performClick();
        // Cancel hides the panel after a delay, so the main looper is advanced one second before
        // visibility is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, policy.getVisibility());

        activity.findViewById(R.id.btn_accept).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, policy.getVisibility());
        // Alpha back at 1 shows the panel was fully faded in again, not left part way through.
        assertEquals(1f, policy.getAlpha(), 0f);
    }

    /** A request left ungranted comes back from the button, not on resume; home closes the gate. */
    @Test
    public void olderGateAsksAgainOnlyFromButtonAndClosesAtHome() {
        setOverlay(false);
        // Write settings is already held, so setup goes straight to the camera request.
        setWriteSettings(true);
        ActivityController<PermissionRequireActivity> controller = Robolectric.buildActivity(PermissionRequireActivity.class).setup();
        PermissionRequireActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest camera = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, camera.requestedPermissions[0]);
        controller.pause().resume();
        // The same request object means the resume did not ask again while the camera request went
        // unanswered.
        assertSame(camera, shadow.getLastRequestedPermission());
        activity.findViewById(R.id.btnGoToController).performClick();
        // The button issues a new request object, again for CAMERA.
        assertNotSame(camera, shadow.getLastRequestedPermission());
        assertEquals(Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);

        setOverlay(true);
        // With the overlay granted, a resume starts MainActivity and finishes even though CAMERA
        // was never granted.
        controller.pause().resume();
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Bad input: with no write-settings screen on the device, the gate says what to allow. */
    @Test
    public void olderGateTellsWhenWriteSettingsScreenIsMissing() {
        setOverlay(false);
        setWriteSettings(false);
        // The shadow application now throws when no registered activity handles a started intent,
        // so the write-settings launch fails.
        shadowOf(app).checkActivities(true);
        Robolectric.buildActivity(PermissionRequireActivity.class).setup();
        // Setup still completes; the failed launch ends in the permission_is_disabled toast.
        assertEquals(app.getString(R.string.permission_is_disabled), ShadowToast.getTextOfLatestToast());
    }

    /** Bad input: without the overlay permission the hide and show screens start no service. */
    @Test
    public void hideAndShowStartNoServiceWithoutOverlay() {
        setOverlay(false);
        Activity hide = Robolectric.buildActivity(HideControlActivity.class).setup().get();
        Activity show = Robolectric.buildActivity(ShowControlActivity.class).setup().get();
        // Without the overlay permission both screens finish at once and no service is started.
        assertTrue(hide.isFinishing() && show.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** MainActivity2 opens on its layout. */
    @Test
    public void mainActivity2Opens() {
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // The content frame holds exactly one child, the layout the activity set.
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }
}
