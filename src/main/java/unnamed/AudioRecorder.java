/*
 * Records microphone audio as AMR_NB into one fixed temp file on external storage and reports
 * problems to a RecordListener as onError2 codes. startRecording checks that storage is mounted
 * and has space, caps the file size, recreates the file, then prepares and starts the
 * MediaRecorder. releaseRecorder tears the recorder down, and notifyFinished hands the file path
 * to the listener. setListener must be called before startRecording, because every failure path in
 * it calls the listener.
 */
package unnamed;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class AudioRecorder implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {
    private final long maxFileSize;
    private RecordListener listener;
    private MediaRecorder recorder;

    public AudioRecorder() {
        recorder = null;
        listener = null;
        maxFileSize = 51200;
    }

    /**
     * Free bytes on the external storage root, as available blocks times block size.
     */
    private long getAvailableStorage() {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(externalStorageDirectory.getPath());
        DebugLog.log("sdcard root:" + externalStorageDirectory.getAbsolutePath());
        long blockSize = statFs.getBlockSize();
        return statFs.getAvailableBlocks() * blockSize;
    }

    /**
     * Does nothing when no recorder exists, so it may be called more than once; nulling the field
     * marks the recorder as gone.
     */
    public void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
    }

    public void setListener(RecordListener recordListener) {
        listener = recordListener;
    }

    /**
     * Returns true only when recording has started; each false return has already sent exactly one
     * onError2 code to the listener.
     */
    public boolean startRecording(int i) {
        recorder = new MediaRecorder();
        recorder.setOnInfoListener(this);
        recorder.setOnErrorListener(this);
        // The AMR_NB format and encoder match the "audio/amr" upload type.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        String externalStorageState = Environment.getExternalStorageState();
        // When storage is not mounted the code is 13 if it is shared and 5 for any other state.
        if (!externalStorageState.equals("mounted")) {
            if (externalStorageState.equals("shared")) {
                listener.onError2(13);
            } else {
                listener.onError2(5);
            }
            return false;
        }
        long availableStorage = getAvailableStorage();
        // Caps the file at 51200 bytes, or at the free space when less is free: with 30000 bytes
        // free the cap is 30000, with 2000000 free it is 51200, and with 0 free onError2(4) ends
        // the call.
        if (availableStorage <= 0 || availableStorage >= 51200) {
            if (availableStorage < 51200) {
                listener.onError2(4);
                return false;
            }
            recorder.setMaxFileSize(51200);
        } else {
            recorder.setMaxFileSize(getAvailableStorage());
        }
        try {
            File file = new File("/sdcard/somusic_record.temp");
            // Deletes any earlier recording so each run starts from an empty file.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            recorder.setOutputFile("/sdcard/somusic_record.temp");
            try {
                recorder.prepare();
                recorder.start();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                listener.onError2(12);
                return false;
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            listener.onError2(12);
            return false;
        }
    }

    /**
     * Reports the fixed temp path whether or not recording succeeded.
     */
    public void notifyFinished() {
        listener.onRecordFinished("/sdcard/somusic_record.temp");
    }

    @Override
    public void onError(MediaRecorder mediaRecorder, int i, int i2) {
        // Only what = 1, MediaRecorder's unknown-error code, is acted on: it reports 12 and frees
        // the recorder.
        switch (i) {
            case 1:
                Log.i("somusic", "record error");
                listener.onError2(12);
                releaseRecorder();
                break;
            default:
                break;
        }
    }

    @Override
    public void onInfo(MediaRecorder mediaRecorder, int i, int i2) {
        switch (i) {
            // maximum file size reached
            case 801:
                listener.onError2(4);
                break;
            default:
                break;
        }
    }
}
