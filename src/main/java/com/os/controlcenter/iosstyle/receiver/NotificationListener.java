/*
 * Declares a notification listener service in which every override only calls the base
 * implementation and returns its result. It adds no behaviour of its own: posted and removed
 * notifications, ranking updates, hint and interruption-filter changes, and connect or disconnect
 * events all go to the framework's handling, and queries such as getActiveNotifications and
 * getCurrentRanking return what the base service reports.
 */
package com.os.controlcenter.iosstyle.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/**
 * Lint's NewApi check is silenced for the whole class, so no warning flags overrides above the
 * app's minimum API level; no runtime version checks are made here.
 */
@SuppressLint("NewApi")
public class NotificationListener extends NotificationListenerService {

    /**
     * The system creates the service through this public no-argument constructor.
     */
    public NotificationListener() {
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public StatusBarNotification[] getActiveNotifications() {
        return super.getActiveNotifications();
    }

    @Override
    public RankingMap getCurrentRanking() {
        return super.getCurrentRanking();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onInterruptionFilterChanged(int interruptionFilter) {
        super.onInterruptionFilterChanged(interruptionFilter);
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
    }

    @Override
    public void onListenerHintsChanged(int hints) {
        super.onListenerHintsChanged(hints);
    }

    /**
     * Both the single-argument and the ranking-aware posted and removed callbacks are overridden,
     * and each only defers to the base class, so no notification is acted on here.
     */
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
    }

    @Override
    public void onNotificationRankingUpdate(RankingMap rankingMap) {
        super.onNotificationRankingUpdate(rankingMap);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
    }

    @Override
    public StatusBarNotification[] getActiveNotifications(String[] keys) {
        return super.getActiveNotifications(keys);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn, RankingMap ranking) {
        super.onNotificationPosted(sbn, ranking);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn, RankingMap ranking) {
        super.onNotificationRemoved(sbn, ranking);
    }
}
