/*
 * Shows screenshot previews in a pager, with one page per capture path from the navigation
 * arguments, and lets the user save, share, switch pages or leave. Save and share both act on the
 * CaptureFragment at the pager's current item, and they run only once the view lifecycle is at
 * least started. The saved flag links them to back handling: once it is true, leaving skips the
 * quit confirmation.
 */
package com.talvono.browser.oversea.screenshot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.FragmentScreenshotBinding
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.ext.shareFile
import com.talvono.browser.oversea.components.dialog.CommonDialog
import com.selverel.browser.lite.R
import screenshot.capture.CaptureFragment
import screenshot.capture.ScreenshotClickListener
import screenshot.capture.ScreenshotFragmentArgs
import screenshot.capture.ScreenshotPagerAdapter
import tm.BackPressHandler

class ScreenshotFragment : Fragment(), BackPressHandler {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the non-null assertions below hold only
     * while the view exists.
     */
    @JvmField var binding: FragmentScreenshotBinding? = null
    @JvmField var pagerAdapter: ScreenshotPagerAdapter? = null
    /**
     * Set to true by a successful save and overwritten by the result of each share; when true, a
     * back press exits without asking.
     */
    private var saved = false

    companion object {
        private const val INITIAL_PAGE = 0

        fun saveCurrentPage(target: ScreenshotFragment) {
            val fragment = target.pagerAdapter?.getFragmentAt(target.binding!!.viewPager.currentItem)
            if (fragment is CaptureFragment && fragment.isAdded) {
                // The work waits until the view lifecycle is started and is tied to the view, so
                // it ends with the view.
                target.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    val file = fragment.getCaptureFile()
                    if (file != null) {
                        val context = target.context
                        target.saved = if (context != null) {
                            shareFile(context, file.canonicalPath, "image/*", null, null)
                        } else {
                            false
                        }
                    }
                }
            }
        }
    }

    /**
     * Always returns true, so the press is consumed. Without an earlier save, a dialog gets two
     * callbacks. The first exits at once, and the second saves the current page and exits whether
     * or not the save worked. Both check isAdded because the dialog can answer after the fragment
     * is removed.
     */
    override fun onBackPressed(): Boolean {
        if (saved) {
            exitScreenshot()
        } else {
            CommonDialog.showQuitScreenshotConfirmDialog(requireContext(), {
                if (isAdded) {
                    exitScreenshot()
                }
            }, {
                if (isAdded) {
                    save({
                        exitScreenshot()
                    }, {
                        exitScreenshot()
                    })
                }
            })
        }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentScreenshotBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args by navArgs<ScreenshotFragmentArgs>()
        val normalCapturePath = args.normalCapturePath
        val longCapturePath = args.longCapturePath
        // With neither capture path there is nothing to show, so the screen is left at once.
        if (normalCapturePath.isNullOrBlank() && longCapturePath.isNullOrBlank()) {
            exitScreenshot()
            return
        }
        val pagerAdapter = ScreenshotPagerAdapter(this, normalCapturePath, longCapturePath)
        this.pagerAdapter = pagerAdapter
        binding!!.run {
            viewPager.adapter = pagerAdapter
            // Swiping is off, so pages change only from code, such as the long capture tab. Each
            // change updates the tabs through the callback below.
            viewPager.isUserInputEnabled = false
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    updateBottomTabs(position)
                }
            })
            // The number passed to each listener selects the action it performs
            revert.setOnClickListener(ScreenshotClickListener(this@ScreenshotFragment, 0))
            // Shows a toast for either outcome and stays on this screen.
            saveIcon.setOnClickListener { save(ShowSaveSuccessToast, ShowSaveFailToast) }
            closeIcon.setOnClickListener { onBackPressed() }
            shareIcon.setOnClickListener { saveCurrentPage(this@ScreenshotFragment) }
            normalCapture.setOnClickListener(ScreenshotClickListener(this@ScreenshotFragment, 1))
            // Jumps to page 1 without a scroll animation.
            longCapture.setOnClickListener { viewPager.setCurrentItem(1, false) }
            // Each tab appears only when its path is non-blank. The initial page's tab styling is
            // applied only when the normal capture exists.
            if (!normalCapturePath.isNullOrBlank()) {
                normalCapture.visibility = View.VISIBLE
                updateBottomTabs(INITIAL_PAGE)
            }
            if (!longCapturePath.isNullOrBlank()) {
                longCapture.visibility = View.VISIBLE
            }
            // Pads the root by the system bar sizes at top and bottom, then returns the insets
            // unchanged so child views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(
                root,
                { v, insets -> insets.getInsets(WindowInsetsCompat.Type.systemBars()).let { v.updatePadding(top = it.top, bottom = it.bottom) }; insets }
            )
        }
    }

    /**
     * Always false.
     */
    override val isExitBlocked: Boolean
        get() = false

    /**
     * Inside HomeActivity this screen is left by popping the navigation back stack; with any other
     * host the activity itself is finished.
     */
    private fun exitScreenshot() {
        if (activity is HomeActivity) {
            findNavController().popBackStack()
        } else {
            activity?.finish()
        }
    }

    /**
     * Saves the current page through its CaptureFragment and reports the result through onSuccess
     * or onFailure. If that page is not an added CaptureFragment, neither callback runs.
     */
    fun save(onSuccess: () -> Unit, onFailure: () -> Unit) {
        val fragment = pagerAdapter?.getFragmentAt(binding!!.viewPager.currentItem)
        if (fragment is CaptureFragment && fragment.isAdded) {
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                if (fragment.save()) {
                    // Recorded so that a later back press exits without the quit dialog.
                    saved = true
                    onSuccess()
                } else {
                    onFailure()
                }
            }
        }
    }

    /**
     * Page 0 shows revert, hides the title and marks normalCapture as selected. Any other position
     * hides revert, shows the long capture title and marks longCapture as selected; for example,
     * position 1 takes this branch.
     */
    private fun updateBottomTabs(position: Int) {
        binding!!.run {
            if (position == 0) {
                revert.visibility = View.VISIBLE
                title.visibility = View.INVISIBLE
                normalCapture.setTextColor(ContextCompat.getColor(requireContext(), R.color.screenshot_bottom_tab_selected_text_color))
                longCapture.setTextColor(ContextCompat.getColor(requireContext(), R.color.screenshot_bottom_tab_unselected_text_color))
            } else {
                revert.visibility = View.GONE
                title.visibility = View.VISIBLE
                title.setText(R.string.screenshot_long_title)
                normalCapture.setTextColor(ContextCompat.getColor(requireContext(), R.color.screenshot_bottom_tab_unselected_text_color))
                longCapture.setTextColor(ContextCompat.getColor(requireContext(), R.color.screenshot_bottom_tab_selected_text_color))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the destroyed view hierarchy is not kept, since the fragment can outlive its
        // view.
        binding = null
    }
}
