package support;

import java.io.IOException;

import standin.StandInServer;

/**
 * Starts the stand-in for the product's servers (stubs/server) in this JVM, once, on 127.0.0.1 at
 * the port of system property standin.port (default 8090, the port the shipped config names).
 */
public class StandIn {

	/**
	 * Shared by every test in the JVM, so data set on it through test-only calls carries over
	 * until stop().
	 */
	private static StandInServer server;

	/** Starts the server unless it runs already; returns it. */
	public static synchronized StandInServer start() {
		if (server == null) {
			try {
				// Integer.getInteger reads the system property and falls back to 8090 when it is
				// unset or not a number.
				server = new StandInServer(Integer.getInteger("standin.port", 8090));
			} catch (IOException e) {
				throw new IllegalStateException("stand-in server did not start", e);
			}
		}
		return server;
	}

	/** Stops the server (the network-failure case); start() starts a fresh one. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop();
			// Cleared so the next start() creates a new server instead of returning the stopped
			// one.
			server = null;
		}
	}

	/** The running server, for test-only calls (markPaid, lastSmsCode, lastCaptchaCode, ...); starts it if needed. */
	public static StandInServer server() {
		// Always goes through start(), so a test never sees null.
		return start();
	}
}
