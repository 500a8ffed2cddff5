/*
 * Shows the user agreement prompt in a full-screen fragment and acts on the user's answer. When
 * the view is created, it asks CommonUtils.userAgreement.check for a prompt built from the privacy
 * policy and user agreement URLs, attaches callbacks if the prompt is an AgreementPrompt, and
 * shows it as a child fragment. Accepting records a flag in the config preferences, may start
 * deferred components, pops this fragment and replays the activity's intent. The prompt's second
 * result opens a secondary dialog whose negative button ends the app. That dialog is kept in a
 * field so a configuration change can re-lay it out and view teardown can dismiss it.
 */
package com.talvono.browser.oversea

import android.content.res.Configuration
import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.ext.appSettings
import com.talvono.browser.oversea.utils.ThirdPartyUtils
import com.selverel.browser.lite.R
import app.dialogs.SecondaryUserAgreementDialog
import app.prefs2.WallpaperHelper
import androidx.navigation.fragment.findNavController
import com.talvono.browser.oversea.utils.AgreementPrompt
import app.utils.CommonUtils

class UserAgreementFragment : Fragment() {

    companion object {
        fun acceptAgreement(fragment: UserAgreementFragment) {
            BaseAppInstance.configSharedPreferences.edit { putBoolean("check_info_state", true) }
            // Third-party components and the wallpaper start only once allowed
            if (ThirdPartyUtils.isInfoChecked()) {
                val application = CommonUtils.appViewModel.getApplication<BrowserApplication>()
                val wallpaper = WallpaperHelper.currentWallpaper(application)
                // The wallpaper is applied only when one is currently set.
                if (wallpaper != null) {
                    WallpaperHelper.applyWallpaper(application, wallpaper, null, null, null)
                }
                BaseAppInstance.initProvider.initialize()
                ThirdPartyUtils.initThirdParty(CommonUtils.applicationContext)
            }
            // The callback can run after the fragment has been detached, when findNavController
            // and activity would fail, so navigation is skipped then.
            if (fragment.isAdded) {
                fragment.findNavController().popBackStack()
                (fragment.activity as HomeActivity).let { it.handleIntent(it.intent) }
            }
        }
    }

    private var agreementDialog: SecondaryUserAgreementDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_user_agreement, container, false)
            ?: throw NullPointerException("rootView")
        // The layout's root must be a FrameLayout, or this cast throws.
        return view as FrameLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val acceptFun: () -> Unit = {
            acceptAgreement(this)
        }
        // Kills the process after finishing the activity, so no part of the app keeps running.
        val rejectFun: () -> Unit = {
            requireActivity().finish()
            Process.killProcess(Process.myPid())
        }
        val showSecondaryFun: () -> Unit = {
            agreementDialog = SecondaryUserAgreementDialog(requireActivity()).apply {
                onPositive = { acceptFun() }
                onNegative = { rejectFun() }
            }
            agreementDialog?.show()
        }
        val userAgreementPrompt = CommonUtils.userAgreement.check(
            requireContext().appSettings().privacyPolicyUrl,
            requireContext().appSettings().userAgreementUrl,
        )

        // Only an AgreementPrompt gets result callbacks; any other prompt type is shown without
        // them.
        if (userAgreementPrompt is AgreementPrompt) {
            userAgreementPrompt.onResult(
                { acceptFun() },
                { showSecondaryFun() },
            )
        }
        // Showing it through childFragmentManager ties the prompt's lifecycle to this fragment.
        userAgreementPrompt.show(childFragmentManager, "UserAgreement")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        agreementDialog?.updateLayoutParams()
    }

    override fun onDestroyView() {
        // Dismissing here keeps the secondary dialog from outliving this fragment's view.
        agreementDialog?.dismiss()
        agreementDialog = null
        super.onDestroyView()
    }

}
