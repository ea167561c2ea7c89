/*
 * Runs the first steps of ordering a color ring, ringtone or song for an online item. The
 * constructor shows a countdown dialog and sends a ResourceRequest for the item's url. Reply code
 * 11 stores the QueryResult and posts message 0, so startOrder runs on the handler's thread. PT
 * orders and YD songs then show a ConfirmDialog. YD color rings and ringtones go straight to
 * OrderDispatcher. LT sends a ListRequest, whose code 8 reply showOrderChoices turns into a
 * confirm dialog. Confirming calls openHomePage, and errors and timeouts become toasts.
 */
package unnamed;

import com.iflytek.somusic.R;

import android.content.Context;
import android.os.Handler;

/**
 * 调订购入口
 */
public class RingtoneQueryController implements TaskCallback, TaskResultListener, HttpResponseListener {
    String errorText; // 错误文本
    Context context; // 上下文

    private OnlineMusicItem item; // 页面传过来的音乐对象
    private BaseHttpRequest task = null; // 请求任务
    private Handler handler = new RingtoneQueryHandler(this);

    private QueryResult queryResult; // 查询请求结果
    private ConfirmDialog queryDialog; // 订购信息，固定是“确认框”

    private SongEntry orderResult; // 歌曲结果集
    private String name; // 类型名称
    private CountdownProgressDialog progressDialog; // 进度条
    private RingType type; // 铃声类型
    /**
     * showOrderChoices sets this to the matching AlbumInfo, and openHomePage hands it to
     * OrderResultController.
     */
    private AlbumInfo selectedOrder;

    /**
     * 构造：查询-订购-展现结果中的第一步，完了会调RingtoneQueryHandler中的消息，会调startOrder()
     *
     * @param context 当前界面
     * @param item    搜索到的内容
     * @param type    下载类型
     */
    public RingtoneQueryController(Context context, OnlineMusicItem item, RingType type) {
        this.context = context;
        this.item = item;
        this.name = RingTypeLabel.getTypeLabel(context, type); // 根据枚举拿到名称
        this.type = type;
        this.progressDialog = new CountdownProgressDialog(this.context, this.name + SoMusicApp.wrapBookTitle(this.item.getName()), "正在查询" + this.name + "信息，请稍候...");
        // setCallback creates the timer that show starts. A timeout calls onComplete, which
        // cancels the request and posts message 2.
        this.progressDialog.setCallback(this);
        this.progressDialog.show();
        this.startQuery();// 下载。请求好了回调onResult方法
    }

    /**
     * 通过type找到对应项，返回其名称
     *
     * @param ringType
     * @return
     */
    private String findUrlForType(RingType ringType) {
        // The value returned is the name of the first service item of this type. For a color ring
        // or ringtone, that item's url is also copied into the item's artist field as the ring id.
        // Example: with items [Song, Ringing] and type Ringing, index 0 is skipped, and index 1
        // sets artist to its url and returns its name. The result is null when there is no query
        // result or no match.
        if (this.queryResult != null) {
            for (int i = 0; i < this.queryResult.getItems().size(); ++i) {
                if (ringType == ((ServiceItem) this.queryResult.getItems().get(i)).type) {
                    String url = ((ServiceItem) this.queryResult.getItems().get(i)).url;
                    if (ringType.equals(RingType.Colorring) || ringType.equals(RingType.Ringing)) {
                        this.item.setArtist(url);
                    }

                    return ((ServiceItem) this.queryResult.getItems().get(i)).name;
                }
            }
        }
        return null;
    }

