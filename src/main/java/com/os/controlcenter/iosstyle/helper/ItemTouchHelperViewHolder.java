package com.os.controlcenter.iosstyle.helper;

//Interface to notify an item ViewHolder of relevant callbacks from {@link androidx.recyclerview.widget.ItemTouchHelper.Callback}

public interface ItemTouchHelperViewHolder {

    //Called when the {@link ItemTouchHelper} first registers an item as being moved or swiped.
    void onItemSelected();

    //Called when the {@link ItemTouchHelper} has completed the move or swipe, and the active item
     //state should be cleared.
    void onItemClear();
}
