/*
 * Builds the connected client for ModuleInstall.API by passing the context, looper, client config,
 * both connection callbacks and the constant 308 into ModuleInstallClient2.
 */
package app.gms.moduleinstall;

import android.content.Context;
import android.os.Looper;

import app.gmsapi.ApiDescriptor;
import app.gmscalls.ConnectedCallback;
import app.gmscalls.ConnectionFailedCallback;
import app.gmsclient.ClientConfig;

public final class ModuleInstallClientBuilder extends ApiDescriptor.ClientBuilder {
    @Override
    public final ApiDescriptor.Client buildClient(Context context, Looper looper, ClientConfig clientConfig, ApiDescriptor.Options options, ConnectedCallback connectedCallback, ConnectionFailedCallback failedCallback) {
        // run in ModuleInstallListener casts its client to ModuleInstallClient2, which matches the
        // type built here.
        return new ModuleInstallClient2(context, looper, 308, clientConfig, connectedCallback, failedCallback);
    }
}
