package com.talvono.browser.oversea.settings.sitepermissions

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.util2.setActionBarTitle
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.settings.PhoneFeature
import kotlinx.coroutines.launch
import mozilla.components.concept.engine.permission.SitePermissions
import mozilla.components.feature.sitepermissions.OnDiskSitePermissionsStorage

/**
 * One site's decision for each permission; a tap changes one.
 */
class SitePermissionsDetailsExceptionsFragment : PreferenceFragmentCompat() {
    private val args by navArgs<SitePermissionsDetailsExceptionsFragmentArgs>()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceScreen = preferenceManager.createPreferenceScreen(requireContext())
    }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(args.sitePermissions.origin)
        viewLifecycleOwner.lifecycleScope.launch {
            val site = OnDiskSitePermissionsStorage(requireContext())
                .findSitePermissionsBy(args.sitePermissions.origin, false, false) ?: args.sitePermissions
            preferenceScreen.removeAll()
            PhoneFeature.values().forEach { feature ->
                preferenceScreen.addPreference(Preference(requireContext()).apply {
                    setTitle(feature.labelRes)
                    setSummary(statusLabel(feature.getStatus(site)))
                    isIconSpaceReserved = false
                    setOnPreferenceClickListener {
                        findNavController().navigate(
                            R.id.action_sitePermissionsDetailsExceptionsFragment_to_sitePermissionsManageExceptionsPhoneFeatureFragment,
                            bundleOf("phoneFeature" to feature, "sitePermissions" to site),
                        )
                        true
                    }
                })
            }
        }
    }

    private fun statusLabel(status: SitePermissions.Status) = when (status) {
        SitePermissions.Status.ALLOWED -> R.string.preference_option_phone_feature_allowed
        SitePermissions.Status.BLOCKED -> R.string.preference_option_phone_feature_blocked
        SitePermissions.Status.NO_DECISION -> R.string.preference_option_phone_feature_no_decision
    }
}
