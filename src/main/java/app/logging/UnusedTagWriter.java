/*
 * TimingStats subclass whose start2, record, recordSince and close overrides all have empty
 * bodies, so calls on it have no effect.
 */
package app.logging;

public final class UnusedTagWriter extends TimingStats {
    /**
     * A shared instance built with the tag "unusedTag".
     */
    public static final UnusedTagWriter unusedTagInstance = new UnusedTagWriter("unusedTag");

    /**
     * The tag is only passed up to the TimingStats constructor.
     */
    public UnusedTagWriter(String tag) {
        super(tag);
    }

    @Override // app.logging.TimingStats
    public final void start2() {
    }

    @Override // app.logging.TimingStats
    public final void record(long value) {
    }

    @Override // app.logging.TimingStats
    public final void recordSince(long value) {
    }

    @Override // app.logging.TimingStats
    public final void close() {
    }
}
