/*
 * A background service keeps a persisted task list and downloads one task at a time. startNext
 * picks the first waiting task, makes it current and gives it a fresh FileDownloader. That
 * downloader's TaskListener routes every callback through handler. Completion or error clears
 * current and calls startNext again, so the queue drains in list order. Pausing, resuming,
 * deleting and phone calls all go through pause, stopCurrent or cancelTask, which save the list
 * and call notifyChange. notifyChange records the item in changedItem and in the static taskList
 * before broadcasting, and getChangedItem hands the items back in that order.
 */
package com.iflytek.somusic.app.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.iflytek.somusic.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.CallStateListener;
import unnamed.DownloadBinder;
import unnamed.DownloadHelper;
import unnamed.DownloadListener;
import unnamed.DownloadServiceHandler;
import unnamed.FileDownloader;

/**
 * 下载管理服务：任务一个接一个地下载，状态 1 等待、2 下载中、3 暂停、4 出错、5 完成。
 * 每次改变都发出 "task_change" 广播，task_change_type 1 删除、2 添加、3 完成，其他为状态或进度。
 */
public class DownloadMgrService extends Service {

	/** 已删除的任务，清空全部任务前由下载管理界面清空 */
	public static List deletedItems = new ArrayList();

	/** 已广播、尚未被 getChangedItem 取走的改变，按发生顺序 */
	public static List taskList = new ArrayList();

	/**
	 * tasks is loaded in onCreate and saved after every change; after onCreate it is never null.
	 */
	private List tasks;
	private DownloadItem changedItem;
	/**
	 * current and downloader are set and cleared together. At most one task downloads at a time,
	 * and a null current means the queue is idle.
	 */
	private DownloadItem current;
	private FileDownloader downloader;
	private DownloadServiceHandler handler;
	private PhoneStateListener callListener;

	/* 把下载器在工作线程里的回调交给主线程处理 */
	private class TaskListener implements DownloadListener {
		final DownloadItem item;
		final FileDownloader owner;

		TaskListener(DownloadItem item, FileDownloader owner) {
			this.item = item;
			this.owner = owner;
		}

