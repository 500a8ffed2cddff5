/*
 * Holds the constant 0 and fetches a logger named after this class when the class loads.
 */
package app.logging;

import java.util.logging.Logger;

public final class LoggerHolder {
    public static final int ZERO;

    static {
        ZERO = 0;
        Logger.getLogger(LoggerHolder.class.getName());
    }
}
