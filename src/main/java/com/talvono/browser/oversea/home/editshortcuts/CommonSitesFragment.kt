package com.talvono.browser.oversea.home.editshortcuts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import a0.b0_2
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.view.shortcut.ShortcutMode
import com.selverel.browser.lite.databinding.FragmentCommonSitesBinding
import d0.l0_2
import ext.requireComponents
import s1.n0_2

/**
 * Shows the common sites, which can be opened or added to and removed from the shortcuts.
 */
class CommonSitesFragment : Fragment() {

    private var _binding: FragmentCommonSitesBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView. Any other access throws.
     */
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

        n0_2.i_2.u(binding.shortcut, l0_2(3))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.shortcut.setup(
            viewLifecycleOwner,
            ShortcutMode.AddMode,
            requireComponents.core.store,
            columnCount = 4
        )

        binding.shortcut.showCommonSites(BaseAppInstance.getBaseAppViewModel().getShortcuts())

        binding.shortcut.setListeners(
            onShortcutClick = { shortcutItem ->
                (parentFragment as? EditShortcutsFragment)?.run {
                    shortcutItem.commonSite?.schema?.let {
                        if (!it.isBlank()) {
                            (activity as? HomeActivity)?.openUrl(it, BrowserDirection.FromEditShortcuts)
                        }
                    }
                }
            },
            onShortcutLongClick = { shortcutItem ->
                b0_2.v(viewLifecycleOwner).b {
                    shortcutItem.commonSite?.let { commonSite ->
                        (parentFragment as? EditShortcutsFragment)?.run {
                            // A long click toggles membership. Added sites are removed by schema,
                            // and others are added with their title and image.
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
        // The fragment can outlive its view, so the binding is dropped here to stop holding the
        // destroyed view hierarchy.
        _binding = null
    }

    companion object {
        internal const val initialIndex = 0
    }
}
