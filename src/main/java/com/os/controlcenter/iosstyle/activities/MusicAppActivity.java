/*
 * Lets the user pick which app counts as the music app. Every component that receives the
 * media-button broadcast is listed, and tapping one stores its name, package and component name in
 * shared preferences under music_app_name, music_app_package and music_app_activity, then closes
 * the screen. onCreate builds the toolbar and list, starts AppLoader, then reads the saved
 * package. AppLoader fills appList_buff off the main thread; its final step sorts that buffer,
 * copies it into appList, which the adapter shows, and marks the saved choice as selected.
 */
package com.os.controlcenter.iosstyle.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.SharedPreferenceUtils;
import com.os.controlcenter.iosstyle.adapter.MusicAppAdapter;
import com.os.controlcenter.iosstyle.datamodel.AppInfo;
import com.os.controlcenter.iosstyle.helper.OnClickItemListener;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class MusicAppActivity extends AppCompatActivity {
    public MusicAppAdapter adapter;
    /**
     * This is the list handed to the adapter when it is built, so it is filled in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    public ArrayList<AppInfo> appList = new ArrayList<>();
    /**
     * The background step is the only writer, and the buffer is read only after that step ends, so
     * the adapter's own list is never touched from the background thread.
     */
    public ArrayList<AppInfo> appList_buff = new ArrayList<>();
    public SpinKitView loadingContainer;
    /**
     * Read in onCreate and compared against each loaded package to find the row to mark as
     * selected.
     */
    public String musicAppPkg;
    public RecyclerView recyclerViewApp;


    private void initData() {
        // The non-null default lets onPostExecute call equals on this value without a null check.
        musicAppPkg = SharedPreferenceUtils
                .getInstance(this).getString("music_app_package", "");
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(false);
        }
    }

    private void initView() {
        recyclerViewApp = (RecyclerView) findViewById(R.id.recycler_view_app);
        loadingContainer = (SpinKitView) findViewById(R.id.loadingContainer);
        adapter = new MusicAppAdapter(appList, new OnClickItemListener() {
            @Override
            public void clickItem(AppInfo appInfo) {
                SharedPreferenceUtils.getInstance(MusicAppActivity.this)
                        .setString("music_app_name", appInfo.getName());
                SharedPreferenceUtils.getInstance(MusicAppActivity.this)
                        .setString("music_app_package", appInfo.getPackageName());
                SharedPreferenceUtils.getInstance(MusicAppActivity.this)
                        .setString("music_app_activity", appInfo.getActivityLaunch());
                finish();
            }
        });
        recyclerViewApp.setAdapter(adapter);
        // The load starts before initData sets musicAppPkg. This works because onPostExecute,
        // which reads it, is posted to the main thread and so runs only after onCreate returns.
        new AppLoader(this).execute();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_app);
        initToolbar();
        initView();
        initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Static class with a weak reference so a running load does not hold the activity; the
     * background and final steps stop when the activity is gone. onPreExecute runs inside
     * execute(), while the activity is there.
     */
    public static class AppLoader extends AsyncTask<Void, Void, Void> {
        private final WeakReference<MusicAppActivity> weakReference;

        public AppLoader(MusicAppActivity appSelectSettingActivity) {
            this.weakReference = new WeakReference<>(appSelectSettingActivity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Emptied so the background step adds to an empty buffer.
            weakReference.get().appList_buff.clear();
        }

        @Override
        public Void doInBackground(Void... params) {
            MusicAppActivity activity = weakReference.get();
            if (activity == null) {
                return null;
            }
            PackageManager pm = activity.getApplicationContext().getPackageManager();
            // Each ResolveInfo is one receiver component for ACTION_MEDIA_BUTTON, so a package
            // with two such receivers yields two rows.
            List<ResolveInfo> appList = activity.getApplicationContext().
                    getPackageManager().queryBroadcastReceivers(
                    new Intent(Intent.ACTION_MEDIA_BUTTON), 0);
            for (ResolveInfo info : appList) {
                AppInfo app = new AppInfo();
                app.setName(info.loadLabel(pm).toString());
                app.setIcon(info.loadIcon(pm));
                app.setPackageName(info.activityInfo.packageName);
                // The receiver's class name is stored as the launch activity, which the click
                // handler saves under music_app_activity.
                app.setActivityLaunch(info.activityInfo.name);
                activity.appList_buff.add(app);
            }

            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            MusicAppActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            // String.compareTo on labels is case-sensitive, so uppercase letters sort before
            // lowercase; for example "Zed" sorts before "apple".
            Collections.sort(activity.appList_buff, new SortAppName());

            for (int i = 0; i < activity.appList_buff.size(); i++) {
                AppInfo app = activity.appList_buff.get(i);
                activity.appList.add(app);
                // Index i in the sorted buffer equals the row index in appList because appList
                // starts empty here. If several rows share the saved package, the last one's index
                // is kept.
                if (activity.musicAppPkg.equals(app.getPackageName())) {
                    activity.adapter.setSelected_index(i);
                }
            }

            activity.adapter.notifyDataSetChanged();
            // The spinner is hidden only after the rows are in place.
            activity.loadingContainer.setVisibility(View.GONE);
        }

        @Override
        public void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    public static class SortAppName implements Comparator<AppInfo> {

        @Override
        public int compare(AppInfo app1, AppInfo app2) {
            // Both names must be non-null; loadLabel(pm).toString() in the background step
            // supplies a string for each row.
            return app1.getName().compareTo(app2.getName());

        }
    }
}
