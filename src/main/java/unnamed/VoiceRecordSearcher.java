/*
 * Records a voice query and uploads it for search. startRecording starts the AudioRecorder and
 * opens an audio/amr upload connection; release frees the recorder so the file path is reported,
 * and onRecordFinished then starts the upload thread. The upload reply is parsed into a
 * SearchResult for the listener. Errors reach the listener as status -1 from the recorder or 2
 * from the upload callback, and the temp file is deleted. Once cancel has run, the cancelled flag
 * blocks every later listener call.
 */
package unnamed;

import com.iflytek.somusic.http.request.textsearch.SearchResult;
import com.iflytek.somusic.http.request.textsearch.SearchResultParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class VoiceRecordSearcher implements RecordListener, ResponseCallback {
    private boolean cancelled = false;
    private RecordSearchListener listener = null;
    private AudioRecorder recorder = new AudioRecorder();
    private FilePostThread uploader = new FilePostThread();

    public void deleteTempFile() {
        new File("/sdcard/somusic_record.temp").delete();
    }

    public void cancel() {
        clearListener();
        cancelled = true;
        uploader.prepare();
        deleteTempFile();
    }

    public void clearListener() {
        listener = null;
    }

    @Override
    public void onError(int i) {
        if (!cancelled && listener != null) {
            listener.onStatusChanged(2, i);
        }
        deleteTempFile();
    }

    @Override
    public void onError2(int i) {
        if (!cancelled && listener != null) {
            listener.onStatusChanged(-1, i);
        }
        deleteTempFile();
    }

    @Override
    public void onRecordFinished(String str) {
        if (str != null) {
            uploader.setFilePath(str);
            uploader.start();
        }
    }

    @Override
    public void onSuccess(InputStream inputStream) {
        SearchResultParser searchResultParser = new SearchResultParser();
        SearchResult result = (SearchResult) searchResultParser.parse2(inputStream);
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The temp file is deleted here only when the result is delivered.
        if (!cancelled && listener != null) {
            deleteTempFile();
            listener.onSearchResult(result);
        }
    }

    /**
     * Frees the recorder before reporting the path, and the path then starts the upload through
     * onRecordFinished.
     */
    public void release() {
        recorder.releaseRecorder();
        recorder.notifyFinished();
    }

    public void reset() {
        clearListener();
        recorder.releaseRecorder();
        deleteTempFile();
    }

    public void setListener(RecordSearchListener recordSearchListener) {
        listener = recordSearchListener;
    }

    public boolean startRecording(String str, int i) {
        recorder.setListener(this);
        uploader.setCallback(this);
        if (!recorder.startRecording(i)) {
            return false;
        }
        // The connection opens only after recording has started; a false return means the recorder
        // has already reported the error.
        uploader.openConnection2(str, "audio/amr");
        return true;
    }
}
