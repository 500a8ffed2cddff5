// Stand-in for CameraX's camera provider (androidx.camera:camera-lifecycle) and for the camera
// itself, a device this JVM has not. The back camera films the image file that the system property
// browser.camera.image names (no such file: no back camera). While an analysis use case is bound,
// it reads that file as a frame (luminance in a YUV_420_888 image) and hands it to the analyzer on
// the analyzer's executor; with STRATEGY_KEEP_ONLY_LATEST the next frame waits until the analyzer
// closed the last one. Frames stop on unbindAll() or when the owner is destroyed.
package androidx.camera.lifecycle

import android.content.Context
import android.graphics.ImageFormat
import android.media.Image
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.UseCase
import androidx.concurrent.futures.ResolvableFuture
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import javax.imageio.ImageIO

class ProcessCameraProvider private constructor() {

    private val feeders = mutableListOf<Feeder>()

    private fun imageFile(): File? = System.getProperty(PROPERTY)?.let(::File)?.takeIf { it.isFile }

    fun hasCamera(cameraSelector: CameraSelector): Boolean = imageFile() != null

    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase): Camera {
        useCases.filterIsInstance<ImageAnalysis>().forEach { analysis ->
            val feeder = Feeder(analysis)
            synchronized(feeders) { feeders.add(feeder) }
            lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) feeder.running.set(false)
            })
            feeder.start()
        }
        return object : Camera {}
    }

    fun unbindAll() {
        synchronized(feeders) {
            feeders.forEach { it.running.set(false) }
            feeders.clear()
        }
    }

    /** Films the image file for one analysis use case. */
    private inner class Feeder(private val analysis: ImageAnalysis) : Thread("camera-stand-in") {
        val running = AtomicBoolean(true)
        private val frameDone = AtomicBoolean(true)

        init { isDaemon = true }

        override fun run() {
            while (running.get()) {
                val file = imageFile()
                if (file != null && frameDone.get()) {
                    frameDone.set(false)
                    val frame = readFrame(file) { frameDone.set(true) }
                    analysis.executor!!.execute {
                        if (running.get()) analysis.analyzer!!.analyze(frame) else frame.close()
                    }
                }
                sleep(FRAME_INTERVAL_MS)
            }
        }
    }

    companion object {
        const val PROPERTY = "browser.camera.image"
        private const val FRAME_INTERVAL_MS = 100L
        private val instance by lazy { ProcessCameraProvider() }

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> =
            ResolvableFuture.create<ProcessCameraProvider>().apply { set(instance) }

        /** The file's picture as a YUV_420_888 frame: Y is its luminance, U and V are neutral. */
        private fun readFrame(file: File, onClose: () -> Unit): ImageProxy {
            val picture = ImageIO.read(file)
            val width = picture.width
            val height = picture.height
            val luminance = ByteArray(width * height)
            for (y in 0 until height) for (x in 0 until width) {
                val rgb = picture.getRGB(x, y)
                val r = rgb shr 16 and 0xff
                val g = rgb shr 8 and 0xff
                val b = rgb and 0xff
                luminance[y * width + x] = ((299 * r + 587 * g + 114 * b) / 1000).toByte()
            }
            val chroma = ByteArray(((width + 1) / 2) * ((height + 1) / 2)) { 128.toByte() }
            val planes = arrayOf(plane(luminance, width), plane(chroma, (width + 1) / 2), plane(chroma, (width + 1) / 2))
            val image = object : Image() {
                override fun getFormat() = ImageFormat.YUV_420_888
                override fun getWidth() = width
                override fun getHeight() = height
                override fun getTimestamp() = System.nanoTime()
                override fun getTransform() = 0
                override fun getScalingMode() = 0
                override fun getPlanes() = planes
                override fun close() {}
            }
            return object : ImageProxy {
                override val image: Image = image
                override val imageInfo = object : ImageInfo {
                    override val rotationDegrees = 0
                }
                override fun close() = onClose()
            }
        }

        private fun plane(bytes: ByteArray, rowStride: Int) = object : Image.Plane() {
            override fun getRowStride() = rowStride
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
        }
    }
}
