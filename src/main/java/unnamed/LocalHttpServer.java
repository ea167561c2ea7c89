/*
 * Runs a non-daemon server thread on port 8040; rootPath is the base URL that request handlers
 * read and trim. stop needs a prior start.
 */
package unnamed;

public class LocalHttpServer {
    private ServerThread serverThread;
    String rootPath;

    public LocalHttpServer(String rootPath) {
        this.rootPath = rootPath;
    }

    // 启动本地服务器
    public void start() {
        this.serverThread = new ServerThread(this, 8040, "/");
        this.serverThread.setDaemon(false);
        this.serverThread.start();
    }

    // 关掉本地服务器
    public void stop() {
        this.serverThread.shutdown();
    }
}
