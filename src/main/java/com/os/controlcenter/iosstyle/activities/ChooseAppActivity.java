/*
 * Lets the user pick an installed launcher app for one slot of the favorite action list. initView
 * reloads the favorites from MyApplication, reads the slot from the index_click extra and starts
 * AppLoader. AppLoader queries launcher activities in the background and adds each one to the
 * adapter's list on the main thread. Choosing an app writes its package and activity into that
 * slot, saves the list, asks Utils to update the service, and finishes.
 */
package com.os.controlcenter.iosstyle.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.os.controlcenter.iosstyle.MyApplication;
import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.adapter.AppAdapter;
import com.os.controlcenter.iosstyle.datamodel.ActionItem;
import com.os.controlcenter.iosstyle.datamodel.AppInfo;
import com.os.controlcenter.iosstyle.helper.OnClickItemListener;
import com.os.controlcenter.iosstyle.utils.Utils;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

public class ChooseAppActivity extends AppCompatActivity {
    public AppAdapter adapter;
    public SpinKitView loadingContainer;
    public MyApplication mApp;
    /**
     * Replaced in initView by the application's own list, so edits to its items change the shared
     * in-memory favorites.
     */
    public ArrayList<ActionItem> mActionListFavor = new ArrayList<>();
    public RecyclerView recyclerViewApp;
    /**
     * Backing list of the adapter; only onProgressUpdate adds to it.
     */
    public ArrayList<AppInfo> appList = new ArrayList<>();

    /**
     * Loads launcher activities off the main thread; the weak reference avoids keeping a closed
     * activity alive, and each step stops once that activity is gone.
     */
    public static class AppLoader extends AsyncTask<Void, AppInfo, Void> {
        private final WeakReference<ChooseAppActivity> weakReference;

        public AppLoader(ChooseAppActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voidArr) {
            // get() returns null after the activity is collected.
            ChooseAppActivity activity = this.weakReference.get();
            if (activity == null) {
                return null;
            }
            // Queries every activity that declares MAIN with the LAUNCHER category. An app with
            // several launcher activities yields one entry per activity, each with its own
            // activity class name.
            PackageManager packageManager = activity.getPackageManager();
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
                AppInfo appInfo = new AppInfo();
                appInfo.setName(resolveInfo.loadLabel(packageManager).toString());
                appInfo.setIcon(resolveInfo.loadIcon(packageManager));
                appInfo.setPackageName(resolveInfo.activityInfo.packageName);
                appInfo.setActivityLaunch(resolveInfo.activityInfo.name);
                // appList is the adapter's list, so each entry is added to it on the main thread
                // through publishProgress, together with the refresh.
                publishProgress(appInfo);
            }
            return null;
        }

        /**
         * Hides the spinner after the last entry has been published.
         */
        @Override // android.os.AsyncTask
        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            ChooseAppActivity activity = this.weakReference.get();
            if (activity != null) {
                activity.loadingContainer.setVisibility(View.GONE);
            }
        }

        /**
         * Receives one AppInfo per publishProgress call, so appInfos[0] is the only element. Each
         * entry triggers a full adapter refresh, and nothing happens once the activity is gone.
         */
        @Override // android.os.AsyncTask
        public void onProgressUpdate(AppInfo... appInfos) {
            super.onProgressUpdate(appInfos);
            ChooseAppActivity activity = this.weakReference.get();
            if (activity != null) {
                activity.appList.add(appInfos[0]);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(false);
        }
    }

    private void initView() {
        this.mApp = MyApplication.getInstance();
        // Reloads from preferences first so the slot index refers to the saved list, and that list
        // object is then shared with mActionListFavor.
        this.mApp.loadDataList();
        this.mActionListFavor = this.mApp.getActionListFavor();
        this.loadingContainer = findViewById(R.id.loading_container);

        Intent receiverData = getIntent();
        String allAppTitle = receiverData.getStringExtra("all_app_title");
        // Defaults to -1 when the extra is absent.
        final int indexClick = receiverData.getIntExtra("index_click", -1);
        // The toolbar title is set only when a title extra is present, and it is formatted with
        // that extra.
        if (allAppTitle != null) {
            ((TextView) findViewById(R.id.tv_toolbar_title)).setText(getString(R.string.title_of_all_app_dialog, allAppTitle));
        }

        this.recyclerViewApp = findViewById(R.id.recycler_view_app);
        AppAdapter appAdapter = new AppAdapter(this.appList, new OnClickItemListener() {
            @Override
            public void clickItem(AppInfo appInfoModel) {
                int listSize = mActionListFavor.size();
                // An index at or past the end of the list closes the screen without saving; with 4
                // favorites, index 4 finishes at once.
                if (listSize <= indexClick) {
                    finish();
                } else {
                    mActionListFavor.get(indexClick).setPackageName(appInfoModel.getPackageName());
                    mActionListFavor.get(indexClick).setActivityLaunch(appInfoModel.getActivityLaunch());
                    // The list is saved before Utils.startServiceUpdate is called.
                    mApp.saveList(mActionListFavor);
                    Utils.startServiceUpdate(ChooseAppActivity.this);
                    finish();
                }
            }
        });
        this.adapter = appAdapter;
        this.recyclerViewApp.setAdapter(appAdapter);
        // Started after the adapter is assigned, because onProgressUpdate refreshes that adapter.
        new AppLoader(this).execute(new Void[0]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);
        initToolbar();
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
