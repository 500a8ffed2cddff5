/*
 * Empty implementation of ListenerRegistry.Notifier with no members of its own.
 */
package app.gms.moduleinstall;

import app.gmscalls.ListenerRegistry;

public final class NoOpListener implements ListenerRegistry.Notifier {
}
