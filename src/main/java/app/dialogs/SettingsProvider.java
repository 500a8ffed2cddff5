/*
 * Declares one accessor through which implementers expose their settings store.
 */
package app.dialogs;

public interface SettingsProvider {
    g.a_2 getSettingsStore();
}
