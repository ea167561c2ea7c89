/*
 * List adapter that shows each DownloadItem as a row with a state icon, a numbered title, a
 * progress bar and a status line. Rows are inflated once, scaled to the screen and then recycled,
 * with a ViewHolder kept in the view's tag. bindView fills a row from the item's numeric state: 1
 * waiting, 2 downloading, 3 paused, 4 error, 5 done. Callers change the shared list in place and
 * call refresh so the list asks for its rows again.
 */
package unnamed;

import com.iflytek.somusic.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iflytek.somusic.app.download.DownloadItem;

import java.util.List;

public class DownloadAdapter extends BaseAdapter {
    private List items;
    private LayoutInflater inflater;
    private Context context;
    private final int itemLimit;
    /**
     * The five state icons are decoded once here and shared by every row instead of being decoded
     * per bind.
     */
    private Bitmap bitmapWaiting, bitmapDownloading, bitmapDone, bitmapPaused, bitmapFailed;
    private int screenWidth;
    private int screenHeight;

    public DownloadAdapter(Context context, List items) {
        itemLimit = 10;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.bitmapDownloading = BitmapFactory.decodeResource(context.getResources(), R.drawable.speeding);
        this.bitmapWaiting = BitmapFactory.decodeResource(context.getResources(), R.drawable.ready);
        this.bitmapDone = BitmapFactory.decodeResource(context.getResources(), R.drawable.finish);
        this.bitmapPaused = BitmapFactory.decodeResource(context.getResources(), R.drawable.load_stop);
        this.bitmapFailed = BitmapFactory.decodeResource(context.getResources(), R.drawable.netbroken);
        screenWidth = DisplayUtils.getScreenWidth(context);
        screenHeight = DisplayUtils.getScreenHeight(context);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        View resultView;
        // A new row gets its child views looked up and scaled once; a recycled row reuses the
        // holder from its tag, so the scaling is not applied twice.
        if (view == null) {
            resultView = inflater.inflate(R.layout.view_download, null);
            resultView.setMinimumHeight(screenWidth * itemLimit / ScreenAdapter.getDesignHeight());
            viewHolder = new ViewHolder(this);
            viewHolder.icon = (ImageView) resultView.findViewById(R.id.downloadIcon);
            viewHolder.title = (TextView) resultView.findViewById(R.id.downloadTitle);
            viewHolder.progressBar = (ProgressBar) resultView.findViewById(R.id.downloadProgress);
            viewHolder.status = (TextView) resultView.findViewById(R.id.downloadStatus);

            ScreenAdapter.scaleView(viewHolder.icon, screenWidth, screenHeight);
            ScreenAdapter.scaleView(viewHolder.progressBar, screenWidth, screenHeight);
            ScreenAdapter.scaleView(viewHolder.title, screenWidth, screenHeight);
            ScreenAdapter.scaleView(viewHolder.status, screenWidth, screenHeight);
            resultView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
            resultView = view;
        }
        bindView(viewHolder, i);
        return resultView;
    }

    /**
     * Picks the unit by size: 512 gives "512B", 1536 gives "1.50KB", 3145728 gives "3.00MB".
     */
    private String formatSize(int size) {
        if (size < 1024) return String.format("%dB", size);
        if (size < (1024 * 1024)) return String.format("%.2fKB", ((float) size) / 1024);
        return String.format("%.2fMB", ((float) size) / (1024 * 1024));
    }

    /**
     * Shows the percentage, the bytes done derived from it and the total, e.g. total 2048000 at 50
     * gives "50% (1000.00KB/1.95MB)".
     */
    private String formatProgress(long totalLength, int progress) {
        return progress + "% (" + formatSize((int) totalLength * progress / 100) + "/" + formatSize((int) (totalLength)) + ")";
    }

    /**
     * Skips setVisibility when the bar is already in the wanted state.
     */
    private void setBarVisibility(ProgressBar bar, int desired) {
        if (bar.getVisibility() != desired) {
            bar.setVisibility(desired);
        }
    }

    /**
     * Each known state sets the icon, shows the bar only while downloading and builds the status
     * text; downloading and paused add the progress text, done shows the file size. Any other
     * state only clears the status text, leaving a recycled row's icon and bar as they were.
     */
    private void bindView(ViewHolder viewHolder, int i) {
        DownloadItem data = (DownloadItem) items.get(i);
        String statusText = "";
        // Rows are numbered from 1, so position 0 shows "1." before the title.
        viewHolder.title.setText(String.valueOf(i + 1) + "." + data.title);

        switch (data.state) {
            case 2: // downloading
                viewHolder.icon.setImageBitmap(bitmapDownloading);
                setBarVisibility(viewHolder.progressBar, View.VISIBLE);
                viewHolder.progressBar.setProgress(data.progress);
                statusText = context.getString(R.string.downloading) + formatProgress(data.totalLength, data.progress);
                break;
            case 1: // waiting
                viewHolder.icon.setImageBitmap(bitmapWaiting);
                setBarVisibility(viewHolder.progressBar, View.GONE);
                statusText = context.getString(R.string.waiting);
                break;
            case 5: // done
                viewHolder.icon.setImageBitmap(bitmapDone);
                setBarVisibility(viewHolder.progressBar, View.GONE);
                statusText = formatSize((int) data.totalLength) + context.getString(R.string.done);
                break;
            case 4: // error
                viewHolder.icon.setImageBitmap(bitmapFailed);
                setBarVisibility(viewHolder.progressBar, View.GONE);
                statusText = context.getString(R.string.error);
                break;
            case 3: // paused
                viewHolder.icon.setImageBitmap(bitmapPaused);
                setBarVisibility(viewHolder.progressBar, View.GONE);
                statusText = context.getString(R.string.paused) + formatProgress(data.totalLength, data.progress);
                break;
        }
        viewHolder.status.setText(statusText);
    }

    /**
     * Makes the list call getView again for visible rows, picking up in-place changes to the
     * items.
     */
    public void refresh() {
        this.notifyDataSetChanged();
    }
}
