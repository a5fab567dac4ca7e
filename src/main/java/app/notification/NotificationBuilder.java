/*
 * Gathers notification settings through chained setters that store each value in a field and
 * return the same builder. The constructor creates the Notification object and fills in its
 * timestamp and default audio stream. build() passes the whole builder to
 * Notifications.impl.build, which reads these fields and produces the result. Values that are set
 * but never read there have no effect.
 */
package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import java.util.ArrayList;

public class NotificationBuilder {
	Context context;
    Notification notification;
    PendingIntent contentIntent;
    PendingIntent deleteIntent;
    NotificationStyle style;
    CharSequence contentTitle;
    CharSequence contentText;
    CharSequence contentInfo;
    CharSequence subText;
    RemoteViews contentView;
    Bitmap largeIcon;
    int number;
    boolean autoCancel;
    boolean progressIndeterminate;
    int progress;
    int progressMax;
    int flags;
    ArrayList actions = new ArrayList();

    public NotificationBuilder(Context context) {
        notification = new Notification();
        this.context = context;
        // The timestamp is taken once, when the builder is created, and not at build(). A builder
        // kept for a while and built later still carries its creation time.
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        flags = 0;
    }

    public NotificationBuilder setSmallIcon(int icon) {
        // The icon goes straight into the Notification object. Every other setter only stores a
        // field on the builder.
        notification.icon = icon;
        return this;
    }

    /**
     * The maximum comes first and the current value second; both are only stored here. For
     * example, setProgress(100, 30, false) stores progressMax=100 and progress=30.
     */
    public NotificationBuilder setProgress(int max, int progress, boolean indeterminate) {
        this.progress = progress;
        progressMax = max;
        progressIndeterminate = indeterminate;
        return this;
    }

    public NotificationBuilder setContentIntent(PendingIntent pendingIntent) {
        contentIntent = pendingIntent;
        return this;
    }

    public NotificationBuilder setContentTitle(CharSequence contentTitle) {
        this.contentTitle = contentTitle;
        return this;
    }

    public Notification build() {
        // Each call hands the same builder to the implementation, so whatever fields are set at
        // that moment decide the result.
        return Notifications.impl.build(this);
    }

	public NotificationBuilder setContentText(CharSequence contentText) {
		this.contentText = contentText;
		return this;
	}
}
