/*
 * Holds one key read from AppConfig when the class first loads.
 */
package app.upload;

public final class SettingsKeys {
    public static final String key;

    static {
        String key1 = AppConfig.getKey();
        key = key1;
    }
}
