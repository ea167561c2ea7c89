/*
 * Tracks this app's network traffic and reports it to a server. A single instance finds the app's
 * uid, then a timer task runs every two minutes. Its first run loads totals saved earlier, sets a
 * baseline from the uid's byte counters and uploads the saved total if it is nonzero. Later runs
 * store the bytes since the baseline, plus the loaded segment, in a private XML file. An upload
 * runs on its own thread and, on a "success" reply, deletes that file and clears the saved
 * preference value.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.Xml;

import com.iflytek.dumeter.MyTrafficStats;
import com.iflytek.entity.AppState;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class TrafficMonitor {
    /**
     * Cleared by the first timer run and left false across stop and start, so saved totals are
     * loaded only once per instance.
     */
    boolean firstRun;
    private FlowTimerTask flowTask;
    String uploadUrl;
    /**
     * Traffic loaded from the segment file on the first run and added to every later save; zeroed
     * after a successful upload.
     */
    long segmentFlow;
    private long currentFlow;
    /**
     * The uid's byte total at the first run; later readings are measured from it.
     */
    long baselineFlow;
    private Timer timer;
    private Context context = null;
    private int uid = -1;
    private static TrafficMonitor instance;

    private TrafficMonitor(Context context) {
        this.context = context;
        this.firstRun = true;
        this.findUid();
    }

    // Extracts the text of the <returnresult> element from the server reply
    private String parseResponse(String response) {
        // Stays "" when no returnresult tag is found.
        String returnresult = "";
        response = response.trim();
        InputStream inputStream = new ByteArrayInputStream(response.getBytes());
        XmlPullParser parser = Xml.newPullParser();

        try {
            parser.setInput(inputStream, "UTF-8");
            int eventType = parser.getEventType();

            while(true) {
                // Event codes follow XmlPullParser: 1 ends the document and 2 starts a tag. The
                // start-tag case falls into the empty end-tag case.
                while(eventType != 1) {
                    switch(eventType) {
                        case 0:
                        default:
                            break;
                        case 2:
                            String tag = parser.getName();
                            if (tag.equalsIgnoreCase("returnresult")) {
                                // A later returnresult element overwrites an earlier one.
                                returnresult = parser.nextText();
                            }
                        case 3:
                    }

                    eventType = parser.next();
                }

                return returnresult;
            }
        } catch (Exception e) {
            // malformed reply: fall through and return ""
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return "";
    }

    /**
     * Lazy singleton without locking; the context from the first call is kept and later contexts
     * are ignored.
     */
    public static TrafficMonitor getInstance(Context context) {
        if(instance == null) {
            instance = new TrafficMonitor(context);
            return instance;
        } else {
            return instance;
        }
    }

    final void uploadFlow(long flow) {
        this.buildUploadUrl();
        String flowText = String.valueOf(flow);
        // The flow in bytes is appended as the last query value, after "&traffic=".
        String url = this.uploadUrl + flowText;
        (new Thread(new UploadTask(this, url))).start();
    }

    final void accumulateFlow() {
        // Example: baseline 5000, current 8000 and segment 1200 store 3000 + 1200 = 4200.
        this.currentFlow = this.getCurrentFlow() - this.baselineFlow;
        Log.e("lastReadFlow >>", "" + this.currentFlow);
        this.saveFlowSegment(this.currentFlow + this.segmentFlow);
    }

    final long getSavedFlow() {
        // Mode 0 is private; an absent value reads as 0.
        return this.context.getSharedPreferences("save_mediaflow_file", 0).getLong("save_mediaflow_size", 0L);
    }

    final void clearSavedFlow() {
        SharedPreferences.Editor editor = this.context.getSharedPreferences("save_mediaflow_file", 0).edit();
        editor.clear();
        editor.commit();
    }

    final void resetSegment() {
        this.segmentFlow = 0L;
        File segmentFile = this.context.getFileStreamPath("flow_segment.xml");
        // segmentFlow is zeroed too, so the next save holds only bytes counted since the baseline.
        if(segmentFile != null) {
            segmentFile.delete();
        }

    }

    private void findUid() {
        // Every process whose name equals the package name overwrites uid, so the last match wins;
        // with no match, uid stays -1.
        ActivityManager activityManager = (ActivityManager)this.context.getSystemService("activity");
        Iterator iterator = activityManager.getRunningAppProcesses().iterator();

        while(true) {
            ActivityManager.RunningAppProcessInfo info;
            do {
                if(!iterator.hasNext()) {
                    return;
                }

                info = (ActivityManager.RunningAppProcessInfo)iterator.next();
            } while(!info.processName.equals(this.context.getPackageName()));

            this.uid = info.uid;
            Log.i("tag", "pro name-->" + info.processName);
            Log.i("tag", "pro id-->" + info.pid);
            Log.i("tag", "uid-->" + info.uid);
        }
    }

    private void buildUploadUrl() {
        String sessionId;
        if(AppState.active) {
            SharedPreferences prefs = this.context.getSharedPreferences("MusicIMC", 0);
            // When the app state is active, the stored session id joins the URL, with a fixed
            // default used when none is stored.
            sessionId = prefs.getString("sessionid", "b27363c2ca2d152");
            this.uploadUrl = ServiceUrls.trafficUploadUrl() + "&sessionid=" + sessionId + "&traffic=";
        } else {
            this.uploadUrl = ServiceUrls.trafficUploadUrl() + "&traffic=";
        }

    }

    public void start2() {
        this.startTimer();
    }

    public void saveFlowSegment(long flow) {
        StringWriter writer = new StringWriter();
        XmlSerializer serializer = Xml.newSerializer();

        try {
            serializer.setOutput(writer);
            // A serializer failure is only printed, and whatever text the writer holds is still
            // written to the file.
            serializer.startDocument("UTF-8", Boolean.valueOf(true));
            serializer.startTag("", "root");
            serializer.startTag("", "flowSegment");
            serializer.text("" + flow);
            serializer.endTag("", "flowSegment");
            serializer.endTag("", "root");
            serializer.endDocument();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String xml = writer.toString();
        FileOutputStream outputStream = null;

        try {
            // Private mode has no append flag, so each save replaces the previous value.
            outputStream = this.context.openFileOutput("flow_segment.xml", Context.MODE_PRIVATE);
            outputStream.write(xml.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    public void startTimer() {
        if(this.timer == null) {
            this.timer = new Timer();
        }

        // The null check keeps repeated calls from scheduling a second task. The first run comes
        // two minutes after start, then every two minutes.
        if(this.flowTask == null) {
            this.flowTask = new FlowTimerTask(this);
            this.timer.schedule(this.flowTask, 120000L, 120000L);
        }

    }

    public void stop() {
        this.stopTimer();
    }

    public void stopTimer() {
        if(this.timer != null) {
            // A cancelled Timer cannot schedule again, so both fields are cleared to let
            // startTimer build new ones.
            this.timer.cancel();
        }

        this.timer = null;
        this.flowTask = null;
    }

    public long getCurrentFlow() {
        // Returns the sum of received and sent bytes for the uid, or -1 when findUid found no
        // matching process.
        if(this.uid != -1) {
            long received = MyTrafficStats.getUidRxByte(this.uid);
            long transmitted = MyTrafficStats.getUidTxByte(this.uid);
            long total = received + transmitted;
            return total;
        } else {
            return -1L;
        }
    }

    public long readFlowSegment() {
        XmlPullParser parser = Xml.newPullParser();
        FileInputStream inputStream = null;

        try {
            inputStream = this.context.openFileInput("flow_segment.xml");
        } catch (Exception e) {
            // a missing file makes the reader below fail, which yields 0
        }

        InputStreamReader reader = null;

        long flow;
        try {
            reader = new InputStreamReader(inputStream);
            parser.setInput(reader);

            int eventType;
            flow = 0L;
            // The last flowSegment value wins; non-numeric text throws and yields 0.
            for(eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                String tag;
                switch(eventType) {
                    case 0:
                    case 1:
                    default:
                        break;
                    case 2:
                        tag = parser.getName();
                        if(tag.equalsIgnoreCase("flowSegment")) {
                            String flowStr = parser.nextText();
                            flow = Long.valueOf(flowStr).longValue();
                        }
                    case 3:
                }
            }

            reader.close();
        } catch (Exception e) {
            return 0L;
        }

        return flow;
    }

    private static class FlowTimerTask extends TimerTask {
        final TrafficMonitor monitor;

        FlowTimerTask(TrafficMonitor monitor) {
            this.monitor = monitor;
        }

        @Override
        public void run() {
            if(this.monitor.firstRun) {
                this.monitor.firstRun = false;
                this.monitor.segmentFlow = this.monitor.readFlowSegment();
                // The upload total adds the XML segment and the preference value; the baseline is
                // read after loading them.
                long lastSaveFlow = this.monitor.segmentFlow + this.monitor.getSavedFlow();
                this.monitor.baselineFlow = this.monitor.getCurrentFlow();
                Log.e("lastSaveFlow", "" + lastSaveFlow);
                // A total of zero skips the upload.
                if(lastSaveFlow != 0L) {
                    this.monitor.uploadFlow(lastSaveFlow);
                }
            } else {
                this.monitor.accumulateFlow();
            }

        }
    }

    private static class UploadTask implements Runnable {
        final TrafficMonitor monitor;
        final String url;

        UploadTask(TrafficMonitor monitor, String url) {
            this.monitor = monitor;
            this.url = url;
        }

        @Override
        public void run() {
            String result = HttpFetcher.fetchText(this.url);
            Log.e("result xml >>", result);
            String flag = this.monitor.parseResponse(result);
            // Any other reply leaves the stored totals in place.
            if(flag != null && flag.equals("success")) {
                this.monitor.resetSegment();
                this.monitor.clearSavedFlow();
            }

        }
    }
}
