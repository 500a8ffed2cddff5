/*
 * Holds an immutable library name, Firelog switch and event type, returned through the getters of
 * LoggingOptionsBase. The methods equals, hashCode and toString all use these three fields, so two
 * LoggingOptions with equal fields compare equal and hash alike in hash-based collections.
 */
package app.logging;

public final class LoggingOptions extends LoggingOptionsBase {
    public final String libraryName;
    public final boolean enableFirelog;
    public final int firelogEventType;

    public LoggingOptions(String libraryName, boolean enableFirelog, int firelogEventType) {
        this.libraryName = libraryName;
        this.enableFirelog = enableFirelog;
        this.firelogEventType = firelogEventType;
    }

    @Override // LoggingOptionsBase
    public final int getFirelogEventType() {
        return this.firelogEventType;
    }

    @Override // LoggingOptionsBase
    public final String getLibraryName() {
        return this.libraryName;
    }

    @Override // LoggingOptionsBase
    public final boolean getEnableFirelog() {
        return this.enableFirelog;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any LoggingOptionsBase, not only LoggingOptions, and compares through its
        // getters; a null libraryName throws NullPointerException on this line.
        if (obj instanceof LoggingOptionsBase) {
            LoggingOptionsBase other = (LoggingOptionsBase) obj;
            return this.libraryName.equals(other.getLibraryName())
                    && this.enableFirelog == other.getEnableFirelog()
                    && this.firelogEventType == other.getFirelogEventType();
        }
        return false;
    }

    public final int hashCode() {
        // Mixes the fields using the multiplier 1000003; enableFirelog contributes 1231 when true
        // and 1237 when false, as Boolean.hashCode does.
        return ((((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ (true != this.enableFirelog ? 1237 : 1231)) * 1000003) ^ this.firelogEventType;
    }

    public final String toString() {
        return "MLKitLoggingOptions{libraryName=" + this.libraryName + ", enableFirelog=" + this.enableFirelog + ", firelogEventType=" + this.firelogEventType + "}";
    }
}
