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
		// The same stored credentials are returned for every request, so password must be
		// non-null.
		return new PasswordAuthentication(username, password.toCharArray());
	}

}
