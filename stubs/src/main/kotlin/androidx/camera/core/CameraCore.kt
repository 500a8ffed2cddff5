// Stand-in for CameraX's core use cases (androidx.camera:camera-core), whose camera needs a device
// that this JVM has not. Only the members the QR screen calls. The frames come from the camera
// stand-in in androidx.camera.lifecycle.ProcessCameraProvider.
package androidx.camera.core

import android.media.Image
import androidx.camera.core.resolutionselector.ResolutionSelector
import java.util.concurrent.Executor

/** A camera bound to a lifecycle. */
interface Camera

/** Which camera to open; the stand-in device has one back camera. */
class CameraSelector private constructor(val lensFacing: Int) {
    companion object {
        @JvmField val DEFAULT_BACK_CAMERA = CameraSelector(1)
    }
}

/** What a bound camera does with its frames. */
abstract class UseCase

/** Shows the camera picture on a surface. */
class Preview private constructor() : UseCase() {
    var surfaceProvider: SurfaceProvider? = null
        private set

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
    }

    fun interface SurfaceProvider {
        fun onSurfaceRequested(request: Any)
    }

    class Builder {
        fun build() = Preview()
    }
}

/** Information about a frame. */
interface ImageInfo {
    val rotationDegrees: Int
}

/** A frame handed to an analyzer; the analyzer closes it when done. */
interface ImageProxy : AutoCloseable {
    val image: Image?
    val imageInfo: ImageInfo
    override fun close()
}

/** Hands the camera's frames to an analyzer on its executor. */
class ImageAnalysis private constructor(val backpressureStrategy: Int) : UseCase() {
    var executor: Executor? = null
        private set
    var analyzer: Analyzer? = null
        private set

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.executor = executor
        this.analyzer = analyzer
    }

    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    class Builder {
        private var strategy = STRATEGY_KEEP_ONLY_LATEST
        fun setResolutionSelector(selector: ResolutionSelector) = this
        fun setBackpressureStrategy(strategy: Int) = apply { this.strategy = strategy }
        fun build() = ImageAnalysis(strategy)
    }

    companion object {
        /** The next frame is only handed over once the analyzer closed the last one. */
        const val STRATEGY_KEEP_ONLY_LATEST = 0
    }
}
