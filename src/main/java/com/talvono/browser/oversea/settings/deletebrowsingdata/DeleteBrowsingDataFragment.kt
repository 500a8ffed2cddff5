package com.talvono.browser.oversea.settings.deletebrowsingdata

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.settings.deletebrowsing.DeleteBrowsingDataFragmentArgs
import app.util2.setActionBarTitle
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.components.dialog.CommonDialog
import kotlinx.coroutines.launch

/**
 * Deletes the kinds of browsing data that are checked: open tabs, history, cookies, cached files,
 * site permissions and downloads. [DeleteBrowsingDataFragmentArgs.source] tells where it was opened
 * from (0 settings, 1 the menu).
 */
class DeleteBrowsingDataFragment : Fragment(R.layout.fragment_delete_browsing_data) {

    private val args by navArgs<DeleteBrowsingDataFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.delete_data).setOnClickListener { handleClick(this) }
    }

    private fun item(id: Int): DeleteBrowsingDataItem = requireView().findViewById(id)

    private fun askToDelete() {
        CommonDialog.showDeleteBrowserDataConfirmDialog(requireContext()) {
            viewLifecycleOwner.lifecycleScope.launch { deleteSelected() }
        }
    }

    /** Deletes each checked kind, then says so. */
    suspend fun deleteSelected() {
        val controller = requireContext().deleteBrowsingDataController()
        if (item(R.id.open_tabs_item).isChecked) controller.deleteTabs()
        if (item(R.id.browsing_data_item).isChecked) controller.deleteBrowsingData()
        if (item(R.id.cookies_item).isChecked) controller.deleteCookies()
        if (item(R.id.cached_files_item).isChecked) controller.deleteCachedFiles()
        if (item(R.id.site_permissions_item).isChecked) controller.deleteSitePermissions()
        if (item(R.id.downloads_item).isChecked) controller.deleteDownloads()
        if (isAdded) {
            Toast.makeText(requireContext(), R.string.preferences_delete_browsing_data_snackbar, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(getString(R.string.preferences_delete_browsing_data))
    }

    companion object {
        /** The delete button: asks first. */
        @JvmStatic
        fun handleClick(fragment: DeleteBrowsingDataFragment) {
            fragment.askToDelete()
        }
    }
}
