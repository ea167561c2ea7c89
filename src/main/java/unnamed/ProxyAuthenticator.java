package unnamed;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

public class ProxyAuthenticator extends Authenticator {


	String username;
	String password;

	public ProxyAuthenticator(final String proxyUsername, String proxyPassword) {
		super();
		username = proxyUsername;
		password = proxyPassword;
	}
	
	
	
	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		// The stored credentials are the APN proxy's, so they answer only a proxy's challenge;
		// password must be non-null.
		if (getRequestorType() != RequestorType.PROXY)
			return null;
		return new PasswordAuthentication(username, password.toCharArray());
	}

}
