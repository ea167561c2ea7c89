/*
 * Turns numbered messages from the downloader into calls on its listener and callback, on the
 * thread whose Looper this Handler was created on. Each case reads the listener or callback from
 * the downloader at dispatch time and skips the call when it is null. Case 6 only marks the
 * downloader finished, and codes -4 and 4 both report progress with arg1.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class DownloadHandler extends Handler {
    final HttpDownloader downloader;

    DownloadHandler(HttpDownloader downloader){
        super();
        this.downloader = downloader;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what){
            case -4:
                if(this.downloader.listener != null){
                    this.downloader.listener.onProgress(downloader,msg.arg1);
                }
                break;
            case 1:
                if(this.downloader.listener != null){
                    this.downloader.listener.onStarted(downloader);
                }
                break;
            case 2:
                if(this.downloader.listener != null){
                    this.downloader.listener.onPaused(downloader);
                }
                break;
            case 3:
                if(this.downloader.listener != null){
                    this.downloader.listener.onCompleted(downloader);
                }
                break;
            case 4:
                if(this.downloader.listener != null){
                    this.downloader.listener.onProgress(downloader,msg.arg1);
                }
                break;
            case 5:
                if(this.downloader.listener != null){
                    this.downloader.listener.onFailed(downloader);
                }
                break;
            case 6:
                this.downloader.finished = true;
                break;
            case 7:
                if(this.downloader.callback != null){
                    downloader.callback.onStopped();
                }
                break;
            case 8:
                if(this.downloader.callback != null){
                    // Passes the downloader's current contentType field, not a value carried in
                    // the message.
                    this.downloader.callback.onMessage(downloader.contentType);
                }
                break;
            case 9:
                if(this.downloader.callback != null){
                    // The error callback receives the downloader's totalLength field as its
                    // argument.
                    this.downloader.callback.onError(downloader.totalLength);
                }
                break;
            default:
                Log.i("HttpDownloader","Get Unkown Msg");
                break;
        }
    }
}
