package app.logging;

/**
 * equals and hashCode are overridden together, so instances compare through these methods.
 */
public final class ModelKey2 {
    @Override  // java.lang.Object
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override  // java.lang.Object
    public final int hashCode() {
        throw null;
    }
}
