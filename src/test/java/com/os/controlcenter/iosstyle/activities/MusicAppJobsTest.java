/*
 * Robolectric tests of MusicAppActivity, whose AppLoader lists installed apps that have a receiver
 * for ACTION_MEDIA_BUTTON, sorted by label, and which saves the package, receiver and name of the
 * app picked. addPlayer registers such receivers with Robolectric's package manager before the
 * activity is built. AsyncTask work runs inline, so the list is full by the time setup returns.
 */
package com.os.controlcenter.iosstyle.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.os.controlcenter.iosstyle.AppTestSupport;
import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.SharedPreferenceUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Music app: the screen lists the apps with a media-button receiver, by label, and
 * the one picked is saved for the panel's music card.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicAppJobsTest {
    @Rule
    public final TestRule freshApp = AppTestSupport.freshAppRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppTestSupport.grantOverlayAndWriteSettings();
        // Overriding the paused AsyncTask executor with Runnable::run makes the loader's
        // background step run on the calling thread, so the adapter is filled without waiting.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Installs pkg with one receiver of ACTION_MEDIA_BUTTON. */
    private void addPlayer(String pkg, String label) {
        // The info returned by addReceiverIfNotPresent gets the label and is written back, and the
        // filter lets a query for ACTION_MEDIA_BUTTON find this receiver.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName receiver = new ComponentName(pkg, pkg + ".MediaButtonReceiver");
        ActivityInfo info = pm.addReceiverIfNotPresent(receiver);
        info.nonLocalizedLabel = label;
        pm.addOrUpdateReceiver(info);
        pm.addIntentFilterForReceiver(receiver, new IntentFilter(Intent.ACTION_MEDIA_BUTTON));
    }

    @Test
    public void pickingAPlayerSavesItsPackageAndReceiver() {
        // Z is installed before A, so A at position 0 shows the list is ordered by label, not by
        // install order.
        addPlayer("com.example.zplayer", "Z Player");
        addPlayer("com.example.aplayer", "A Player");
        MusicAppActivity activity = Robolectric.buildActivity(MusicAppActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.recycler_view_app);
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("A Player", ((TextView) first.itemView.findViewById(2131362326)).getText().toString());
        first.itemView.performClick();
        SharedPreferenceUtils prefs = SharedPreferenceUtils.getInstance(app);
        // Tapping stores the package, the receiver's class name and the label under their keys,
        // and finishes the screen.
        assertEquals("com.example.aplayer", prefs.getString("music_app_package", null));
        assertEquals("com.example.aplayer.MediaButtonReceiver", prefs.getString("music_app_activity", null));
        assertEquals("A Player", prefs.getString("music_app_name", null));
        assertTrue(activity.isFinishing());
    }

    /** A load whose screen is gone (its weak reference cleared) ends without touching it. */
    @Test
    public void loaderOfAGoneScreenEndsQuietly() {
        addPlayer("com.example.aplayer", "A Player");
        // Built with null, the loader has no screen: doInBackground returns null and
        // onPostExecute(null) must return without throwing.
        MusicAppActivity.AppLoader loader = new MusicAppActivity.AppLoader(null);
        assertNull(loader.doInBackground());
        loader.onPostExecute(null);
    }
}
