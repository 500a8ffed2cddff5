// Stand-in for Mozilla Android Components concept-fetch, written from the app's calls.
package mozilla.components.concept.fetch

import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit

/** Makes HTTP requests. */
abstract class Client {
    /** Sends [request] and returns the response, whose body the caller must close. */
    @Throws(IOException::class)
    abstract fun fetch(request: Request): Response
}

/** An HTTP request. */
data class Request(
    val url: String,
    val method: Method = Method.GET,
    val headers: MutableHeaders? = MutableHeaders(),
    val connectTimeout: Pair<Long, TimeUnit>? = null,
    val readTimeout: Pair<Long, TimeUnit>? = null,
    val body: String? = null,
    val redirect: Redirect = Redirect.FOLLOW,
    val useCaches: Boolean = true,
    val private: Boolean = false,
) {
    enum class Method { GET, HEAD, POST, PUT, DELETE }
    enum class Redirect { FOLLOW, MANUAL }
}

/** HTTP headers; a name may come more than once. */
open class MutableHeaders(vararg pairs: Pair<String, String>) : Iterable<Pair<String, String>> {
    private val entries = pairs.toMutableList()

    /** The last value for [name] (case does not matter), if any. */
    operator fun get(name: String): String? = entries.lastOrNull { it.first.equals(name, ignoreCase = true) }?.second

    /** Adds a value for [name]. */
    fun append(name: String, value: String): MutableHeaders = apply { entries.add(name to value) }

    /** Replaces the values for [name] by [value]. */
    operator fun set(name: String, value: String) {
        entries.removeAll { it.first.equals(name, ignoreCase = true) }
        entries.add(name to value)
    }

    fun contains(name: String): Boolean = entries.any { it.first.equals(name, ignoreCase = true) }

    override fun iterator(): Iterator<Pair<String, String>> = entries.toList().iterator()
}

/** An HTTP response; close it (or its [body]) when done. */
data class Response(
    val url: String,
    val status: Int,
    val headers: MutableHeaders,
    val body: Body,
) : Closeable {
    override fun close() = body.close()

    /** The body of a response, read once. */
    open class Body(private val stream: InputStream, private val contentType: String? = null) : Closeable {
        fun <R> useStream(block: (InputStream) -> R): R = stream.use(block)

        fun string(): String = useStream { it.readBytes().toString(Charsets.UTF_8) }

        override fun close() = stream.close()
    }

    companion object {
        val SUCCESS_STATUS_RANGE = 200..299
    }
}

/** Whether the status is 2xx. */
val Response.isSuccess: Boolean
    get() = status in Response.SUCCESS_STATUS_RANGE
