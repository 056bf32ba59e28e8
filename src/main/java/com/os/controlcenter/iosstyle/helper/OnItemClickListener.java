/*
 * Callback interface that passes one int position to whoever implements it.
 */
package com.os.controlcenter.iosstyle.helper;

public interface OnItemClickListener {

    void onClick(int position);
}
