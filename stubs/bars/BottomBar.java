// Stand-in for Material's Snackbar internals (its private constructor and fields, which SnackbarUtils
// uses): a bar that Material's snackbar layout holds, shown in a parent through BarManager.
package bars;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import barmanager.BarManager;

import com.google.android.material.R;
import com.google.android.material.snackbar.ContentViewCallback;

import java.util.ArrayList;

/**
 * A bottom bar: Material's snackbar layout (field view) holding the content. BarManager shows it
 * by adding view to the parent and dismisses it by removing it; the callbacks hear of both.
 */
public class BottomBar {
    /** The theme attributes whose presence picks Material's newer content layout. */
    public static final int[] THEME_ATTRS = {R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle};

    public final ViewGroup view;
    public int duration;
    public boolean hasAction;
    public final AccessibilityManager accessibilityManager;
    public final BarCallback managerCallback = new BarCallback() {
        @Override
        public void show() {
            showView();
        }

        @Override
        public void dismiss(int event) {
            hideView(event);
        }
    };

    private final ViewGroup mParent;
    private final ArrayList<BarEventCallback> mCallbacks = new ArrayList<>();

    /**
     * Wraps the content in Material's snackbar layout (the one for Material themes when the theme
     * has a snackbarStyle). The content callback is not used: the bar shows without animation.
     */
    public BottomBar(Context context, ViewGroup parent, View content, ContentViewCallback contentViewCallback) {
        mParent = parent;
        TypedValue style = new TypedValue();
        boolean materialStyle = context.getTheme().resolveAttribute(R.attr.snackbarStyle, style, true);
        view = (ViewGroup) LayoutInflater.from(context).inflate(
                materialStyle ? R.layout.mtrl_layout_snackbar : R.layout.design_layout_snackbar, parent, false);
        view.addView(content);
        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    /** Adds a callback told when the bar is shown and dismissed; null is ignored. */
    public void addCallback(BarEventCallback callback) {
        if (callback != null) {
            mCallbacks.add(callback);
        }
    }

    /** Asks the manager to dismiss this bar with the given event. */
    public void dispatchDismiss(int event) {
        BarManager.getInstance().dismiss(managerCallback, event);
    }

    private void showView() {
        if (view.getParent() == null) {
            mParent.addView(view);
        }
        BarManager.getInstance().onShown(managerCallback);
        // Callbacks run in the order they were added here; Material's bar calls them last-added
        // first, on show and on dismiss.
        for (BarEventCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onShown(this);
        }
    }

    private void hideView(int event) {
        BarManager.getInstance().onDismissed(managerCallback);
        for (BarEventCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onDismissed(this, event);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }
}
