/*
 * Callback interface with one method that receives a RecyclerView.ViewHolder and returns nothing.
 */
package com.os.controlcenter.iosstyle.helper;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
