/*
 * Packs a receiver, an argument and a task id into one Runnable so that many small callbacks can
 * be posted to executors or handlers as a single type. run switches on the id, casts both objects
 * to the types that branch expects and performs one action. The actions include forwarding a
 * capture or disconnect callback, updating surface-processor maps, removing entries from
 * collections, running a command before scheduling the next, notifying state listeners and posting
 * a delayed runnable on the main looper. The id must match the objects given, or the cast throws
 * ClassCastException.
 */
package camera.control;

import android.content.Context;
import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.core.SurfaceRequest;
import androidx.fragment.app.SpecialEffectsController;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.talvono.browser.oversea.search.qr.QrFragment;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import kotlin.collections.EmptyList;

import cameracompat.CameraDeviceWrapper;
import captureimpl.CaptureCallback;
import captureimpl.CaptureResultInfo;
import concurrentfutures.ListenableFuture;
import coreimpl.OutputTarget;
import dbsupport.QueryCallbackDatabase;
import dbsupport.SerialExecutor;
import functional.ResultConsumer;
import kotlinjvm.Intrinsics;
import surfaceprocessing.OutputSurfaceCloseListener;
import surfaceprocessing.TextureRenderer;
import surfaceprocessing.TextureSurfaceProcessor;
import trackerlisteners.StateListener;
import trackers.StateTracker;

public final class DispatchRunnable implements Runnable {
    /**
     * Object the selected branch acts on; its runtime type must match what the branch for taskId
     * casts it to.
     */
    public final Object receiver;
    /**
     * Value handed to the branch along with the receiver; several branches require it non-null
     * through Kotlin parameter checks.
     */
    public final Object argument;
    /**
     * Selects the branch in run; it is fixed at construction, so one instance performs the same
     * action every time it runs.
     */
    public final int taskId;

