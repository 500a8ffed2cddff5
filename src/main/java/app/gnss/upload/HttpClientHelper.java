/*
 * Prepares the parts of form-encoded HTTP calls: a request body built from a map, a header
 * builder, and one shared HttpClient. The client is made once when ClientHolder is first loaded,
 * using the proxy host, port and credentials in AppConfig and a 12-second connect, read and write
 * timeout. Body building runs under a static lock shared by every caller.
 */
package app.gnss.upload;

import android.text.TextUtils;

import app.upload.AppConfig;
import httpclient.HttpClient;
import httpsupport.TimeoutUtil;
import runtime.Intrinsics;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public final class HttpClientHelper {
    public HttpClient client;
    public static final ReentrantLock lock = new ReentrantLock();

    /**
     * Joins the map as key=value pairs separated by '&', in the map's iteration order and without
     * escaping; {a=1} gives the body text "a=1" and an empty map an empty body. Keys must be
     * Strings or the cast throws.
     */
    public static okhttp3.m_2 buildRequestBody(HashMap hashMap) {
        lock.lock();
        StringBuilder sb = new StringBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            sb.append((String) entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            sb.append("&");
        }
        // Drops the '&' left after the last pair; skipped when nothing was appended.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        okhttp3.i_2 mediaType = okhttp3.i_2.a_2.b("application/x-www-form-urlencoded; charset=utf-8");
        String content = sb.toString();
        lock.unlock();
        return okhttp3.n_2.c(mediaType, content);
    }

    /**
     * The bd-loc-android header is included only when AppConfig.locationHeader is non-null; the
     * Content-Type value matches the one buildRequestBody uses.
     */
    public static okhttp3.k_2.a_2 newHeaderBuilder() {
        okhttp3.k_2.a_2 builder = new okhttp3.k_2.a_2();
        builder.a("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        String str = AppConfig.locationHeader;
        if (str != null) {
            builder.a("bd-loc-android", str);
        }
        return builder;
    }

    /**
     * INSTANCE is set when this holder class is first initialized, which the JVM does once, so
     * every caller shares one helper.
     */
    public static final class ClientHolder {
        public static final HttpClientHelper INSTANCE;

        static {
            HttpClientHelper helper = new HttpClientHelper();
            synchronized (helper) {
                if (helper.client == null) {
                    HttpClient.Builder builder = new HttpClient.Builder();
                    try {
                        String proxyAddr = AppConfig.proxyHost;
                        int proxyPort = AppConfig.proxyPort;
                        // A SOCKS proxy is configured only when a host is set and the port is not
                        // -1; otherwise the builder keeps its own proxy settings.
                        if (!TextUtils.isEmpty(proxyAddr) && proxyPort != -1) {
                            Proxy proxy = new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(proxyAddr, proxyPort));
                            // A different proxy invalidates the known routes
                            if (!Intrinsics.a(proxy, builder.proxy)) {
                                builder.routeDatabase = null;
                            }
                            builder.proxy = proxy;
                            String socksUsername = AppConfig.proxyUsername;
                            String socksPassword = AppConfig.proxyPassword;
                            // Credentials are attached only when both username and password are
                            // non-empty.
                            if (!TextUtils.isEmpty(socksUsername) && !TextUtils.isEmpty(socksPassword)) {
                                builder.proxyAuthenticator = new ProxyAuthenticator(socksUsername, socksPassword);
                            }
                        }
                        // All three timeouts use this one 12000 ms value.
                        long timeoutMillis = 12000L;
                        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                        Intrinsics.f(timeUnit, "unit");
                        builder.connectTimeoutMillis = TimeoutUtil.toMillis(timeoutMillis, timeUnit);
                        builder.readTimeoutMillis = TimeoutUtil.toMillis(timeoutMillis, timeUnit);
                        builder.writeTimeoutMillis = TimeoutUtil.toMillis(timeoutMillis, timeUnit);
                        helper.client = new HttpClient(builder);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            INSTANCE = helper;
        }
    }
}