		private void post(Runnable r) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// 已暂停或删除的任务不再理会旧下载器的回调
					if (downloader == owner && current == item)
						r.run();
				}
			});
		}

		@Override
		public void downloadProgress(final int percentage) {
			post(new Runnable() {
				@Override
				public void run() {
					// Progress is not saved here; it reaches storage only with the next saveTasks.
					item.progress = percentage;
					notifyChange(item, 0);
				}
			});
		}

		@Override
		public void downloadStarted(String type, final long size, String nid) {
			post(new Runnable() {
				@Override
				public void run() {
					item.totalLength = size;
					// Saved so that the total length survives a restart.
					saveTasks();
					notifyChange(item, 0);
				}
			});
		}

		@Override
		public void downloadCompleted(final String filepath, ByteArrayOutputStream buffer) {
			post(new Runnable() {
				@Override
				public void run() {
					// A null filepath keeps the path the task was queued with.
					if (filepath != null)
						item.path = filepath;
					item.state = 5;
					item.progress = 100;
					// Type 3 marks completion. finishCurrent then saves, broadcasts and starts the
					// next waiting task.
					finishCurrent(item, 3);
				}
			});
		}

		@Override
		public void downloadError(int error, int reason) {
			post(new Runnable() {
				@Override
				public void run() {
					item.state = 4;
					// Message 0 carries the task title plus the error text for the handler.
					handler.obtainMessage(0, item.title + " " + getString(R.string.error)).sendToTarget();
					// Errors broadcast as type 0, a plain state change, and the queue moves on.
					finishCurrent(item, 0);
				}
			});
		}

		@Override
		public void downloadStopped() {
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new DownloadServiceHandler(this);
		try {
			// A failed or empty load leaves an empty list instead of stopping the service.
			tasks = DownloadHelper.loadTasks(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (tasks == null)
			tasks = new ArrayList();
		// Call-state listening lasts until onDestroy switches it to LISTEN_NONE.
		callListener = new CallStateListener(this, handler);
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callListener,
				PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new DownloadBinder(this);
	}

	@Override
	public void onDestroy() {
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callListener,
				PhoneStateListener.LISTEN_NONE);
		// A running task is paused, and so saved as state 3, before the service ends. On the next
		// start it stays paused, because startNext only takes state 1.
		if (current != null)
			pause(current);
		super.onDestroy();
	}

	/* 取出最早一个未读的改变；没有时为最近一次改变的任务 */
	public DownloadItem getChangedItem() {
		// Unread changes come out oldest first. With none left, the last changed item is returned
		// again, which is null before any change.
		if (!taskList.isEmpty())
			return (DownloadItem) taskList.remove(0);
		return changedItem;
	}

	/* 全部任务；调用者据此重建列表，之前未读的改变随之作废 */
	public List getTasks() {
		// Clearing taskList assumes the caller rebuilds its whole view from the returned list,
		// which is the live list, not a copy.
		taskList.clear();
		return tasks;
	}

	/* 添加任务并排队下载；同一任务已存在时只让它用新订单的地址继续 */
	public void startDownload(DownloadItem item) {
		for (int i = 0; i < tasks.size(); i++) {
			DownloadItem task = (DownloadItem) tasks.get(i);
			// For example, a matching task (same _id, where two nulls count as equal, same title
			// and same type) in state 3 gets the new url and goes back to 1 through cancelTask.
			// The same match in state 1, 2 or 5 changes nothing.
			if (same(task._id, item._id) && task.title.equals(item.title) && task.type == item.type) {
				if (task.state == 3 || task.state == 4) {
					task.url = item.url;
					cancelTask(task);
				}
				return;
			}
		}
		// A new task always starts as waiting, whatever state it arrived with, and joins the end
		// of the queue.
		item.state = 1;
		tasks.add(item);
		saveTasks();
		notifyChange(item, 2);
		startNext();
	}

	/* 下载中或等待中的任务暂停 */
	public void pauseTask(DownloadItem item) {
		pause(item);
		startNext();
	}

	/* 暂停任务，不开始下一个等待中的任务 */
	private void pause(DownloadItem item) {
		// Stopping the download first makes any late callback from the old downloader fail the
		// owner check, so it is dropped.
		if (item == current)
			stopCurrent();
		// Only waiting or downloading tasks change. Any other state is kept, and nothing is saved
		// or broadcast.
		if (item.state == 1 || item.state == 2) {
			item.state = 3;
			saveTasks();
			notifyChange(item, 0);
		}
	}

	/* 等待中的任务取消等待（暂停）；暂停或出错的任务重新排队，从已下载的部分继续 */
	public void cancelTask(DownloadItem item) {
		// A downloading (2) or finished (5) task returns here without saving or broadcasting.
		if (item.state == 1) {
			item.state = 3;
		} else if (item.state == 3 || item.state == 4) {
			item.state = 1;
		} else {
			return;
		}
		saveTasks();
		notifyChange(item, 0);
		startNext();
	}

	/* 删除任务及其文件 */
	public void deleteTask(DownloadItem item) {
		if (item == current)
			stopCurrent();
		tasks.remove(item);
		// Both the partial .temp file and the finished file are removed. File.delete just returns
		// false when a file is absent.
		new File(item.path + ".temp").delete();
		new File(item.path).delete();
		// The item is added to deletedItems before the broadcast, so listeners already find it
		// there.
		deletedItems.add(item);
		saveTasks();
		notifyChange(item, 1);
		startNext();
	}

	/* 来电时暂停正在下载的任务 */
	public void onCallStarted() {
		// Pausing sets state 3, so startNext in onCallEnded will not pick this task again; only
		// tasks still waiting resume.
		if (current != null)
			pause(current);
	}

	/* 通话结束后继续下载等待中的任务 */
	public void onCallEnded() {
		startNext();
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * Does nothing while a task is current. Otherwise the first waiting task in list order starts,
	 * so earlier entries always go first.
	 */
	private void startNext() {
		if (current != null)
			return;
		for (int i = 0; i < tasks.size(); i++) {
			DownloadItem item = (DownloadItem) tasks.get(i);
			if (item.state == 1) {
				current = item;
				item.state = 2;
				// Creates the parent folder of the target path; a path with no parent skips this
				// step.
				File dir = new File(item.path).getParentFile();
				if (dir != null)
					dir.mkdirs();
				downloader = new FileDownloader();
				// Each listener remembers its own downloader, so callbacks from a replaced
				// downloader are ignored.
				downloader.addListener(new TaskListener(item, downloader));
				// The broadcast goes out before the download starts, so listeners see state 2
				// before any progress.
				notifyChange(item, 0);
				downloader.startDownload(item.url, item.path);
				return;
			}
		}
	}

	private void stopCurrent() {
		// The fields are cleared before cancel, so any callback already queued fails the owner
		// check.
		FileDownloader d = downloader;
		current = null;
		downloader = null;
		if (d != null)
			d.cancel(false);
	}

	private void finishCurrent(DownloadItem item, int type) {
		// Clearing current first lets startNext pick the next waiting task.
		current = null;
		downloader = null;
		saveTasks();
		notifyChange(item, type);
		startNext();
	}

	private void saveTasks() {
		try {
			// A failed save is only printed, so the in-memory list can run ahead of storage.
			DownloadHelper.saveTasks(this, tasks);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void notifyChange(DownloadItem item, int type) {
		changedItem = item;
		// Every change is queued for getChangedItem even if no receiver reads it; only getTasks
		// empties the queue.
		taskList.add(item);
		sendBroadcast(new Intent("task_change").putExtra("task_change_type", type));
	}
}
