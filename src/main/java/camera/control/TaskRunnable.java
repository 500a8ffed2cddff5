/*
 * Bundles a receiver, an argument and a task id into one Runnable so assorted callbacks can be
 * queued as one type. run casts both objects to the types expected by the branch for taskId and
 * performs that single action. Actions include forwarding camera callbacks, running image
 * processing and reporting its outcome on the callback executor, creating an input surface for the
 * texture processor, queueing runnables, settling work futures, applying a decoded bitmap to the
 * crop view and reloading a web view. Objects that do not match the id cause ClassCastException.
 */
package camera.control;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.util.Size;
import android.view.Surface;
import android.webkit.WebView;

import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.CameraCaptureFailure;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.impl.utils.futures.AbstractFuture;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.talvono.browser.oversea.view.crop.CropImageView;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import kotlin.collections.EmptyList;

import mozilla.components.browser.engine.system.SystemEngineView$createWebViewClient$1;

import cameracompat.CameraManagerWrapper;
import cameracompat.CaptureSessionWrapper;
import captureimpl.CaptureCallback;
import captureimpl.ImageSourceProxy;
import concurrentfutures.ListenableFuture;
import coreimpl.CameraExecutors;
import coreutils.TablesObserver;
import dbsupport.QueryCallbackDatabase;
import dbsupport.TableTracking;
import dispatch.DeliveryRunnable;
import futureutils.FutureChain;
import imagecapture.ImageProcessor;
import imagecapture.OutputCallback;
import imagecapture.RepeatingProcessor;
import kotlincore.Unit;
import kotlinjvm.Intrinsics;
import surfaceprocessing.InputSurfaceReleaseListener;
import surfaceprocessing.TextureRenderer;
import surfaceprocessing.TextureSurfaceProcessor;
import webengine.PageLoad;
import worker.WorkerTags;
import workimpl.WorkerRunner;

public final class TaskRunnable implements Runnable {
    /**
     * Object the chosen branch acts on; its runtime type must match the cast in that branch.
     */
    public final Object receiver;
    /**
     * Value passed to the chosen branch; several branches reject null through Kotlin checks.
     */
    public final Object argument;
    /**
     * Fixed at construction and selects the one branch run executes.
     */
    public final int taskId;

