package sysprop;

/**
 * Reads Android system properties (android.os.SystemProperties, not in the public SDK) by
 * reflection. Callers read under LOCK.
 */
public final class SystemPropertyReader {

    public static final Object LOCK = new Object();

    /** The property's value ("" when it is not set), or null when it can't be read. */
    public static String get(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            return (String) clazz.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
