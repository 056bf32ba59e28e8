/*
 * Accessibility service whose only role is to publish its connected instance in a static field, so
 * ControlCenterService can call performGlobalAction on it; accessibility events and interrupts are
 * received and ignored.
 */
package com.os.controlcenter.iosstyle.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

public class NavigationService extends AccessibilityService {

    public static NavigationService navigationService;

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        // Published on connection and cleared on destroy; ControlCenterService treats null as not
        // connected.
        navigationService = this;
    }

    @Override
    public void onDestroy() {
        navigationService = null;
        super.onDestroy();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
