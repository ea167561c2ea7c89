/*
 * Decides how to begin a challenge from the local state of the song's accompaniment file.
 * DownloadHelper.checkDownloadState returns a code 1 to 5. Codes 1 and 5 show SD-card messages, 2
 * goes straight to evaluation, 3 deals with an existing completed task and 4 asks to download.
 * openHomePage sends a DownChallengesongsRequest and shows a countdown dialog. A completed
 * response of type 18 then opens the download activity with the returned URL and closes that
 * dialog. startChallenge must run first, because songInfo, set there, is read by the later
 * callbacks.
 */
package com.iflytek.somusic.app.challenge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import com.iflytek.somusic.R;

import com.iflytek.music.DownloadCompleteContextMenuActivity;
import com.iflytek.somusic.app.download.DownloadItem;
import com.iflytek.somusic.app.download.DownloadMgrActivity;
import com.iflytek.somusic.http.request.BaseRequestHandler;
import com.iflytek.somusic.http.request.BaseResult;
import com.iflytek.somusic.http.request.downchallengesongs.DownChallengesongsRequest;
import com.iflytek.somusic.http.request.downchallengesongs.DownChallengesongsResult;

import unnamed.ChallengeText;
import unnamed.ConfirmDialog;
import unnamed.CountdownProgressDialog;
import unnamed.DownloadHelper;
import unnamed.DownloadUrlRunnable;
import unnamed.HotSongRunnable;
import unnamed.HttpRequestListener;
import unnamed.MessageDialog;
import unnamed.RequestHandlerFactory;
import unnamed.SongMeta;
import unnamed.TaskCallback;
import unnamed.TaskResultListener;
import unnamed.ToastUtils;

/**
 * 开始演唱的处理器
 */
