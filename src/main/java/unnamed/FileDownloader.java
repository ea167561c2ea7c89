/*
 * Downloads one URL at a time into a path with a .temp suffix, resuming from the partial file's
 * length. startDownload opens an HttpConnection that calls back here: onRecorded checks space and
 * starts a one-second progress timer, onDataReceived appends each chunk, and onSuccess or
 * onFailure ends the run. Every outcome is fanned out to the registered DownloadListener objects.
 */
package unnamed;

import android.os.Environment;
import android.os.StatFs;

import com.iflytek.somusic.app.download.DownloadItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 文件下载器。
 */
public class FileDownloader implements HttpConnection.DataCallback, RecordCallback {

	// 进度响应器列表
	private List listeners = new ArrayList<>();

	// 下载任务
	private HttpConnection task = null;

	// 从服务器获得的字节流缓冲区
	private ByteArrayOutputStream buffer = null;

	// 临时文件路径
	String tempFilePath = null;

	// 文件扩展名
	private String extension = null;

	// 计时器
	private Timer timer = null;

	// 下载的文件大小
	long totalSize = 0;

	public FileDownloader() {
		super();
	}
	
	/**
	 * The timer and connection are stopped before listeners hear of the error, so no progress tick
	 * follows it.
	 */
	private void notifyError(int type, int error) {
		stopTimer();

		this.releaseTask();

		if (listeners != null) {
			for (int i = 0; i < listeners.size(); ++i) {
				((DownloadListener) listeners.get(i)).downloadError(type, error);
			}
		}
	}

	/**
	 * The temp file must already exist, since hasEnoughSpace creates it. Append mode and the
	 * buffer reset make each call write only the newly received bytes.
	 */
	private void appendToFile(String path, ByteArrayOutputStream buffer) {
		// 把收到的数据写入文件
		File outputFile = new File(path);
		// 不存在。返回
		if (!outputFile.exists()) {
			// 有卡
			if (isSdCardMounted())
				notifyError(1, 6);
			// 无卡
			else
				notifyError(0, 5);
			return;
		}
		FileOutputStream fileStream;
		try {
			fileStream = new FileOutputStream(outputFile, true);
			buffer.writeTo(fileStream);
			buffer.flush();
			buffer.reset();
			buffer.close();
			fileStream.flush();
			fileStream.close();
		} catch (IOException e) {
			notifyError(1, 7);
			e.printStackTrace();
		}

	}
	
