/*
 * Places the order chosen in RingtoneQueryController and hands the result to OrderDispatcher. The
 * constructor picks the ring type from the album and url codes of the chosen AlbumInfo. A color
 * ring goes straight to the dispatcher with a locally built url. A ringtone or song sends a
 * ParamsRequest under a countdown dialog. On success, the reply url is stored in the item's album
 * field and message 3 starts the dispatcher with the still-open dialog. Failures and timeouts
 * close the dialog and post 0, 1 or 2.
 */
package unnamed;

import com.iflytek.somusic.R;
import android.content.Context;
import android.os.Handler;

public class OrderResultController implements TaskResultListener, HttpResponseListener{
	MessageDialog messageDialog;
	CountdownProgressDialog progressDialog;
	private ParamsRequest task;
	private Handler handler = new OrderResultHandler(this);
	private String typeLabel;
	
	Context context;
	String errorMessage;
	OnlineMusicItem item;
	RingType type;
	
	public OrderResultController(Context context, AlbumInfo albumInfo, String title, OnlineMusicItem item) {
		this.context = context;
		this.item = item;
		// Album "3" with url "2" is a color ring and "2" with "4" is a ringtone; anything else is
		// treated as a song.
		if (albumInfo.album.equals("3") && albumInfo.url.equals("2")) {
			this.type = RingType.Colorring;
			this.typeLabel = this.context.getString(R.string.color_ring);
			// A color ring needs no server round trip: the address is built from session data,
			// stored in the album field and dispatched without a dialog.
			String album = SoMusicApp.getInstance().getSessionData().buildDownloadUrl(albumInfo.name, title, albumInfo.album, albumInfo.url, albumInfo.name, albumInfo.artist);
			this.item.setAlbum(album);
			new OrderDispatcher(this.context, this.item, this.type, null);
		} else if (albumInfo.album.equals("2") && albumInfo.url.equals("4")) {
			this.type = RingType.Ringing;
			this.typeLabel = this.context.getString(R.string.ring);
			
			progressDialog = new CountdownProgressDialog(this.context,
                    String.format(this.context.getString(R.string.ring_title), typeLabel),
                    this.context.getString(R.string.wait_order));
            // setCallback creates the timer that show starts, so it must come first; a timeout
            // then calls onComplete.
            progressDialog.setCallback(this);
            progressDialog.show();
			
			task = new ParamsRequest();
			task.setListener(this);
			task.requestWithParams(albumInfo.name, title, albumInfo.album,
					albumInfo.url, albumInfo.name, albumInfo.artist);
			
		} else {
			this.type = RingType.Song;
			this.typeLabel = this.context.getString(R.string.song);
			
			progressDialog = new CountdownProgressDialog(this.context,
                    String.format(this.context.getString(R.string.ring_title), typeLabel),
                    this.context.getString(R.string.wait_order));
            progressDialog.setCallback(this);
            progressDialog.show();
			
			task = new ParamsRequest();
			task.setListener(this);
			task.requestWithParams(albumInfo.name, title, albumInfo.album,
					albumInfo.url, albumInfo.name, albumInfo.artist);
		}
	}
	
	private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void onResponse(ErrorCodeResult response) {
        if (response == null) {
            dismissProgress();
            handler.sendEmptyMessage(0);
        } else if (response.getErrorCode().equals("000000")) {
        	item.setAlbum(response.getUrl());
        	handler.sendEmptyMessage(3);
        } else {
            dismissProgress();
            errorMessage = response.getErrorDesc();
            handler.sendEmptyMessage(1);
        }
    }
	
	@Override
	public void onError(int code, int extra) {
		dismissProgress();
        errorMessage = ChallengeText.getChallengeText(context, code);
        handler.sendEmptyMessage(1);
	}

	@Override
	public void onResult(Object result, int key) {
		onResponse((ErrorCodeResult) result);
	}

	@Override
	public void onCancelled() {
		if (task != null) {
            task.cancel();
        }
	}

	@Override
	public void onComplete() {
		if (task != null) {
            task.cancel();
        }
        dismissProgress();
        handler.sendEmptyMessage(2);
	}

}
