/*
 * Immutable pair of Event<String> values holding an update check's outcome, one for success and
 * one for error; either can be null. equals, hashCode and toString all use both fields, so two
 * models holding equal events compare equal.
 */
package app.update4;

import java.util.Objects;

import app.utils2.Event;

public final class CheckUpdateUiModel {
    public final Event<String> checkUpdateSuccess;
    public final Event<String> checkUpdateError;

    /**
     * Model with neither outcome set: both fields are null.
     */
    public CheckUpdateUiModel() {
        this(null, null);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CheckUpdateUiModel)) {
            return false;
        }
        CheckUpdateUiModel other = (CheckUpdateUiModel) o;
        Event<String> otherSuccess = other.checkUpdateSuccess;
        if (!Objects.equals(checkUpdateSuccess, otherSuccess)) {
            return false;
        }
        if (!Objects.equals(checkUpdateError, other.checkUpdateError)) {
            return false;
        }
        return true;
    }

    /**
     * Computes 31 * hash(success) + hash(error), with null counting as 0, so the no-argument model
     * hashes to 0.
     */
    @Override
    public final int hashCode() {
        Event<String> success = checkUpdateSuccess;
        int result = (success == null ? 0 : success.hashCode()) * 31;
        Event<String> error = this.checkUpdateError;
        return result + (error != null ? error.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "CheckUpdateUiModel(checkUpdateSuccess=" + checkUpdateSuccess + ", checkUpdateError=" + checkUpdateError + ")";
    }

    public CheckUpdateUiModel(Event<String> checkUpdateSuccess, Event<String> checkUpdateError) {
        this.checkUpdateSuccess = checkUpdateSuccess;
        this.checkUpdateError = checkUpdateError;
    }
}
