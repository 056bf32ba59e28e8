/*
 * Receives drag moves and swipe dismissals, as adapter positions, from
 * SimpleItemTouchHelperCallback.
 */
package com.os.controlcenter.iosstyle.helper;

public interface ItemTouchHelperAdapter {

    void onItemDismiss(int position);

    /**
     * SimpleItemTouchHelperCallback calls this only when source and target share a view type.
     */
    void onItemMove(int fromPosition, int toPosition);

}
