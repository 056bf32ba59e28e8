// Stand-in for Material's private SnackbarManager.Callback (not public API): how the bar manager
// tells a bar to show or dismiss.
package bars;

/**
 * Called by BarManager on its handler's thread to show a bar or dismiss it with an event.
 */
public interface BarCallback {
    void show();

    void dismiss(int event);
}
