/*
 * Server reply holding one value, the wait before the next request in milliseconds; equality is by
 * that value against any LogResponseBase.
 */
package app.telemetry;

public final class LogResponse extends LogResponseBase {
    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public final long getNextRequestWaitMillis() {
        return this.nextRequestWaitMillis;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LogResponseBase) {
            return this.nextRequestWaitMillis == ((LogResponseBase) o).getNextRequestWaitMillis();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long waitMillis = this.nextRequestWaitMillis;
        // Folds the long to an int and then XORs 1000003: a wait of 0 hashes to 1000003, and a
        // wait of 1 to 1000002.
        return ((int) ((waitMillis >>> 32) ^ waitMillis)) ^ 1000003;
    }

    @Override
    public final String toString() {
        return "LogResponse{nextRequestWaitMillis=" + this.nextRequestWaitMillis + "}";
    }
}
