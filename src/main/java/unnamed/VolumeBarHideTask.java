package unnamed;

import com.iflytek.somusic.control.VolumeBar;

/**
 * Code 8 is View.GONE, so the bar is removed from layout as well as hidden.
 */
public class VolumeBarHideTask implements Runnable {
    final VolumeBar bar;

    public VolumeBarHideTask(VolumeBar volumeBar) {
        bar = volumeBar;
    }

    @Override
    public void run() {
        bar.setVisibility(8);
    }
}
