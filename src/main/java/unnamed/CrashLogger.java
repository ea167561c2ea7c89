/*
 * Default uncaught-exception handler that appends a timestamp and the stack trace to a log file on
 * external storage and logs the throwable to logcat. While the app holds a context, it also
 * forwards the throwable as message 1 to the app's crash handler, which shows it to the user.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;

class CrashLogger implements Thread.UncaughtExceptionHandler {


	final SoMusicApp app;

    CrashLogger(SoMusicApp app) {
        this.app = app;
    }

    public void uncaughtException(Thread t, Throwable e) {
        File file = new File("/sdcard/somusic.log");
        FileOutputStream fos;
        try {
            // The true flag opens the file in append mode, so each crash is added after the
            // earlier ones.
            fos = new FileOutputStream(file, true);
            fos.write(new Date().toString().getBytes());
            fos.write('\n');
            e.printStackTrace(new PrintStream(fos));
            fos.write('\n');
            fos.write('\n');
            fos.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        Log.d("somusic", e.toString(), e);
        // The message is sent only while a context is attached, because the receiving handler
        // needs that context to show its toast.
        if (app.context != null) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = e;
            app.crashHandler.sendMessage(msg);
        }
    }

}