    /**
     * Parameter order is receiver, id, argument, which differs from the order the fields are
     * assigned in.
     */
    public DispatchRunnable(Object receiver, int taskId, Object argument) {
        this.taskId = taskId;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Id 6, and any value below 0 or above 13, is not listed and falls through to default,
        // which treats the pair as a future and a QR fragment.
        switch (this.taskId) {
            case 0:
                ((CaptureCallback)this.receiver).onCaptureCompleted((CaptureResultInfo)this.argument);
                return;
            case 1: {
                Camera2CameraImpl cameraImpl = (Camera2CameraImpl)this.receiver;
                String useCaseId = (String)this.argument;
                cameraImpl.r("Use case " + useCaseId + " INACTIVE", (Throwable)null);
                LinkedHashMap useCaseAttachState = cameraImpl.a.b;
                // Ids missing from the attach-state map are ignored; for a present entry d is
                // cleared, and the entry is removed only if c is also false.
                if (useCaseAttachState.containsKey(useCaseId)) {
                    androidx.camera.core.impl.x_2.a_2 attachState = (androidx.camera.core.impl.x_2.a_2)useCaseAttachState.get(useCaseId);
                    attachState.d = false;
                    if (!attachState.c) {
                        useCaseAttachState.remove(useCaseId);
                    }
                }

                cameraImpl.J();
                return;
            }
            case 2: {
                androidx.camera.camera2.internal.o_2 session = (androidx.camera.camera2.internal.o_2)this.receiver;
                androidx.camera.camera2.internal.n_2 executor = (androidx.camera.camera2.internal.n_2)this.argument;
                androidx.camera.camera2.internal.k_2 repository = session.b;
                // Both removals happen under the lock on repository.b, so code holding the same
                // lock never sees the session in c but not in d.
                synchronized (repository.b) {
                    repository.c.remove(session);
                    repository.d.remove(session);
                }

                session.q(executor);
                // q runs first; if session.f is null, requireNonNull throws before f.m, after q
                // has already run.
                Objects.requireNonNull(session.f);
                session.f.m(executor);
                return;
            }
            case 3: {
                CameraDeviceWrapper.StateCallbackWrapper stateCallback = (CameraDeviceWrapper.StateCallbackWrapper)this.receiver;
                CameraDevice postFrom = (CameraDevice)this.argument;
                stateCallback.callback.onDisconnected(postFrom);
                return;
            }
            case 4: {
                SurfaceRequest.d_2 resultListener = (SurfaceRequest.d_2)this.receiver;
                SurfaceRequest.c_2 result = (SurfaceRequest.c_2)this.argument;
                int classInit = SurfaceRequest.m;
                resultListener.a(result);
                return;
            }
            case 5: {
                ResultConsumer consumer = (ResultConsumer)this.receiver;
                Surface successfullyApplied = (Surface)this.argument;
                int classInit = SurfaceRequest.m;
                consumer.accept(new androidx.camera.core.d_2(4, successfullyApplied));
                return;
            }
            case 7: {
                TextureSurfaceProcessor previewOutputUpdateFailureListener = (TextureSurfaceProcessor)this.receiver;
                OutputTarget session = (OutputTarget)this.argument;
                // The output target hands back its surface and is given a close listener bound to
                // this processor and target, with the processor executor passed alongside.
                Surface surface = session.getSurface(previewOutputUpdateFailureListener.processorExecutor, new OutputSurfaceCloseListener(previewOutputUpdateFailureListener, session));
                TextureRenderer renderer = previewOutputUpdateFailureListener.renderer;
                // The renderer checks run before its output surface map is read or changed.
                renderer.verifyInitialized(true);
                renderer.verifyThread();
                HashMap configuredSurface = renderer.outputSurfaceMap;
                // An existing entry is kept as it is; only a surface not yet in the map is added,
                // with NO_OUTPUT_SURFACE as its value.
                if (!configuredSurface.containsKey(surface)) {
                    configuredSurface.put(surface, TextureRenderer.NO_OUTPUT_SURFACE);
                }

                HashMap outputSurfaces = previewOutputUpdateFailureListener.outputSurfaces;
                // Maps the output target to its surface; a second call for the same target
                // replaces the earlier surface.
                outputSurfaces.put(session, surface);
                return;
            }
            case 8: {
                TextureSurfaceProcessor previewOutputUpdateFailureListener = (TextureSurfaceProcessor)this.receiver;
                TextureSurfaceProcessor.PendingRequest task = (TextureSurfaceProcessor.PendingRequest)this.argument;
                previewOutputUpdateFailureListener.pendingRequests.add(task);
                return;
            }
            case 9: {
                SpecialEffectsController controller = (SpecialEffectsController)this.receiver;
                SpecialEffectsController.a_2 operation = (SpecialEffectsController.a_2)this.argument;
                // The Kotlin checks throw if either object is null; only after both pass is the
                // operation removed from b and then from c.
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(operation, "$operation");
                controller.b.remove(operation);
                controller.c.remove(operation);
                return;
            }
            case 10: {
                ProfileInstallerInitializer initializer = (ProfileInstallerInitializer)this.receiver;
                Context applicationContext = (Context)this.argument;
                // From API 28 the handler comes from the b_2 helper, on older versions it is a
                // plain Handler; both run on the main looper.
                Handler mainHandler = Build.VERSION.SDK_INT >= 28 ? ProfileInstallerInitializer.b_2.a(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                Random random = new Random();
                // Math.max(1000, 1) is 1000, so the random part is 0 to 999 ms; with the fixed
                // 5000 ms the post fires 5000 to 5999 ms later, for example 5250 ms when nextInt
                // returns 250.
                int delayMs = random.nextInt(Math.max(1000, 1));
                mainHandler.postDelayed(new androidx.activity.i_2(12, applicationContext), (long)delayMs + 5000L);
                return;
            }
            case 11: {
                QueryCallbackDatabase database = (QueryCallbackDatabase)this.receiver;
                String query = (String)this.argument;
                Intrinsics.checkNotNullParameter(database, "this$0");
                Intrinsics.checkNotNullParameter(query, "$query");
                EmptyList emptyArgs = EmptyList.INSTANCE;
                throw null;
            }
            case 12: {
                Runnable command = (Runnable)this.receiver;
                SerialExecutor executor = (SerialExecutor)this.argument;
                Intrinsics.checkNotNullParameter(command, "$command");
                Intrinsics.checkNotNullParameter(executor, "this$0");
                // finally calls scheduleNext even when the command throws, so the next queued task
                // is still scheduled while the exception continues to propagate out of run.
                try {
                    command.run();
                } finally {
                    executor.scheduleNext();
                }

                return;
            }
            case 13: {
                List listenersList = (List)this.receiver;
                StateTracker tracker = (StateTracker)this.argument;
                Intrinsics.checkNotNullParameter(listenersList, "$listenersList");
                Intrinsics.checkNotNullParameter(tracker, "this$0");
                // currentState is read again for each listener, and listeners are called in list
                // order directly on the current thread.
                for (StateListener listener : (List<StateListener>)listenersList) {
                    listener.onStateChanged(tracker.currentState);
                }

                return;
            }
            default:
                // Reached for id 6, ids above 13 and negative ids, so those must carry a
                // ListenableFuture and a QrFragment.
                QrFragment.bindScan((ListenableFuture)this.receiver, (QrFragment)this.argument);
                return;
        }
    }
}
