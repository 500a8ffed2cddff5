package com.talvono.browser.oversea.settings.sitepermissions

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.util2.setActionBarTitle
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.settings.PhoneFeature
import kotlinx.coroutines.launch
import mozilla.components.concept.engine.permission.SitePermissions
import mozilla.components.feature.sitepermissions.OnDiskSitePermissionsStorage

/**
 * One site's decision for one permission: allow, block, or clear it.
 */
class SitePermissionsManageExceptionsPhoneFeatureFragment :
    Fragment(R.layout.fragment_manage_site_permissions_exceptions_feature_phone) {

    private val phoneFeature get() = requireArguments().getSerializable("phoneFeature") as PhoneFeature
    private val sitePermissions get() = requireArguments().getSerializable("sitePermissions") as SitePermissions

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setActionBarTitle(getString(phoneFeature.labelRes))
        val status = phoneFeature.getStatus(sitePermissions)
        view.findViewById<RadioButton>(R.id.ask_to_allow_radio).apply {
            isChecked = status == SitePermissions.Status.ALLOWED
            setOnClickListener(SitePermissionsClickListener(this@SitePermissionsManageExceptionsPhoneFeatureFragment, 0))
        }
        view.findViewById<RadioButton>(R.id.block_radio).apply {
            isChecked = status == SitePermissions.Status.BLOCKED
            setOnClickListener { updatePermissionStatus(SitePermissions.Status.BLOCKED) }
        }
        view.findViewById<View>(R.id.reset_permission)
            .setOnClickListener(SitePermissionsClickListener(this, 1))
    }

    /** Stores [status] as this site's decision for the feature. */
    fun updatePermissionStatus(status: SitePermissions.Status) {
        val updated = phoneFeature.update(sitePermissions, status)
        requireArguments().putSerializable("sitePermissions", updated)
        lifecycleScope.launch { OnDiskSitePermissionsStorage(requireContext()).update(updated, false) }
    }

    /** The clear dialog's confirm: the site's decision goes back to undecided, and the screen closes. */
    fun clearPermissions(): () -> Unit = {
        updatePermissionStatus(SitePermissions.Status.NO_DECISION)
        findNavController().popBackStack()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
