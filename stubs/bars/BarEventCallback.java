// Stand-in for Material's BaseTransientBottomBar.BaseCallback<Snackbar>, typed on BottomBar: the
// app's callback for when a bar is shown and dismissed.
package bars;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * Told when a bar is shown and when it is dismissed (with a DISMISS_EVENT_* of Material's).
 */
public abstract class BarEventCallback extends BaseTransientBottomBar.BaseCallback<BottomBar> {
}
