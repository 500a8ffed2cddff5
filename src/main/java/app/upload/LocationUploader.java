/*
 * Posts form-encoded parameters to an HTTPS endpoint on a background thread and reports the
 * outcome to a subclass through callbacks. A caller invokes upload with a URL, and the worker
 * thread first calls prepare so the subclass can fill params and sessionId. A global mode flag
 * then picks the path: the shared OkHttp client in doPost, or an HttpsURLConnection. The reply
 * body, or null on any failure, is stored in the response field before onFinished receives the
 * success flag. The HttpsURLConnection path can route through a SOCKS proxy and checks hostnames
 * with HostnameMatcher.
 */
package app.upload;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.gnss.upload.CoreManager;
import app.gnss.upload.HttpClientHelper;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Subclasses supply prepare and onFinished. The worker thread writes the instance fields and the
 * callbacks read them, so two uploads running on one instance would overwrite each other's
 * response.
 */
public abstract class LocationUploader {
    /**
     * Set to the URL passed to upload only on the HttpsURLConnection path; doPost uses its
     * argument and leaves this field untouched.
     */
    public String url = null;
    /**
     * Holds the UTF-8 reply body after a successful upload and null after any failure, and is set
     * before onFinished runs so the callback can read it.
     */
    public String response = null;
    /**
     * Form parameters sent as the request body; the HttpsURLConnection path iterates its entries,
     * so a null map there ends in the caught exception and onFinished(false).
     */
    public HashMap params = null;
    /**
     * When non-null, it is sent as the "alwd" request header on both paths.
     */
    public String sessionId = null;

    public static final int STATE_IDLE = 0;

    /**
     * Called on the worker thread with the outcome, after response has been set.
     */
    public abstract void onFinished(boolean success);

    /**
     * Runs on the worker thread before any field is read, so it is where params and sessionId get
     * filled.
     */
    public abstract void prepare();

