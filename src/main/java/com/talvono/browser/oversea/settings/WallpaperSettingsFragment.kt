/*
 * Shows the wallpapers as full-width pages in a horizontal list, using a snap helper. The page
 * that is fully in view is tracked as currentPosition, and the confirm button is set to "in use",
 * "apply" or "ad unlock" to match it. onCreateView builds the binding by hand. onViewCreated then
 * takes the start index from the navigation args, wires up the list, loads the items, scrolls to
 * the page and sets the button. On a confirm tap, a free default wallpaper is applied at once, any
 * other free one is applied after WallpaperHelper loads it, and a locked one starts a rewarded ad
 * request. Methods that use binding!! must run between onCreateView and onDestroyView.
 */
package com.talvono.browser.oversea.settings

import android.app.ActivityManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.DialogMenuBinding
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.ad.AdUtils
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.ext.appPreferences
import com.selverel.browser.lite.R
import app.utils.CommonUtils
import density.dp
import o5.ActionGlobalHome
import app.settings.prefs.WallpaperPagerAdapter
import app.settings.prefs.WallpaperSettingsFragmentArgs
import app.prefs2.WallpaperHelper
import app.util2.setActionBarTitle
import app.utils2.ToastUtils
import com.selverel.browser.lite.R as NewsR

class WallpaperSettingsFragment : Fragment() {

