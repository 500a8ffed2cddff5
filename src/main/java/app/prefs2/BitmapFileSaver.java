package app.prefs2;

import android.graphics.Bitmap;

import ff.g_2;

import java.io.FileOutputStream;
import java.util.Locale;

import qh.h_2;

public final class BitmapFileSaver {

    /**
     * Writes at quality 100. Returns false only if opening, compressing or flushing throws an
     * Exception, and true even when the final close fails. Other Throwables are rethrown after a
     * close attempt.
     */
    public static boolean saveBitmap(Bitmap bitmap, String fileName) {
        g_2.f(bitmap, "bitmap");
        FileOutputStream fos = null;
        try {
            try {
                fos = new FileOutputStream(fileName);
                String lowerCase = fileName.toLowerCase(Locale.ROOT);
                g_2.e(lowerCase, "toLowerCase(...)");
                // "jpeg" is checked before "png" on the lower-cased name. JPEG is also the
                // fallback when neither check matches.
                bitmap.compress(h_2.n0(lowerCase, "jpeg", false) ? Bitmap.CompressFormat.JPEG : h_2.n0(fileName.toLowerCase(Locale.ROOT), "png", false) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fos);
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
