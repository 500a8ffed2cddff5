/*
 * Abstract stub base that passes a null descriptor and 0 to RemoteStub.
 */
package app.gms.moduleinstall;

import app.gmsbinder.RemoteStub;

public abstract class ModuleInstallStubBase extends RemoteStub {
    protected ModuleInstallStubBase() {
        super(null, 0);
    }
}
