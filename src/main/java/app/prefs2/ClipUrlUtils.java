package app.prefs2;

import android.content.ClipDescription;

public final class ClipUrlUtils {

    /**
     * 置信度
     *
     * @param description ClipDescription
     * @return 置信度
     */
    public static float getUrlConfidence(ClipDescription description) {
        // ClipDescription.getConfidenceScore needs API 31 or newer.
        return description.getConfidenceScore("url");
    }
}
