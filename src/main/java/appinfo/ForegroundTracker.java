package appinfo;

/**
 * How many of the app's activities are started; above 0 the app is in the foreground.
 * lifecycle.ActivityCallbacks keeps the count.
 */
public final class ForegroundTracker {
    public static int activityCount;
}
