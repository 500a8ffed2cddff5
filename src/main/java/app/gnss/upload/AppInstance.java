/*
 * Keeps one AppInstance, created when InstanceHolder is first loaded.
 */
package app.gnss.upload;

public final class AppInstance {

    public static final class InstanceHolder {
        public static final AppInstance INSTANCE = new AppInstance();
    }
}
