// Stand-in for ML Kit's InputImage (com.google.mlkit:vision-common), whose native scanner cannot run
// on this JVM: it keeps the luminance (Y plane) of a camera frame for the barcode scanner stand-in.
package com.google.mlkit.vision.common

import android.media.Image

class InputImage private constructor(
    internal val luminance: ByteArray,
    internal val rowStride: Int,
    val width: Int,
    val height: Int,
    val rotationDegrees: Int,
) {
    companion object {
        @JvmStatic
        fun fromMediaImage(image: Image, rotationDegrees: Int): InputImage {
            val plane = image.planes[0]
            val buffer = plane.buffer.duplicate()
            val bytes = ByteArray(buffer.remaining()).also { buffer.get(it) }
            return InputImage(bytes, plane.rowStride, image.width, image.height, rotationDegrees)
        }
    }
}