    companion object {
        /**
         * Also marks the first page, which centerPosition scrolls to with no offset.
         */
        private const val INITIAL_INDEX = 0
    }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: DialogMenuBinding? = null
    private val adapter by lazy { WallpaperPagerAdapter() }
    private val pagerSnapHelper by lazy { PagerSnapHelper() }
    /**
     * Index into the adapter items. The confirm, button-state and centering code all read it.
     */
    private var currentPosition = INITIAL_INDEX

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_wallpaper_settings, container, false)

        // Holds the id of the view being looked up at each step, so the exception names the first
        // view that is missing. For example, if lock_icon is absent, the message names lock_icon.
        var missingId = R.id.confirm_layout
        val confirmLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.confirm_layout)
        if (confirmLayout != null) {
            missingId = R.id.lock_icon
            val lockIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.lock_icon)
            if (lockIcon != null) {
                missingId = R.id.recycler_view
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
                if (recyclerView != null) {
                    missingId = R.id.text
                    val text = ViewBindings.findChildViewById<TextView>(view, R.id.text)
                    if (text != null) {
                        val newBinding = DialogMenuBinding(
                            view as ConstraintLayout,
                            confirmLayout,
                            lockIcon,
                            recyclerView,
                            text
                        )
                        binding = newBinding
                        return newBinding.root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The scroll listener and the snap helper are fragment fields that outlive the view. They
        // are detached from the old RecyclerView here, before the binding is dropped.
        binding!!.recyclerView.removeOnScrollListener(scrollListener)
        pagerSnapHelper.attachToRecyclerView(null)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The navigation args give the index of the page to open on.
        val args by navArgs<WallpaperSettingsFragmentArgs>()
        currentPosition = args.position

        binding!!.apply {
            recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            recyclerView.adapter = adapter
            recyclerView.addOnScrollListener(scrollListener)
            pagerSnapHelper.attachToRecyclerView(recyclerView)

            confirmLayout.setOnClickListener { onConfirmClick() }

            val items = WallpaperHelper.getWallpapers(requireContext())
            adapter.setItems(items)
            // This runs after setItems, so the bounds check in centerPosition sees the loaded
            // list.
            centerPosition(currentPosition)
            updateButtonState(currentPosition)
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            // The item shown whole (the centred page, its neighbours only peek) is the selected one.
            // The button is refreshed only when that index changes, not on every scrolled pixel.
            val currentItem = layoutManager.findFirstCompletelyVisibleItemPosition()
            // NO_POSITION comes back when no item is fully visible, such as mid-swipe. The last
            // index is then kept.
            if (currentItem != RecyclerView.NO_POSITION && currentPosition != currentItem) {
                currentPosition = currentItem
                updateButtonState(currentItem)
            }
        }
    }

    /**
     * Returns the adapter's own list, so indexes here match what is on screen.
     */
    private fun getAdapterItems(): MutableList<WallpaperEntity> {
        return adapter.items
    }

    private fun onConfirmClick() {
        // Guards the requireContext calls below once the fragment is detached.
        if (!isAdded) return

        val currentItem = getAdapterItems()[currentPosition]
        val currentWallpaper = WallpaperHelper.currentWallpaper(requireContext())
        // Tapping the wallpaper already in use does nothing.
        if (currentItem.id == currentWallpaper?.id) return

        if (currentItem.isFree) {
            // A free default wallpaper is applied at once. Other free wallpapers are applied only
            // from the onLoadSuccess callback of WallpaperHelper.applyWallpaper.
            if (currentItem.isDefault) {
                applyWallpaper(currentItem)
                updateButtonState(currentPosition)

                findNavController().navigate(ActionGlobalHome(false, false))
            } else {
                // onLoadStart shows the loading indicator. On success, the loading is hidden, the
                // wallpaper is saved, and the rest is skipped if the view is gone so that
                // binding!! is not reached. On failure, the loading is hidden and a retry toast is
                // shown.
                WallpaperHelper.applyWallpaper(
                    requireContext(),
                    currentItem,
                    onLoadStart = {
                        if (isAdded) {
                            (activity as? HomeActivity)?.showLoading()
                        }
                    },
                    onLoadSuccess = {
                        navigateToHome()
                        applyWallpaper(currentItem)
                        if (!isAdded || binding == null) return@applyWallpaper
                        updateButtonState(currentPosition)

                        findNavController().navigate(ActionGlobalHome(false, false))
                    },
                    onLoadFail = {
                        navigateToHome()
                        ToastUtils.showShortText(NewsR.string.news_load_error_retry)
                    }
                )
            }
        } else {
            // Locked wallpapers go through a rewarded ad. The load result is handled by
            // WallpaperDialogFragment.RewardedLoadCallback.
            showRewardedAd()
        }
    }

    /**
     * Three states. The item in use gets no lock, grey "in use" text and the second background. A
     * free item gets white "confirm" text. A locked item shows the lock icon with "ad unlock"
     * text.
     */
    private fun updateButtonState(position: Int) {
        val currentItem = getAdapterItems()[position]
        val currentWallpaper = WallpaperHelper.currentWallpaper(requireContext())
        binding!!.apply {
            if (currentItem.id == currentWallpaper?.id) {
                lockIcon.isVisible = false
                text.setText(R.string.wallpaper_in_use)
                text.setTextColor(ContextCompat.getColor(requireContext(), R.color.photonDarkGrey90))
                confirmLayout.setBackgroundResource(R.drawable.common_bottom_dialog_positive_background2)
            } else {
                if (currentItem.isFree) {
                    lockIcon.isVisible = false
                    text.setText(R.string.common_dialog_positive)
                    text.setTextColor(ContextCompat.getColor(requireContext(), R.color.photonWhite))
                } else {
                    lockIcon.isVisible = true
                    text.setText(R.string.wallpaper_ad_unlock)
                    text.setTextColor(ContextCompat.getColor(requireContext(), R.color.photonWhite))
                }
                confirmLayout.setBackgroundResource(R.drawable.common_bottom_dialog_positive_background)
            }
        }
    }

    private fun applyWallpaper(item: WallpaperEntity) {
        // Stores the id in the app preferences and pushes the entity into the shared view model's
        // wallpaper value, so its observers get the new wallpaper.
        BaseAppInstance.applicationContext.appPreferences.currentWallpaperId = item.id
        CommonUtils.appViewModel.wallpaper.value = item
        // Cancels the toast tracked in ToastUtils.current, so that quick repeat confirms replace
        // the message and do not queue several.
        ToastUtils.current?.cancel()
        val toast = Toast.makeText(BaseAppInstance.applicationContext, null, Toast.LENGTH_SHORT)
        ToastUtils.current = toast
        toast.apply {
            setText(R.string.preferences_set_suucess_snackbar)
            duration = Toast.LENGTH_SHORT
        }.show()
    }

    /**
     * Only hides HomeActivity's loading indicator. No navigation is done here.
     */
    private fun navigateToHome() {
        if (!isAdded) return
        (activity as? HomeActivity)?.hideLoading()
    }

    private fun showRewardedAd() {
        // Finds the ad unit id by key among the startup config entries. A missing config, a
        // missing key list or a missing entry all give null.
        val rewardedAdId = BaseAppInstance.baseAppViewModel.startupConfig?.keys?.find { it.key == "browserWallpaperRewardedAd" }?.value
        // With no ad id, the loading is hidden, an error toast is shown and the method returns.
        rewardedAdId ?: return run {
            navigateToHome()
            ToastUtils.showShortText(NewsR.string.hint_request_error)
        }
        // Automated monkey test runs get the error toast instead of an ad request.
        if (ActivityManager.isUserAMonkey()) {
            Log.e("AdUtils", "ActivityManager.isUserAMonkey()")
            ToastUtils.showShortText(NewsR.string.hint_request_error)
            return
        }
        // No ad is requested until the mobile ads setup call has been made.
        if (!BaseAppInstance.mobileAdsInitializeCalled.get()) {
            Log.e("AdUtils", "!isMobileAdsInitializeCalled")
            ToastUtils.showShortText(NewsR.string.hint_request_error)
            return
        }
        if (isAdded) {
            (activity as? HomeActivity)?.showLoading()
        }
        AdUtils.loadRewardedAd(
            requireContext(),
            rewardedAdId,
            "wallpaper_rewarded",
            WallpaperDialogFragment.RewardedLoadCallback()
        )
    }

    private fun centerPosition(position: Int) {
        // Out-of-range positions are ignored, including any position when the list is empty.
        if (position < 0 || position >= getAdapterItems().size) return
        val layoutManager = binding!!.recyclerView.layoutManager as? LinearLayoutManager ?: return

        // 计算偏移量，使item居中
        val offset = if (position == INITIAL_INDEX || position == getAdapterItems().lastIndex) {
            0
        } else {
            val width_15 = Resources.getSystem().displayMetrics.widthPixels * 0.15f
            val offset_12 = 12.dp.toFloat()
            (width_15 - offset_12).toInt()
        }
        layoutManager.scrollToPositionWithOffset(position, offset)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // The screen width changes on rotation, so the adapter is refreshed and the current page
        // is centred again with the new offset.
        adapter.refreshDisplay()

        centerPosition(currentPosition)
    }

    override fun onResume() {
        super.onResume()
        // Set on each resume, so the title is restored when this screen comes back to the front.
        setActionBarTitle(getString(R.string.preferences_wallpaper))
    }
}
