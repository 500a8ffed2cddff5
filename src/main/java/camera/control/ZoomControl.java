/*
 * Chooses a zoom strategy for one camera and exposes its zoom state as LiveData. On API 30 and
 * newer with a reported zoom ratio range it uses ratio-based zoom, otherwise crop-region zoom. The
 * chosen strategy supplies the min and max ratios for the state holder and receives every capture
 * result through a listener registered with the camera controller.
 */
package camera.control;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;
import android.util.Range;

import androidx.lifecycle.MutableLiveData;

import camera2options.CaptureRequestOptions;
import cameracompat.CharacteristicsWrapper;
import coreimpl.Logger;
import zoom.ZoomValue;

public final class ZoomControl {
    
    public final MutableLiveData<Object> zoomLiveData;
    
    public final ZoomStateHolder zoomState;
    
    public final CameraController camera;
    
    public final ZoomImpl zoomImpl;
    
    /**
     * Starts false, and no code in this class changes it.
     */
    public boolean active = false;
    
    public ZoomControl(CameraController camera, CharacteristicsWrapper cameraCharacteristics) {
        this.camera = camera;
        ZoomImpl zoomCompat;
        if (Build.VERSION.SDK_INT >= 30) {
            Range<Float> cameraZoomRatioRange = null;
            try {
                // An AssertionError from this lookup is logged and leaves the range null, so
                // crop-region zoom is chosen instead.
                cameraZoomRatioRange = cameraCharacteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
            } catch (AssertionError e) {
                Logger.log("ZoomControl", "AssertionError, fail to get camera characteristic.",
                        e);
            }
            zoomCompat = cameraZoomRatioRange != null
                    ? new ZoomRatioZoom(cameraCharacteristics)
                    : new CropRegionZoom(cameraCharacteristics);
        } else {
            zoomCompat = new CropRegionZoom(cameraCharacteristics);
        }
        zoomImpl = zoomCompat;
        float minZoomRatio = zoomImpl.getMinZoomRatio();
        float maxZoomRatio = zoomImpl.getMaxZoomRatio();
        zoomState = new ZoomStateHolder(minZoomRatio,
                maxZoomRatio);
        // The holder is reset before the LiveData is seeded, so the first published value carries
        // the reset ratio and linear zoom.
        zoomState.reset();
        zoomLiveData = new MutableLiveData<>(new ZoomValue(zoomState.zoomRatio, minZoomRatio, maxZoomRatio, zoomState.linearZoom));
        // captureListener is set by a field initializer, which Java runs before the constructor
        // body, so it is already non-null here even though it is declared below.
        camera.addCaptureResultListener(captureListener);
    }
    
    public final CameraController.CaptureResultListener captureListener = new CameraController.CaptureResultListener() {
        @Override
        public final boolean onCaptureResult(TotalCaptureResult result) {
            ZoomControl.this.zoomImpl.onCaptureResult(result);
            return false;
        }
    };
    
    public interface ZoomImpl {
        
        void setCaptureRequestOption(CaptureRequestOptions.Builder builder);
        
        void onCaptureResult(TotalCaptureResult result);
        
        void resetZoom();
        
        float getMinZoomRatio();
        
        float getMaxZoomRatio();
    }
}
