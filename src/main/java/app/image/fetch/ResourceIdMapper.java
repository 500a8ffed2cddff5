/*
 * Turns an integer resource id into an android.resource URI for the app's own package, or gives
 * null when the id has no resource entry.
 */
package app.image.fetch;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import app.request.Options;

public final class ResourceIdMapper implements Mapper {
    @Override
    public final Object map(Object data, Options options) {
        Context context = options.context;
        int intValue = ((Number) data).intValue();
        try {
            if (context.getResources().getResourceEntryName(intValue) == null) {
                return null;
            }
            return Uri.parse("android.resource://" + context.getPackageName() + '/' + intValue);
        } catch (Resources.NotFoundException notFound) {
            return null;
        }
    }
}
