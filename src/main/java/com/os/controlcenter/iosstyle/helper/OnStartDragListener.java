package com.os.controlcenter.iosstyle.helper;

import androidx.recyclerview.widget.o0_2;

public interface OnStartDragListener {

    /**
     * Hands over the view holder whose drag should begin.
     */
    void onStartDrag(o0_2 viewHolder);

}
