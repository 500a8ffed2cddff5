/*
 * Shows a dialog with a horizontal list of wallpapers, where the user picks one and confirms to
 * apply it. onViewCreated loads the entries from WallpaperHelper and selects the first one. The
 * adapter's click listener and the confirm button both read the same isChoose flags, and
 * updateButtonState shows whether the chosen entry is in use, free or locked. On confirm, the
 * default wallpaper is applied at once, other free ones go through WallpaperHelper with loading,
 * success and failure callbacks, and locked ones start a rewarded-ad load. The binding is valid
 * only between onCreateView and onDestroyView.
 */
package com.talvono.browser.oversea.settings

import android.app.ActivityManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.ad.AdUtils
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.ext.appPreferences
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

import com.selverel.browser.lite.R
import com.selverel.browser.lite.databinding.DialogWallpaperBinding

import app.utils.CommonUtils
import com.talvono.browser.oversea.base.BaseDialogFragment
import app.utils.dpToPx
import app.prefs2.WallpaperHelper
import app.utils2.ToastUtils
import app.settings.prefs.WallpaperAdapter

import kotlin.math.min

class WallpaperDialogFragment : BaseDialogFragment() {

    private var _binding: DialogWallpaperBinding? = null
    /**
     * Throws if read while _binding is null, so it may only be used after onCreateView and before
     * onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Built lazily on first access in onViewCreated. A tap first clears every chosen item and then
     * marks the tapped one, so at most one item stays chosen. Tapping the item that is already
     * chosen clears it and sets it again. The "update_selected" payload goes to notifyItemChanged
     * so the adapter can do a partial rebind.
     */
    private val adapter: WallpaperAdapter by lazy {
        WallpaperAdapter(true).apply {
            onItemClickListener = { _, layoutPosition, chooseBean ->
                items.forEachIndexed { position, wallpaper ->
                    if (wallpaper.isChoose) {
                        wallpaper.isChoose = false
                        notifyItemChanged(position, "update_selected")
                    }
                }
                chooseBean.isChoose = true
                notifyItemChanged(layoutPosition, "update_selected")

                updateButtonState(chooseBean.data as WallpaperEntity?)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = DialogWallpaperBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the dialog's width and margins before it is first drawn.
        updateLayoutSize()
        binding.closeIcon.setOnClickListener {
            dismissHome()
        }
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        binding.confirmLayout.setOnClickListener {
            if (!isAdded) {
                return@setOnClickListener
            }

            // If nothing is chosen, or the chosen item has no WallpaperEntity, the tap does
            // nothing.
            val chooseBean = adapter.items.find { it.isChoose } ?: return@setOnClickListener
            val wallpaper = chooseBean.data as WallpaperEntity? ?: return@setOnClickListener
            if (wallpaper.isFree) {
                // The default wallpaper skips WallpaperHelper.applyWallpaper and is stored and
                // announced right away.
                if (wallpaper.isDefault) {
                    applyWallpaper(wallpaper)
                    updateButtonState(wallpaper)
                } else {
                    // The callbacks are start, success and failure. Start shows HomeActivity's
                    // loading state. Success closes the dialog and then stores the wallpaper, and
                    // failure closes it and shows a retry toast.
                    WallpaperHelper.applyWallpaper(requireContext(), wallpaper, {
                        if (isAdded) {
                            (activity as? HomeActivity?)?.showLoading()
                        }
                    }, {
                        dismissHome()
                        applyWallpaper(wallpaper)
                        updateButtonState(wallpaper)
                    }, {
                        dismissHome()
                        ToastUtils.showShortText(R.string.news_load_error_retry)
                    })
                }
            } else {
                // Locked wallpapers are not applied here, and tapping only starts the rewarded-ad
                // flow.
                showRewardedAd()
            }
        }

        val wallpapers = WallpaperHelper.getWallpapers(requireContext())
        // The index check selects only the first entry. With three wallpapers the flags are true,
        // false, false, whichever wallpaper is currently in use.
        adapter.setItems(wallpapers.mapIndexed { index, entity ->
            ChooseBean(entity, index == INITIAL_INDEX)
        })
        // An empty list gives null, and the button is left unchanged.
        val chooseBean = adapter.items.find { it.isChoose }
        updateButtonState(chooseBean?.data as WallpaperEntity?)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recomputes the size after rotation or other configuration changes.
        updateLayoutSize()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Does nothing once detached, or when the host activity is not a HomeActivity.
     */
    private fun dismissHome() {
        if (!isAdded) {
            return
        }
        (activity as? HomeActivity?)?.dismissWallpaperDialog()
    }

    private fun showRewardedAd() {
        // The ad unit id comes from the startup config entry with this key. A missing config or
        // key gives null, which closes the dialog with an error toast.
        val adId = BaseAppInstance.baseAppViewModel.startupConfig?.keys?.find { it.key == "browserWallpaperRewardedAd" }?.value
        if (adId == null) {
            dismissHome()
            ToastUtils.showShortText(R.string.hint_request_error)
        } else {
            // The if-expression produces an error message only in failure cases. The
            // initialized-ads branch shows loading, starts the load and returns, so the log and
            // toast below run only under a monkey test or before ads are initialized.
            val error = if (ActivityManager.isUserAMonkey()) {
                "ActivityManager.isUserAMonkey()"
            } else if (BaseAppInstance.mobileAdsInitializeCalled.get()) {
                if (isAdded) {
                    (activity as? HomeActivity?)?.showLoading()
                }
                AdUtils.loadRewardedAd(requireContext(), adId, "wallpaper_rewarded", RewardedLoadCallback())
                return
            } else {
                "!isMobileAdsInitializeCalled"
            }
            Log.e("AdUtils", error)
            ToastUtils.showShortText(R.string.hint_request_error)
        }
    }

    private fun updateLayoutSize() {
        // Requires the root's layout params to be FrameLayout.LayoutParams. The width is the
        // smaller screen side minus 24dp, so it stays the same in both orientations. For example,
        // on a 1080×2340 screen at density 3 it is 1080 − 72 = 1008 px, which leaves room for the
        // two 12dp side margins.
        val params = (binding.root.layoutParams as FrameLayout.LayoutParams).apply {
            width = min(
                Resources.getSystem().displayMetrics.widthPixels.toFloat(),
                Resources.getSystem().displayMetrics.heightPixels.toFloat()
            ).toInt().minus(24.dpToPx())
            bottomMargin = 12.dpToPx()
            rightMargin = 12.dpToPx()
            leftMargin = 12.dpToPx()
            gravity = Gravity.CENTER_HORIZONTAL
        }
        binding.root.layoutParams = params
    }

    /**
     * Shows one of three states: in use (grey text, no lock), free (confirm text) or locked (lock
     * icon and unlock text).
     */
    private fun updateButtonState(wallpaper: WallpaperEntity?) {
        if (!isAdded || wallpaper == null) {
            return
        }

        // If there is no current wallpaper, sameId is null and never equals the non-null id, so
        // the entry is treated as not in use.
        val sameId = WallpaperHelper.currentWallpaper(requireContext())?.id
        if (wallpaper.id == sameId) {
            binding.lockIcon.visibility = View.GONE
            binding.text.setText(R.string.wallpaper_in_use)
            binding.text.setTextColor(ContextCompat.getColor(requireContext(), R.color.photonDarkGrey90))
            binding.confirmLayout.setBackgroundResource(R.drawable.common_bottom_dialog_positive_background2)
        } else {
            if (wallpaper.isFree) {
                binding.lockIcon.visibility = View.GONE
                binding.text.setText(R.string.common_dialog_positive)
                binding.text.setTextColor(ContextCompat.getColor(requireContext(), R.color.photonWhite))
            } else {
                binding.lockIcon.visibility = View.VISIBLE
                binding.text.setText(R.string.wallpaper_ad_unlock)
                binding.text.setTextColor(ContextCompat.getColor(requireContext(), R.color.photonWhite))
            }
            binding.confirmLayout.setBackgroundResource(R.drawable.common_bottom_dialog_positive_background)
        }
    }

    private fun applyWallpaper(wallpaper: WallpaperEntity) {
        // Saves the id to preferences and publishes the entity through the view model, so
        // observers of wallpaper update.
        val appPreferences = BaseAppInstance.applicationContext.appPreferences
        appPreferences.currentWallpaperId = wallpaper.id
        CommonUtils.appViewModel.wallpaper.value = wallpaper
        // Replace any toast still showing with the confirmation
        ToastUtils.current?.cancel()
        val toast = Toast.makeText(BaseAppInstance.applicationContext, "", Toast.LENGTH_SHORT)
        // Saving the toast lets the next call cancel it before showing its own.
        ToastUtils.current = toast
        toast.setText(R.string.preferences_set_suucess_snackbar)
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }

    class RewardedLoadCallback : RewardedAdLoadCallback()

    companion object {
        /**
         * List position that starts out chosen when the dialog opens.
         */
        private const val INITIAL_INDEX = 0
    }
}
