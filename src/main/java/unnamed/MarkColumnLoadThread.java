/*
 * Loads the user's individual points on a worker thread and reports to the mark column screen
 * through its own MarkColumnMessageHandler. loadData posts a refresh that starts the progress
 * display, then fetches, parses and stores the points on the activity. It ends by posting an
 * alert, a switch to the subscribed state, or an error carrying the server message.
 */
package unnamed;

import com.iflytek.music.MarkColumnActivity;

public final class MarkColumnLoadThread extends Thread {

    final MarkColumnActivity activity;
    private MarkColumnMessageHandler handler;

    private MarkColumnLoadThread(MarkColumnActivity activity) {
        this.activity = activity;

        // The handler is built in the constructor, so it posts to the looper of the thread that
        // creates this object; the public constructor ignores its state argument.
        this.handler = new MarkColumnMessageHandler(activity, activity);
    }

    public MarkColumnLoadThread(MarkColumnActivity activity, MarkColumnStateFirst marktypestatefirst) {
        this(activity);
    }

    private String buildUrl() {
        return ServiceUrls.userPointInfoUrl() + "&sessionid="
                + MarkColumnActivity.readSessionId(activity);
    }

    public void loadData() {
        // 下载
        this.handler.requestRefresh();
        String xml = HttpFetcher.fetchText(buildUrl());
        // 解析
        MarkColumnActivity.setIndividualPoints(activity, XmlParser.parseIndividualPoints(xml));
        if (MarkColumnActivity.getIndividualPoints(activity) == null) {
            this.handler.requestAlert();
        } else if (MarkColumnActivity.getIndividualPoints(activity).isSuccess()) {
            // 显示列表
            this.handler.requestSwitch(MarkColumnActivity.getSubscribedState(activity));
        } else {
            // 提示错误
            this.handler.requestError(MarkColumnActivity.getIndividualPoints(activity).message);

        }
    }

    @Override
    public void run() {
        loadData();
    }
}
