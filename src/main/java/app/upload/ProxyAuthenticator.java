package app.upload;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Returns the same credentials for every request, whatever host or scheme asks.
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
		// A new char array is built on each call.
		char[] passwordCs = password.toCharArray();
		return new PasswordAuthentication(username, passwordCs);
	}
}
