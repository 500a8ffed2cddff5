/*
 * Builds the settings About screen: it inflates the layout, binds its views by hand, fills in the
 * logo, app name, version, contact email and company text, and lists link items in a RecyclerView.
 * The binding is only usable between onCreateView and onDestroyView, because onCreateView creates
 * it, onViewCreated reads it with !! and onDestroyView clears it. Tapping an item either opens a
 * URL in the browser through HomeActivity or navigates to the open-source licences screen.
 * onResume sets the action bar title each time the screen comes back.
 */
package com.talvono.browser.oversea.settings.about

import app.about.AboutItem
import app.about.AboutItemsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.ext.settings
import com.google.android.material.imageview.ShapeableImageView
import com.selverel.browser.lite.R
import com.selverel.browser.lite.databinding.FragmentAboutBinding
import app.support.getVersionName
import app.util2.setActionBarTitle
import androidx.viewbinding.ViewBindings as ViewFinder

/**
 * About section in settings. Displays information about this app.
 */
class AboutFragment : Fragment() {
    /**
     * Holds the views found in onCreateView and is set back to null in onDestroyView, so the
     * fragment does not keep the old view tree after it is torn down.
     */
    private var binding: FragmentAboutBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, because the fragment manager attaches the
        // returned root itself.
        val view = inflater.inflate(R.layout.fragment_about, container, false)
        // Each lookup records its ID first so that a missing view can be reported by name.
        var missingId = R.id.about_layout
        val aboutLayout = ViewFinder.findChildViewById<View>(view, missingId) as ConstraintLayout?
        if (aboutLayout != null) {
            missingId = R.id.app_name
            val appName = ViewFinder.findChildViewById<View>(view, missingId) as TextView?
            if (appName != null) {
                missingId = R.id.app_version
                val appVersion = ViewFinder.findChildViewById<View>(view, missingId) as TextView?
                if (appVersion != null) {
                    missingId = R.id.company
                    val company = ViewFinder.findChildViewById<View>(view, missingId) as TextView?
                    if (company != null) {
                        missingId = R.id.logo
                        val logo = ViewFinder.findChildViewById<View>(view, missingId) as ShapeableImageView?
                        if (logo != null) {
                            missingId = R.id.mail
                            val mail = ViewFinder.findChildViewById<View>(view, missingId) as TextView?
                            if (mail != null) {
                                missingId = R.id.recycler_view
                                val recyclerView = ViewFinder.findChildViewById<View>(view, missingId) as RecyclerView?
                                if (recyclerView != null) {
                                    // The layout's root must be a NestedScrollView, or this cast
                                    // throws ClassCastException.
                                    val root = view as NestedScrollView
                                    binding = FragmentAboutBinding(
                                        root,
                                        aboutLayout,
                                        appName,
                                        appVersion,
                                        company,
                                        logo,
                                        mail,
                                        recyclerView
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, so missingId holds the ID of the first view
        // that was not found. For example, if every view before it was found, it holds R.id.mail,
        // and that name goes into the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding!!.logo as ShapeableImageView).setImageResource(R.mipmap.ic_launcher)
        (binding!!.appName as TextView).setText(R.string.app_name)

        // The value from getVersionName is put into the about_version_name format string before it
        // is shown.
        val versionName = getString(R.string.about_version_name, getVersionName(requireContext()))
        (binding!!.appVersion as TextView).text = versionName

        (binding!!.mail as TextView).text = getString(
            R.string.about_customer_service_email,
            getString(R.string.about_email)
        )

        (binding!!.company as TextView).setText(R.string.about_company)

        // Sets only the display order; the click handler below picks its action from each item's
        // type, not from its position in this list.
        val items = mutableListOf<AboutItem>().apply {
            add(AboutItem(AboutItemType.PRIVACY_POLICY, R.string.privacy_policy))
            add(AboutItem(AboutItemType.USER_AGREEMENT, R.string.user_agreement))
            add(AboutItem(AboutItemType.LICENSE, R.string.about_license))
            add(AboutItem(AboutItemType.PERMISSION, R.string.about_permission))
            add(AboutItem(AboutItemType.THIRD_PARTY_SDK, R.string.about_third_party_sdk))
            add(AboutItem(AboutItemType.PERSONAL_INFORMATION, R.string.about_personal_information))
            add(AboutItem(AboutItemType.RECORED_INFORMATION, R.string.about_recorded_information))
        }
        val adapter = AboutItemsAdapter(items)
        // Only the clicked item is used; the first two lambda arguments are ignored.
        adapter.onItemClickListener = { _, _, item ->
            // Branches follow the declaration order of AboutItemType.
            val url = when (item.type.ordinal) {
                // URLs read from settings are opened here directly. The branch then returns null,
                // so the url?.let call at the end does nothing more.
                1 -> {
                    openInBrowser(requireContext().settings().privacyPolicyUrl)
                    null
                }

                2 -> {
                    openInBrowser(requireContext().settings().userAgreementUrl)
                    null
                }

                // Moves to the licences screen with no arguments and no navigation options; null
                // is returned so nothing else is opened.
                3 -> {
                    findNavController().navigate(
                        R.id.action_aboutFragment_to_aboutLibrariesFragment,
                        null,
                        null
                    )
                    null
                }

                // Ordinals 4 to 8 map to fixed addresses that the let below opens. Any other
                // ordinal, such as 0, gives null, so that tap does nothing.
                4 -> "https://portal.example/licenses/index.html"
                5 -> "https://portal.example/activity/app/permission.html"
                6 -> "https://portal.example/activity/app/third_party.html"
                7 -> "https://portal.example/activity/app/personal_information.html"
                8 -> "https://beian.miit.gov.cn"
                else -> null
            }
            url?.let { openInBrowser(it) }
        }
        (binding!!.recyclerView as RecyclerView).adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any !! access to the binding throws, so view work must stay inside the view
        // lifecycle.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The title format takes the app name as its argument. It is set on every resume, so the
        // title comes back after returning from the licences screen, which sets its own title.
        val title = getString(
            R.string.preferences_about,
            requireContext().getString(R.string.app_name)
        )
        setActionBarTitle(title)
    }

    /**
     * Opens a link in the browser
     *
     * @param url URL to open
     */
    private fun openInBrowser(url: String) {
        (activity as HomeActivity).openToBrowserAndLoad(url, true, BrowserDirection.FromAbout)
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
