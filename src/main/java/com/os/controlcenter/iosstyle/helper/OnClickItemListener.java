/*
 * Callback interface that hands one AppInfo to whoever implements it and returns nothing.
 */
package com.os.controlcenter.iosstyle.helper;

import com.os.controlcenter.iosstyle.datamodel.AppInfo;

public interface OnClickItemListener {

    void clickItem(AppInfo appInfo);

}
