/*
 * Turns the torch on or off for one camera and publishes the result as LiveData, 0 for off and 1
 * for on. enableTorch fails the caller's completer when no flash unit exists or the camera is not
 * active. Otherwise it records the request, applies it through the camera controller and keeps the
 * completer as pending. The constructor registers a capture result listener holding this instance.
 */
package camera.control;

import androidx.camera.core.CameraControl$OperationCanceledException;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.MutableLiveData;

import cameracompat.CharacteristicsWrapper;
import coreutils.Threads;
import quirks.FlashAvailability;

public final class TorchControl {
    
    public final MutableLiveData<Integer> torchState;
    
    public final CameraController camera;
    
    /**
     * Computed once in the constructor from the camera characteristics and never rechecked.
     */
    public final boolean hasFlash;
    
    /**
     * Starts false, so enableTorch fails every request until this is set to true.
     */
    public boolean cameraActive = false;
    
    /**
     * Completer of the latest accepted request; each later accepted call replaces it rather than
     * chaining onto it.
     */
    public CallbackToFutureAdapter.Completer<Void> pendingCompleter = null;
    
    // Last torch state that was requested from the camera.
    public boolean torchEnabled = false;
    
    public TorchControl(CameraController camera, CharacteristicsWrapper cameraCharacteristics) {
        this.camera = camera;
        hasFlash = FlashAvailability.isAvailable(new androidx.camera.camera2.internal.c_2(5, cameraCharacteristics));
        torchState = new MutableLiveData<>(0);
        camera.addCaptureResultListener(new TorchStateListener(this));
    }
    
    public final void enableTorch(CallbackToFutureAdapter.Completer<Void> completer, boolean torch) {
        if (hasFlash) {
            if (!cameraActive) {
                if (Threads.isMainThread()) {
                    // LiveData allows setValue only on the main thread, so other threads use
                    // postValue, which delivers the value later on the main thread.
                    torchState.setValue(0);
                } else {
                    torchState.postValue(0);
                }
                if (completer != null) {
                    completer.setException(new CameraControl$OperationCanceledException("Camera is not active."));
                }
                return;
            }
            torchEnabled = torch;
            camera.setTorch(torch);
            if (Threads.isMainThread()) {
                torchState.setValue(torch ? 1 : 0);
            } else {
                torchState.postValue(torch ? 1 : 0);
            }
            // check if there is an existing pending complete when enabling the torch.
            if (pendingCompleter != null) {
                // The earlier request is failed with OperationCanceledException and then replaced,
                // even when the new completer is null.
                pendingCompleter.setException(new CameraControl$OperationCanceledException("There is a new enableTorch being set"));
            }
            pendingCompleter = completer;
        } else {
            if (completer != null) {
                completer.setException(new IllegalStateException("No flash unit"));
            }
        }
    }
}
