package app.image.fetch;

import android.content.res.Resources;
import android.net.Uri;

import java.util.List;

import app.request.Options;
import app.textutil.TextChecks;
import kotlin.jvm.internal.Intrinsics;

public final class ResourceUriMapper implements Mapper {
    @Override
    public final Object map(Object obj, Options options) {
        try {
            String authority;
            Uri data = (Uri) obj;
            if (Intrinsics.areEqual(data.getScheme(), "android.resource") && (authority = data.getAuthority()) != null && !TextChecks.isBlank(authority) && data.getPathSegments().size() == 2) {
                String authority2 = data.getAuthority();
                if (authority2 == null) {
                    authority2 = "";
                }
                // getResourcesForApplication throws the checked NameNotFoundException for an
                // unknown package; the catch below rethrows it unchanged.
                Resources resourcesForApplication = options.context.getPackageManager().getResourcesForApplication(authority2);
                List<String> pathSegments = data.getPathSegments();
                // Segment 0 is the type and segment 1 the name, so drawable/icon looks up the name
                // icon of type drawable in pkg.
                int identifier = resourcesForApplication.getIdentifier(pathSegments.get(1), pathSegments.get(0), authority2);
                if (identifier != 0) {
                    return Uri.parse("android.resource://" + authority2 + '/' + identifier);
                }
                throw new IllegalStateException(("Invalid android.resource URI: " + data).toString());
            }
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged, checked or not;
        // the return type only lets callers write throw.
        throw (T) thrown;
    }
}
