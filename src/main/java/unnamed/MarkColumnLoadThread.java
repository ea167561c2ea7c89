package unnamed;

import com.iflytek.music.MarkColumnActivity;

public final class MarkColumnLoadThread extends Thread {

    final MarkColumnActivity activity;
    private MarkColumnMessageHandler handler;

    /**
     * The handler is made here, so messages arrive on the creating thread's looper.
     */
    private MarkColumnLoadThread(MarkColumnActivity activity) {
        this.activity = activity;

        this.handler = new MarkColumnMessageHandler(activity, activity);
    }

    /**
     * The second argument is unused.
     */
    public MarkColumnLoadThread(MarkColumnActivity activity, MarkColumnStateFirst marktypestatefirst) {
        this(activity);
    }

    private String buildUrl() {
        return UrlProvider.userPointInfoUrl() + "&sessionid="
                + MarkColumnActivity.getSessionId(activity);
    }

    /**
     * A null result gives the generic alert, success switches to the points state, and any other
     * result shows the server desc.
     */
    public void loadData() {
        // 下载
        this.handler.requestRefresh();
        String xml = HttpFetcher.fetchText(buildUrl());
        // 解析
        MarkColumnActivity.setPointsResult(activity, XmlParser.parseIndividualPoints(xml));
        if (MarkColumnActivity.getPointsResult(activity) == null) {
            this.handler.requestAlert();
        } else if (MarkColumnActivity.getPointsResult(activity).isSuccess()) {
            // 显示列表
            this.handler.requestSwitch(MarkColumnActivity.getPointsState(activity));
        } else {
            // 提示错误
            this.handler.requestError(MarkColumnActivity.getPointsResult(activity).desc);

        }
    }

    @Override
    public void run() {
        loadData();
    }
}
