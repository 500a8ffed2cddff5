/*
 * Immutable telemetry request record: request times, client info, a log source as a number and a
 * name, the list of events and a quality-of-service tier. It implements the LogRequestBase getters
 * and compares and hashes by value against any LogRequestBase.
 */
package app.telemetry;

import com.google.android.datatransport.cct.internal.ClientInfo;
import com.google.android.datatransport.cct.internal.QosTier;

import java.util.List;

public final class LogRequest extends LogRequestBase {
    public final long requestTimeMs;
    public final long requestUptimeMs;
    public final ClientInfo clientInfo;
    public final Integer logSource;
    public final String logSourceName;
    /**
     * Holds the list reference passed in; the constructor takes a raw List and does not copy it.
     */
    public final List<LogEventBase> logEvents;
    public final QosTier qosTier;

    public LogRequest(long requestTimeMs, long requestUptimeMs, ClientInfo clientInfo, Integer logSource, String logSourceName, List logEvents, QosTier qosTier) {
        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
        this.logSourceName = logSourceName;
        this.logEvents = logEvents;
        this.qosTier = qosTier;
    }

    /**
     * throw null raises a NullPointerException, so this constructor never yields an object; only
     * the seven-argument one does.
     */
    public LogRequest() {
        throw null;
    }

    @Override
    public final long getRequestTimeMs() {
        return this.requestTimeMs;
    }

    @Override
    public final long getRequestUptimeMs() {
        return this.requestUptimeMs;
    }

    @Override
    public final ClientInfo getClientInfo() {
        return this.clientInfo;
    }

    @Override
    public final Integer getLogSource() {
        return this.logSource;
    }

    @Override
    public final String getLogSourceName() {
        return this.logSourceName;
    }

    @Override
    public final List<LogEventBase> getLogEvents() {
        return this.logEvents;
    }

    @Override
    public final QosTier getQosTier() {
        return this.qosTier;
    }

    @Override
    public final boolean equals(Object o) {
        boolean z = true;
        if (o == this) {
            return true;
        }
        if (o instanceof LogRequestBase) {
            LogRequestBase that = (LogRequestBase) o;
            // Fields are checked in declaration order, and each null field matches only null.
            // logEvents uses List.equals, which compares the events pairwise and in order through
            // their own equals.
            if (this.requestTimeMs == that.getRequestTimeMs() && this.requestUptimeMs == that.getRequestUptimeMs() && (this.clientInfo == null ? that.getClientInfo() == null : this.clientInfo.equals(that.getClientInfo())) && (this.logSource == null ? that.getLogSource() == null : this.logSource.equals(that.getLogSource())) && (this.logSourceName == null ? that.getLogSourceName() == null : this.logSourceName.equals(that.getLogSourceName())) && (this.logEvents == null ? that.getLogEvents() == null : this.logEvents.equals(that.getLogEvents()))) {
                // qosTier is checked last, with the same null rule.
                if (this.qosTier == null) {
                    if (that.getQosTier() == null) {
                        return z;
                    }
                } else if (this.qosTier.equals(that.getQosTier())) {
                    return z;
                }
            }
            // Reached on any mismatch before qosTier, or when qosTier differs.
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long timeMs = this.requestTimeMs;
        long uptimeMs = this.requestUptimeMs;
        // uptimeMs >>> 32 ^ uptimeMs parses as (uptimeMs >>> 32) ^ uptimeMs because the shift
        // binds tighter, so both times fold like Long.hashCode. The chain multiplies by 1000003
        // between fields, and null objects add 0.
        return ((((((((((((((int) (timeMs ^ (timeMs >>> 32))) ^ 1000003) * 1000003) ^ ((int) (uptimeMs >>> 32 ^ uptimeMs))) * 1000003) ^ (this.clientInfo == null ? 0 : this.clientInfo.hashCode())) * 1000003) ^ (this.logSource == null ? 0 : this.logSource.hashCode())) * 1000003) ^ (this.logSourceName == null ? 0 : this.logSourceName.hashCode())) * 1000003) ^ (this.logEvents == null ? 0 : this.logEvents.hashCode())) * 1000003) ^ (this.qosTier != null ? this.qosTier.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // clientInfo and logEvents print through their own toString, and nulls print as null.
        return "LogRequest{requestTimeMs=" + this.requestTimeMs + ", requestUptimeMs=" + this.requestUptimeMs + ", clientInfo=" + this.clientInfo + ", logSource=" + this.logSource + ", logSourceName=" + this.logSourceName + ", logEvents=" + this.logEvents + ", qosTier=" + this.qosTier + "}";
    }
}
