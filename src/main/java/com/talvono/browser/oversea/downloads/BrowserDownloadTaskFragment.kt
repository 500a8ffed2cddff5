/*
 * Shows the progress and action button for one download chosen by a navigation argument, and
 * offers a menu entry that opens the full download list. onCreateView binds the views by hand.
 * onViewCreated starts two store subscriptions tied to the view lifecycle: one leaves the screen
 * when the download disappears, and the other renders the icon, name and size, then passes the
 * state to updateActionButton. updateActionButton maps each status to a label, a progress value
 * and a click listener. The last state received is cached so onResume can re-render the button,
 * and portrait orientation is held only while the view exists.
 */
package com.talvono.browser.oversea.downloads

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import coil.load
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.view.TextProgressBar
import com.google.android.material.imageview.ShapeableImageView
import com.selverel.browser.lite.R
import app.utils.CommonUtils
import databinding.FragmentBrowserDownloadTaskBinding
import app.util2.requireComponents
import app.util2.setActionBarTitle
import app.download.DownloadPauseOrRetryListener
import app.download.DownloadResumeOrOpenListener
import app.download.DownloadStartOrRetryListener
import app.prefs2.FileFormatResolver
import java.io.File
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.browser.state.state.content.DownloadState
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged
import com.talvono.browser.oversea.ext.nav
import app.utils2.ToastUtils

class BrowserDownloadTaskFragment : Fragment(), MenuProvider {
    /**
     * Non-null only between onCreateView and onDestroyView. Every `binding!!` below relies on
     * running inside that window: the collectors are scoped to viewLifecycleOwner, and onResume
     * runs while the view exists.
     */
    private var binding: FragmentBrowserDownloadTaskBinding? = null
    /**
     * Last state delivered by the second collector. onDestroyView does not clear it, so onResume
     * can redraw the button from it even when no new store emission arrives.
     */
    private var downloadState: DownloadState? = null

