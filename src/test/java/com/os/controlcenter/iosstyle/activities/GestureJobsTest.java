/*
 * Robolectric test of GestureActivity in which each gesture row opens GesturesDialog and the pick
 * helper clicks one tile in that dialog's RecyclerView. The test then reads that gesture's
 * preference key, the row's label and the last action sent to ControlCenterService. All picks run
 * in sequence on one activity, so a later pick can be shown not to overwrite an earlier gesture's
 * key.
 */
package com.os.controlcenter.iosstyle.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Gestures: each handle gesture row opens GesturesDialog, and the tile picked there
 * becomes that gesture's action, saved and sent to the service.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureJobsTest {
    @Rule
    public final TestRule freshApp = AppTestSupport.freshAppRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private GestureActivity activity;

    /**
     * Both permissions are granted before the activity is built so setup runs with them; idling
     * afterwards finishes posted layout work before rows are read.
     */
    @Before
    public void setUp() {
        AppTestSupport.grantOverlayAndWriteSettings();
        activity = Robolectric.buildActivity(GestureActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /** Picks the tile at position in the dialog the row opens. */
    private void pick(int rowId, int position) {
        // The row opens the dialog, idling lets its RecyclerView lay out, so
        // findViewHolderForAdapterPosition finds the holder instead of returning null, and a
        // second idle must leave the dialog closed.
        activity.findViewById(rowId).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView grid = AppTestSupport.findView(dialog.getWindow().getDecorView(), RecyclerView.class);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    /**
     * Each row holds a txt_item TextView whose text names the action currently chosen for that
     * gesture, "None" on a fresh app.
     */
    private String rowText(int rowId) {
        return ((TextView) activity.findViewById(rowId).findViewById(R.id.txt_item)).getText().toString();
    }

    @Test
    public void eachGestureRowSavesItsOwnAction() {
        SharedPreferenceUtils prefs = SharedPreferenceUtils.getInstance(app);
        assertEquals("None", rowText(R.id.btnSingleTap));
        // Tiles: 1 control centre, 2 home, 4 back.
        pick(R.id.btnSingleTap, 1);
        // Tile 1 is stored as 1026 under action_down, the row shows its label, and the service is
        // told through the start action.
        assertEquals(1026, prefs.getInt("action_down", 0));
        assertEquals("Show Control Center", rowText(R.id.btnSingleTap));
        assertEquals("com.control.iso.action.startforeground", AppTestSupport.lastServiceAction(app));
        pick(R.id.btnDoubleTap, 2);
        assertEquals(1030, prefs.getInt("action_left", 0));
        pick(R.id.btnLongPress, 4);
        assertEquals(1022, prefs.getInt("action_long_click", 0));
        // Reading action_down again after the other two picks shows each row writes only its own
        // key.
        assertEquals(1026, prefs.getInt("action_down", 0));
        assertEquals("com.control.iso.action.startforeground", AppTestSupport.lastServiceAction(app));
        // The native-ad slot shows nothing without an ad.
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.ads_container_native_1).getVisibility());
    }
}
