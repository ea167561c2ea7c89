/*
 * Downloads audio from a URL into an in-memory buffer and reports the bytes or a failure to one
 * listener. A 30-second countdown aborts the download if it runs out. startRecording resets the
 * buffer and flags before each run, and cancel stops both the timer and the download.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public class VoiceRecorder implements RecordCallback, CountdownListener {
	private CountdownTimer timer;
	private HttpConnection recorder = new HttpConnection();
	private RecordFinishListener callback;
	private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	private String tag = null;
	private boolean cancelled;

	@Override
	public void onSuccess() {
		stopTimer();
		// The cancelled check drops results that arrive after cancel or a timeout.
		if (callback != null && !cancelled) {
			callback.onSuccess(buffer.toByteArray(), tag);
		}
	}

	@Override
	public void onFailure(int state) {
		stopTimer();
		if (callback != null && !cancelled) {
			callback.onFailure();
		}
	}

	@Override
	public void onRecorded(String playbackUrl, long voiceLength,
			String recordFilePath) {
	}

	public synchronized void startRecording(String url, String tag,
			RecordFinishListener callback) {
		this.callback = callback;
		this.tag = tag;
		this.cancelled = false;
		buffer.reset();
		timer = new CountdownTimer();
		timer.setListener(this);
		// 30 * 1000 gives 30000 ms before onFinish fires.
		timer.start(30 * 1000);
		recorder.download(url, buffer, this);
	}

	public void cancel() {
		stopTimer();
		cancelled = true;
		recorder.cancel();
	}

	@Override
	public void onFinish() {
		// The flag is read before cancel sets cancelled, because otherwise the timeout would never
		// reach the listener.
		boolean notify = callback != null && !cancelled;
		cancel();
		if (notify) {
			callback.onFailure();
		}
	}

	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
