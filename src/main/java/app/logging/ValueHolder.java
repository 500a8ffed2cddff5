/*
 * Final class with no fields that overrides equals and hashCode.
 */
package app.logging;

public final class ValueHolder {

    @Override
    public final boolean equals(Object other) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
