/*
 * Handles the install reply for a request that also carries a progress listener. It stores any
 * response in a shared AtomicReference and settles the task source with a null result. When
 * status.b is positive or the response's b flag is set, it also queues an unregister of that
 * listener on the client's call dispatcher.
 */
package app.gms.moduleinstall;

import android.os.Handler;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;

import app.gmsapi.ApiConnection;
import app.gmscalls.CallDispatcher;
import app.gmscalls.ListenerRegistry;
import app.gmscalls.QueuedCall;
import app.gmscalls.UnregisterTask;
import app.gmsclient.Checks;
import app.installstatus.InstallProgressListener;
import app.taskresult.AppAnalyticsHolder;
import app.tasks.TaskSource;

import java.util.concurrent.atomic.AtomicReference;

public final class ListenerCallback extends ModuleInstallCallbacksStub {
    public final ModuleInstallClient client;
    /**
     * Comes from the constructor, so whoever passed it in sees each non-null response stored here;
     * a null response leaves the earlier value in place.
     */
    public final AtomicReference<ModuleInstallResponse> installResponseRef;
    public final TaskSource listener;
    public final InstallProgressListener listenerHolder;

    public ListenerCallback(ModuleInstallClient moduleInstallClient, AtomicReference<ModuleInstallResponse> atomicReference, TaskSource taskSource, InstallProgressListener progressListener) {
        this.client = moduleInstallClient;
        this.installResponseRef = atomicReference;
        this.listener = taskSource;
        this.listenerHolder = progressListener;
    }

    @Override
    public final void onInstallResult(Status status, ModuleInstallResponse moduleInstallResponse) {
        if (moduleInstallResponse != null) {
            this.installResponseRef.set(moduleInstallResponse);
        }
        // The task source gets null together with the status; the response itself is reachable
        // only through installResponseRef.
        AppAnalyticsHolder.setResultOrError(status, null, this.listener);
        // Returns early, leaving the listener registered, only when status.b is zero or below and
        // the response is null or has b false. For example, status.b = 0 with a null response
        // returns here, while status.b = 8 goes on to unregister.
        if (status.b <= 0 && (moduleInstallResponse == null || !moduleInstallResponse.b)) {
            return;
        }
        String simpleName = InstallProgressListener.class.getSimpleName();
        InstallProgressListener progressListener = this.listenerHolder;
        Checks.checkNotNull(progressListener, "Listener must not be null");
        Checks.checkNotEmpty("Listener type must not be empty", simpleName);
        // The key pairs the listener with the type name "InstallProgressListener"; the two checks
        // above make sure neither part is null or empty.
        ListenerRegistry.Key key = new ListenerRegistry.Key<>(progressListener, simpleName);
        ApiConnection connection = this.client;
        CallDispatcher dispatcher = connection.manager;
        TaskSource taskSource = new TaskSource<>();
        // A new task source is prepared under method key 27306 for the unregister; this method
        // returns nothing, so no caller here waits on it.
        dispatcher.prepareTask(taskSource, 27306, connection);
        UnregisterTask task = new UnregisterTask(key, taskSource);
        Handler handler = dispatcher.handler;
        // The unregister is posted as message 13 on the dispatcher's handler, tagged with the
        // dispatcher's current sequence value, so it runs on the handler's thread instead of
        // inside this callback.
        handler.sendMessage(handler.obtainMessage(13, new QueuedCall(task, dispatcher.sequence.get(), connection)));
    }
}
