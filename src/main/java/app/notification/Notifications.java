/*
 * Copies a NotificationBuilder's icon, time, title, text, tap intent and progress into
 * Notification.Builder and builds it; impl is one shared instance, since the class keeps no state.
 */
package app.notification;

import android.app.Notification;

class Notifications {
	static final Notifications impl = new Notifications();

	Notification build(NotificationBuilder builder) {
		return new Notification.Builder(builder.context)
				.setSmallIcon(builder.notification.icon)
				.setWhen(builder.notification.when)
				.setContentTitle(builder.contentTitle)
				.setContentText(builder.contentText)
				.setContentIntent(builder.contentIntent)
				.setProgress(builder.progressMax, builder.progress, builder.progressIndeterminate)
				.build();
	}
}
