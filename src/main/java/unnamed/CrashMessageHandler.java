/*
 * Handler that turns message 1, which carries a Throwable from CrashLogger, into a toast naming
 * the error; any other code goes to the default Handler handling.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Built with no Looper argument, so it delivers on the looper of the thread that constructs it.
 */
class CrashMessageHandler extends Handler {


	final SoMusicApp app;

    CrashMessageHandler(SoMusicApp app) {
        this.app = app;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Throwable cause = (Throwable) msg.obj;
                String name = cause.toString();
                // The message is concatenated as is, so a throwable without a message shows the
                // text null.
                String message = cause.getMessage();
                ToastUtils.show(app.context, "系统异常: " + name + ": " + message);
                break;
            default:
                super.handleMessage(msg);
        }
    }


}
