/*
 * Shows a snackbar through SnackbarUtils with a message, an action and a BarEventCallback. It then
 * checks that the bar appears under the activity's content view with that text and a visible
 * action button. Clicking the action must log "shown", "action" and a dismissal with the action
 * event, in that order, and the bar must then be gone from the content.
 */
package com.karumi.dexter.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import bars.BarEventCallback;
import bars.BottomBar;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SnackbarUtilsTest {

    @Test
    public void showPutsBarIntoContentAndActionClickReachesListener() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        // The bar is searched for from android.R.id.content, which holds root, so the search
        // covers it wherever under content it lands.
        activity.setContentView(root);
        List<String> log = new ArrayList<>();

        SnackbarUtils.show(root, "Permission needed", Snackbar.LENGTH_LONG, "Settings",
                v -> log.add("action"), new BarEventCallback() {
                    @Override
                    public void onShown(BottomBar bar) {
                        log.add("shown");
                    }

                    @Override
                    public void onDismissed(BottomBar bar, int event) {
                        log.add("dismissed " + event);
                    }
                });
        // Robolectric runs posted main-looper work only when idled; idling here runs whatever show
        // posted before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView message = content.findViewById(com.google.android.material.R.id.snackbar_text);
        assertNotNull(message);
        assertEquals("Permission needed", message.getText().toString());
        Button action = content.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals(View.VISIBLE, action.getVisibility());

        // performClick returns true only when a click listener is attached to the action button.
        assertTrue(action.performClick());
        // Idling again runs the work posted after the click, which the log and removal checks
        // below rely on.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("shown", "action",
                "dismissed " + BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION), log);
        assertEquals(null, content.findViewById(com.google.android.material.R.id.snackbar_text));
    }
}