    /**
     * 根据获得的url去获取数据，然后弹出确认框
     */
    final void startOrder() {
        // The progress dialog is closed on every branch except two: the YD non-song success path,
        // which passes it on, and the LT request path, which keeps it open for the ListRequest.
        switch (SoMusicApp.getInstance().getOperator()) {
            case PT:
                String url = this.findUrlForType(this.type);
                this.dismissProgress();
                if (url == null) {
                    ToastUtils.show(context, context.getString(R.string.no_name));
                    return;
                }
                // The two dialogs differ only in their title format, order_title for a color ring
                // and ring_title otherwise; the name found above fills the message.
                if (this.type == RingType.Colorring) {// 彩铃弹出框
                    this.queryDialog = new ConfirmDialog(context, String
                            .format(context.getString(R.string.order_title), this.name), String
                            .format(context.getString(R.string.ring_type), item.getName(), url));
                    this.queryDialog.setListener(this);
                    this.queryDialog.show();
                } else {// 铃声确认框
                    this.queryDialog = new ConfirmDialog(context, String
                            .format(context.getString(R.string.ring_title), this.name), String
                            .format(context.getString(R.string.ring_type), item.getName(), url));
                    this.queryDialog.setListener(this);
                    this.queryDialog.show();
                }
                break;
            case YD:// 移动
                if (this.type == RingType.Song) {
                    String url_Ydsong = this.findUrlForType(this.type);
                    this.dismissProgress();
                    if (url_Ydsong == null) {
                        ToastUtils.show(context, context.getString(R.string.no_name));
                        return;
                    }
                    this.queryDialog = new ConfirmDialog(context, String
                            .format(context.getString(R.string.ring_title), this.name), String
                            .format(context.getString(R.string.ring_type), item.getName(), url_Ydsong));
                    this.queryDialog.setListener(this);
                    this.queryDialog.show();
                } else {
                    // Non-song orders skip the confirm dialog. The still-open progress dialog is
                    // handed to OrderDispatcher, which continues with it; the ring id it orders
                    // is the one the query found.
                    if (this.findUrlForType(this.type) == null) {
                        this.dismissProgress();
                        ToastUtils.show(context, context.getString(R.string.no_name));
                        return;
                    }
                    new OrderDispatcher(context, this.item, this.type, progressDialog);
                }
                break;
            case LT:// 联通获取第一个就成了
                // LT takes the first service item with a non-empty url, whatever its type.
                // Example: a Ringing item with an empty url is skipped, and a following Song item
                // with a url is used.
                String url_LT = null;
                if (this.queryResult != null) {
                    for (int i = 0; i < this.queryResult.getItems().size(); ++i) {
                        ServiceItem serviceItem = (ServiceItem) this.queryResult.getItems().get(i);
                        if (serviceItem.type == RingType.Colorring && !"".equals(serviceItem.url)) {
                            url_LT = serviceItem.url;
                            break;
                        } else if (serviceItem.type == RingType.Ringing && !"".equals(serviceItem.url)) {
                            url_LT = serviceItem.url;
                            break;
                        } else if (serviceItem.type == RingType.Song && !"".equals(serviceItem.url)) {
                            url_LT = serviceItem.url;
                            break;
                        }
                    }
                }
                if (url_LT == null) {
                    this.dismissProgress();
                    ToastUtils.show(context, context.getString(R.string.no_name));
                    return;
                }
                // The reply comes back as code 8 to onOrderResult; until then the progress dialog
                // stays open and its timeout still applies.
                task = new ListRequest();
                ((ListRequest) task).setListener(this);
                ((ListRequest) task).request(url_LT);// 请求，结果在onResult响应
                break;
        }
    }

    /**
     * 先关闭进度框，然后发handle
     *
     * @param songEntry
     */
    private void onOrderResult(SongEntry songEntry) {
        dismissProgress();
        this.orderResult = songEntry;
        this.handler.sendEmptyMessage(3);
    }

    /**
     * 发handler去解析了
     *
     * @param queryResult
     */
    private void onQueryResult(QueryResult queryResult) {
        this.queryResult = queryResult;
        this.handler.sendEmptyMessage(0);
    }

