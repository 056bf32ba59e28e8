/*
 * Lighter action record holding only an action code, a package name and an activity to launch.
 * Unlike ActionItem, equality and hashing use the action code alone, so two entries with the same
 * code are equal even when their packages differ.
 */
package com.os.controlcenter.iosstyle.datamodel;

public class ActionItemSimple {
	/**
	 * Public, so it can be read or written directly as well as through the getter and setter.
	 */
	public int action;
	public String packageName;
	private String activityLaunch;
	
	public ActionItemSimple(int action, String packageName, String activityLaunch) {
		this.action = action;
		this.packageName = packageName;
		this.activityLaunch = activityLaunch;
	}
	
	public int getAction() {
		return action;
	}

	public String getActivityLaunch() {
		return activityLaunch;
	}

	public String getPackageName() {
		return packageName;
	}

	@Override
    public int hashCode() {
      return action;
	}

	@Override
	public boolean equals(Object obj) {
	    ActionItemSimple item = (ActionItemSimple)obj;
	    return this.action == item.getAction();
	}
    public void setAction(int action) {
        this.action = action;
    }

    public void setActivityLaunch(String activityLaunch) {
        this.activityLaunch = activityLaunch;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
	
}
