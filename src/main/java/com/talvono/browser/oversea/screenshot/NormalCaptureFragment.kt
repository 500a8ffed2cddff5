/*
 * Shows a regular screenshot from the "capture_path" argument in a CropImageView and exports only
 * the region the user has cropped. onViewCreated shows a hint toast, points the view at the file
 * and loads it on the view's own executor, and refreshCapture resets the crop rectangle. save and
 * getCaptureFile both go through getCropFile. getCropFile writes the current crop to a new
 * timestamped PNG under the app's external "Screenshot" directory, so each call produces a
 * separate file. The view is reachable only between onCreateView and onDestroyView.
 */
package com.talvono.browser.oversea.screenshot

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import screenshot.capture.CaptureFragment
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.utils.insertPng2Album
import com.talvono.browser.oversea.view.crop.CropImageView
import com.selverel.browser.lite.R
import app.ui.binding.ContainerBinding
import app.utils2.ToastUtils
import java.io.File

class NormalCaptureFragment : Fragment(), CaptureFragment {

    private val mCapturePath by lazy {
        arguments?.getString("capture_path")
    }

    private var binding: ContainerBinding? = null

    /**
     * False when the crop could not be written; otherwise succeeds only if insertPng2Album returns
     * non-null for the cropped file.
     */
    override suspend fun save(): Boolean {
        val file = getCropFile() ?: return false
        return requireActivity().insertPng2Album(file, "screenshot_normal_${System.currentTimeMillis()}.png") != null
    }

    /**
     * Needs a live view: binding!! throws if this is called before onCreateView or after
     * onDestroyView.
     */
    override fun refreshCapture() {
        (binding!!.child as CropImageView).resetCropRect(50)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_normal_capture, container, false)
        val cropImageView = ViewBindings.findChildViewById<CropImageView>(view, R.id.crop_image_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.crop_image_view)
            )
        val root = view as ConstraintLayout
        binding = ContainerBinding(2, cropImageView, root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cancels any toast stored from an earlier call and then stores this one, so two hint
        // toasts do not stack up.
        ToastUtils.current?.cancel()
        // Created with empty text and LENGTH_SHORT, then switched to the string resource and
        // LENGTH_LONG before show().
        val toast = Toast.makeText(BaseAppInstance.applicationContext, "", Toast.LENGTH_SHORT)
        ToastUtils.current = toast
        toast.apply {
            setText(R.string.screenshot_normal_title)
            duration = Toast.LENGTH_LONG
        }.show()

        // The hint toast has already been shown here, even when the path is missing or the file
        // does not exist; in those cases nothing is loaded.
        val screenshotPath = mCapturePath ?: return
        if (!File(screenshotPath).exists()) return
        val cropImageView = binding!!.child as CropImageView
        val sourceUri = Uri.fromFile(File(screenshotPath))
        cropImageView.sourceUri = sourceUri
        if (sourceUri == null) {
            throw IllegalStateException("Source Uri must not be null.")
        }
        // 交给 CropImageView 的线程池执行
        cropImageView.executor.submit(cropImageView::loadSource)
    }

    override suspend fun getCaptureFile(): File? {
        return getCropFile()
    }

    /**
     * Returns null both when saveCroppedImage reports false and when it throws, and the exception
     * is only printed. The name uses the current millisecond, so two calls within the same
     * millisecond target the same file.
     */
    suspend fun getCropFile(): File? {
        val cropFile = File(
            requireContext().getExternalFilesDir("Screenshot"),
            "screenshot_crop_${System.currentTimeMillis()}.png"
        )
        val success = try {
            val cropImageView = binding!!.child as CropImageView
            cropImageView.saveCroppedImage(cropFile)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        return if (success) cropFile else null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so no view reference outlives the view; later refreshCapture or getCropFile
        // calls then fail through binding!!, and getCropFile returns null.
        binding = null
    }
}
