/*
 * Builds a paged bottom-sheet menu from a list of browser menu items and wires up its fixed
 * buttons. The constructor inflates the layout and resolves each required child view, throwing if
 * one is absent. It then splits the items into pages of eight, each page a four-column
 * RecyclerView grid, and hands the pages to a view pager whose indicator gets one dot per page.
 * Taps on items, settings, share or close mostly dismiss the dialog. On the home page, share and
 * some items show a shared toast instead.
 */
package com.talvono.browser.oversea.view.menu

import androidx.viewbinding.ViewBindings
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.BaseBottomDialog
import app.ui.binding.BrowserMenuDialogBinding
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.view.GuideViewPagerIndicator
import com.talvono.browser.oversea.view.WrapContentHeightViewPager
import com.selverel.browser.lite.R
import app.utils.CommonUtils
import app.utils.dpToPx
import mozilla.components.browser.menu.BrowserMenuItem
import app.utils2.ToastUtils

class BrowserMenuDialog(activity: Activity?, private val isHome: Boolean, private val items: List<BrowserMenuItem>) : BaseBottomDialog(activity, R.style.BrowserMenuDialogStyle) {

    /**
     * Read on each settings or share tap. When it is null the tap still dismisses the dialog,
     * except for share on the home page.
     */
    var menuClickListener: MenuClickListener? = null

    private val binding: BrowserMenuDialogBinding

