/*
 * A stateless static helper that cancels every notification this app has posted, through the
 * system NotificationManager.
 */
package com.Lorsazo.Romanticvideostatus.utils;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtils {

    /**
     * Removes every notification this app is showing.
     */
    public static void clearNotifications(Context context) {
        // The context must be non-null, because the service lookup is made on it.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
