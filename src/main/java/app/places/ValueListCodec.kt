/*
 * Serializes lists of tagged values to and from a ByteBuffer, and also holds separate helpers for
 * view binding, JSON status strings, deflate and inflate, little-endian integers and Kotlin
 * reflection erasure. The codec's three methods must agree on one layout. allocationSize counts a
 * 4-byte item count plus, for each item, a 4-byte tag and its body. write puts the count and hands
 * each item to ValueWriter, and read takes the count and then branches on each tag. Each bind
 * helper compares the new state with the old one and returns early when they are equal, so callers
 * pass the previously bound value to skip redundant view updates.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.places

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec
import app.common.ViewBindings
import app.state.ScreenState
import app.state.StateItem
import app.support.measureSize
import app.support.readPayload
import app.ui.ViewHelper
import app.viewstate.Clickable
import app.viewstate.IconState
import app.viewstate.TextState
import app.viewstate.VisibilityState
import com.squareup.moshi.Types
import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.Inflater
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaAnnotations
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationOwner
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject

object ValueListCodec : Codec<List<ListValue>> {

    /**
     * Rebuilds only the group stored under the null key, swapping its first item whose key is null
     * for transform's result and keeping every other item in place. If there is no null-keyed
     * group, the same screen is returned. If the group has no null-keyed item, a copy is returned
     * with that group unchanged.
     */
    fun replaceSection(screen: ScreenState, transform: (StateItem) -> StateItem): ScreenState {
        val mainGroup = screen.groups[null] ?: return screen
        val sectionIdx = mainGroup.items.indexOfFirst { it.key == null }
        // For items [a, s, b] where s has a null key, the result is [a, transform(s), b].
        val replacedItems = if (sectionIdx != -1) {
            buildList {
                addAll(mainGroup.items.subList(0, sectionIdx))
                add(transform(mainGroup.items[sectionIdx]))
                addAll(mainGroup.items.subList(sectionIdx + 1, mainGroup.items.size))
            }
        } else null

        return screen.copy(
            groups = screen.groups + (null to if (replacedItems != null) mainGroup.copy(items = replacedItems) else mainGroup)
        )
    }

    /**
     * A JSONException from put is swallowed, so the result can be "{}" or hold only the fields
     * written before the failure.
     */
    fun statusJson(status: Int, message: String): String =
        JSONObject().also {
            try { it.put("status", status); it.put("message", message) } catch (ignored: JSONException) {}
        }.toString()

    /**
     * Same shape as statusJson, with the status fixed at -1.
     */
    fun errorJson(message: String): String =
        JSONObject().also {
            try { it.put("status", -1); it.put("message", message) } catch (ignored: JSONException) {}
        }.toString()

    /**
     * Equal values return early, which also covers both being null.
     */
    fun bindClickable(view: View, newValue: Clickable?, oldValue: Clickable?) {
        if (newValue == oldValue) return
        val clickable = newValue as? Clickable

        // Resolves the theme attribute to a drawable resource id, which both branches use.
        val background = ViewHelper.resolveAttribute(android.R.attr.selectableItemBackground, view.context.theme)
        if (clickable != null) {
            // A clickable view gets the ripple as its foreground over a transparent background. A
            // non-clickable view shows the resource as a plain background and has its foreground
            // cleared.
            val ripple = ContextCompat.getDrawable(view.context, background)
            view.setBackgroundColor(Color.TRANSPARENT)
            view.foreground = ripple
        } else {
            view.setBackgroundResource(background)
            view.foreground = null
        }
    }

    fun bindIcon(view: ImageView, newIcon: IconState, oldIcon: IconState?) {
        if (newIcon == oldIcon) return
        view.setImageDrawable(newIcon.drawable)
        // A null tint clears any earlier tint list instead of leaving it in place.
        view.imageTintList = newIcon.tint?.let { ColorStateList.valueOf(it) }
    }

    fun bindVisibility(view: View, newStyle: VisibilityState, oldStyle: VisibilityState?) {
        if (newStyle == oldStyle) return
        // GONE also removes the view from layout, unlike INVISIBLE.
        view.visibility = if (newStyle.visible) View.VISIBLE else View.GONE
        view.isEnabled = newStyle.enabled
    }

    fun bindTextStyle(view: TextView, newStyle: TextState, oldStyle: TextState?) {
        if (newStyle == oldStyle) return
        // A null size or color keeps the view's current value. Style and alignment are always
        // applied.
        newStyle.size?.let { view.textSize = it }
        newStyle.color?.let { view.setTextColor(it) }
        // Applies the style to the current typeface, so the font family is kept.
        view.setTypeface(view.typeface, newStyle.typeface)
        view.textAlignment = newStyle.alignment
    }

    @Throws(IOException::class)
    fun compress(data: ByteArray): ByteArray {
        // A deflater passed in explicitly is not released when DeflaterOutputStream closes, so
        // end() in finally frees its native memory.
        val deflater = Deflater(Deflater.BEST_SPEED)
        val out = ByteArrayOutputStream()
        try {
            // use() closes the stream, which finishes the deflate block before out is read.
            DeflaterOutputStream(out, deflater).use { it.write(data) }
        } finally {
            deflater.end()
        }
        return out.toByteArray()
    }

    fun generationalId(workSpec: WorkSpec): WorkGenerationalId =
        WorkGenerationalId(workSpec.id, workSpec.generation)

    /**
     * A type parameter resolves to its first bound that is a class (not an interface or
     * annotation), else to its first bound, recursing until a KClass is reached. For T :
     * Comparable<T> with no class bound, the result is Comparable. A parameter with no bounds
     * gives Any.
     */
    fun jvmErasure(classifier: KClassifier): KClass<*> {
        if (classifier is KClass<*>) return classifier
        if (classifier !is KTypeParameter) {
            throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $classifier")
        }
        val bounds = classifier.upperBounds
        // Prefers a bound that is a class, not an interface or an annotation
        val bound = bounds.firstOrNull {
            // Assumes every bound is a KTypeImpl. Any other KType makes this cast throw.
            val descriptor = (it as KTypeImpl).type.constructor.declarationDescriptor as? ClassDescriptor
            descriptor != null && descriptor.kind != ClassKind.INTERFACE && descriptor.kind != ClassKind.ANNOTATION_CLASS
        } ?: bounds.firstOrNull()
        return if (bound != null) jvmErasure(bound) else Any::class
    }

    /**
     * Types whose classifier is null cannot be erased and throw instead.
     */
    fun jvmErasure(type: KType): KClass<*> {
        val classifier = type.classifier
        if (classifier != null) {
            return jvmErasure(classifier)
        }
        throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $type")
    }

    /**
     * Moshi's erasure for java.lang.reflect.Type, e.g. List<String> gives List.
     */
    fun rawType(type: Type): Class<*> = Types.getRawType(type)

    // Looks at up to 16 code points of the first 64 bytes for control characters
    fun isProbablyUtf8(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            // Copies rather than reads, so the caller's buffer is left unconsumed.
            val byteCount = if (buffer.size > 64L) 64L else buffer.size
            buffer.copyTo(prefix, 0L, byteCount)
            for (i in 0 until 16) {
                if (prefix.exhausted()) break
                val codePoint = prefix.readUtf8CodePoint()
                // Tabs and newlines pass as whitespace, while a NUL or other control code point
                // fails.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: EOFException) {
            return false
        }
    }

    /**
     * Compares canonical names up the superclass chain, so subclasses also match without the named
     * class being loaded. The loop ends with false after Object, whose superclass is null.
     */
    fun isProcessCanceledException(e: Throwable): Boolean {
        var klass: Class<*> = e.javaClass
        while (true) {
            if (klass.canonicalName == "com.intellij.openapi.progress.ProcessCanceledException") {
                return true
            }
            klass = klass.superclass ?: return false
        }
    }

    @Throws(IOException::class)
    fun readBytes(stream: InputStream, length: Int): ByteArray {
        val bytes = ByteArray(length)
        var offset = 0
        // read() may return fewer bytes than asked, so the loop continues until length bytes
        // arrive. A length of 0 returns an empty array.
        while (offset < length) {
            val read = stream.read(bytes, offset, length - offset)
            if (read < 0) {
                throw IllegalStateException("Not enough bytes to read: $length")
            }
            offset += read
        }
        return bytes
    }

    @Throws(IOException::class)
    fun readCompressed(stream: FileInputStream, compressedSize: Int, uncompressedSize: Int): ByteArray {
        val inflater = Inflater()
        val result: ByteArray
        try {
            result = ByteArray(uncompressedSize)
            val input = ByteArray(2048)
            var totalBytesRead = 0
            var totalBytesInflated = 0
            // Stops on a finished stream, a dictionary request, or once compressedSize bytes have
            // been read. The last two still fail the checks after the loop.
            while (!inflater.finished() && !inflater.needsDictionary() && totalBytesRead < compressedSize) {
                // Never asks for more than the bytes left in this entry, so the stream is not read
                // past compressedSize.
                val read = stream.read(input, 0, minOf(input.size, compressedSize - totalBytesRead))
                if (read < 0) {
                    throw IllegalStateException(
                        "Invalid zip data. Stream ended after $totalBytesRead bytes. Expected $compressedSize bytes"
                    )
                }
                inflater.setInput(input, 0, read)
                val remaining = uncompressedSize - totalBytesInflated
                try {
                    // Output is capped at uncompressedSize, the exact size of result.
                    totalBytesInflated += inflater.inflate(result, totalBytesInflated, remaining)
                    totalBytesRead += read
                } catch (e: DataFormatException) {
                    throw IllegalStateException(e.message)
                }
            }
            // A stream that finished early, e.g. 900 of 1000 declared bytes, is rejected here.
            if (totalBytesRead != compressedSize) {
                throw IllegalStateException(
                    "Didn't read enough bytes during decompression. expected=$compressedSize actual=$totalBytesRead"
                )
            }
            if (!inflater.finished()) {
                throw IllegalStateException("Inflater did not finish")
            }
        } finally {
            inflater.end()
        }
        return result
    }

    // Little-endian unsigned value
    @Throws(IOException::class)
    fun readUInt(stream: InputStream, numberOfBytes: Int): Long {
        val bytes = readBytes(stream, numberOfBytes)
        var value = 0L
        for (i in 0 until numberOfBytes) {
            // Masking keeps negative bytes unsigned. For bytes 0x34 then 0x12 with numberOfBytes
            // 2, the value is 0x1234.
            value += (bytes[i].toInt() and 0xff).toLong() shl (i * 8)
        }
        return value
    }

    /**
     * Passes false as the third constructor argument.
     */
    fun resolveAnnotations(context: LazyJavaResolverContext, annotationsOwner: JavaAnnotationOwner): LazyJavaAnnotations =
        LazyJavaAnnotations(context, annotationsOwner, false)

    // Little-endian unsigned value
    @Throws(IOException::class)
    fun writeUInt(stream: ByteArrayOutputStream, value: Long, numberOfBytes: Int) {
        val bytes = ByteArray(numberOfBytes)
        for (i in 0 until numberOfBytes) {
            // Inverse of readUInt. Bits above numberOfBytes*8 are dropped, so value 0x12345 with 2
            // bytes writes 0x45, 0x23.
            bytes[i] = ((value shr (i * 8)) and 0xffL).toByte()
        }
        stream.write(bytes)
    }

    @Throws(IOException::class)
    fun writeUInt16(stream: ByteArrayOutputStream, value: Int) {
        writeUInt(stream, value.toLong(), 2)
    }

    // Called by reflection so that it also works where the method is missing
    fun addSuppressed(exception: Throwable, suppressed: Throwable) {
        // Any failure to find or invoke the method is ignored, leaving the exception without the
        // suppressed entry.
        try {
            Throwable::class.java.getDeclaredMethod("addSuppressed", Throwable::class.java).invoke(exception, suppressed)
        } catch (ignored: Exception) {}
    }

    // True unless the byte is a UTF-8 continuation byte (0x80..0xBF)
    fun isNotTrailingByte(b: Byte): Boolean = b > -65

    // Tags that select the variant of a list value
    private const val SIMPLE = 0x01
    /**
     * COMPLEX items are stored as Raw values and REFERENCE items as Reference values, matching the
     * mapping in read.
     */
    private const val COMPLEX = 0x03
    private const val REFERENCE = 0x02

    override fun allocationSize(value: List<ListValue>): Int {
        // Each item costs a 4-byte tag plus its body. Two Payload items measuring 10 and 6 bytes
        // give 4 + (4+10) + (4+6) = 28 bytes.
        val valueSize = value.sumOf {
            Integer.BYTES + when (it) {
                is ListValue.Payload -> measureSize(it.value)
                is ListValue.Reference -> ReferenceCodec.size(it.value)
                is ListValue.Raw -> ViewBindings.rawSize(it.value)
            }
        }

        // Number of items in the list
        val itemsCount = Integer.BYTES

        return itemsCount + valueSize
    }

    /**
     * Reads the item count, then a 4-byte tag before each item. An unknown tag stops the whole
     * read with a RuntimeException.
     */
    override fun read(buffer: ByteBuffer): List<ListValue> =
        List(buffer.getInt()) { _ ->
            when (buffer.getInt()) {
                SIMPLE -> ListValue.Payload(readPayload(buffer))
                COMPLEX -> ListValue.Raw(ViewBindings.readRaw(buffer))
                REFERENCE -> ListValue.Reference(ReferenceCodec.read(buffer))
                else -> throw RuntimeException("invalid enum value, something is very wrong!!")
            }
        }

    /**
     * read expects a tag at the start of each item, so what ValueWriter emits for each item must
     * begin with SIMPLE, COMPLEX or REFERENCE for the data to read back.
     */
    fun writeValues(value: List<ListValue>, buffer: ByteBuffer) {
        buffer.putInt(value.size)
        value.forEach { listValue ->
            ValueWriter.write(listValue, buffer)
        }
    }

    override fun write(value: List<ListValue>, buffer: ByteBuffer) {
        writeValues(value, buffer)
    }
}
