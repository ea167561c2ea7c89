/*
 * Serves one accepted HTTP connection on its own thread, passing each request to the shared
 * HttpService until the thread is interrupted or the connection closes. Each kind of failure ends
 * the loop with a log line, and the connection is then shut down.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.apache.http.ConnectionClosedException;
import org.apache.http.HttpException;
import org.apache.http.HttpServerConnection;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpService;

class ServerConnectionThread extends Thread {
      final LocalHttpServer server;
      private final HttpService service;
      private final HttpServerConnection connection;

      public ServerConnectionThread(LocalHttpServer server, HttpService service, HttpServerConnection connection) {
          this.server = server;
          this.service = service;
          this.connection = connection;
      }

      public void run() {
          System.out.println("New connection thread");
          DebugLog.log("New connection thread");
          // One context lives for the whole connection, so its attributes persist across requests.
          BasicHttpContext context = new BasicHttpContext(null);

          try {
              // Both conditions are checked before each request, so a client that keeps the
              // connection open is served repeatedly.
              while(!Thread.interrupted() && this.connection.isOpen()) {
                  Log.i("somusic", "httpservice handleRequest");
                  this.service.handleRequest(this.connection, context);
              }
          } catch (ConnectionClosedException e) {
              System.err.println("Client closed connection");
              DebugLog.log("Client closed connection");
          } catch (IOException e) {
              System.err.println("I/O error: " + e.getMessage() + "\n" + e.toString());
              Log.i("somusic", "I/O error: " + e.getMessage() + "\n" + e.toString());
              // I/O errors also have their stack trace appended to a log file on external storage;
              // a failure to open that file is only printed.
              try {
                  File logFile = new File("/sdcard/somusic.log");
                  FileOutputStream outputStream = new FileOutputStream(logFile, true);
                  PrintStream printStream = new PrintStream(outputStream);
                  e.printStackTrace(printStream);
              } catch (FileNotFoundException e1) {
                  e1.printStackTrace();
              }
          } catch (HttpException e) {
              System.err.println("Unrecoverable HTTP protocol violation: " + e.getMessage());
              DebugLog.log("Unrecoverable HTTP protocol violation: " + e.getMessage());
          } finally {
              try {
                  // Runs after any exit from the loop and releases the connection even when an
                  // exception was caught.
                  this.connection.shutdown();
              } catch (IOException e) {
                  // ignored while closing
              }

          }
      }
}
