/*
 * Immutable telemetry event record: times, an event code, a payload as raw bytes and as JSON text,
 * a timezone offset and network info. It implements the LogEventBase getters and compares by value
 * against any LogEventBase. Its nested Builder holds boxed, nullable fields for gathering the same
 * values.
 */
package app.telemetry;

import com.google.android.datatransport.cct.internal.NetworkConnectionInfo;

import java.util.Arrays;

public final class LogEvent extends LogEventBase {
    public final long eventTimeMs;
    /**
     * Boxed and may be null, unlike the primitive long fields, which always hold a value.
     */
    public final Integer eventCode;
    public final long eventUptimeMs;
    /**
     * Stored as passed, not copied, so later changes to the caller's array show up in equals,
     * hashCode and toString.
     */
    public final byte[] sourceExtension;
    public final String sourceExtensionJsonProto3;
    public final long timezoneOffsetSeconds;
    public final NetworkConnectionInfo networkConnectionInfo;

    public LogEvent(long eventTimeMs, Integer eventCode, long eventUptimeMs, byte[] sourceExtension, String sourceExtensionJsonProto3, long timezoneOffsetSeconds, NetworkConnectionInfo networkConnectionInfo) {
        this.eventTimeMs = eventTimeMs;
        this.eventCode = eventCode;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtension = sourceExtension;
        this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
    }

    @Override
    public final long getEventTimeMs() {
        return this.eventTimeMs;
    }

    @Override
    public final Integer getEventCode() {
        return this.eventCode;
    }

    @Override
    public final long getEventUptimeMs() {
        return this.eventUptimeMs;
    }

    @Override
    public final byte[] getSourceExtension() {
        return this.sourceExtension;
    }

    @Override
    public final String getSourceExtensionJsonProto3() {
        return this.sourceExtensionJsonProto3;
    }

    @Override
    public final long getTimezoneOffsetSeconds() {
        return this.timezoneOffsetSeconds;
    }

    @Override
    public final NetworkConnectionInfo getNetworkConnectionInfo() {
        return this.networkConnectionInfo;
    }

    @Override
    public final boolean equals(Object o) {
        boolean z = true;
        if (o == this) {
            return true;
        }
        if (o instanceof LogEventBase) {
            LogEventBase that = (LogEventBase) o;
            // Arrays.equals compares contents, so two distinct arrays with the same bytes match,
            // and two nulls match too. For another LogEvent the field is read directly; any other
            // LogEventBase goes through its getter.
            if (this.eventTimeMs == that.getEventTimeMs() && (this.eventCode == null ? that.getEventCode() == null : this.eventCode.equals(that.getEventCode())) && this.eventUptimeMs == that.getEventUptimeMs() && Arrays.equals(this.sourceExtension, that instanceof LogEvent ? ((LogEvent) that).sourceExtension : that.getSourceExtension())) {
                if (this.sourceExtensionJsonProto3 == null ? that.getSourceExtensionJsonProto3() == null : this.sourceExtensionJsonProto3.equals(that.getSourceExtensionJsonProto3())) {
                    // Timezone offsets are compared as plain longs, and a difference ends the
                    // check early.
                    if (this.timezoneOffsetSeconds != that.getTimezoneOffsetSeconds()) {
                        return false;
                    }
                    // Network info follows the same rule as the other objects: null equals only
                    // null.
                    if (this.networkConnectionInfo == null) {
                        if (that.getNetworkConnectionInfo() == null) {
                            return z;
                        }
                    } else if (this.networkConnectionInfo.equals(that.getNetworkConnectionInfo())) {
                        return z;
                    }
                }
            }
            // Any earlier mismatch lands here.
            return false;
        }
        return false;
    }

    @Override
    public final String toString() {
        // Arrays.toString prints the payload's bytes as a list instead of the array's identity.
        return "LogEvent{eventTimeMs=" + this.eventTimeMs + ", eventCode=" + this.eventCode + ", eventUptimeMs=" + this.eventUptimeMs + ", sourceExtension=" + Arrays.toString(this.sourceExtension) + ", sourceExtensionJsonProto3=" + this.sourceExtensionJsonProto3 + ", timezoneOffsetSeconds=" + this.timezoneOffsetSeconds + ", networkConnectionInfo=" + this.networkConnectionInfo + "}";
    }

    @Override
    public final int hashCode() {
        long timeMs = this.eventTimeMs;
        // Longs are folded to int as (int) (v ^ (v >>> 32)), matching Long.hashCode: for v = 1L <<
        // 32 that gives 1. The result then seeds the same multiply-by-1000003 chain used for the
        // other fields.
        int i = (((int) (timeMs ^ (timeMs >>> 32))) ^ 1000003) * 1000003;
        int hashCode = this.eventCode == null ? 0 : this.eventCode.hashCode();
        long uptimeMs = this.eventUptimeMs;
        // Arrays.hashCode hashes the bytes' contents, which matches Arrays.equals above; null
        // objects contribute 0.
        return ((((((((((i ^ hashCode) * 1000003) ^ ((int) (uptimeMs ^ (uptimeMs >>> 32)))) * 1000003) ^ Arrays.hashCode(this.sourceExtension)) * 1000003) ^ (this.sourceExtensionJsonProto3 == null ? 0 : this.sourceExtensionJsonProto3.hashCode())) * 1000003) ^ ((int) (this.timezoneOffsetSeconds ^ (this.timezoneOffsetSeconds >>> 32)))) * 1000003) ^ (this.networkConnectionInfo != null ? this.networkConnectionInfo.hashCode() : 0);
    }

    /**
     * Wrapper types let every value start as null, so an unset field can be told apart from zero.
     */
    public static final class Builder extends LogEventBase.Builder {
        public Long eventTimeMs;
        public Integer eventCode;
        public Long eventUptimeMs;
        public byte[] sourceExtension;
        public String sourceExtensionJsonProto3;
        public Long timezoneOffsetSeconds;
        public NetworkConnectionInfo networkConnectionInfo;
    }
}