    /**
     * Returns true only for menu_all, which navigates from this destination to the global
     * downloads list. Every other item returns false so other menu providers can handle it.
     */
    override fun onMenuItemSelected(menuItem: MenuItem) = when (menuItem.itemId) {
        R.id.menu_all -> {
            findNavController().nav(
                R.id.browserDownloadTaskFragment,
                ActionOnlyNavDirections(R.id.action_global_browserDownloadsFragment),
                null
            )
            true
        }

        else -> {
            false
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.browser_download_task_menu, menu)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_browser_download_task, container, false)
        // `id` always holds the ID of the view being looked up. If any lookup returns null,
        // control falls through with `id` naming that view. For example, if the filename view is
        // missing, the exception reports R.id.filename.
        var id = R.id.ad_view_container
        val adViewContainer = ViewBindings.findChildViewById<FrameLayout>(view, id)
        if (adViewContainer != null) {
            id = R.id.file_size
            val fileSize = ViewBindings.findChildViewById<TextView>(view, id)
            if (fileSize != null) {
                id = R.id.filename
                val filename = ViewBindings.findChildViewById<TextView>(view, id)
                if (filename != null) {
                    id = R.id.icon
                    val icon = ViewBindings.findChildViewById<ShapeableImageView>(view, id)
                    if (icon != null) {
                        id = R.id.progress
                        val progress = ViewBindings.findChildViewById<TextProgressBar>(view, id)
                        if (progress != null) {
                            binding = FragmentBrowserDownloadTaskBinding(
                                view as ConstraintLayout,
                                adViewContainer,
                                fileSize,
                                filename,
                                icon,
                                progress
                            )
                            // Locks the activity to portrait while this view exists. onDestroyView
                            // sets the orientation back to unspecified.
                            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            return binding!!.root
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups found no view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().addMenuProvider(this, viewLifecycleOwner)
        val args by navArgs<DownloadTaskArgs>()
        val downloadId = args.downloadId
        // A blank id leaves the screen at once, and no subscription is started.
        if (downloadId.isNotBlank()) {
            // Runs on every store emission, whether or not this download changed. It scans all
            // downloads for the id, and as soon as none matches, for example after the entry is
            // removed, it pops back.
            requireComponents.core.store.flowScoped(viewLifecycleOwner) { flow ->
                flow.map { it.downloads.values }
                    .collect { downloadStateList ->
                        val downloadState = downloadStateList.filter { downloadState ->
                            downloadId == downloadState.id
                        }
                        if (downloadState.isEmpty()) {
                            findNavController().popBackStack()
                        }
                    }
            }
            // mapNotNull skips emissions in which the id is absent. ifChanged then drops emissions
            // equal to the previous one, so the UI is redrawn only when this download's state
            // actually changes.
            requireComponents.core.store.flowScoped(viewLifecycleOwner) { flow ->
                flow.mapNotNull { it.downloads[downloadId] }
                    .ifChanged()
                    .collect { state ->
                        if (isAdded) {
                            downloadState = state
                            val filePath = DownloadFileUtils.getFilePath(requireContext(), state)
                            val fileName = state.fileName
                            // Completed APKs show their own icon, everything else the icon of its file format
                            val iconData: Any? =
                                if (state.status == DownloadState.Status.COMPLETED &&
                                    DownloadFileUtils.isApk(state) &&
                                    File(filePath).exists()
                                ) {
                                    filePath
                                } else {
                                    FileFormatResolver.parseFormat(fileName).iconRes
                                }
                            binding!!.icon.load(iconData)
                            binding!!.filename.text = fileName
                            val contentLength = state.contentLength
                            // Size text is set only for a known, positive length. A null or zero
                            // length leaves whatever the layout or an earlier state showed.
                            contentLength?.let {
                                if (it > 0) binding!!.fileSize.text = CommonUtils.formatSize(it)
                            }
                            updateActionButton(state)
                        }
                    }
            }
            BaseAppInstance.initProvider.initialize()
        } else {
            findNavController().popBackStack()
        }
    }

    /**
     * Called by the second collector and by onResume. Each status sets the label and progress on
     * the TextProgressBar and replaces its click listener. The listeners' last argument is 1 only
     * in the COMPLETED branches and 0 everywhere else. Statuses not listed change nothing.
     */
    fun updateActionButton(state: DownloadState) {
        when (state.status) {
            DownloadState.Status.DOWNLOADING, DownloadState.Status.INITIATED -> {
                val contentLength = state.contentLength
                // With an unknown or zero total, text and bar keep their previous values, but the
                // listener is still replaced. Example: 1,048,576 of 4,194,304 bytes gives 0.25 ×
                // 100 = 25 percent, and toInt truncates any fraction.
                if (contentLength != null && contentLength > 0) {
                    val downloadedBytes = state.currentBytesCopied
                    val progressText =
                        requireContext().getString(
                            R.string.browser_download_desc2,
                            CommonUtils.formatSize(downloadedBytes),
                            CommonUtils.formatSize(contentLength)
                        )
                    binding!!.progress.setText(progressText)
                    binding!!.progress.setProgress(((downloadedBytes.toFloat() / contentLength.toFloat()) * 100).toInt())
                }
                binding!!.progress.setOnClickListener(
                    DownloadPauseOrRetryListener(this, state, 0)
                )
            }

            // Progress is left untouched, so the bar keeps the last percentage shown while
            // downloading.
            DownloadState.Status.PAUSED -> {
                binding!!.progress.setText(requireContext().getString(R.string.browser_download_task_resume))
                binding!!.progress.setOnClickListener(
                    DownloadResumeOrOpenListener(this, state, 0)
                )
            }

            // Shows the same resume label as PAUSED but fills the bar and attaches the
            // start-or-retry listener instead of the resume one.
            DownloadState.Status.CANCELLED -> {
                binding!!.progress.setProgress(100)
                binding!!.progress.setText(requireContext().getString(R.string.browser_download_task_resume))
                binding!!.progress.setOnClickListener(
                    DownloadStartOrRetryListener(this, state, 0)
                )
            }

            DownloadState.Status.COMPLETED -> {
                // The bar is full for every completed download. Only the label and listener depend
                // on whether the file is an APK and on its install state.
                binding!!.progress.setProgress(100)
                if (DownloadFileUtils.isApk(state)) {
                    val context = requireContext()
                    val apkPath = state.filePath
                    // The APK counts as opened when the same or a newer version is already installed
                    val openStatus = run {
                        // A missing file or an archive the package manager cannot parse counts as
                        // not opened, which leads to the install label.
                        if (!File(apkPath).exists()) return@run false
                        val packageArchiveInfo = context.packageManager
                            .getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES)
                            ?: return@run false
                        // longVersionCode needs API 28. Older devices read the deprecated int
                        // versionCode widened to Long, so both versions are compared as Long on
                        // every device.
                        val sdkInt = Build.VERSION.SDK_INT
                        @Suppress("DEPRECATION")
                        val archiveVersion =
                            if (sdkInt < 28) packageArchiveInfo.versionCode.toLong()
                            else packageArchiveInfo.longVersionCode
                        val packageInfo = try {
                            context.packageManager.getPackageInfo(packageArchiveInfo.packageName, 0)
                        } catch (e: PackageManager.NameNotFoundException) {
                            // The package is not installed, so the result is false.
                            return@run false
                        }
                        @Suppress("DEPRECATION")
                        val installedVersion =
                            if (sdkInt < 28) packageInfo.versionCode.toLong()
                            else packageInfo.longVersionCode
                        // Example: archive version 42 and installed version 41 gives false, so the
                        // install label is shown. An installed version of 42 or higher gives true
                        // and the open label.
                        installedVersion >= archiveVersion
                    }
                    // Not installed shows the install label with the start-or-retry listener in
                    // mode 1. Installed shows open with the resume-or-open listener in mode 1.
                    if (!openStatus) {
                        binding!!.progress.setText(
                            requireContext().getString(R.string.browser_menu_install_on_homescreen)
                        )
                        binding!!.progress.setOnClickListener(
                            DownloadStartOrRetryListener(this, state, 1)
                        )
                    } else {
                        binding!!.progress.setText(
                            requireContext().getString(R.string.mozac_feature_downloads_button_open)
                        )
                        binding!!.progress.setOnClickListener(
                            DownloadResumeOrOpenListener(this, state, 1)
                        )
                    }
                } else {
                    // Non-APK completions show the open label but attach the pause-or-retry
                    // listener in mode 1.
                    binding!!.progress.setText(
                        requireContext().getString(R.string.mozac_feature_downloads_button_open)
                    )
                    binding!!.progress.setOnClickListener(
                        DownloadPauseOrRetryListener(this, state, 1)
                    )
                }
            }

            DownloadState.Status.FAILED -> {
                binding!!.progress.setText(
                    requireContext().getString(R.string.browser_download_menu_item_re_download)
                )
                binding!!.progress.setOnClickListener(
                    DownloadStartOrRetryListener(this, state, 0)
                )
                // Cancels the toast stored in ToastUtils.current before showing a new one, so
                // failure toasts replace each other instead of queueing. The toast appears for
                // each changed FAILED state and again on every onResume while the download stays
                // failed.
                ToastUtils.current?.cancel()
                // Built with the application context and no text, then given the text and duration
                // before show. The toast does not depend on this fragment's context.
                val toast = Toast.makeText(
                    BaseAppInstance.applicationContext,
                    null,
                    Toast.LENGTH_SHORT
                )
                ToastUtils.current = toast
                toast.apply {
                    setText(R.string.mozac_feature_downloads_failed_notification_text2)
                    duration = Toast.LENGTH_SHORT
                }.show()
            }

            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the portrait lock set in onCreateView.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        // Drops the view references. Any `binding!!` reached after this point would throw.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(getString(R.string.browser_download_task_title))
        // Store collectors fire only on changes, so an outside change would otherwise go unshown.
        // For example, an APK installed while this screen was in the background turns the install
        // label into open.
        downloadState?.let {
            updateActionButton(it)
        }
    }

    companion object {
        const val defaultCode = 0
        @JvmStatic
        fun sendDownloadBroadcast(context: Context, action: String, downloadId: String) {
            val downloadIntent = Intent(action)
            downloadIntent.setPackage(context.applicationContext.packageName)
            downloadIntent.putExtra("downloadId", downloadId)
            context.sendBroadcast(downloadIntent)
        }
    }
}
