/*
 * Turns incoming binder transactions into ModuleInstallCallback calls. Code 1 reads a Status and a
 * ModuleAvailabilityResponse for onAvailabilityResult, and code 2 reads a Status and a
 * ModuleInstallResponse for onInstallResult. Codes 3 and 4 read their data and then throw
 * UnsupportedOperationException, and any other code returns false.
 */
package app.gms.moduleinstall;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;

import app.gmsbinder.Parcels;
import app.gmsbinder.RemoteStub;

public abstract class ModuleInstallStub extends RemoteStub implements ModuleInstallCallback {
    public ModuleInstallStub(String descriptor, int type) {
        super(descriptor, type);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    if (code != 4) {
                        return false;
                    }
                    Parcels.readParcelable(data, Status.CREATOR);
                    Parcels.checkFinished(data);
                    throw new UnsupportedOperationException();
                }
                Parcels.readParcelable(data, Status.CREATOR);
                Parcels.readParcelable(data, ModuleInstallIntentResponse.CREATOR);
                Parcels.checkFinished(data);
                throw new UnsupportedOperationException();
            }
            // Reads follow the order the sender wrote: the Status first, then the response.
            Status status = (Status) Parcels.readParcelable(data, Status.CREATOR);
            ModuleInstallResponse moduleInstallResponse = (ModuleInstallResponse) Parcels.readParcelable(data, ModuleInstallResponse.CREATOR);
            Parcels.checkFinished(data);
            // The callback runs on the thread that delivered the transaction; ListenerCallback
            // posts its follow-up work to a handler from here.
            onInstallResult(status, moduleInstallResponse);
        } else {
            Status status2 = (Status) Parcels.readParcelable(data, Status.CREATOR);
            ModuleAvailabilityResponse moduleAvailabilityResponse = (ModuleAvailabilityResponse) Parcels.readParcelable(data, ModuleAvailabilityResponse.CREATOR);
            Parcels.checkFinished(data);
            onAvailabilityResult(status2, moduleAvailabilityResponse);
        }
        return true;
    }
}
