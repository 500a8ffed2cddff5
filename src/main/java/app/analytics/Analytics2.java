package app.analytics;

/**
 * The app's analytics, held in AppAnalyticsHolder.analytics; app.support.AppUtilsKt reports to
 * Umeng.
 */
public interface Analytics2 {

    void logEventName(String eventName);

    void init(android.content.Context context);

}
