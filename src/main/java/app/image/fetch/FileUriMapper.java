/*
 * Turns a Uri into a File when it names a local file. Asset URIs, URIs with a scheme other than
 * file, and paths that fail the segment checks all give null.
 */
package app.image.fetch;

import android.net.Uri;

import java.io.File;

import app.imageutil.ImageUris;
import app.request.Options;
import kotlin.jvm.internal.Intrinsics;

public final class FileUriMapper implements Mapper {

    @Override
    public final Object map(Object data, Options options) {
        Uri uri = (Uri) data;
        // Assets are checked first, so a file-scheme asset URI is never opened as a plain file
        // here.
        boolean isAsset = ImageUris.isAssetUri(uri);
        File file = null;
        if (!isAsset) {
            String scheme = uri.getScheme();
            if (scheme == null || Intrinsics.areEqual(scheme, "file")) {
                String path = uri.getPath();
                // A File is made only when both checks on the path and on its segments pass; a
                // null path is checked as an empty string.
                if (kotlin.text.b_2.U0(path == null ? "" : path, '/')
                        && (String) kotlin.collections.e_2.H0(uri.getPathSegments()) != null) {
                    if (Intrinsics.areEqual(uri.getScheme(), "file")) {
                        String filePath = uri.getPath();
                        if (filePath != null) {
                            file = new File(filePath);
                        }
                    } else {
                        // Without a scheme the whole string is taken as a path on disk.
                        file = new File(uri.toString());
                    }
                }
            }
        }
        return file;
    }
}
