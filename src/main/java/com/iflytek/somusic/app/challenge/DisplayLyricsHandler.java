/*
 * Gets lyrics for a SongMeta and hands the parsed result to a GetLyricsListener. startGetLyrics
 * must be called first, because it sets _songItem and _listener, which every callback uses. A
 * lyrics file already stored is parsed directly. Otherwise an HTTP request of type 20 returns a
 * download URL, DownloadHelper downloads the file and downloadCompleted parses it. Parsing
 * decrypts through the native library, reads a fixed lyrics.xml path, gives the listener an
 * XmlScoreParser and deletes that file, and errors at each step go to onLyricsError.
 */
package com.iflytek.somusic.app.challenge;

import android.content.Context;
import android.util.Log;

import com.iflytek.jnitest.JNI;
import com.iflytek.somusic.http.request.BaseRequestHandler;
import com.iflytek.somusic.http.request.BaseResult;
import com.iflytek.somusic.http.request.downchallengelrc.DownchallengelrcRequest;
import com.iflytek.somusic.http.request.downchallengelrc.DownchallengelrcResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import unnamed.ChallengeText;
import unnamed.DownloadHelper;
import unnamed.DownloadListener;
import unnamed.HttpRequestListener;
import unnamed.RequestHandlerFactory;
import unnamed.SongMeta;
import unnamed.ToastUtils;
import unnamed.XmlScoreParser;

public class DisplayLyricsHandler implements HttpRequestListener, DownloadListener
{

	private Context _context;

	private BaseRequestHandler _requestHandler;

	private GetLyricsListener _listener;

	private SongMeta _songItem = null;

	public static final String LYRICS_FILE_NAME = "lyrics.xml";

	public static final String DES_KEY = "CHANGEME";

	/**
	 * Loads the native library once, when the class is initialised; JNI.decrypt in parseLyrics
	 * needs it.
	 */
	static
	{
		System.loadLibrary("jnitest");
	}

	public DisplayLyricsHandler(Context ctx)
	{
		this._context = ctx;
	}

	private void cancel()
	{
		_requestHandler.cancel();
	}

	/**
	 * 
	 * @param filePath
	 */
	private void parseLyrics(String filePath)
	{
		try
		{
			// Decrypt the lyrics file
			JNI jni = new JNI();
			// Decrypts the given file with the DES_KEY constant. After this, the code reads the
			// fixed lyrics.xml path, not filePath.
			jni.decrypt(filePath, DES_KEY);

			// Read the lyrics file
			File lyrics = new File("/sdcard/SoMusicDownload/Lyrics/" + LYRICS_FILE_NAME);
			FileInputStream instream = new FileInputStream(lyrics);
			Log.e("DisplayLyriceHandler", "歌词解析没问题");
			XmlScoreParser parser = new XmlScoreParser(instream);
			_listener.onLyricsParsed(parser);

			// The decrypted file is deleted only after onLyricsParsed returns.
			lyrics.delete();
		}
		catch (Exception e)
		{
			// Any exception, including a missing decrypted file, becomes the same generic message
			// for the listener.
			Log.e("DisplayLyriceHandler", "歌词解析有问题");
			Log.e(this.getClass().getSimpleName(), "parseLyrics error", e);
			String errorMessage = "软件异常";
			_listener.onLyricsError(errorMessage);
		}
	}

	public void onHttpRequestCompleted(BaseResult br, int requestTypeId)
	{
		Log.i(this.getClass().getSimpleName(), "requestTypeId is " + requestTypeId);

		switch (requestTypeId)
		{
		case 20:
			BaseResult result = br;
			DownchallengelrcResult downLrcResult = (DownchallengelrcResult) result;
			// Same naming as startGetLyrics; for example, artist "Song" and album "Singer" give
			// "Song(Singer)", and the file is downloaded as type 4.
			String fullSongName = this._songItem.getArtist() + "(" + this._songItem.getAlbum() + ")";
			DownloadHelper.startDownload(4, downLrcResult.getDownUrl(), fullSongName, this);
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * @param errorCode
	 * @param requestTypeId
	 */
	public void onHttpRequestError(int errorCode, int requestTypeId)
	{
		// The error code is turned into user text before it reaches the listener.
		String error = ChallengeText.getChallengeText(_context, errorCode);
		_listener.onLyricsError(error);
	}

	/**
	 * 
	 * @param songItem
	 * @param handler
	 */
	public void startGetLyrics(SongMeta songItem, GetLyricsListener handler)
	{
		this._songItem = songItem;
		this._listener = handler;

		String fullSongName = this._songItem.getArtist() + "(" + this._songItem.getAlbum() + ")";

		// Checks the same type 4 that is used for the download, with the song id held in title.
		int result = DownloadHelper.checkDownloadState(_context, this._songItem.getTitle(),
				fullSongName, 4, null);

		Log.i(this.getClass().getSimpleName(), "checkFileAndTaskExist result is " + result);

		// 1 means no SD card, 2 means the file is already there, 3 means a download task exists
		// and 4 starts a request. Any other value does nothing, so the listener is never called.
		switch (result)
		{
		case 1:
			// Cannot find SD card
			String sdcardError = "SD卡不存在，请重试!";
			_listener.onLyricsError(sdcardError);
			break;
		case 2:
			// The stored file is named after the song; for example, "Song(Singer).sc" in the
			// Lyrics folder.
			parseLyrics("/sdcard/SoMusicDownload/Lyrics/" + fullSongName + ".sc");
			break;
		case 3:
			String taskExist = "任务已存在";
			ToastUtils.show(_context, taskExist);
			_listener.onLyricsError(taskExist);
			break;
		case 4:
			DownchallengelrcRequest request = new DownchallengelrcRequest();
			request.setParam(_songItem.getTitle());
			// The response comes back through onHttpRequestCompleted with type 20.
			_requestHandler = RequestHandlerFactory.createHandler(request, this);
			break;
		default:
			break;
		}
	}

	public void downloadCompleted(String newPath, ByteArrayOutputStream bos)
	{
		Log.i(this.getClass().getSimpleName(), "newPath is " + newPath);
		// The file is parsed from the new path, and the byte stream is not used.
		parseLyrics(newPath);
	}

	public void downloadError(int errorType, int errorCode)
	{
		String error = ChallengeText.getChallengeText(_context, errorCode);
		_listener.onLyricsError(error);
	}

	/**
	 * Progress, start and stop events don't change state or notify the listener.
	 */
	public void downloadProgress(int progress)
	{
	}

	public void downloadStarted(String type, long total, String msg)
	{
	}

	public void downloadStopped()
	{
	}

	/**
	 * Callback for the lyrics result: either a ready parser or a user-facing error message.
	 */
	public interface GetLyricsListener
	{
		public void onLyricsParsed(XmlScoreParser xmlParser);

		public void onLyricsError(String errorMsg);
	}
}