    init {
        val dialogView = layoutInflater.inflate(R.layout.dialog_browser_menu, null, false)

        // Builds the exception for an absent child view and names the view by its resource name.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(id))

        val close: ImageView = ViewBindings.findChildViewById(dialogView, R.id.close) ?: throw missingView(R.id.close)
        val indicator: GuideViewPagerIndicator = ViewBindings.findChildViewById(dialogView, R.id.indicator) ?: throw missingView(R.id.indicator)
        val redDot: View = ViewBindings.findChildViewById(dialogView, R.id.red_dot) ?: throw missingView(R.id.red_dot)
        // The two guidelines are looked up only to check that they exist; they are not passed into
        // the binding.
        val settingsGuideline: Guideline? = ViewBindings.findChildViewById(dialogView, R.id.settings_guideline)
        if (settingsGuideline == null) throw missingView(R.id.settings_guideline)
        val settingsLayout: FrameLayout = ViewBindings.findChildViewById(dialogView, R.id.settings_layout) ?: throw missingView(R.id.settings_layout)
        val shareGuideline: Guideline? = ViewBindings.findChildViewById(dialogView, R.id.share_guideline)
        if (shareGuideline == null) throw missingView(R.id.share_guideline)
        val shareLayout: FrameLayout = ViewBindings.findChildViewById(dialogView, R.id.share_layout) ?: throw missingView(R.id.share_layout)
        val viewPager: WrapContentHeightViewPager = ViewBindings.findChildViewById(dialogView, R.id.view_pager) ?: throw missingView(R.id.view_pager)
        binding = BrowserMenuDialogBinding(
            dialogView as ConstraintLayout, close, indicator, redDot, settingsLayout, shareLayout, viewPager
        )

        setContentView(binding.root)

        // This must come after setContentView, because the root was inflated without a parent and
        // only gets layout params once it is placed in the dialog's content. The cast assumes
        // those params are FrameLayout ones. Assigning them back applies the 12 dp side and bottom
        // margins.
        val menuDialogLayoutParams = binding.root.layoutParams as FrameLayout.LayoutParams
        menuDialogLayoutParams.bottomMargin = 12.dpToPx()
        menuDialogLayoutParams.rightMargin = 12.dpToPx()
        menuDialogLayoutParams.leftMargin = 12.dpToPx()
        binding.root.layoutParams = menuDialogLayoutParams

        // With no items the dialog dismisses itself at once, and the pager, indicator and click
        // listeners are never set up.
        if (items.isEmpty()) {
            dismiss()
        } else {
            // Ceiling division: 19 items give 19 / 8 = 2 with remainder 3, so 3 pages.
            val pages = (items.size / PAGE_ITEM_COUNT).let { if (items.size % PAGE_ITEM_COUNT > 0) it + 1 else it }
            val viewList = ArrayList<RecyclerView>()
            for (i in 0 until pages) {
                val rootView = LayoutInflater.from(context).inflate(R.layout.view_browser_menu_list, null, false)
                    ?: throw NullPointerException("rootView")
                val view = rootView as RecyclerView
                // The span count is 8 / 2 = 4, so a full page shows two rows of four.
                view.layoutManager = GridLayoutManager(context, PAGE_ITEM_COUNT / 2)
                // Each page adapter gets its own slice of the list. For 19 items the slices are
                // 0..8, 8..16 and 16..19, with the last end clamped to the list size.
                view.adapter = BrowserMenuDialogAdapter(
                    items.subList((i * PAGE_ITEM_COUNT), ((i + 1) * PAGE_ITEM_COUNT).coerceAtMost(items.size)).toMutableList(),
                    isHome
                ).apply {
                    // Only the two listed item types react; any other item leaves the dialog open.
                    // Either type dismisses the dialog unless this is the home page and the item's
                    // showToast is set, in which case the toast appears and the dialog stays up.
                    mItemClickListener = { _, browserMenuItem: BrowserMenuItem ->
                        when (browserMenuItem) {
                            is BrowserOnlyMenuItem -> if (!isHome || browserMenuItem.showToast.not()) dismiss() else showBrowserOnlyToast()
                            is HomeOnlyMenuItem -> if (!isHome || browserMenuItem.showToast.not()) dismiss() else showBrowserOnlyToast()
                        }
                    }
                }
                viewList.add(view)
            }
            binding.viewPager.adapter = BrowserMenuPagerAdapter(viewList)
            // The page listener receives the dialog itself; selectPage is the dialog's public way
            // to move the indicator.
            binding.viewPager.addOnPageChangeListener(BrowserMenuPageListener(this))

            // One indicator dot per page
            val pageIndicator = binding.indicator
            pageIndicator.pageCount = pages
            // Old dots are cleared first so the dot count matches the page count exactly.
            pageIndicator.removeAllViews()
            for (index in 0 until pageIndicator.pageCount) {
                pageIndicator.addView(View.inflate(pageIndicator.context, R.layout.item_view_pager_indicator, null))
            }
            // Starts the highlight on page 0 to match the pager's first page.
            pageIndicator.selectPage(DEFAULT_INDEX)

            binding.close.setOnClickListener { dismiss() }
            // Settings works on every page: the callback runs first, then the dialog is dismissed.
            binding.settingsLayout.setOnClickListener {
                menuClickListener?.onSettingsClick()
                dismiss()
            }
            binding.shareLayout.setOnClickListener {
                // On the home page share is refused with the toast and the dialog stays open.
                if (isHome) {
                    showBrowserOnlyToast()
                } else {
                    menuClickListener?.onShareClick()
                    dismiss()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The dot is refreshed each time the dialog starts; a null or false state hides it.
        binding.redDot.visibility = if (CommonUtils.appViewModel.permissionDialogState.value == true) View.VISIBLE else View.GONE
    }

    private fun showBrowserOnlyToast() {
        // No toast is shown while the dialog has no window view. The toast in ToastUtils.current
        // is cancelled first, so repeated taps replace the toast instead of queueing more. The
        // application context is used, so the toast holds no reference to this dialog.
        if (window?.decorView != null) {
            ToastUtils.current?.cancel()
            ToastUtils.current = Toast.makeText(BaseAppInstance.applicationContext, null, Toast.LENGTH_SHORT).apply {
                setText(R.string.browser_menu_browser_only_toast)
                show()
            }
        }
    }

    /**
     * Moves only the indicator highlight; the pager's current page is not changed here.
     */
    fun selectPage(position: Int) = binding.indicator.selectPage(position)

    interface MenuClickListener {
        fun onSettingsClick()

        fun onShareClick()
    }

    companion object {
        const val DEFAULT_INDEX = 0
        /**
         * Items per page; the grid also uses half of this as its column count.
         */
        private const val PAGE_ITEM_COUNT = 8
    }
}