public class StartChallengeHandler extends Activity implements
		TaskCallback, TaskResultListener, HttpRequestListener
{
	private Context context;
	private SongMeta songInfo;
	private ConfirmDialog confirmDialog = null; // 弹出确认框
	private BaseRequestHandler requestHandler;
	private CountdownProgressDialog progressDialog = null;
	private MessageDialog alertDialog = null;
	/**
	 * May be null, which startChallenge checks before using it.
	 */
	private DownloadMgrActivity downloadManager;

	public StartChallengeHandler(Context context)
	{
		this.context = context;
		downloadManager = DownloadMgrActivity.getInstance();
	}

	public static Context getContext(StartChallengeHandler handler)
	{
		return handler.context;
	}

	/**
	 * Returns the dialog it stores, so a caller can assign it and use it in one expression.
	 */
	public static MessageDialog setAlertDialog(StartChallengeHandler handler, MessageDialog dialog)
	{
		handler.alertDialog = dialog;
		return dialog;
	}

	public static MessageDialog getAlertDialog(StartChallengeHandler handler)
	{
		return handler.alertDialog;
	}

	/**
	 * 开始演唱
	 * 
	 * @param songMeta
	 */
	public void startChallenge(SongMeta songMeta)
	{
		songInfo = songMeta;
		// The label is built from the song name and singer, so name "A" with singer "B" gives
		// "A(B)". The same label is passed again in onHttpRequestCompleted.
		String artistAlbum = songInfo.getArtist() + "("
				+ songInfo.getAlbum() + ")";
		int result = DownloadHelper.checkDownloadState(context,songInfo.getTitle(),artistAlbum,3,null);
		Log.i(this.getClass().getSimpleName(), "checkFileAndTaskExist result is " + result);

		// 检查伴音是否存在：文件存在、任务存在
		
		switch (result)
		{
		case 1:
			alertDialog = new MessageDialog(context,"伴音下载","SD卡不存在，请重试!");
			alertDialog.show();
			break;
		case 2:
			GoEvaluatingActivityHandler.goToEvaluating(context, buildExtras(songInfo));
			break;
		case 3:
		{
			boolean exist = false;
			if(downloadManager != null){
				if(downloadManager.completedItems != null){
						
					// Every completed item whose _id equals the song id is deleted, and any match
					// sets exist.
					for (int i = 0; i < downloadManager.completedItems.size(); i++){
					
						if(((DownloadItem) downloadManager.completedItems.get(i))._id.equals(songInfo.getTitle())){
							// 任务存在的时候 需要做删除之前任务，以重新开始
							downloadManager.deleteTask((DownloadItem) downloadManager.completedItems.get(i));
							exist = true;
						}
					}
					// When the static downloadStarted flag is set, the dialog is built on the
					// download manager instead of this context, and the flag is cleared.
					if(exist && DownloadCompleteContextMenuActivity.downloadStarted){
						DownloadCompleteContextMenuActivity.downloadStarted = false;
						confirmDialog = new ConfirmDialog(
								downloadManager,
								"伴音下载",
								"挑战前需要将伴音文件下载到手机上，是否下载？");
					}else{
					confirmDialog = new ConfirmDialog(
							context,
							"伴音下载",
							"挑战前需要将伴音文件下载到手机上，是否下载？");
					}
					// The confirm dialog is shown only after a matching task was deleted.
					if(exist){
						confirmDialog.setListener(this);
						confirmDialog.show();
					}
				}
			}
			// Shown when no completed item matched or when the manager or its list was null.
			if(!exist){
				ToastUtils.show(context,"下载任务已存在");
			}
			break;
		}
		case 4:
			confirmDialog = new ConfirmDialog(
					context,
					"伴音下载",
					"挑战前需要将伴音文件下载到手机上，是否下载？");
			confirmDialog.setListener(this);
			confirmDialog.show();
			break;
		case 5:
			alertDialog = new MessageDialog(
					context,
					"伴音下载",
					"测试SD卡不存在，请重试！");
			alertDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Produces the same three keys that SongScoreChartActivity reads, keeping its field mapping:
	 * title is the id, artist is the name, album is the singer.
	 */
	private Bundle buildExtras(SongMeta songInfo)
	{
		Bundle bundle = new Bundle();
		bundle.putString("songid", songInfo.getTitle());
		bundle.putString("songname", songInfo.getArtist());
		bundle.putString("singer", songInfo.getAlbum());

		return bundle;
	}

	private void showProgress(String text)
	{
		progressDialog = new CountdownProgressDialog(context, text,
				context.getString(R.string.pull_challenge_time));
		progressDialog.setCallback(this);
		progressDialog.show();
	}

	private void dismissProgress()
	{
		// The null check and reset let this run safely more than once, from both the success and
		// the error paths.
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void openHomePage()
	{
		DownChallengesongsRequest request = new DownChallengesongsRequest();
		// The request is keyed by the song id stored in the title field.
		request.setParam(songInfo.getTitle()); // 调用获取歌曲url接口
		requestHandler = RequestHandlerFactory.createHandler(request, this);
		showProgress("开始下载伴音");
	}

	@Override
	public void onCancel()
	{

	}

	@Override
	public void onCancelled()
	{
		if (requestHandler != null)
		{
			requestHandler.cancel();
		}
	}

	@Override
	public void onComplete()
	{
		// Cancels any pending request before the follow-up runnable is posted to the UI thread.
		if (requestHandler != null)
		{
			requestHandler.cancel();
		}
		runOnUiThread(new HotSongRunnable(this));
	}

	@Override
	public void onHttpRequestCompleted(BaseResult result, int requestTypeId)
	{
		Log.i(this.getClass().getSimpleName(), "requestTypeId is " + requestTypeId);
		switch (requestTypeId)
		{
		
		// Only request type 18 is handled, and other types are ignored.
		case 18:
			DownChallengesongsResult downSongs = (DownChallengesongsResult) result;
	
			String artistAlbum = songInfo.getArtist() + "("
					+ songInfo.getAlbum() + ")";

			DownloadHelper.openDownloadActivity(context,
					songInfo.getTitle(), artistAlbum, 3,
					downSongs.getDownUrl(), null);
			// The progress dialog closes only after the download activity has been opened.
			dismissProgress();
			break;
		default:
			break;
		}
	}

	@Override
	public void onHttpRequestError(int errorCode, int requestTypeId)
	{
		// On error, the progress dialog closes first, then the code is turned into text and shown
		// through DownloadUrlRunnable.
		dismissProgress();
		String errorText = ChallengeText.getChallengeText(context, errorCode);
		runOnUiThread(new DownloadUrlRunnable(this,errorText));
	}
}
