/*
 * Shows a live back-camera preview and decodes barcodes from its frames, opening the first value
 * found in a new browser tab. The flow starts in onViewCreated, which requests camera permission.
 * When permission is granted, the fragment waits for the CameraX provider future on the main
 * executor and then calls bindScan, which binds a preview and an image-analysis use case to the
 * fragment's lifecycle. Frames go one at a time on a single background thread to QrCodeAnalyzer.
 * The analyzer passes the first barcode it finds to a callback that unbinds the camera and
 * forwards the raw value to HomeActivity.
 */
package com.talvono.browser.oversea.search.qr

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.BaseFragment
import com.talvono.browser.oversea.base.PermissionStatus
import com.talvono.browser.oversea.utils.PermissionUtil
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.selverel.browser.lite.R
import com.selverel.browser.lite.databinding.FragmentQrBinding
import app.util2.requireComponents
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import mozilla.components.browser.state.state.selectedOrDefaultSearchEngine
import mozilla.components.support.base.log.logger.Logger
import app.utils2.ToastUtils

class QrFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so each !! below assumes the view still
     * exists at that moment.
     */
    private var binding: FragmentQrBinding? = null
    private var camera: Camera? = null
    private val logger = Logger("mozac-qr")

    /**
     * A single thread, so analyze calls run one after another and never overlap; it is shut down
     * in onDetach.
     */
    private val cameraExecutor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }

    /**
     * Runs from the provider future's listener, so get() returns at once because the future is
     * already complete. The null check covers a view that was destroyed before the future
     * finished.
     */
    private fun bindScan(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        if (binding == null) return

        val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()!!

        // Preview
        val preview: Preview = Preview.Builder().build()
            .apply {
                setSurfaceProvider(binding!!.previewView.surfaceProvider)
            }

        // Use the back camera; show an error if it is unavailable
        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        // With no back camera, the error view is shown, the viewfinder is hidden and no use case
        // is bound.
        if (!cameraProvider.hasCamera(cameraSelector)) {
            binding!!.cameraError.isVisible = true
            binding!!.viewFinder.isGone = true
            return
        }

        binding!!.cameraError.isGone = true
        binding!!.viewFinder.isVisible = true

        // Unbinding every use case stops both preview and analysis, so one scan opens one tab. A
        // barcode with a null rawValue still stops the camera but loads nothing, and so does a
        // host activity that is not HomeActivity.
        val onBarcode: (Barcode) -> Unit = { result ->
            cameraProvider.unbindAll()
            val activity = activity
            result.rawValue?.let {
                logger.debug("result:$it")
                if (activity is HomeActivity) {
                    activity.openToBrowserAndLoad(
                        searchTermOrURL = it,
                        newTab = true,
                        from = BrowserDirection.FromQr
                    )
                }
            }
        }

        // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is busy, so decoding always
        // starts from the newest frame instead of working through a backlog.
        val imageAnalyzer = ImageAnalysis.Builder()
            .setResolutionSelector(
                ResolutionSelector.Builder()
                    .setResolutionStrategy(ResolutionStrategy.HIGHEST_AVAILABLE_STRATEGY)
                    .build()
            )
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
            .apply {
                setAnalyzer(cameraExecutor, QrCodeAnalyzer(onBarcode))
            }

        // Apply declared configs to CameraX using the same lifecycle owner
        if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
            // The fragment has not been destroyed
            camera = cameraProvider.bindToLifecycle(
                this, cameraSelector, imageAnalyzer, preview
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentQrBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        permissionsCheck()
        // The button retries the permission request; it is shown only after a denial and hidden
        // again once access is granted.
        binding!!.button.setOnClickListener {
            permissionsCheck()
        }
    }

    fun permissionsCheck() {
        requestPermissions(PermissionUtil.cameraPermission, true, false) {
            // The result can arrive after the fragment is removed, when requireContext below would
            // throw.
            if (isAdded.not()) return@requestPermissions
            when (it) {
                PermissionStatus.ALLOW -> {
                    binding!!.button.isGone = true
                    val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
                    cameraProviderFuture.addListener({
                        bindScan(cameraProviderFuture)
                    }, ContextCompat.getMainExecutor(requireContext()))
                }

                else -> {
                    // Cancels any earlier toast so that repeated denials replace the message
                    // instead of queueing more toasts.
                    ToastUtils.current?.cancel()
                    ToastUtils.current =
                        Toast.makeText(BaseAppInstance.applicationContext, null, Toast.LENGTH_SHORT)
                            .apply {
                                setText(R.string.camera_permissions_needed_message2)
                                show()
                            }
                    binding!!.button.isVisible = true
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        cameraExecutor.shutdown()
    }

    /**
     * Passes each camera frame, with its rotation, to the ML Kit barcode scanner and reports the
     * first barcode found through the callback.
     */
    class QrCodeAnalyzer(
        private val callback: (Barcode) -> Unit
    ) : ImageAnalysis.Analyzer {

        private val logger = Logger("mozac-qr")
        private val scanner = BarcodeScanning.getClient()

        @SuppressLint("UnsafeExperimentalUsageError", "UnsafeOptInUsageError")
        override fun analyze(imageProxy: ImageProxy) {
            val mediaImage = imageProxy.image ?: return
            val rotation = imageProxy.imageInfo.rotationDegrees
            val image = InputImage.fromMediaImage(mediaImage, rotation)
            // Processing is asynchronous; the frame stays open until the task completes, so no
            // newer frame is analyzed in the meantime.
            scanner.process(image)
                .addOnSuccessListener { barcodes ->
                    if (barcodes.size > 0) {
                        callback.invoke(barcodes[0])
                        // The callback has already unbound the camera synchronously, so the
                        // scanner is closed after that first hit.
                        scanner.close()
                    }
                }
                .addOnFailureListener {
                    logger.debug("failure:" + it.message)
                }
                .addOnCompleteListener {
                    // Runs after both success and failure, releasing the frame so CameraX can
                    // deliver the next one.
                    imageProxy.close()
                }
        }
    }
}
