/*
 * Binder that carries a reference to the download service so a client holding it can call the
 * service object directly.
 */
package unnamed;

import android.os.Binder;

import com.iflytek.somusic.app.download.DownloadMgrService;

public class DownloadBinder extends Binder {
    final DownloadMgrService service;
    public DownloadBinder(DownloadMgrService service) {
        super();
        this.service = service;
    }
    public DownloadMgrService getService() {
        return service;
    }
}
