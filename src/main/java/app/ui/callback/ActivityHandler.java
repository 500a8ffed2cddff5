/*
 * Three callbacks tied to an activity: handling a URL, the activity resuming, and release.
 */
package app.ui.callback;

import android.app.Activity;

public interface ActivityHandler {
    void handleUrl(Activity activity, String url);

    void onActivityResume(Activity activity);

    void release();
}
