/*
 * Declares a final key type that overrides both equals and hashCode.
 */
package app.logging;

public final class ResultKey {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