    public TaskRunnable(Object receiver, int taskId, Object argument) {
        this.taskId = taskId;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Ids 10 and 11, and any id above 17 or below 0, are unlisted and run the default web view
        // branch.
        switch (this.taskId) {
            case 0:
                ((CaptureCallback)this.receiver).onCaptureFailed((CameraCaptureFailure)this.argument);
                return;
            case 1: {
                Camera2CameraImpl cameraImpl = (Camera2CameraImpl)this.receiver;
                List captureConfigs = (List)this.argument;
                // control is read before G runs, and the finally block decrements its use count
                // whether G returns or throws, including after the return inside try.
                CameraController control = cameraImpl.h;
                try {
                    cameraImpl.G(captureConfigs);
                    return;
                } finally {
                    control.decrementUseCount();
                }
            }
            case 2: {
                CaptureSessionWrapper.StateCallbackWrapper stateCallback = (CaptureSessionWrapper.StateCallbackWrapper)this.receiver;
                CameraCaptureSession session = (CameraCaptureSession)this.argument;
                stateCallback.callback.onActive(session);
                return;
            }
            case 3: {
                CameraManagerWrapper.AvailabilityCallbackWrapper availabilityCallbackExecutor = (CameraManagerWrapper.AvailabilityCallbackWrapper)this.receiver;
                String cameraId = (String)this.argument;
                availabilityCallbackExecutor.callback.onCameraAvailable(cameraId);
                return;
            }
            case 4: {
                FutureChain futureChain = (FutureChain)this.receiver;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer)this.argument;
                futureChain.attachCompleter(completer);
                return;
            }
            case 5: {
                androidx.camera.core.m_2 deferrableSurface = (androidx.camera.core.m_2)this.receiver;
                ImageSourceProxy.Listener futureCallback = (ImageSourceProxy.Listener)this.argument;
                futureCallback.onAvailable(deferrableSurface);
                return;
            }
            case 6: {
                androidx.camera.core.n_2.c_2 futureData = (androidx.camera.core.n_2.c_2)this.receiver;
                SurfaceRequest request = (SurfaceRequest)this.argument;
                androidx.camera.core.n_2.b_2 defaults = androidx.camera.core.n_2.t;
                futureData.a(request);
                return;
            }
            case 7: {
                ImageProcessor imageSaver = (ImageProcessor)this.receiver;
                ImageProcessor.Request request = (ImageProcessor.Request)this.argument;
                // The output callback is taken before processing so every outcome, success or
                // failure, reports to the same callback.
                OutputCallback captureBundle = request.getOutputCallback();

                try {
                    androidx.camera.core.l_2 image = imageSaver.process(request);
                    // Success and each failure path are posted to the camera callback executor
                    // rather than called on the current thread.
                    CameraExecutors.callbackExecutor().execute(new DeliveryRunnable(captureBundle, 7, image));
                    return;
                } catch (ImageCaptureException exception) {
                    CameraExecutors.callbackExecutor().execute(new androidx.camera.camera2.internal.b_2(captureBundle, 11, exception));
                    return;
                } catch (OutOfMemoryError err) {
                    ImageCaptureException memoryException = new ImageCaptureException("Processing failed due to low memory.", err);
                    CameraExecutors.callbackExecutor().execute(new androidx.camera.camera2.internal.b_2(captureBundle, 11, memoryException));
                    return;
                } catch (RuntimeException e) {
                    ImageCaptureException error = new ImageCaptureException("Processing failed.", e);
                    CameraExecutors.callbackExecutor().execute(new androidx.camera.camera2.internal.b_2(captureBundle, 11, error));
                    return;
                }
            }
            case 8: {
                RepeatingProcessor repeatingProcessor = (RepeatingProcessor)this.receiver;
                androidx.camera.core.k_2.g_2 processingRequest = (androidx.camera.core.k_2.g_2)this.argument;
                androidx.camera.core.k_2.e_2 processingRequestHolder = repeatingProcessor.getRequestHolder();
                // Both objects are null-checked before b is called on the holder, so a null fails
                // with NullPointerException before any processing.
                Objects.requireNonNull(processingRequestHolder);
                Objects.requireNonNull(processingRequest);
                processingRequestHolder.b();
                return;
            }
            case 9: {
                TextureSurfaceProcessor previewOutputUpdateFailureListener = (TextureSurfaceProcessor)this.receiver;
                SurfaceRequest request = (SurfaceRequest)this.argument;
                // The input count is raised before any renderer check, so it also counts a request
                // whose setup then throws.
                previewOutputUpdateFailureListener.inputSurfaceCount++;
                TextureRenderer previewOutput = previewOutputUpdateFailureListener.renderer;
                previewOutput.verifyInitialized(true);
                previewOutput.verifyThread();
                Size previewSize = request.b;
                int textureId = previewOutput.textureId;
                // The SurfaceTexture is bound to the renderer's texture id, so frames written to
                // the new Surface arrive in that texture.
                SurfaceTexture previewTexture = new SurfaceTexture(textureId);
                // The default buffer size comes from the request's size, so producers that don't
                // set their own size render at that resolution.
                previewTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
                Surface previewSurface = new Surface(previewTexture);
                Executor mainThread = previewOutputUpdateFailureListener.processorExecutor;
                // The release listener receives both the texture and the surface created here.
                InputSurfaceReleaseListener requestAvailableListener = new InputSurfaceReleaseListener(previewOutputUpdateFailureListener, previewTexture, previewSurface);
                request.a(previewSurface, mainThread, requestAvailableListener);
                // Frame-available callbacks go to the processor itself on its processor handler,
                // and are registered only after the surface has been handed to the request.
                previewTexture.setOnFrameAvailableListener(previewOutputUpdateFailureListener, previewOutputUpdateFailureListener.processorHandler);
                return;
            }
            case 12: {
                androidx.lifecycle.g_2 dispatchQueue = (androidx.lifecycle.g_2)this.receiver;
                Runnable runnable = (Runnable)this.argument;
                Intrinsics.checkNotNullParameter(dispatchQueue, "this$0");
                Intrinsics.checkNotNullParameter(runnable, "$runnable");
                // offer returns false when the queue d cannot take the runnable, which becomes
                // IllegalStateException; otherwise a is called after the enqueue.
                if (!dispatchQueue.d.offer(runnable)) {
                    throw new IllegalStateException("cannot enqueue any more runnables");
                }
                dispatchQueue.a();
                return;
            }
            case 13: {
                TablesObserver observer = (TablesObserver)this.receiver;
                String[] tables = (String[])this.argument;
                int classInit = TableTracking.classInitMarker;
                Intrinsics.checkNotNullParameter(observer, "this$0");
                Intrinsics.checkNotNullParameter(tables, "$tables");
                String[] tablesCopy = Arrays.copyOf(tables, tables.length);
                throw null;
            }
            case 14: {
                QueryCallbackDatabase database = (QueryCallbackDatabase)this.receiver;
                String sql = (String)this.argument;
                Intrinsics.checkNotNullParameter(database, "this$0");
                Intrinsics.checkNotNullParameter(sql, "$sql");
                EmptyList emptyArgs = EmptyList.INSTANCE;
                throw null;
            }
            case 15: {
                WorkerRunner workerRunner = (WorkerRunner)this.receiver;
                Future future = (ListenableFuture)this.argument;
                // The argument future is cancelled, with interruption allowed, only when the
                // worker's resultFuture.a is an AbstractFuture.b_2; in any other case nothing
                // happens.
                if (workerRunner.resultFuture.a instanceof AbstractFuture.b_2) {
                    future.cancel(true);
                }

                return;
            }
            case 16: {
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker)this.receiver;
                ListenableFuture innerFuture = (ListenableFuture)this.argument;
                Intrinsics.checkNotNullParameter(constraintTrackingWorker, "this$0");
                Intrinsics.checkNotNullParameter(innerFuture, "$innerFuture");
                // Under the lock on b, flag c decides between completing d directly with a new b_2
                // result through j and handing innerFuture to d through l.
                synchronized (constraintTrackingWorker.b) {
                    if (constraintTrackingWorker.c) {
                        androidx.work.impl.utils.futures.a_2<androidx.work.j_2.a_2> future = constraintTrackingWorker.d;
                        Intrinsics.checkNotNullExpressionValue(future, "future");
                        String workerTag = WorkerTags.TAG;
                        future.j(new androidx.work.j_2.a_2.b_2());
                    } else {
                        constraintTrackingWorker.d.l(innerFuture);
                    }

                    Unit unit = Unit.INSTANCE;
                }
                return;
            }
            case 17: {
                CropImageView cropImageView = (CropImageView)this.receiver;
                Bitmap bitmap = (Bitmap)this.argument;
                int classInit = CropImageView.classInitMarker;
                Intrinsics.checkNotNullParameter(cropImageView, "this$0");
                // loadedState takes pendingState before the bitmap check, so a null bitmap throws
                // with loadedState already updated but loadingImage still true.
                cropImageView.loadedState = cropImageView.pendingState;
                Intrinsics.checkNotNull(bitmap);
                cropImageView.setImageBitmap(bitmap);
                // loadingImage is cleared only after the bitmap has been set on the view.
                cropImageView.loadingImage = false;
                return;
            }
            default: {
                WebView webView = (WebView)this.receiver;
                PageLoad.Target target = (PageLoad.Target)this.argument;
                int classInit = SystemEngineView$createWebViewClient$1.c;
                Intrinsics.checkNotNullParameter(webView, "$view");
                Intrinsics.checkNotNullParameter(target, "$this_apply");
                String currentUrl = webView.getUrl();
                String targetUrl = target.url;
                // areEqual tolerates null, so a web view with no URL yet loads the target; when
                // the current URL equals the target it is reloaded instead of loaded again.
                if (!Intrinsics.areEqual(currentUrl, targetUrl)) {
                    webView.loadUrl(targetUrl);
                } else {
                    webView.reload();
                }
                return;
            }
        }
    }
}
