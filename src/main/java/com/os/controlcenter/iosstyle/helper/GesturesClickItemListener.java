/*
 * Callback interface that passes one int item position to whoever implements it.
 */
package com.os.controlcenter.iosstyle.helper;

public interface GesturesClickItemListener {

    void onItemClick(int position);
}
