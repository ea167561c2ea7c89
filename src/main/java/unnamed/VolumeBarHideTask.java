package unnamed;

import android.view.View;

import com.iflytek.somusic.control.VolumeBar;

/**
 * The bar is removed from layout as well as hidden.
 */
public class VolumeBarHideTask implements Runnable {
    final VolumeBar bar;

    public VolumeBarHideTask(VolumeBar volumeBar) {
        bar = volumeBar;
    }

    @Override
    public void run() {
        bar.setVisibility(View.GONE);
    }
}
