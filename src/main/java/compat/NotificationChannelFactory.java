/*
 * Wraps the NotificationChannel constructor, which exists only from API 26, so callers must be at
 * that level or higher.
 */
package compat;

import android.app.NotificationChannel;

/**
 * Makes the notification channels that ScreenService registers before it posts.
 */
public final class NotificationChannelFactory {

    private NotificationChannelFactory() {
    }

    public static NotificationChannel create(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
