/*
 * Shows a four-column shortcut grid in add mode, filled from BaseAppViewModel.shortcuts. A tap
 * opens the site's schema in the browser through HomeActivity, and a long press adds the site to
 * the shortcuts or removes it through the parent EditShortcutsFragment. Both actions do nothing
 * unless this fragment sits inside that parent. The binding exists only from onCreateView to
 * onDestroyView.
 */
package com.talvono.browser.oversea.home.editshortcuts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.view.shortcut.ShortcutMode
import com.selverel.browser.lite.databinding.FragmentCommonSitesBinding
import com.talvono.browser.oversea.base.BaseAppViewModel
import com.talvono.browser.oversea.components.requireComponents
import kotlinx.coroutines.launch

/**
 * Shows the common sites, which can be opened or added to and removed from the shortcuts.
 */
class CommonSitesFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so binding throws if it is read outside
     * that span.
     */
    private var _binding: FragmentCommonSitesBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val fragmentBinding = FragmentCommonSitesBinding.inflate(inflater, container, false)
        _binding = fragmentBinding
        return fragmentBinding.root
    }

    override fun onResume() {
        super.onResume()

        // Pads the grid's bottom by the system bar inset so its last row is not hidden behind the
        // navigation bar; returning insets passes them on to other views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.shortcut) { v, insets ->
            v.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            insets
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.shortcut.setup(
            viewLifecycleOwner,
            ShortcutMode.AddMode.instance,
            requireComponents.core.shortcutsStorage,
            columnCount = 4
        )

        // toMutableList gives the grid a new list rather than the shared one.
        binding.shortcut.showCommonSites(BaseAppViewModel.shortcuts.toMutableList())

        binding.shortcut.setListeners(
            shortcutClickListener = { shortcutItem ->
                (parentFragment as? EditShortcutsFragment)?.run {
                    // A null or blank schema is skipped, so such a site opens nothing.
                    shortcutItem.commonSite?.schema?.let {
                        if (!it.isBlank()) {
                            (activity as? HomeActivity)?.openToBrowserAndLoad(it, true, BrowserDirection.FromEditShortcuts)
                        }
                    }
                }
            },
            shortcutsLongClickListener = { shortcutItem ->
                viewLifecycleOwner.lifecycleScope.launch {
                    // Runs in the view's lifecycle scope, so it is cancelled when the view is
                    // destroyed. The added flag picks the action: an added site is removed by its
                    // schema, otherwise it is added with its title and image.
                    shortcutItem.commonSite?.let { commonSite ->
                        (parentFragment as? EditShortcutsFragment)?.run {
                            if (shortcutItem.added) {
                                removeFromShortcuts(commonSite.schema)
                            } else {
                                addToShortcuts(commonSite.schema, commonSite.title, commonSite.imageUrl)
                            }
                        }
                    }
                }
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view be collected while the fragment itself stays
        // alive.
        _binding = null
    }

    companion object {
        internal const val initialIndex = 0
    }
}
