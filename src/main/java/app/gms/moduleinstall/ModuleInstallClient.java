/*
 * Client for ModuleInstall.API. The static descriptor ties that name to ModuleInstallClientBuilder
 * and a fresh key. requestModules checks that the optional APIs it gets are valid, turns them into
 * an ApiFeatureRequest, and either answers at once or sends an AvailabilityCall through execute.
 */
package app.gms.moduleinstall;

import android.content.Context;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;

import java.util.Arrays;

import app.apicalls.AvailabilityCall;
import app.gmsapi.ApiConnection;
import app.gmsapi.ApiDescriptor;
import app.gmsapi.OptionalApi;
import app.gmsbinder.ModuleFeatures;
import app.gmscalls.TaskCall;
import app.gmsclient.Checks;
import app.tasks.GnssSatelliteCache;

public final class ModuleInstallClient extends ApiConnection {
    public static final ApiDescriptor API;

    static {
        ApiDescriptor.Key clientKey = new ApiDescriptor.Key();
        ModuleInstallClientBuilder moduleInstallClientBuilder = new ModuleInstallClientBuilder();
        API = new ApiDescriptor("ModuleInstall.API", moduleInstallClientBuilder, clientKey);
    }

    public final GnssSatelliteCache requestModules(OptionalApi... apis) {
        int length = apis.length;
        boolean hasApis = true;
        if (length <= 0) {
            hasApis = false;
        }
        // A call with no arguments fails here; the loop below then rejects any null element before
        // a request is built.
        Checks.checkArgument("Please provide at least one OptionalModuleApi.", hasApis);
        for (int i = 0; i < length; i++) {
            Checks.checkNotNull(apis[i], "Requested API must not be null.");
        }
        ApiFeatureRequest request = ApiFeatureRequest.d(Arrays.asList(apis), false);
        // When request.a is empty the service is not contacted at all; the caller gets a task that
        // already holds ModuleAvailabilityResponse(0, true).
        if (request.a.isEmpty()) {
            ModuleAvailabilityResponse moduleAvailabilityResponse = new ModuleAvailabilityResponse(0, true);
            GnssSatelliteCache gnssSatelliteCache = new GnssSatelliteCache();
            gnssSatelliteCache.setResult(moduleAvailabilityResponse);
            return gnssSatelliteCache;
        }
        TaskCall.Builder builder = new TaskCall.Builder();
        // autoResolve and methodKey are each assigned twice, and only the later values reach
        // build(): methodKey 27301 and autoResolve false.
        builder.autoResolve = true;
        builder.methodKey = 0;
        builder.features = new Feature[]{ModuleFeatures.installFeature};
        builder.methodKey = 27301;
        builder.autoResolve = false;
        // The operation keeps this client and the request, so the availability call runs against
        // this connection once the dispatcher executes it.
        builder.operation = new AvailabilityCall(this, request);
        return execute(0, builder.build());
    }

    public ModuleInstallClient(Context context, ApiDescriptor api, ApiDescriptor.Options options, ApiConnection.Settings settings) {
        super(context, api, options, settings);
    }
}
