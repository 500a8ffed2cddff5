// Stand-in for Mozilla Android Components lib-fetch-httpurlconnection, written from the app's calls.
package mozilla.components.lib.fetch.httpurlconnection

import mozilla.components.concept.fetch.Client
import mozilla.components.concept.fetch.MutableHeaders
import mozilla.components.concept.fetch.Request
import mozilla.components.concept.fetch.Response
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** A [Client] on the JDK's HttpURLConnection. */
class HttpURLConnectionClient : Client() {
    override fun fetch(request: Request): Response {
        val connection = URL(request.url).openConnection() as HttpURLConnection
        connection.requestMethod = request.method.name
        connection.instanceFollowRedirects = request.redirect == Request.Redirect.FOLLOW
        connection.useCaches = request.useCaches && !request.private
        request.connectTimeout?.let { (value, unit) -> connection.connectTimeout = unit.toMillis(value).toInt() }
        request.readTimeout?.let { (value, unit) -> connection.readTimeout = unit.toMillis(value).toInt() }
        request.headers?.forEach { (name, value) -> connection.addRequestProperty(name, value) }
        request.body?.let { body ->
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        val status = connection.responseCode
        val headers = MutableHeaders()
        connection.headerFields.forEach { (name, values) -> if (name != null) values.forEach { headers.append(name, it) } }
        val stream = try {
            if (status >= HttpURLConnection.HTTP_BAD_REQUEST) connection.errorStream ?: connection.inputStream else connection.inputStream
        } catch (e: IOException) {
            connection.errorStream ?: throw e
        }
        return Response(connection.url.toString(), status, headers, Response.Body(stream, connection.contentType))
    }
}
