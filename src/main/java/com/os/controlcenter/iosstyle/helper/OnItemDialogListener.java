/*
 * Callback interface with one method that takes no arguments and carries no data back.
 */
package com.os.controlcenter.iosstyle.helper;

public interface OnItemDialogListener {

    void clickItem();
}
