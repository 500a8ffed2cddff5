// Stand-in for ML Kit's barcode scanner (com.google.mlkit:barcode-scanning), whose native decoder
// cannot run on this JVM: the frame's luminance is decoded for real by ZXing (com.google.zxing:core),
// all formats, as ML Kit's default client does.
package com.google.mlkit.vision.barcode

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import java.io.Closeable

interface BarcodeScanner : Closeable {
    fun process(image: InputImage): Task<List<Barcode>>
}

object BarcodeScanning {
    @JvmStatic
    fun getClient(): BarcodeScanner = ZxingScanner()

    private class ZxingScanner : BarcodeScanner {
        @Volatile private var closed = false

        override fun process(image: InputImage): Task<List<Barcode>> {
            if (closed) return Task.forException(IllegalStateException("This detector is already closed!"))
            val source = PlanarYUVLuminanceSource(
                image.luminance, image.rowStride, image.luminance.size / image.rowStride,
                0, 0, image.width, image.height, false
            )
            return try {
                val result = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)))
                Task.forResult(listOf(Barcode(result.text)))
            } catch (e: NotFoundException) {
                Task.forResult(emptyList())
            }
        }

        override fun close() {
            closed = true
        }
    }
}
