/*
 * Binder callback that settles a TaskSource with an install reply through
 * AppAnalyticsHolder.setResultOrError. An availability reply falls through to the base class and
 * throws UnsupportedOperationException.
 */
package app.gms.moduleinstall;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;

import app.taskresult.AppAnalyticsHolder;
import app.tasks.TaskSource;

public final class InstallCallback extends ModuleInstallCallbacksStub {
    public final TaskSource listener;

    public InstallCallback(TaskSource taskSource) {
        this.listener = taskSource;
    }

    @Override
    public final void onInstallResult(Status status, ModuleInstallResponse moduleInstallResponse) {
        AppAnalyticsHolder.setResultOrError(status, moduleInstallResponse, this.listener);
    }
}
