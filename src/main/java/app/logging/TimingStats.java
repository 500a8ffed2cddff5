package app.logging;

import android.os.SystemClock;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Locale;

/**
 * Keeps min, max and mean durations in microseconds. The stats reset after 500 samples, or when a
 * sample follows the previous one by at least a second.
 */
public class TimingStats implements Closeable {
    public static final HashMap registry = new HashMap<>();
    public int count;
    public final String name;
    public double sum;
    public long startMicros;
    public long lastMicros;
    /**
     * Start at the int extremes so the first sample after a reset replaces both bounds.
     */
    public long minMicros = Integer.MAX_VALUE;
    public long maxMicros = Integer.MIN_VALUE;

    public TimingStats(String name) {
        this.name = name;
    }

    public void start2() {
        // Uses microseconds from elapsedRealtimeNanos. recordSince and close expect this same
        // clock.
        startMicros = SystemClock.elapsedRealtimeNanos() / 1000;
    }

    public void record(long elapsedMicros) {
        long currentTs = SystemClock.elapsedRealtimeNanos() / 1000;
        // Start over when the previous sample is at least a second old
        if (lastMicros != 0 && currentTs - lastMicros >= 1_000_000) {
            count = 0;
            sum = 0.0;
            startMicros = 0;
            minMicros = Integer.MAX_VALUE;
            maxMicros = Integer.MIN_VALUE;
        }
        lastMicros = currentTs;
        count += 1;
        sum += elapsedMicros;
        minMicros = Math.min(minMicros, elapsedMicros);
        maxMicros = Math.max(maxMicros, elapsedMicros);

        // Do some debug logging only after we've collected "enough" data
        if (count % 50 == 0) {
            DebugLogger.log(String.format(Locale.US, "[%s] cur=%dus, counts=%d, min=%dus, max=%dus, avg=%dus",
                    name, elapsedMicros, count, minMicros, maxMicros, (int) (sum / count)));
        }

        // Reset stats every "period" calls
        if (count % 500 == 0) {
            count = 0;
            sum = 0.0;
            startMicros = 0;
            minMicros = Integer.MAX_VALUE;
            maxMicros = Integer.MIN_VALUE;
        }
    }

    /** Records the elapsed time from the given start time to the time when this function is
     * called.
     * @param startTimeMicros Start time in microseconds
     */
    public void recordSince(long startTimeMicros) {
        long stopMicros = SystemClock.elapsedRealtimeNanos() / 1000;
        record(stopMicros - startTimeMicros);
    }

    @Override
    public void close() {
        // A startMicros of 0 means start2() has not run since construction or the last reset.
        if (startMicros == 0) {
            throw new IllegalStateException("Did you forget to call start()?");
        }
        recordSince(startMicros);
    }
}
