/*
 * Downloads a new application package in the background, then hands it to the system installer.
 * onCreate prepares the notification manager and a PendingIntent that points back at this service,
 * then starts a DownloadTask thread given this service. downloadApk reads the static downloadUrl,
 * writes the body to a file under sdcard, and posts a percentage notification after each chunk. If
 * any step fails, the service stops itself without installing. On success it opens the
 * package-archive view of the file and then stops.
 */
package com.iflytek.music;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

import unnamed.DownloadTask;

/**
 * 实现客户端自动更新功能，下载完自动安装apk，子线程结束后主动关闭
 */
public class DownloadService extends Service {

	private NotificationManager notificationManager;

	private Intent serviceIntent;

	private PendingIntent pendingIntent;

	/**
	 * Static, so it must be set before downloadApk runs. A null or malformed value throws inside
	 * the try block, and the service stops.
	 */
	public static String downloadUrl;

	@Override
	public IBinder onBind(Intent i) {
		return null;
	}

	@Override
	public void onCreate() {
		/* 创建notification管理者对象 */
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		serviceIntent = new Intent(this, DownloadService.class);
		serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 创建PendingIntent对象
		pendingIntent = PendingIntent.getService(DownloadService.this, 0,
				serviceIntent, PendingIntent.FLAG_IMMUTABLE);

		// The download gets its own thread, so network and file work stay off the main thread.
		new Thread(new DownloadTask(DownloadService.this)).start();
		super.onCreate();
	}

	public void downloadApk() {
		DecimalFormat df = new DecimalFormat("###.00");
		FileOutputStream fileOutputStream = null;
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try {

			URL url = new URL(downloadUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 获得文件大小
			int total = conn.getContentLength();
			double totalLoad = 0D;
			conn.connect();
			InputStream is = conn.getInputStream();
			bis = new BufferedInputStream(is);
			File myFile = new File("sdcard/" + getResources().getString(R.string.app_name) + ".apk");

			fileOutputStream = new FileOutputStream(myFile);
			bos = new BufferedOutputStream(fileOutputStream);

			int len;
			byte[] buffer = new byte[2048];
			while ((len = bis.read(buffer)) != -1) {
				bos.write(buffer, 0, len);

				totalLoad += len;
				// 更新通知栏
				updateNotification(df.format((totalLoad / total) * 100) + "%");
				// Sleeping 10 ms per 2048-byte chunk spaces out the notification updates.
				Thread.sleep(10);
			}
			bis.close();
			bos.close();
			conn.disconnect();

		} catch (Exception e) {
			e.printStackTrace();
			// On any exception the service stops and the return skips the install step. The
			// finally block still runs first and closes whatever streams were opened.
			stopService(new Intent(DownloadService.this, DownloadService.class));
			return;
		} finally {
			// On the normal path the streams were already closed above, so closing them again here
			// matters mainly after a failure.
			try {
				if (bis != null) {
					bis.close();
				}
				if (bos != null) {
					bos.close();
				}
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// 安装新版本
		File myFile = new File("sdcard/" + getResources().getString(R.string.app_name) + ".apk");
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(myFile),
				"application/vnd.android.package-archive");
		startActivity(intent);
		stopService(new Intent(DownloadService.this, DownloadService.class));
	}

	public void updateNotification(String text) {
		Notification n = new Notification(android.R.drawable.stat_notify_chat,
				"", System.currentTimeMillis());
		n.setLatestEventInfo(DownloadService.this, getResources().getString(R.string.app_name), text, pendingIntent);
		// Every update uses notification id 0, so each one replaces the previous one instead of
		// stacking.
		notificationManager.notify(0, n);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
}
