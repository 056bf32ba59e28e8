/*
 * Mutable holder filled through its setters after the no-argument constructor; nothing is checked,
 * so each getter returns null until its setter has run, and the icon is kept as the same Drawable
 * reference that was passed in.
 */
package com.os.controlcenter.iosstyle.datamodel;

import android.graphics.drawable.Drawable;

/**
 * An installed app as listed in the app pickers: label, icon, package and launch activity.
 */
public class AppInfo {
    private String name;
    private Drawable icon;
    private String packageName;
    private String activityLaunch;

    public AppInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getActivityLaunch() {
        return activityLaunch;
    }

    public void setActivityLaunch(String activityLaunch) {
        this.activityLaunch = activityLaunch;
    }
}
