/*
 * Handler for the download service's messages: what 0 with a non-null String shows it as a toast
 * in the service's context; every other what value is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.iflytek.somusic.app.download.DownloadMgrService;

public class DownloadServiceHandler extends Handler {
    final DownloadMgrService service;
    public DownloadServiceHandler(DownloadMgrService service) {
        this.service = service;
    }
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0 : {
                String info = (String) msg.obj;
                if (info != null)
                ToastUtils.show(service, info);
            }
            break;
        }
    }
}
