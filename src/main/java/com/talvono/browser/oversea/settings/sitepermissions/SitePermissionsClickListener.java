/*
 * Click listener shared by two controls of the phone-feature exceptions screen, chosen by an
 * integer fixed at construction. Action 0 sets the fragment's permission status to ALLOWED at
 * once. Any other value shows a confirmation dialog whose positive button runs the fragment's
 * clearPermissions callback.
 */
package com.talvono.browser.oversea.settings.sitepermissions;

import android.content.Context;
import android.view.View;

import com.talvono.browser.oversea.components.dialog.CommonDialog;
import com.selverel.browser.lite.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import mozilla.components.concept.engine.permission.SitePermissions;

public final class SitePermissionsClickListener implements View.OnClickListener {
    /**
     * 0 selects the allow path; every other value selects the clear-permissions dialog.
     */
    public final int action;
    public final SitePermissionsManageExceptionsPhoneFeatureFragment fragment;

    public SitePermissionsClickListener(SitePermissionsManageExceptionsPhoneFeatureFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        SitePermissionsManageExceptionsPhoneFeatureFragment sitePermissionsManageExceptionsPhoneFeatureFragment = this.fragment;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(sitePermissionsManageExceptionsPhoneFeatureFragment, "this$0");
                // Applies the ALLOWED status directly, with no confirmation.
                sitePermissionsManageExceptionsPhoneFeatureFragment.updatePermissionStatus(SitePermissions.Status.ALLOWED);
                return;
            default:
                Intrinsics.checkNotNullParameter(sitePermissionsManageExceptionsPhoneFeatureFragment, "this$0");

                CommonDialog.Companion companion = CommonDialog.Companion;
                Context requireContext = sitePermissionsManageExceptionsPhoneFeatureFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");

                // The callback is built before the dialog opens and only passed along; the dialog
                // decides when it runs.
                Function0<Unit> onPositiveClick = sitePermissionsManageExceptionsPhoneFeatureFragment.clearPermissions();

                companion.showClearPermissionsSiteDialog(R.string.confirm_clear_permission_site, requireContext, onPositiveClick);
                return;
        }
    }
}
