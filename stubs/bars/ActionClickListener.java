// Stand-in for the click listener Material's Snackbar.setAction puts on the action button.
package bars;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * Runs the app's action listener, then dismisses the bar with the action event.
 */
public final class ActionClickListener implements View.OnClickListener {
    private final BottomBar mBar;
    private final View.OnClickListener mListener;

    public ActionClickListener(BottomBar bar, View.OnClickListener listener) {
        mBar = bar;
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        mListener.onClick(v);
        mBar.dispatchDismiss(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION);
    }
}
