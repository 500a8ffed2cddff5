package com.talvono.browser.oversea.settings.sitepermissions

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.util2.setActionBarTitle
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.components.dialog.CommonDialog
import kotlinx.coroutines.launch
import mozilla.components.feature.sitepermissions.OnDiskSitePermissionsStorage

/**
 * The sites with decisions of their own; a tap opens one, and the last row clears them all.
 */
class SitePermissionsExceptionsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceScreen = preferenceManager.createPreferenceScreen(requireContext())
    }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(getString(R.string.preferences_site_permissions_exceptions))
        viewLifecycleOwner.lifecycleScope.launch {
            val sites = OnDiskSitePermissionsStorage(requireContext()).all()
            preferenceScreen.removeAll()
            sites.forEach { site ->
                preferenceScreen.addPreference(Preference(requireContext()).apply {
                    title = site.origin
                    isIconSpaceReserved = false
                    setOnPreferenceClickListener {
                        findNavController().navigate(
                            R.id.action_sitePermissionsExceptionsFragment_to_sitePermissionsDetailsExceptionsFragment,
                            bundleOf("sitePermissions" to site),
                        )
                        true
                    }
                })
            }
            preferenceScreen.addPreference(Preference(requireContext()).apply {
                setTitle(if (sites.isEmpty()) R.string.no_site_exceptions else R.string.clear_permissions_for_all_sites)
                isEnabled = sites.isNotEmpty()
                isIconSpaceReserved = false
                setOnPreferenceClickListener {
                    handleClick(this@SitePermissionsExceptionsFragment)
                    true
                }
            })
        }
    }

    companion object {
        /** The clear-all row: asks, then clears every site's decisions. */
        @JvmStatic
        fun handleClick(fragment: SitePermissionsExceptionsFragment) {
            CommonDialog.showClearPermissionsSiteDialog(R.string.clear_permissions_for_all_sites, fragment.requireContext()) {
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    OnDiskSitePermissionsStorage(fragment.requireContext()).removeAll()
                    fragment.onResume()
                }
            }
        }
    }
}
