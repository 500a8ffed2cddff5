/*
 * Answers proxy authentication with fixed Basic credentials: each call encodes username:password
 * as ISO-8859-1 bytes, turns them into text through ByteString, and returns a request carrying a
 * Proxy-Authorization header of "Basic " plus that text.
 */
package app.gnss.upload;

import java.nio.charset.StandardCharsets;

import httpclient.ConnectionRoute;
import httpclient.RequestAuthenticator;
import okio.ByteString;

public final class ProxyAuthenticator implements RequestAuthenticator {
    public final String username;
    public final String password;

    public ProxyAuthenticator(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    public final okhttp3.k_2 authenticate(ConnectionRoute route, okhttp3.o_2 response) {
        String credentials = this.username + ":" + this.password;
        byte[] bytes = credentials.getBytes(StandardCharsets.ISO_8859_1);
        String str = "Basic ".concat(new ByteString(bytes).a());
        okhttp3.k_2.a_2 builder = response.a.b();
        builder.d("Proxy-Authorization", str);
        return builder.b();
    }
}
