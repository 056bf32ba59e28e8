/*
 * Holds one control-center action: an int action code, a display name and icon, an optional
 * package name and activity to launch, and a checked flag. Equality and hashing go by the action
 * code. The package name is also compared when the code is ACTION.LAUNCH_APP_KEY, so app-launch
 * items for different packages count as different items.
 */
package com.os.controlcenter.iosstyle.datamodel;

import android.graphics.drawable.Drawable;

import com.os.controlcenter.iosstyle.ACTION;

import java.io.Serializable;

public class ActionItem implements Serializable{

    /**
     * Action code that equals and hashCode are built on.
     */
    private int action;
    private Drawable icon;
    private String activityLaunch;
    private String actionName;
    private String packageName;
    /**
     * Starts false; only the four- and five-argument constructors or setChecked change it.
     */
    private boolean isChecked = false;
    private static final long serialVersionUID = 1L;

    public ActionItem() {

    }

    public ActionItem(int action,String name, Drawable icon) {
        this.action = action;
        this.actionName = name;
        this.icon = icon;

    }

    public ActionItem(int action,String name, Drawable icon, boolean isChecked) {
        this.action = action;
        this.actionName = name;
        this.icon = icon;
        this.isChecked = isChecked;
    }
    /**
     * The only constructor that sets packageName, which equals reads for app-launch items.
     */
    public ActionItem(int action,String name, Drawable icon, boolean isChecked, String packageName) {
        this.action = action;
        this.actionName = name;
        this.icon = icon;
        this.isChecked = isChecked;
        this.packageName = packageName;
    }


    public int getAction() {
        return action;
    }

    public String getActivityLaunch() {
        return activityLaunch;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return actionName;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Returns the action code alone, which agrees with equals because equal items always share a
     * code; launch items for different packages land in the same bucket and equals tells them
     * apart.
     */
    @Override
    public int hashCode() {
      return action;
    }

    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public boolean equals(Object obj) {
        ActionItem item = (ActionItem)obj;
        // For example, two LAUNCH_APP_KEY items for packages "a" and "b" are unequal, while two
        // items sharing any other code are equal whatever their packages.
        return this.action == item.getAction() && (this.action != ACTION.LAUNCH_APP_KEY || this.packageName.equals(item.getPackageName()));
    }

    /**
     * Changing the code changes the hash code, so an item already stored in a hash-based
     * collection should not be changed this way.
     */
    public void setAction(int action) {
        this.action = action;
    }

    public void setActivityLaunch(String activityLaunch) {
        this.activityLaunch = activityLaunch;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.actionName = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

}
