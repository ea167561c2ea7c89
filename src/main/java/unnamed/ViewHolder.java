/*
 * Caches the four child views of one download row so DownloadAdapter can rebind a recycled row
 * without looking them up again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ViewHolder {
    ImageView icon;
    TextView title;
    ProgressBar progressBar;
    TextView status;

    final DownloadAdapter adapter;
    ViewHolder(DownloadAdapter adapter) {
        this.adapter = adapter;
    }
}
