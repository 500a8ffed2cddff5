/*
 * Contract for reporting screens and events, tracking resume and pause, and flushing.
 */
package app.support;

public interface AnalyticsSink {

    void trackScreen(String screenName);

    void onResume();

    void onPause();

    void trackEvent(String eventName);

    void flush();

}
