package com.os.controlcenter.iosstyle.helper;

import L.J_2;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.o0_2;
import androidx.recyclerview.widget.w_2;

/**
 * Drag-to-reorder callback that forwards moves to the adapter and lifts the dragged item above its
 * siblings while it moves.
 */
public class SimpleItemTouchHelperCallback extends w_2 {

    private final ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                o0_2 viewHolder) {
        final int dragFlags;
        final int swipeFlags;
        // Grid layouts allow dragging in every direction with no swipe, while other layouts use
        // the flags in the else branch.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // Up, down, left and right
            dragFlags = 15;
            swipeFlags = 0;
        } else {
            // Up and down
            dragFlags = 3;
            // Start and end
            swipeFlags = 48;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          o0_2 source,
                          o0_2 target) {
        // Items of different view types are never swapped, so the adapter only sees moves between
        // items of the same type.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // Notify the adapter of the move.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(o0_2 viewHolder,
                         int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(o0_2 viewHolder,
                                  int actionState) {
        // We only want the active item to change.
        if (actionState != 0) {
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                // Let the view holder know that this item is being moved or dragged.
                ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }
    }

    @Override
    public void onChildDraw(Canvas c,
                            RecyclerView recyclerView,
                            o0_2 viewHolder,
                            float dX,
                            float dY,
                            int actionState,
                            boolean isCurrentlyActive){
        if (actionState == 1) {
            // Fade out the view as it is swiped out of the parent's bounds.
            final float alpha = 1f - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            final View view = viewHolder.itemView;
            // The original elevation is recorded only while the tag is empty, so later frames of
            // the same drag don't overwrite it with the raised value.
            final boolean elevate = isCurrentlyActive && view.getTag(2131362205) == null;
            if (elevate) {
                // Elevate the current view so that it's above the others when translated.
                final float original = J_2.i(view);
                float elevated = 0f;
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    final View v = recyclerView.getChildAt(i);
                    if (v != view) {
                        final float vertical = J_2.i(v);
                        if (vertical > elevated) {
                            elevated = vertical;
                        }
                    }
                }
                // This puts the item one above the highest sibling. For example, siblings at 2 and
                // 4 give 5.
                J_2.s(view, elevated + 1f);
                view.setTag(2131362205, original);
            }
            view.setTranslationX(dX);
            view.setTranslationY(dY);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView,
                          o0_2 viewHolder) {
        // Restore the original elevation and position of the view.
        final View view = viewHolder.itemView;
        final Object oriEle = view.getTag(2131362205);
        // Only a stored Float is restored; without one, the elevation is left as it is.
        if (oriEle instanceof Float) {
            final float ori = (Float) oriEle;
            J_2.s(view, ori);
        }
        // Clearing the tag lets the next drag record a fresh original elevation.
        view.setTag(2131362205, null);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        viewHolder.itemView.setAlpha(1f);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            // Tell the view holder it's time to restore the idle state.
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }
}
