/*
 * Runs a small HTTP server on the loopback interface. The constructor binds the socket and builds
 * an HttpService whose processor adds Date, Content and Connection headers to responses. run
 * accepts sockets in a loop and gives each one, wrapped as a server connection, its own thread.
 * shutdown closes the socket, which ends the loop.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.http.HttpServerConnection;
import org.apache.http.impl.DefaultBHttpServerConnectionFactory;
import org.apache.http.protocol.HttpProcessorBuilder;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.UriHttpRequestHandlerMapper;

/**
 * Listens on 127.0.0.1 at the given port and serves each connection on its own
 * ServerConnectionThread, with MusicRequestHandler for every URI under the pattern.
 */
class ServerThread extends Thread {
	final LocalHttpServer server;
	private final ServerSocket serverSocket;
	private final HttpService httpService;

	public ServerThread(LocalHttpServer server, int port, String pattern) {
		this.server = server;
		ServerSocket socket = null;
		try {
			socket = new ServerSocket(port, 0, InetAddress.getByName("127.0.0.1"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If binding failed, serverSocket is null and run returns at once without serving.
		this.serverSocket = socket;
		UriHttpRequestHandlerMapper handlers = new UriHttpRequestHandlerMapper();
		// The trailing * makes the mapper send every URI that starts with the pattern to one
		// handler, which is also given the pattern.
		handlers.register(pattern + "*", new MusicRequestHandler(server, pattern));
		this.httpService = new HttpService(HttpProcessorBuilder.create().add(new ResponseDate())
				.add(new ResponseContent()).add(new ResponseConnControl()).build(), handlers);
	}

	@Override
	public void run() {
		// The loop ends when the socket is closed or accept fails.
		while (serverSocket != null && !serverSocket.isClosed()) {
			try {
				Socket socket = serverSocket.accept();
				HttpServerConnection connection = DefaultBHttpServerConnectionFactory.INSTANCE.createConnection(socket);
				Thread t = new ServerConnectionThread(server, httpService, connection);
				// Daemon connection threads do not keep the process alive on their own.
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				Log.i("somusic", "local server stopped: " + e.getMessage());
				break;
			}
		}
	}

	public void shutdown() {
		try {
			if (serverSocket != null)
				serverSocket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
