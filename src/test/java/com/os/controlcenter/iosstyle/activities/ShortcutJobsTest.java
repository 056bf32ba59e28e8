/*
 * Exercises CustomControlActivity and ChooseAppActivity under Robolectric and checks the saved
 * shortcut list after each change. Shortcuts are compared as action codes, reloaded through
 * MyApplication by savedActions. AsyncTask work is made to run inline in setUp, so loading
 * finishes within setup(). One test replaces that executor with a list, so it can run the
 * background step by hand. RecyclerView rows are reached by measuring and laying out the list and
 * then taking a view holder by adapter position, and clicks go to buttons inside those rows.
 * Reordering calls the drag callback's onMove directly instead of sending touch gestures.
 */
package com.os.controlcenter.iosstyle.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.os.controlcenter.iosstyle.AppTestSupport;
import com.os.controlcenter.iosstyle.MyApplication;
import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.datamodel.ActionItem;
import com.os.controlcenter.iosstyle.helper.ItemTouchHelperAdapter;
import com.os.controlcenter.iosstyle.helper.SimpleItemTouchHelperCallback;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Panel shortcuts: CustomControlActivity adds, reorders and removes shortcuts
 * within its bounds, its app entry goes through ChooseAppActivity, and each change is saved and
 * sent to the service.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutJobsTest {
    /**
     * The service action expected after each accepted change to the shortcut list.
     */
    private static final String UPDATE = "com.control.iso.action.updatedata";

    @Rule
    public final TestRule freshApp = AppTestSupport.freshAppRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private CustomControlActivity activity;

    @Before
    public void setUp() {
        // Permissions are granted before the activity is built, because setup() runs the
        // activity's start path.
        AppTestSupport.grantOverlayAndWriteSettings();
        // AsyncTask work runs on the calling thread at once, so the activity's lists are filled by
        // the time setup() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(CustomControlActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /** The saved shortcuts as the service reloads them. */
    private List<Integer> savedActions() {
        // The list is reloaded before it is read, so each check sees what loadDataList gives after
        // the step.
        MyApplication.getInstance().loadDataList();
        List<Integer> actions = new ArrayList<>();
        for (ActionItem item : MyApplication.getInstance().getActionListFavor()) {
            actions.add(item.getAction());
        }
        return actions;
    }

    private RecyclerView.ViewHolder row(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // A RecyclerView only creates view holders once it has been measured and laid out. Without
        // this, findViewHolderForAdapterPosition gives null.
        list.measure(0, 0);
        // The 1080 by 4000 bounds are tall enough that the rows the tests reach get bound.
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    private void clickRow(int listId, int position, int buttonId) {
        row(listId, position).itemView.findViewById(buttonId).performClick();
        // Runs whatever the click posted, so the saved list and the service intent are in place
        // before the asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addReorderRemoveSaveAndTellService() {
        // These are the four default shortcuts, in their saved order.
        assertEquals(Arrays.asList(1010, 1000, 1001, 1028), savedActions());
        // "More" starts with the actions not chosen: Screenshot first.
        clickRow(R.id.list_choose, 0, R.id.item_add_icon_container);
        // The added action goes to the end of the saved list.
        assertEquals(Arrays.asList(1010, 1000, 1001, 1028, 1021), savedActions());
        assertEquals(UPDATE, AppTestSupport.lastServiceAction(app));

        RecyclerView selected = activity.findViewById(R.id.rv);
        // Calling onMove with rows 0 and 1 swaps the first two entries, as a drag would, so
        // 1010,1000 becomes 1000,1010.
        new SimpleItemTouchHelperCallback((ItemTouchHelperAdapter) selected.getAdapter())
                .onMove(selected, row(R.id.rv, 0), row(R.id.rv, 1));
        assertEquals(Arrays.asList(1000, 1010, 1001, 1028, 1021), savedActions());
        assertEquals(UPDATE, AppTestSupport.lastServiceAction(app));

        // Row 0 now holds 1000. Removing it is allowed because five shortcuts remain before the
        // removal.
        clickRow(R.id.rv, 0, R.id.item_remove_icon_container);
        assertEquals(Arrays.asList(1010, 1001, 1028, 1021), savedActions());
        assertEquals(UPDATE, AppTestSupport.lastServiceAction(app));
    }

    /** Bad input: removing one of the last four shortcuts is refused with the strings' note. */
    @Test
    public void removingBelowMinimumIsRefused() {
        clickRow(R.id.rv, 0, R.id.item_remove_icon_container);
        // The refusal text is the app string, shown as a toast.
        assertEquals("Control Center needs at least 4 shortcuts.", ShadowToast.getTextOfLatestToast());
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals(Arrays.asList(1010, 1000, 1001, 1028), savedActions());
        // A null result shows that the refused removal sent no service intent, and neither did the
        // activity's start.
        assertNull(AppTestSupport.lastServiceAction(app));
    }

    /** The app entry opens ChooseAppActivity for a new slot; the app picked there fills it. */
    @Test
    public void appEntryPicksAnAppForANewSlot() {
        // Installs a launchable app for the chooser to list.
        addLaunchableApp("com.example.notes", "Notes");
        // Robolectric's package manager has app icons only where a test sets them; a device has
        // one for every installed app (this one holds the new slot until an app is picked).
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), new ColorDrawable(Color.GRAY));
        RecyclerView more = activity.findViewById(R.id.list_choose);
        // The app entry is the last row of the "More" list.
        clickRow(R.id.list_choose, more.getAdapter().getItemCount() - 1, R.id.item_add_icon_container);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseAppActivity.class.getName(), intent.getComponent().getClassName());
        // The slot index handed to the chooser is 4, the position right after the four existing
        // shortcuts.
        assertEquals(4, intent.getIntExtra("index_click", -1));

        ChooseAppActivity chooser = Robolectric.buildActivity(ChooseAppActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        int index = -1;
        // The loop keeps the last index whose name is "Notes". Other launchable apps may also be
        // listed, so the position is looked up rather than assumed.
        for (int i = 0; i < chooser.appList.size(); i++) {
            if ("Notes".equals(chooser.appList.get(i).getName())) {
                index = i;
            }
        }
        RecyclerView apps = chooser.findViewById(R.id.recycler_view_app);
        apps.measure(0, 0);
        apps.layout(0, 0, 1080, 4000);
        // Tapping the row picks the app and closes the chooser. The pick lands in slot 4 with
        // package, activity and label taken from addLaunchableApp.
        apps.findViewHolderForAdapterPosition(index).itemView.performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(Arrays.asList(1010, 1000, 1001, 1028, 2000), savedActions());
        assertEquals(UPDATE, AppTestSupport.lastServiceAction(app));
        ActionItem slot = MyApplication.getInstance().getActionListFavor().get(4);
        assertEquals("com.example.notes", slot.getPackageName());
        assertEquals("com.example.notes.MainActivity", slot.getActivityLaunch());
        assertEquals("Notes", slot.getName());
    }

    /** The chooser fills its shown list on the main thread, and only the row tapped last is checked. */
    @Test
    public void chooserFillsListOnMainThreadAndChecksOneRow() {
        addLaunchableApp("com.example.notes", "Notes");
        addLaunchableApp("com.example.maps", "Maps");
        List<Runnable> background = new ArrayList<>();
        // Background steps are queued instead of run, so the test can tell the background work
        // apart from the result delivered on the main thread.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        Intent intent = new Intent(app, ChooseAppActivity.class).putExtra("index_click", 9);
        ChooseAppActivity chooser = Robolectric.buildActivity(ChooseAppActivity.class, intent).setup().get();
        // Runs the chooser's queued load on the test thread.
        background.get(0).run();
        // The shown list is still empty after the background step, which shows it is filled only
        // from posted main-thread work.
        assertEquals(0, chooser.appList.size());
        // Runs the posted result, which fills appList.
        ShadowLooper.idleMainLooper();
        // This uses "at least two" because apps other than the two installed here may be
        // launchable too.
        assertTrue(chooser.appList.size() >= 2);

        RecyclerView apps = chooser.findViewById(R.id.recycler_view_app);
        for (int position = 0; position < 2; position++) {
            // The view is laid out again before each tap, because a tap may rebind rows.
            apps.measure(0, 0);
            apps.layout(0, 0, 1080, 4000);
            apps.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        apps.measure(0, 0);
        apps.layout(0, 0, 1080, 4000);
        // Row 0 was tapped first, so it must be unchecked once row 1 is tapped.
        assertFalse(((RadioButton) apps.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rbChoose)).isChecked());
        assertTrue(((RadioButton) apps.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rbChoose)).isChecked());
    }

    /** A load whose chooser is gone (its weak reference cleared) ends without touching it. */
    @Test
    public void chooserLoaderOfAGoneScreenEndsQuietly() {
        addLaunchableApp("com.example.notes", "Notes");
        // A null screen stands for a chooser that is no longer there.
        ChooseAppActivity.AppLoader loader = new ChooseAppActivity.AppLoader(null);
        // With no screen the background step gives null.
        assertNull(loader.doInBackground());
        // The test passes if delivering the null result does not throw.
        loader.onPostExecute(null);
    }

    private void addLaunchableApp(String pkg, String label) {
        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = pkg;
        // The label is set on both the application and the launcher activity, so either lookup
        // gives "Notes".
        appInfo.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = appInfo;
        // Adds the package to Robolectric's package manager.
        shadowOf(app.getPackageManager()).installPackage(info);
        // Gives the app an icon, since the shadow package manager has none unless a test sets one.
        shadowOf(app.getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(Color.BLUE));
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        // The activity's name is the package plus ".MainActivity", which the appEntry test checks
        // as the slot's launch activity.
        ActivityInfo activityInfo = shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        activityInfo.nonLocalizedLabel = label;
        // A MAIN and LAUNCHER filter makes the activity show up in launcher queries.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }
}
