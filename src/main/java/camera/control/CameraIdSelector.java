/*
 * Maps a requested lens facing onto camera id "0" or "1" by reading the LENS_FACING characteristic
 * of the other id through the camera manager wrapper, and returns null whenever that mapping does
 * not apply.
 */
package camera.control;

import android.hardware.camera2.CameraCharacteristics;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.List;

import cameracompat.CameraManagerWrapper;
import cameracompat.CharacteristicsWrapper;

public final class CameraIdSelector {
    
    // Only applies when cameras "0" and "1" both exist: returns "1" for lens facing 1 when camera "0"
    // reports facing 1, and "0" for lens facing 0 when camera "1" reports facing 0.
    public static String getCameraIdForLensFacing(CameraManagerWrapper cameraManager, Integer lensFacing, List<String> availableCameraIds) throws CameraAccessExceptionCompat {
        // A null facing returns null before the id list or the camera manager is consulted.
        if (lensFacing == null) {
            return null;
        }
        String newCameraId = null;
        if (!availableCameraIds.contains("0") || !availableCameraIds.contains("1")) {
            return null;
        }
        if (lensFacing == 1) {
            CharacteristicsWrapper cameraCharacteristicsCompat = cameraManager.getCharacteristics("0");
            int currentLensFacing = cameraCharacteristicsCompat.get(CameraCharacteristics.LENS_FACING);
            // For example, lensFacing 1 with camera "0" reporting 1 returns "1", but if "0"
            // reports 0 the result is null. Facings other than 0 and 1 skip both branches and also
            // return null.
            newCameraId = currentLensFacing == 1 ? "1" : null;
        } else if (lensFacing == 0) {
            CharacteristicsWrapper cameraCharacteristicsCompat = cameraManager.getCharacteristics("1");
            int currentLensFacing = cameraCharacteristicsCompat.get(CameraCharacteristics.LENS_FACING);
            newCameraId = currentLensFacing == 0 ? "0" : null;
        }
        return newCameraId;
    }
}
