/*
 * TimerTask that calls the bar's hide when it fires, on the timer's own thread, not the UI thread.
 */
package unnamed;

import com.iflytek.somusic.control.VolumeBar;

import java.util.TimerTask;

public class VolumeBarHideTimerTask extends TimerTask {
    final VolumeBar bar;

    public VolumeBarHideTimerTask(VolumeBar volumeBar) {
        bar = volumeBar;
    }

    @Override
    public void run() {
        bar.hide();
    }
}
