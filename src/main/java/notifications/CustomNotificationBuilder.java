package notifications;

import android.app.Notification;
import android.content.Context;
import android.widget.RemoteViews;

import app.update2.UpdateNotifier;

import com.selverel.browser.lite.R;

/**
 * A notification with the self-update's own layout: icon, title, text and one button
 * (R.id.button), which the caller labels and wires through remoteViews.
 */
public final class CustomNotificationBuilder {
    public final Notification.Builder builder;
    public final RemoteViews remoteViews;

    /** Before API 26: no channel. */
    public CustomNotificationBuilder(Context context) {
        this.builder = new Notification.Builder(context);
        this.remoteViews = new RemoteViews(context.getPackageName(), R.layout.updateself_notification);
    }

    /** API 26 and later: posted on the self-update's channel. */
    public CustomNotificationBuilder(Context context, int unused) {
        this.builder = new Notification.Builder(context, UpdateNotifier.CHANNEL_ID);
        this.remoteViews = new RemoteViews(context.getPackageName(), R.layout.updateself_notification);
    }

    public void setIcon(int resId) {
        builder.setSmallIcon(resId);
        remoteViews.setImageViewResource(R.id.icon, resId);
    }

    public void setTitle(CharSequence title) {
        builder.setContentTitle(title);
        remoteViews.setTextViewText(R.id.title, title);
    }

    public void setText(CharSequence text) {
        builder.setContentText(text);
        remoteViews.setTextViewText(R.id.text, text);
    }

    public CustomNotificationBuilder setAutoCancel(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    public Notification build() {
        builder.setCustomContentView(remoteViews);
        return builder.build();
    }
}
