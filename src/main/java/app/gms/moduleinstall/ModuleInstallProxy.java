/*
 * Binder proxy for the module install service; the constructor only passes the binder, the
 * descriptor and the type on to RemoteProxy, which does the sending.
 */
package app.gms.moduleinstall;

import android.os.IBinder;

import app.gmsbinder.RemoteProxy;

public final class ModuleInstallProxy extends RemoteProxy {
    public ModuleInstallProxy(IBinder iBinder, String descriptor, int type) {
        super(iBinder, descriptor, type);
    }
}
