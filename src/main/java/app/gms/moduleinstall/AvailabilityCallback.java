/*
 * Binder callback that settles a TaskSource with an availability reply by passing the status, the
 * response and the stored task source to AppAnalyticsHolder.setResultOrError. An install reply is
 * not overridden, so it reaches the base class and throws UnsupportedOperationException.
 */
package app.gms.moduleinstall;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;

import app.taskresult.AppAnalyticsHolder;
import app.tasks.TaskSource;

public final class AvailabilityCallback extends ModuleInstallCallbacksStub {
    public final TaskSource listener;

    public AvailabilityCallback(TaskSource taskSource) {
        this.listener = taskSource;
    }

    @Override
    public final void onAvailabilityResult(Status status, ModuleAvailabilityResponse moduleAvailabilityResponse) {
        AppAnalyticsHolder.setResultOrError(status, moduleAvailabilityResponse, this.listener);
    }
}