    /**
     * 处理展现下一步
     */
    final void showOrderChoices() {
        // There are three outcomes. With no song info but a cover url, that text is shown as a
        // toast. Otherwise the items are scanned for an AlbumInfo of the wanted type by its album
        // and url codes. An empty list or no match shows no_name.
        if (this.orderResult.getSongInfo() == null && this.orderResult.getCoverUrl() != null) {
            ToastUtils.show(context, this.orderResult.getCoverUrl());
        } else if (this.orderResult.getItems().size() != 0) {
            RingType ringType = null;
            for (int i = 0; i < this.orderResult.getItems().size(); ++i) {
                this.selectedOrder = (AlbumInfo) this.orderResult.getItems().get(i);
                if (this.selectedOrder.album.equals("2") && this.selectedOrder.url.equals("4")) {// 铃声
                    ringType = RingType.Ringing;
                } else if (this.selectedOrder.album.equals("1") && this.selectedOrder.url.equals("4")) {// 歌曲
                    ringType = RingType.Song;
                } else if (this.selectedOrder.album.equals("3") && this.selectedOrder.url.equals("2")) {// 彩铃
                    ringType = RingType.Colorring;
                }
                // On the first match, the confirm dialog shows that AlbumInfo's lyric field and
                // the loop stops, leaving selectedOrder on it.
                if (ringType == this.type) {
                    this.queryDialog = new ConfirmDialog(context, String
                            .format(context.getString(R.string.ring_title), this.name), String
                            .format(context.getString(R.string.ring_type), item.getName(), this.selectedOrder.lyric));
                    this.queryDialog.setListener(this);
                    this.queryDialog.show();
                    break;
                }
            }
            // Because a match breaks the loop, ringType equals the wanted type here only when a
            // match was found.
            if (ringType != this.type) {
                ToastUtils.show(context, context.getString(R.string.no_name));
            }
        } else {
            ToastUtils.show(context, context.getString(R.string.no_name));
        }
    }

    /**
     * 启动查询请求
     */
    private void startQuery() {
        this.task = new ResourceRequest();
        ((ResourceRequest) this.task).setListener(this);
        ((ResourceRequest) this.task).request(this.item.getUrl());
    }

    /**
     * 取消展现进度
     */
    private void dismissProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    /**
     * The dialog closes first; message 1 then toasts the ChallengeText for this code, or nothing
     * if that is null.
     */
    public void onError(int code, int extra) {
        this.dismissProgress();
        // 根据错误消息，发消息
        this.errorText = ChallengeText.getChallengeText(this.context, code);
        this.handler.sendEmptyMessage(1);
    }

    /**
     * Codes other than 8 and 11 are ignored.
     */
    public void onResult(Object obj, int responseCode) {
        switch (responseCode) {
            case 8:// 订购返回
                this.onOrderResult((SongEntry) obj);
                break;
            case 11:
                this.onQueryResult((QueryResult) obj);
                break;
        }
    }

    /**
     * 确认后开始订购
     */
    public void openHomePage() {
        // LT orders the AlbumInfo picked in showOrderChoices, titled with the reply's song title
        // when there is one and the item name otherwise. Other operators dispatch with no progress
        // dialog.
        if (SoMusicApp.getInstance().getOperator() == Operator.LT) {
            new OrderResultController(context, this.selectedOrder, this.orderResult.getSongInfo() != null
                    ? this.orderResult.getSongInfo().title : this.item.getName(), this.item);
        } else {
            new OrderDispatcher(context, item, type, null);
        }
    }

    /**
     * Declining needs no cleanup, because every path that shows the confirm dialog closes the
     * progress dialog first.
     */
    @Override
    public void onCancel() {
    }

    /**
     * This cancels whichever request was started last, either the query or the LT list request.
     */
    public void onCancelled() {
        if (this.task != null) {
            this.task.cancel();
        }
    }

    /**
     * The dialog has already dismissed itself before calling this; the request is cancelled and
     * message 2 shows the query_timeout toast.
     */
    public void onComplete() {
        if (this.task != null) {
            this.task.cancel();
        }
        this.handler.sendEmptyMessage(2);
    }


}
