/*
 * Builds a bottom bar message for any view and hands it to the shared BarManager. It climbs the
 * parent chain for a host and stops at the first CoordinatorLayout or at the content FrameLayout.
 * Failing those, it keeps the last other FrameLayout it passed, and it throws if none was found.
 * It inflates a content layout chosen by two theme attributes, then sets the text, duration,
 * callback and optional action. After working out an accessibility-adjusted timeout, it updates
 * the manager's records under the manager's lock.
 */
package com.karumi.dexter.listener;

import bars.ActionClickListener;
import bars.BarCallback;
import bars.BarEventCallback;
import bars.BarRecord;
import bars.BottomBar;

import barmanager.BarManager;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.R;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public class SnackbarUtils {

    public static void show(View view, String message, int duration, String actionText, View.OnClickListener listener, BarEventCallback callback) {
        ViewGroup viewGroup = null;
        // Walk up the hierarchy looking for a coordinator layout or the content frame
        while (true) {
            if (view instanceof CoordinatorLayout) {
                viewGroup = (ViewGroup) view;
                break;
            }
            // A FrameLayout that is not the content frame is only remembered, and the climb goes
            // on. A higher FrameLayout replaces it, and a higher CoordinatorLayout wins over it.
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    viewGroup = (ViewGroup) view;
                    break;
                } else {
                    viewGroup = (ViewGroup) view;
                }
            }
            // A null starting view, or a parent that is not a View, ends the climb. With nothing
            // found, the exception below follows.
            if (view != null) {
                ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }

            if (view == null) {
                break;
            }
        }
        if (viewGroup == null) {
            throw new IllegalArgumentException(
                    "No suitable parent found from the given view. Please provide a valid view.");
        }

        final Context context = viewGroup.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);
        TypedArray a = context.obtainStyledAttributes(BottomBar.THEME_ATTRS);
        // Index 0 and 1 follow the order of BottomBar.THEME_ATTRS. A missing attribute yields -1.
        int buttonStyleResId = a.getResourceId(0, -1);
        int textViewStyleResId = a.getResourceId(1, -1);
        a.recycle();
        // The mtrl layout is used only when both styles resolve; otherwise the design layout is
        // used. Passing false inflates with the host's layout params without attaching to the
        // host.
        SnackbarContentLayout content = (SnackbarContentLayout) inflater.inflate((buttonStyleResId != -1 && textViewStyleResId != -1) ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include, viewGroup, false);
        final BottomBar bar = new BottomBar(context, viewGroup, content, content);
        ((SnackbarContentLayout) bar.view.getChildAt(0)).getMessageView().setText(message);
        bar.duration = duration;
        bar.addCallback(callback);
        // The action is changed only when both text and listener are non-null. An empty text hides
        // the button, removes its listener and clears hasAction, which the timeout step reads.
        if (actionText != null && listener != null) {
            Button actionView = ((SnackbarContentLayout) bar.view.getChildAt(0)).getActionView();
            if (TextUtils.isEmpty(actionText)) {
                actionView.setVisibility(View.GONE);
                actionView.setOnClickListener(null);
                bar.hasAction = false;
            } else {
                bar.hasAction = true;
                actionView.setVisibility(View.VISIBLE);
                actionView.setText(actionText);
                actionView.setOnClickListener(new ActionClickListener(bar, listener));
            }
        }
        final BarManager instance = BarManager.getInstance();
        int duration2 = bar.duration;
        // An indefinite duration stays so. From API 29 on, the system may lengthen the timeout for
        // icons and text, and for controls when there is an action. Before API 29, an action with
        // touch exploration on makes it indefinite.
        if (duration2 == BaseTransientBottomBar.LENGTH_INDEFINITE) {
            duration2 = BaseTransientBottomBar.LENGTH_INDEFINITE;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            duration2 = bar.accessibilityManager.getRecommendedTimeoutMillis(duration2,
                    (bar.hasAction ? AccessibilityManager.FLAG_CONTENT_CONTROLS : 0)
                            | AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_TEXT);
        } else if (bar.hasAction && bar.accessibilityManager.isTouchExplorationEnabled()) {
            duration2 = BaseTransientBottomBar.LENGTH_INDEFINITE;
        }
        BarCallback target = bar.managerCallback;
        synchronized (instance.lock) {
            // When this bar is already shown, only its duration changes. Its pending handler
            // messages are removed and the timeout is scheduled again with the new value.
            if (instance.isCurrent(target)) {
                BarRecord current = instance.currentRecord;
                current.duration = duration2;
                instance.handler.removeCallbacksAndMessages(current);
                instance.scheduleTimeout(current);
            } else {
                BarRecord next = instance.nextRecord;
                // A repeat show for a bar already waiting as next only updates that record's
                // duration instead of queuing it twice.
                if (next != null && next.callback.get() == target) {
                    next.duration = duration2;
                } else {
                    instance.nextRecord = new BarRecord(duration2, target);
                }
                BarRecord current = instance.currentRecord;
                // With no current record, or when cancelRecord returns false, the current record
                // is dropped and the next one is shown at once. When the cancel succeeds, nothing
                // more is done here.
                if (current == null || !instance.cancelRecord(current,
                        BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_CONSECUTIVE)) {
                    instance.currentRecord = null;
                    instance.showNextRecord();
                }
            }
        }
    }
}
