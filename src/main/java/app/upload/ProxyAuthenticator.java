package app.upload;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Returns the same credentials for every proxy request, whatever host or scheme asks.
 */
public final class ProxyAuthenticator extends Authenticator {
	public final String username;
	public final String password;

	public ProxyAuthenticator(String str, String str2) {
		this.username = str;
		this.password = str2;
	}

	@Override
	public final PasswordAuthentication getPasswordAuthentication() {
		// A SOCKS proxy asks as a server would, under the protocol "SOCKS5".
		if (getRequestorType() != Authenticator.RequestorType.PROXY && !"SOCKS5".equals(getRequestingProtocol())) {
			return null;
		}
		// A new char array is built on each call.
		char[] passwordCs = password.toCharArray();
		return new PasswordAuthentication(username, passwordCs);
	}
}
