/*
 * Sends a finished order on to its download. Using the ring type and the operator, it works out
 * the address and opens the download activity for the item. Most paths compute the url and
 * download at once. The YD ringtone path instead runs a RingtoneDownloadTask, whose
 * OrderDispatcherCallback later fills url and calls openDownload(false). When a progress dialog is
 * supplied, this object becomes its listener, so a timeout posts message 0 to
 * OrderDispatcherHandler. The color ring path is handed whole to ColorRingOrderManager.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * 按照设定设置订购铃声和彩铃
 */
public class OrderDispatcher implements TaskResultListener {
    private HttpConnection task; // 任务
    /**
     * The handler binds to the constructing thread's looper, so the failure alert is shown on that
     * thread.
     */
    private Handler handler = new OrderDispatcherHandler(this);

    private RingType type; // 下载类型
    String errorMessage; // 错误文本
    MessageDialog messageDialog; // 错误提示
    Context context; // 上下文
    CountdownProgressDialog progressDialog; // 进度
    OnlineMusicItem item; // 歌曲数据
    String url = null;

    public OrderDispatcher(Context context, OnlineMusicItem item, RingType type, CountdownProgressDialog progressDialog) {
        this.context = context;
        this.item = item;
        this.type = type;
        // All work starts in the constructor; a type outside these three cases does nothing.
        switch (this.type) {
            case Ringing:// 铃声
                handleRinging(progressDialog);
                break;
            case Colorring:// 彩铃
                handleColorring(progressDialog);
                break;
            case Song:// 歌曲
                handleSong(progressDialog);
                break;
        }
    }

    /**
     * 执行下载
     */
    private void openDownload() {
        openDownload(true);
    }

    /**
     * 处理铃声订购
     */
    private void handleRinging(CountdownProgressDialog progressDialog) {
        switch (SoMusicApp.getInstance().getOperator()) {
            case PT:
                // PT ringtone: the session data builds the address from the ring id kept in the
                // item's artist field.
                url = SoMusicApp.getInstance().getSessionData().getRingUrl(item.getArtist());
                openDownload();
                break;
            case YD:// 移动铃声走单独的订购流程, 异步回调
                new RingtoneDownloadTask(this.context, this.item, progressDialog).setResultListener(new OrderDispatcherCallback(this));
                break;
            case LT:
                // For LT the address is already in the item's album field, which
                // OrderResultController sets from the order reply.
                url = item.getAlbum();
                // With a dialog, this object becomes its callback until openDownload closes it.
                // Without one, the download opens at once.
                if (progressDialog != null) {
                    this.progressDialog = progressDialog;
                    this.progressDialog.setCallback(this);
                    this.progressDialog.show();
                    openDownload(false);
                } else {
                    openDownload();
                }
                break;
        }
    }

    /**
     * 下载铃声
     *
     * @param isRingToneDownload 当前未使用
     */
    void openDownload(boolean isRingToneDownload) {
        String resId;
        // The resource id is the artist field when it is present, otherwise the item's url.
        if (item.getArtist() == null) {
            resId = item.getUrl();
        } else {
            resId = item.getArtist();
        }

        // 下载计算出的地址，保存到所选的目录，未选时为该类型的默认目录
        String dir = SoMusicApp.getInstance().getSavePath();
        // The save directory gets a trailing slash, and a null path is passed on as null.
        DownloadHelper.openDownloadActivity(this.context, resId, item.getName(), 1, url, dir == null ? null : dir + "/");
        // The order's progress dialog, if any, ends once the download manager has the address.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 处理彩铃订购
     */
    private void handleColorring(CountdownProgressDialog progressDialog) {
        new ColorRingOrderManager(context, item, progressDialog);
    }

    /**
     * 下载歌曲
     */
    private void handleSong(CountdownProgressDialog progressDialog) {
        // For songs, LT reuses the album-field address as with ringtones. Other operators ask the
        // session data for the full-song url, built from the item's url.
        if (SoMusicApp.getInstance().getOperator() == Operator.LT) {
            url = item.getAlbum();
            if (progressDialog != null) {
                this.progressDialog = progressDialog;
                this.progressDialog.setCallback(this);
                this.progressDialog.show();
                openDownload(false);
            } else {
                openDownload();
            }
        } else {
            url = SoMusicApp.getInstance().getSessionData().getFullSongUrl(item.getUrl());
            DebugLog.log("full song url:" + url);
            openDownload();
        }
    }

    @Override
    public void onCancelled() {
        if (task != null) {
            task.cancel();
        }
    }

    @Override
    public void onComplete() {
        if (task != null) {
            task.cancel();
        }
        // On a timeout the alert is posted rather than shown here, so it runs on the handler's
        // thread.
        handler.sendEmptyMessage(0);
    }
}
