/*
 * Writes a bitmap to the given path at quality 100 and returns true once the write and flush
 * succeed. It returns false if opening, compressing or flushing throws an Exception. The stream is
 * closed on every path.
 */
package app.prefs2;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

import java.io.FileOutputStream;
import java.util.Locale;

import kotlin.text.StringsKt;

public final class BitmapFileSaver {

    public static boolean saveBitmap(Bitmap bitmap, String fileName) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        FileOutputStream fos = null;
        try {
            try {
                fos = new FileOutputStream(fileName);
                String lowerCase = fileName.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                // The format is PNG only when the lowercased name ends with "png"; everything else
                // is JPEG. So "photo.PNG" gives PNG, while "a.jpg" or a name without an extension
                // gives JPEG.
                bitmap.compress(StringsKt.endsWith(lowerCase, "jpeg", false) ? Bitmap.CompressFormat.JPEG : StringsKt.endsWith(fileName.toLowerCase(Locale.ROOT), "png", false) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                if (!bitmap.isRecycled()) {
                    System.gc();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception closeException) {
                        closeException.printStackTrace();
                    }
                }
                return false;
            }
            // A failure to close after a successful write is printed, and the method still returns
            // true.
            try {
                fos.close();
                return true;
            } catch (Exception closeException) {
                closeException.printStackTrace();
                return true;
            }
        } catch (Throwable th) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception closeException) {
                    closeException.printStackTrace();
                }
            }
            throw th;
        }
    }
}