    /**
     * Returns at once; all network work happens on a newly started thread, and results arrive only
     * through response and onFinished.
     */
    public final void upload(final String urlStr) {
        // Mode 1 posts through the shared OkHttp client, otherwise a plain HttpsURLConnection is used.
        if (CoreManager.CoreHelper.INSTANCE.mode == 1) {

            // Both branches start a new thread running doPost, so the blocking request never runs
            // on the caller's thread.
            Thread thread = (Looper.getMainLooper().getThread() == Thread.currentThread()) ? new Thread(new Runnable() {
                @Override
                public final void run() {
                    doPost(LocationUploader.this, urlStr);
                }
            }) : new Thread(new Runnable() {
                @Override
                public final void run() {
                    doPost(LocationUploader.this, urlStr);
                }
            });
            thread.start();

        } else {
            try {
                new Thread() {
                    @Override
                    public void run() {
                        // prepare must run before params and sessionId are read below.
                        prepare();

                        long start = System.currentTimeMillis();

                        url = urlStr;
                        HttpsURLConnection conn = null;
                        String poststr;
                        OutputStream os = null;
                        InputStream is = null;
                        ByteArrayOutputStream baos = null;
                        boolean finished = false;
                        try {
                            // setDefaultSSLSocketFactory changes the default for every later
                            // HttpsURLConnection in the process, not just this one.
                            SSLSocketFactory socketFactory = AppConfig.getSocketFactory();
                            HttpsURLConnection.setDefaultSSLSocketFactory(socketFactory);
                            StringBuffer sb = new StringBuffer();
                            URL url1 = new URL(url);
                            String host = AppConfig.proxyHost;
                            int port = AppConfig.proxyPort;
                            // The proxy is used only when a non-empty host and a port other than
                            // -1 are both configured; otherwise the connection goes direct.
                            if (TextUtils.isEmpty(host) || port == -1) {
                                conn = (HttpsURLConnection) url1.openConnection();
                            } else {
                                InetSocketAddress address = new InetSocketAddress(host, port);
                                Proxy proxy = new Proxy(java.net.Proxy.Type.SOCKS, address);
                                String username = AppConfig.proxyUser;
                                String password = AppConfig.proxyPassword;
                                // The credentials become the process-wide default Authenticator,
                                // and only when both user name and password are non-empty.
                                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                                    ProxyAuthenticator ppi = new ProxyAuthenticator(username, password);
                                    Authenticator.setDefault(ppi);
                                }
                                conn = (HttpsURLConnection) url1.openConnection(proxy);
                            }
                            // Redirects are not followed, so a 3xx reply yields a code other than
                            // 200 and ends in onFinished(false).
                            conn.setInstanceFollowRedirects(false);
                            conn.setDoOutput(true);
                            conn.setDoInput(true);
                            conn.setConnectTimeout(12000);
                            conn.setReadTimeout(20000);
                            conn.setRequestMethod("POST");
                            // The verifier is given url1 before the handshake because it compares
                            // the peer hostname with that URL's host.
                            HostnameMatcher hostnameMatcher = new HostnameMatcher();
                            hostnameMatcher.url = url1;
                            conn.setHostnameVerifier(hostnameMatcher);
                            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                            String sessionid = sessionId;
                            if (sessionid != null) {
                                conn.setRequestProperty("alwd", sessionid);
                            }
                            // Because gzip is requested explicitly, the body is unwrapped by hand
                            // below when the reply says it is gzip-encoded.
                            conn.setRequestProperty("Accept-Encoding", "gzip");
                            String loc = AppConfig.locationHeader;
                            if (loc != null) {
                                conn.setRequestProperty("bd-loc-android", loc);
                            }
                            // Builds key=value pairs joined by "&" in the map's iteration order,
                            // with values appended by their string form; for {a=1, b=2} this gives
                            // "a=1&b=2&", and the trailing "&" is then cut to "a=1&b=2". An empty
                            // map leaves an empty body and skips the cut.
                            Set<Map.Entry> es = params.entrySet();
                            for (Map.Entry e : es) {
                                sb.append(e.getKey());
                                sb.append("=");
                                sb.append(e.getValue());
                                sb.append("&");
                            }
                            int length = sb.length();
                            if (length > 0) {
                                sb.deleteCharAt(sb.length() - 1);
                            }
                            poststr = sb.toString();
                            os = conn.getOutputStream();
                            byte[] sendByte = poststr.getBytes();
                            os.write(sendByte);
                            os.flush();
                            int responseCode = conn.getResponseCode();
                            // Only code 200 counts as success; any other code, including other 2xx
                            // codes, reports failure with a null response.
                            if (responseCode == 200) {
                                is = conn.getInputStream();
                                start = System.currentTimeMillis();
                                String contentEncoding = conn.getContentEncoding();
                                if (contentEncoding != null) {
                                    // Content-Encoding is matched by substring, so any value
                                    // containing "gzip" triggers decompression.
                                    if (contentEncoding.contains("gzip")) {
                                        GZIPInputStream gzipInputStream = new GZIPInputStream(new BufferedInputStream(is));
                                        is = gzipInputStream;
                                    }
                                }
                                baos = new ByteArrayOutputStream();
                                byte[] buffer = new byte[1024];
                                int bytesRead;
                                // Reads in 1024-byte chunks until end of stream, then decodes the
                                // whole body as UTF-8.
                                while ((bytesRead = is.read(buffer)) != -1) {
                                    baos.write(buffer, 0, bytesRead);
                                }
                                String retStr = new String(baos.toByteArray(), "utf-8");
                                response = retStr;

                                // finished is set before the callback so that, if onFinished
                                // itself throws, the catch blocks below do not call it a second
                                // time.
                                finished = true;
                                onFinished(true);
                            } else {
                                response = null;
                                finished = true;
                                onFinished(false);
                            }
                        } catch (Exception e) {
                            // Any Exception or Error raised before a callback, such as a timeout
                            // or a null params map, clears response and reports failure.
                            e.printStackTrace();
                            Log.i("acme_location_service", "https NetworkCommunicationException!");
                            response = null;
                            if (!finished) {
                                onFinished(false);
                            }
                        } catch (Error e2) {
                            e2.printStackTrace();
                            Log.i("acme_location_service", "https NetworkCommunicationError!");
                            response = null;
                            if (!finished) {
                                onFinished(false);
                            }

                        } finally {
                            // Cleanup runs on every outcome, and each close has its own try, so
                            // one failing close does not skip the others.
                            if (conn != null) {
                                conn.disconnect();
                            }
                            try {
                                if (os != null)
                                    os.close();
                            } catch (Exception e) {
                                Log.d("acme_location_service", "close os IOException!");
                            }
                            try {
                                if (is != null) {
                                    is.close();
                                }
                            } catch (Exception e) {
                                Log.d("acme_location_service", "close is IOException!");
                            }
                            if (baos != null) {
                                try {
                                    baos.close();
                                } catch (Exception e) {
                                    Log.d("acme_location_service", "close baos IOException!");
                                }
                            }

                        }
                    }
                }.start();
            } catch (Throwable thb) {
                // Reached only if creating or starting the thread fails; onFinished then runs on
                // the caller's thread.
                onFinished(false);
            }
        }
    }

    /**
     * Runs on the worker thread started by upload, builds the request through HttpClientHelper and
     * executes it synchronously on its shared client.
     */
    public static void doPost(final LocationUploader locationUploader, final String urlStr) {
        // Same order as the HttpsURLConnection path: prepare fills params and sessionId before
        // they are read.
        locationUploader.prepare();

        long start = System.currentTimeMillis();

        boolean finished = false;
        try {
            HashMap params = locationUploader.params;
            HttpClientHelper okHttpClientHelper = HttpClientHelper.ClientHolder.INSTANCE;

            RequestBody requestBody = HttpClientHelper.buildRequestBody(params);
            Request.Builder builder = HttpClientHelper.newHeaderBuilder();

            String sessionId = locationUploader.sessionId;
            if (sessionId != null) {
                builder.a("alwd", sessionId);
            }

            Request request = builder.g(urlStr).method("POST", requestBody).b();

            Response response = okHttpClientHelper.client.a(request).d();
            // Only when response.c() is true and the body field g is non-null does the body text
            // become response and onFinished(true) return early; every other outcome falls through
            // to a null response and onFinished(false).
            if (response.c()) {
                ResponseBody responseBody = response.g;
                if (responseBody != null) {
                    String result = responseBody.string();
                    start = System.currentTimeMillis();
                    locationUploader.response = result;
                    finished = true;
                    locationUploader.onFinished(true);
                    return;
                }
                locationUploader.response = null;
            } else {
                // The unread reply is closed here so its resources are released before reporting
                // failure.
                response.close();
                locationUploader.response = null;
            }
            finished = true;
            locationUploader.onFinished(false);
        } catch (IOException e) {
            // An IOException, such as a timeout or refused connection, clears response and reports
            // failure.
            e.printStackTrace();
            e.getMessage();
            locationUploader.response = null;
            locationUploader.onFinished(false);
        } catch (Exception e) {
            // Other exceptions report failure only if no callback has run yet.
            e.getMessage();
            locationUploader.response = null;
            if (!finished) {
                locationUploader.onFinished(false);
            }
        }
    }

    /**
     * Accepts a peer only when its hostname exactly equals the request URL's host and the platform
     * default verifier also accepts the session; url must be set before the handshake.
     */
    public static final class HostnameMatcher implements HostnameVerifier {
        public URL url;

        @Override
        public final boolean verify(String hostname, SSLSession sslSession) {
            if (this.url.getHost().equals(hostname)
                    && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession)) {
                return true;
            }
            return false;
        }
    }
}
