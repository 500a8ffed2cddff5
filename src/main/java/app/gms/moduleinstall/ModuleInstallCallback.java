/*
 * Binder interface for the two replies the module install service sends, each paired with a
 * Status. ModuleInstallStub routes transaction 1 to onAvailabilityResult and transaction 2 to
 * onInstallResult.
 */
package app.gms.moduleinstall;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;

public interface ModuleInstallCallback extends IInterface {
    void onAvailabilityResult(Status status, ModuleAvailabilityResponse moduleAvailabilityResponse);

    void onInstallResult(Status status, ModuleInstallResponse moduleInstallResponse);
}