	// 返回 true 表示剩余空间不足以存放文件的剩余部分
	private boolean hasEnoughSpace(File outputFile, long totalSize) throws IOException {				
		boolean result = false;
		// 无卡，返回
		if (!isSdCardMounted())
			throw new IOException();

		// 文件不存在，创建空文件
		if (!outputFile.exists()) {
			try {
				outputFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Only missing bytes count: with size 10,000,000 and 4,000,000 on disk, 6,000,000 must be
		// free. The cast to long keeps the product from overflowing int.
		long fileRemain = totalSize - outputFile.length();
		File fDir = Environment.getExternalStorageDirectory();
		StatFs sf = new StatFs(fDir.getPath());
		result = fileRemain > (long) sf.getAvailableBlocks() * sf.getBlockSize();
		
		return result;
	}
	
	void notifyProgress(int percentage) {
		if (listeners != null) {
			for (int i = 0; i < listeners.size(); i++) {
				((DownloadListener) listeners.get(i)).downloadProgress(percentage);
			}
		}
	}
	
	private void notifyStarted(String type, long size, String nid) {
		if (listeners != null) {
			for (int i = 0; i < listeners.size(); ++i) {
				((DownloadListener) listeners.get(i)).downloadStarted(type, size, nid);
			}
		}
	}

	private void notifyCompleted(String filepath, ByteArrayOutputStream buffer) {
		if (listeners != null) {
			for (int i = 0; i < listeners.size(); ++i) {
				((DownloadListener) listeners.get(i)).downloadCompleted(filepath, buffer);
			}
		}
	}

	private void releaseTask() {
		if (task != null) {
			task.stop();
			task = null;
		}
	}

	final boolean isSdCardMounted() {
		String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Any earlier timer is cancelled first, so only one progress task runs; ticks start after one
	 * second and repeat every second.
	 */
	private void startTimer() {
		stopTimer();
		timer = new Timer();
		timer.scheduleAtFixedRate(new ProgressTimerTask(FileDownloader.this), 1000, 1000);
	}

	final void stopTimer() {
		// 计时终止
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private void notifyStopped() {
		if (listeners != null) {
			for (int i = 0; i < listeners.size(); ++i) {
				((DownloadListener) listeners.get(i)).downloadStopped();
			}
		}
	}
	
	/**
	 * The last extension is replaced, and a counter is added while the name is taken. For
	 * /sdcard/a.temp with mp3, it tries /sdcard/a.mp3, then /sdcard/a2.mp3, then /sdcard/a23.mp3,
	 * and the temp file is renamed to the first free one.
	 */
	public String uniqueFileName(String path) { // 查找唯一文件名
		String tempPath = path.substring(0, path.lastIndexOf(".")) + "." + extension;
		File tempFile = new File(path);
		File desFile = null;
		int n = 2;
		do {
			desFile = new File(tempPath);
			if (desFile.exists()){
				tempPath = tempPath.substring(0, tempPath.lastIndexOf("."));

				tempPath += String.valueOf(n++) + "." + extension;
			}
		} while (desFile.exists());
		tempFile.renameTo(desFile);
		return tempPath;
	}

	@Override
	public void onSuccess() {
		stopTimer();
		if(tempFilePath!=null&&tempFilePath.endsWith(".temp"))
		notifyCompleted(uniqueFileName(tempFilePath), buffer);
		else
		notifyCompleted(null, buffer);
	}

	@Override
	public void onFailure(int error) {
		notifyError(1, error);
	}

	public synchronized void startDownload(DownloadItem d) {
		startDownload(d.url, d.path);
	}

	/**
	 * The size becomes the progress denominator. The extension is fixed here for uniqueFileName: a
	 * nid containing mp3 takes priority over .sc, and otherwise type is used. Too little space
	 * reports 2,4 and no mounted card reports 2,5.
	 */
	@Override
	public void onRecorded(String type, long size, String nid) {
		totalSize = size;
		// 修正文件扩展名
		if (nid.contains("mp3"))
			extension = "mp3";
		else if (nid.contains(".sc")) {
			extension = "sc";
		} else {
			extension = type;
		}
		try {
			if (!hasEnoughSpace(new File(tempFilePath), size)) {
				// 开启计时，用于更新进度信息
				startTimer();
				// 通知开始下载事件
				notifyStarted(type, size, nid);
			} else {
				notifyError(2, 4);
			}
		} catch (IOException e1) {
			notifyError(2, 5);
			e1.printStackTrace();
		}
	}

	/**
	 * The existing temp length is passed as the start offset, so rerunning the same path resumes,
	 * and an absent file starts from 0.
	 */
	public synchronized void startDownload(String url, String path) {
		tempFilePath = path + ".temp";
		
		// 释放下载任务
		releaseTask();

		// 创建新任务
		task = new HttpConnection();
		buffer = new ByteArrayOutputStream();
		task.setCallback(this);
		task.reset();
		task.download(url, buffer, new File(tempFilePath).length(), this);
	}

	public void addListener(DownloadListener listener) {
		listeners.add(listener);
	}

	/**
	 * Passing false stops without calling any listener's downloadStopped.
	 */
	public synchronized void cancel(boolean notify) {
		stopTimer();
		releaseTask();
		if (notify)
			notifyStopped();
	}

	@Override
	public void onDataReceived() {
		// 把收到的数据写入文件
		appendToFile(tempFilePath, buffer);
	}

	public void removeListener(DownloadListener listener) {
		listeners.remove(listener);
	}

}
