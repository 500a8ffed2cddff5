/*
 * Abstract holder exposing a list of telemetry requests; subclasses supply it.
 */
package app.telemetry;

import java.util.List;

public abstract class LogRequestBatch {
    public abstract List<LogRequestBase> getLogRequests();
}
