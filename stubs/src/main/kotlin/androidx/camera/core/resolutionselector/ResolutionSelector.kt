// Stand-in for CameraX's resolution selection (androidx.camera:camera-core); the stand-in camera
// delivers its image file at the file's own size, so the strategy is only carried.
package androidx.camera.core.resolutionselector

class ResolutionStrategy private constructor() {
    companion object {
        @JvmField val HIGHEST_AVAILABLE_STRATEGY = ResolutionStrategy()
    }
}

class ResolutionSelector private constructor(val resolutionStrategy: ResolutionStrategy?) {
    class Builder {
        private var strategy: ResolutionStrategy? = null
        fun setResolutionStrategy(strategy: ResolutionStrategy) = apply { this.strategy = strategy }
        fun build() = ResolutionSelector(strategy)
    }
}
