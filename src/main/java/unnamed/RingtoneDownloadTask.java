/*
 * Runs the YD ringtone download. setResultListener shows a countdown dialog and sends an
 * OrderRequest for the ring id in the item's artist field. Reply code 17 carries the order result:
 * the dialog closes and message 2 goes to DownloadMessageHandler. openHomePage, the confirm
 * callback, then sends a DownloadRequest for the order address. Reply code 16 carries the download
 * address, which goes to the result listener on the handler's thread along with the dialog. Cancel
 * and timeout set stopped, so later replies and errors are dropped.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class RingtoneDownloadTask implements TaskCallback, TaskResultListener, HttpResponseListener {
    private CountdownProgressDialog progressDialog;
    private OnResultListener resultListener; // 回调
    Context context; // 上下文
    MessageDialog messageDialog;

    private OnlineMusicItem item;//搜索到的音乐项

    private OrderRequest queryTask;
    /**
     * It is volatile so that a flag set by cancel or timeout is seen by the thread delivering
     * request replies.
     */
    private volatile boolean stopped;
    private Handler handler = new DownloadMessageHandler(this);
    OrderResult result;
    String errorMessage;//错误信息
    ConfirmDialog orderDialog;
    DownloadResult response;

    /**
     * 构造：拿到当前上下文、带下载的歌曲和进度条
     *
     * @param context
     * @param item
     * @param dialog
     */
    public RingtoneDownloadTask(Context context, OnlineMusicItem item, CountdownProgressDialog dialog) {
        this.context = context;
        this.item = item;
        this.progressDialog = dialog;
    }

    /**
     * 就只在onResult中用过，不需要弹订购框
     *
     * @param obj
     */
    private void onResponse(DownloadResult obj) {
        this.response = obj;
        // Only "000000" counts as success. The still-open dialog goes along with the url so the
        // dispatcher can keep using it, on the UI thread, since this runs on the request's worker.
        if (this.response.getReturnCode().equals("000000"))
            //成功后, 直接处理, 不需要显示订购框，调resultListener的回调
            handler.post(new Runnable() {
                public void run() {
                    resultListener.onResult(response.getDownUrl(), progressDialog);
                }
            });
        else {
            // A non-success code posts message 3, then posts a null address for the listener. Both
            // go through the same queue, so message 3 is handled first.
            handler.sendEmptyMessage(3);
            handler.post(new Runnable() {
                public void run() {
                    resultListener.onResult(null, progressDialog);// 回调
                }
            });
        }
    }

    /**
     * 处理订购查询结果
     *
     * @param orderResult
     */
    private void onResult(OrderResult orderResult) {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        // The result is kept for openHomePage, which reads its order address after the user
        // confirms.
        this.result = orderResult;
        this.handler.sendEmptyMessage(2);// 提示框
    }

    /**
     * 失败后调用
     *
     * @param errorCode 错误code
     * @param str       infomation
     */
    public void onError(int errorCode, int str) {
        // Errors after a cancel or timeout are ignored, because the listener has already been
        // given a null address.
        if (stopped) return;
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        this.errorMessage = ChallengeText.getChallengeText(context, errorCode);
        this.handler.sendEmptyMessage(1);
        // progressDialog was just cleared above, so the listener receives a null dialog here.
        resultListener.onResult(null, progressDialog);// 回调
    }

    /**
     * 根据请求类型调用对应processor中的onResult
     *
     * @param obj          需要转化成的对象(微小区别)
     * @param responseCode
     */
    public void onResult(Object obj, int responseCode) {
        if (stopped) return;
        switch (responseCode) {
            case 16:
                this.onResponse((DownloadResult) obj);
                break;
            case 17:
                this.onResult((OrderResult) obj);
                break;
        }

    }

    public void setResultListener(OnResultListener orderDispatcherCallback) {
        this.resultListener = orderDispatcherCallback;
        this.stopped = false;

        if (progressDialog == null) {
            // A dialog is created only when the caller passed none, so a flow coming from
            // RingtoneQueryController keeps its open dialog.
            progressDialog = new CountdownProgressDialog(this.context, "下载振铃", "正在获取振铃信息，请稍候...");
        }
        this.progressDialog.setCallback(this);
        this.progressDialog.show();// 展示
        this.queryTask = new OrderRequest();
        this.queryTask.setListener(this);
        // The ring id was written into the artist field by RingtoneQueryController from its query
        // result.
        this.queryTask.sendOrder(this.item.getArtist(), 2);
    }

    /**
     * 确认后提交下载请求
     */
    public void openHomePage() {// 显示请求提交框
        // A fresh dialog is made because the order result step closed and cleared the earlier one.
        progressDialog = new CountdownProgressDialog(this.context, "下载振铃", "正在提交请求，请稍候...");
        progressDialog.setCallback(this);
        progressDialog.show();// 显示提交框
        DownloadRequest task = new DownloadRequest();
        task.setListener(this);// 请求的result中也调用
        task.request(result.getOrderAddress());
    }

    public void onCancel() {
        resultListener.onResult(null, progressDialog);// 回调
    }

    public void onCancelled() {
        this.stopped = true;
        this.queryTask.cancel();
        resultListener.onResult(null, progressDialog);// 回调
    }

    public void onComplete() {// 超时
        this.stopped = true;
        this.queryTask.cancel();
        this.handler.sendEmptyMessage(0);
        resultListener.onResult(null, progressDialog);// 回调
    }

}
