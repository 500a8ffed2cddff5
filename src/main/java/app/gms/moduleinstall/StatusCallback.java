/*
 * Binder callback under the IStatusCallback descriptor that holds the TaskSource it was given; any
 * status handling comes from StatusCallbackBase.
 */
package app.gms.moduleinstall;

import app.gmscalls.StatusCallbackBase;
import app.tasks.TaskSource;

public final class StatusCallback extends StatusCallbackBase {
    public final TaskSource listener;

    public StatusCallback(TaskSource taskSource) {
        super("com.google.android.gms.common.api.internal.IStatusCallback", 0);
        this.listener = taskSource;
    }
}
