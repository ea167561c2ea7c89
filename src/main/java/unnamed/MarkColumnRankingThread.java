/*
 * Loads the point ranking on a worker thread and reports to the mark column screen through its own
 * MarkColumnMessageHandler. loadRankingData posts a refresh that starts the progress display,
 * fetches the ranking XML and stores the parsed result on the activity. It ends by posting an
 * alert, a switch to the loading state, or an error carrying the server message.
 */
package unnamed;

import android.util.Log;

import com.iflytek.music.MarkColumnActivity;

public final class MarkColumnRankingThread extends Thread {
    final MarkColumnActivity activity;
    private MarkColumnMessageHandler handler;

    private MarkColumnRankingThread(MarkColumnActivity activity) {
        this.activity = activity;

        this.handler = new MarkColumnMessageHandler(activity, activity);
    }

    public MarkColumnRankingThread(MarkColumnActivity activity, MarkColumnStateFirst marktypestatefirst) {
        this(activity);
    }

    private String buildUrl() {
        String url = ServiceUrls.userPointRankUrl() + "&sessionid="
                + MarkColumnActivity.readSessionId(activity);

        Log.e("获取请求地址", url);
        return url;
    }

    public void loadRankingData() {
        // 下载
        this.handler.requestRefresh();
        if ((buildUrl() == null) || buildUrl().toLowerCase().startsWith("http://")) {
            String xml = HttpFetcher.fetchText(buildUrl());
            // An empty response counts as a failed download and raises the same alert as a failed
            // parse.
            if (xml.equals("")) {
                DebugLog.log("获取排行榜信息：下载xml有问题");
                this.handler.requestAlert();
            } else {
                // 解析
                MarkColumnActivity.setPointRank(activity, XmlParser.parsePointRank(xml));
                if (MarkColumnActivity.getPointRank(activity) == null) {
                    this.handler.requestAlert();
                } else if (MarkColumnActivity.getPointRank(activity).isSuccess()) {
                    // 显示列表
                    this.handler.requestSwitch(MarkColumnActivity.getLoadingState(activity));
                } else {
                    // 提示错误
                    this.handler.requestError(MarkColumnActivity.getPointRank(activity).message);

                }
            }
        } else {
            activity.finish();
        }
    }

    @Override
    public void run() {
        loadRankingData();

    }
}
