/*
 * Supplies the fixed values that a generic service client base class needs in order to bind to the
 * module install service. The constructor hands all its arguments to fa.c_2 unchanged. Each
 * override returns a constant or builds an object from its input: a minimum version number, a
 * binder-to-proxy conversion, a feature array, the interface descriptor, the start action and a
 * true flag. The class keeps no state of its own.
 */
package app.gms.moduleinstall;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

public final class ModuleInstallClient2 extends fa.c_2 {

    /**
     * Adds no fields, so every behaviour beyond these overrides comes from the superclass.
     */
    public ModuleInstallClient2(Context context, Looper looper, int i, fa.b_2 settings, ea.c_2 callbacks, ea.j_2 listener) {
        super(context, looper, i, settings, callbacks, listener);
    }

    // Minimum required services version.
    @Override
    public final int k() {
        return 17895000;
    }

    // Wraps the binder in the module install service interface.
    @Override
    public final IInterface q(IBinder iBinder) {
        // A null binder gives null, so the proxy is never built around a missing connection.
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.moduleinstall.internal.IModuleInstallService");
        // When the binder belongs to this process, queryLocalInterface can return an existing
        // object, and one that is already a ModuleInstallProxy is reused. Anything else, including
        // null, leads to a new proxy around the binder, with the same descriptor that x() returns.
        return localInterface instanceof ModuleInstallProxy ? (ModuleInstallProxy) localInterface : new ModuleInstallProxy(iBinder, "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService", 0);
    }

    @Override
    public final Feature[] s() {
        // Returns the static array oa.j_2.b as this client's feature list.
        return oa.j_2.b;
    }

    // Service descriptor.
    @Override
    public final String x() {
        return "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService";
    }

    // Action used to start the service.
    @Override
    public final String y() {
        return "com.google.android.gms.chimera.container.moduleinstall.ModuleInstallService.START";
    }

    @Override
    public final boolean z() {
        // Returns true for every instance, whatever the client's state.
        return true;
    }
}
