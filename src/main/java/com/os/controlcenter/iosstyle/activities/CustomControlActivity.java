package com.os.controlcenter.iosstyle.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.os.controlcenter.iosstyle.ACTION;
import com.os.controlcenter.iosstyle.MyApplication;
import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.adapter.MoreAppAdapter;
import com.os.controlcenter.iosstyle.adapter.SelectedAdapter;
import com.os.controlcenter.iosstyle.datamodel.ActionItem;
import com.os.controlcenter.iosstyle.helper.OnStartDragListener;
import com.os.controlcenter.iosstyle.helper.SimpleItemTouchHelperCallback;
import com.os.controlcenter.iosstyle.utils.Utils;

import java.util.ArrayList;

/**
 * Edits the panel's shortcuts: the chosen ones (drag to reorder, remove) above the ones that can
 * still be added, plus an entry that adds an app through ChooseAppActivity. Every change is saved
 * and sent to the service.
 */
public class CustomControlActivity extends AppCompatActivity implements OnStartDragListener,
        SelectedAdapter.OnRemoveActionItem, MoreAppAdapter.OnAddActionItem {
    /** MyApplication.loadDataList resets a list shorter than this. */
    static final int MIN_ITEMS = 4;
    /** The panel has this many shortcut slots. */
    static final int MAX_ITEMS = 8;
    private static final int REQUEST_CHOOSE_APP = 1;

    private MyApplication mApp;
    private ArrayList<ActionItem> mSelected;
    private final ArrayList<ActionItem> mMore = new ArrayList<>();
    private SelectedAdapter mSelectedAdapter;
    private MoreAppAdapter mMoreAdapter;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * -1 means no app slot is waiting for ChooseAppActivity.
     */
    private int mPendingAppIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_control);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mApp = MyApplication.getInstance();
        mApp.loadDataList();
        // The application's list itself, so ChooseAppActivity's reload shows up here too.
        mSelected = mApp.getActionListFavor();
        rebuildMore();

        RecyclerView rvSelected = findViewById(R.id.rv);
        rvSelected.setLayoutManager(new LinearLayoutManager(this));
        mSelectedAdapter = new SelectedAdapter(this, this, mSelected, this);
        rvSelected.setAdapter(mSelectedAdapter);
        mItemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(mSelectedAdapter));
        mItemTouchHelper.attachToRecyclerView(rvSelected);

        RecyclerView rvMore = findViewById(R.id.list_choose);
        rvMore.setLayoutManager(new LinearLayoutManager(this));
        mMoreAdapter = new MoreAppAdapter(this, mMore, this);
        rvMore.setAdapter(mMoreAdapter);
    }

    /**
     * The actions not chosen yet, in ACTION's order, then the app entry (apps can be added more
     * than once).
     */
    private void rebuildMore() {
        mMore.clear();
        for (ActionItem item : ACTION.getActionList()) {
            // contains goes by ActionItem.equals, so that equality decides which actions count as
            // already chosen.
            if (!mSelected.contains(item)) {
                mMore.add(item);
            }
        }
        mMore.add(new ActionItem(ACTION.LAUNCH_APP_KEY, getString(R.string.customize_app),
                ContextCompat.getDrawable(this, android.R.drawable.sym_def_app_icon)));
    }

    /**
     * Saves the chosen list and tells the service; also called on every drag step.
     */
    public void saveList() {
        mApp.saveList(mSelected);
        Utils.startServiceUpdate(this);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void removeActionItem(ActionItem actionItem, int position) {
        // A position outside the list is ignored instead of throwing.
        if (position < 0 || position >= mSelected.size()) {
            return;
        }
        // At MIN_ITEMS or fewer nothing is removed, so the list never gets short enough for
        // loadDataList to reset it.
        if (mSelected.size() <= MIN_ITEMS) {
            Toast.makeText(this, getString(R.string.customize_note_min, MIN_ITEMS), Toast.LENGTH_SHORT).show();
            return;
        }
        mSelected.remove(position);
        mSelectedAdapter.notifyItemRemoved(position);
        // The removed action goes back in ACTION's order, not at the end, so the whole list is
        // rebuilt rather than one row being inserted.
        rebuildMore();
        mMoreAdapter.notifyDataSetChanged();
        saveList();
    }

    @Override
    public void addActionItem(ActionItem actionItem, int position) {
        if (position < 0 || position >= mMore.size()) {
            return;
        }
        // This check also covers the app entry, so a new app slot can never push the list past
        // MAX_ITEMS.
        if (mSelected.size() >= MAX_ITEMS) {
            Toast.makeText(this, getString(R.string.customize_note_max, MAX_ITEMS), Toast.LENGTH_SHORT).show();
            return;
        }
        if (actionItem.getAction() == ACTION.LAUNCH_APP_KEY) {
            addApp(actionItem);
            return;
        }
        actionItem.setChecked(true);
        mSelected.add(actionItem);
        mSelectedAdapter.notifyItemInserted(mSelected.size() - 1);
        // The app entry never reaches this line because addApp returned above, so it stays listed
        // for adding further apps.
        mMore.remove(position);
        mMoreAdapter.notifyItemRemoved(position);
        saveList();
    }

    /**
     * Saves a new app slot holding this app as a placeholder (MyApplication drops app slots without
     * a package when it reloads) and lets ChooseAppActivity put the chosen app in it.
     */
    private void addApp(ActionItem entry) {
        ActionItem slot = new ActionItem(ACTION.LAUNCH_APP_KEY, entry.getName(), entry.getIcon(), true,
                getPackageName());
        // An empty activity marks the slot as not yet filled; onActivityResult looks for exactly
        // this to drop it.
        slot.setActivityLaunch("");
        mSelected.add(slot);
        mSelectedAdapter.notifyItemInserted(mSelected.size() - 1);
        // Stored before ChooseAppActivity starts, so the slot exists at the index it is given.
        // This is only a save: the service is told in onActivityResult.
        mApp.saveList(mSelected);
        mPendingAppIndex = mSelected.size() - 1;
        Intent intent = new Intent(this, ChooseAppActivity.class);
        intent.putExtra("index_click", mPendingAppIndex);
        intent.putExtra("all_app_title", entry.getName());
        startActivityForResult(intent, REQUEST_CHOOSE_APP);
    }

    /**
     * Back from ChooseAppActivity: reloads the list, and drops the placeholder slot when no app was
     * chosen for it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CHOOSE_APP) {
            return;
        }
        // The reload refills mSelected in place, bringing in whatever ChooseAppActivity stored.
        mApp.loadDataList();
        // After the reload the index can be out of range, because slots without a package are
        // dropped.
        if (mPendingAppIndex >= 0 && mPendingAppIndex < mSelected.size()) {
            ActionItem slot = mSelected.get(mPendingAppIndex);
            // Only a slot that still has this app's package and no activity is the unfilled
            // placeholder; any other item at that index is kept.
            if (slot.getAction() == ACTION.LAUNCH_APP_KEY && getPackageName().equals(slot.getPackageName())
                    && (slot.getActivityLaunch() == null || slot.getActivityLaunch().isEmpty())) {
                mSelected.remove(mPendingAppIndex);
                mApp.saveList(mSelected);
            }
        }
        mPendingAppIndex = -1;
        // A whole-list refresh, because the reload may have changed any row.
        mSelectedAdapter.notifyDataSetChanged();
        rebuildMore();
        mMoreAdapter.notifyDataSetChanged();
        Utils.startServiceUpdate(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
