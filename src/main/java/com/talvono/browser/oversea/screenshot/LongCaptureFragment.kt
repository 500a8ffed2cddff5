/*
 * Shows a long screenshot, whose path arrives in the "capture_path" argument, in a zoomable,
 * scrollable SubsamplingScaleImageView and exports that same file to the album. onCreateView
 * stores the image view in a ContainerBinding, onViewCreated reads it back to load the image, and
 * onDestroyView clears it, so the binding is only usable between those two callbacks. save and
 * getCaptureFile apply the same check, a non-blank path to an existing file. A missing capture
 * makes save return false and getCaptureFile return null.
 */
package com.talvono.browser.oversea.screenshot

import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import screenshot.capture.CaptureFragment
import com.talvono.browser.oversea.utils.insertPng2Album
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.selverel.browser.lite.R
import app.ui.binding.ContainerBinding
import density.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.davemorrissey.labs.subscaleview.ImageSource
import java.io.File
import kotlin.math.max

class LongCaptureFragment : Fragment(), CaptureFragment {

    /**
     * Evaluated once on first access; null when the fragment has no arguments or no value under
     * this key.
     */
    private val mCapturePath by lazy {
        arguments?.getString("capture_path")
    }

    private var binding: ContainerBinding? = null

    /**
     * Succeeds only when insertPng2Album returns non-null; the album name carries the current time
     * in milliseconds, so repeated saves get distinct names.
     */
    override suspend fun save(): Boolean {
        val file = mCapturePath?.takeIf(String::isNotBlank)?.let(::File)
            ?.takeIf(File::exists) ?: return false
        return requireActivity().insertPng2Album(file, "screenshot_long_${System.currentTimeMillis()}.png") != null
    }

    /**
     * Has no body, so calls leave the displayed image and zoom unchanged.
     */
    override fun refreshCapture() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_long_capture, container, false)
        val imageView = ViewBindings.findChildViewById<SubsamplingScaleImageView>(
            view,
            R.id.subsampling_scale_image_view
        ) ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(R.id.subsampling_scale_image_view)
        )
        // The cast assumes the layout root is a ConstraintLayout; any other root type throws
        // ClassCastException.
        val root = view as ConstraintLayout
        binding = ContainerBinding(2, imageView, root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val screenshotPath = mCapturePath ?: return
        if (!File(screenshotPath).exists()) return
        // Runs in the view's lifecycle scope, so the work is tied to this view rather than to the
        // fragment.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // 只解码边界，用于读取图片宽度
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            // Only the header is read, so options.outWidth is filled in while no bitmap is
            // returned; the file read happens off the main thread.
            withContext(Dispatchers.IO) {
                BitmapFactory.decodeFile(screenshotPath, options)
            }
            val subsamplingScaleImageView = binding!!.child as SubsamplingScaleImageView
            val uri = Uri.fromFile(File(screenshotPath))
                ?: throw NullPointerException("Uri must not be null")
            subsamplingScaleImageView.setImage(ImageSource.uri(uri))
            subsamplingScaleImageView.setOnImageEventListener(object : SubsamplingScaleImageView.DefaultOnImageEventListener() {
            })
            //使长图一开始宽度填充屏幕（左右各留 20dp），且可以滚动
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels.toFloat() - 20.dp * 2
            // Example: on a 1080 px wide screen at density 3, screenWidth is 1080 - 120 = 960, and
            // for a 1080 px wide image the fit scale is about 0.89. With a current maxScale of 2
            // the new limit is 2 * max(0.89, 2) = 4, so the user can always zoom to at least twice
            // the fit-width scale.
            subsamplingScaleImageView.setMaxScale(
                2 * max(
                    screenWidth / options.outWidth,
                    subsamplingScaleImageView.maxScale
                )
            )

            // Same fit-width ratio, applied as the starting zoom so the image width matches
            // screenWidth.
            val scale = screenWidth / options.outWidth
            val vTranslate = PointF(0f, 0f)

            // 设置初始缩放比例并以左上角为中心
            subsamplingScaleImageView.setScaleAndCenter(scale, vTranslate)

            subsamplingScaleImageView.invalidate()
        }
    }

    /**
     * Same path and existence check as save, returning the raw capture file without copying it.
     */
    override suspend fun getCaptureFile(): File? {
        return mCapturePath?.takeIf(String::isNotBlank)?.let(::File)
            ?.takeIf(File::exists)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so no view reference outlives the view; any later binding!! access then throws.
        binding = null
    }
}
