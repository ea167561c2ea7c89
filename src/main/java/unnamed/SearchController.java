/*
 * Drives one search, from a chosen ResourceEntry to the screen that shows its reply. The
 * constructor starts the work at once: a disabled entry only shows a no-resource dialog; any other
 * entry shows a progress dialog and sends a ResourceRequest or SuggestRequest with this controller
 * as listener. Replies arrive in onResult, which routes them by type code to handleResult,
 * handleSongList or handleSearchResponse; these may send a ListRequest, store the reply on the
 * application object and start SearchResultActivity or ResourceActivity with the shared extras
 * bundle. Errors and onComplete set errorMessage and send message 0 to SearchHandler, which shows
 * it.
 */
package unnamed;

import com.iflytek.somusic.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.iflytek.somusic.app.ResourceActivity;
import com.iflytek.somusic.app.SearchResultActivity;
import com.iflytek.somusic.http.request.textsearch.SearchResult;

public class SearchController implements TaskResultListener, HttpResponseListener {
	/**
	 * Used for dialogs, strings and starting activities; SearchHandler reads it as well.
	 */
	Context context = null;
	private ResourceEntry request = null;
	/**
	 * Collects SEARCH_NAME, the ID for resource entries, and the search result; the same bundle
	 * goes into every intent started here, and SearchHandler uses SEARCH_NAME as the dialog title.
	 */
	Bundle extras = null;
	private CountdownProgressDialog progressDialog = null;
	MessageDialog alertDialog = null;
	/**
	 * The request in flight; handleSongList replaces it with a ListRequest, so cancel always
	 * reaches the latest one.
	 */
	private BaseHttpRequest task = null;
	/**
	 * Name of the last Listen item handleSongList saw before finding a URL; handleSearchResponse
	 * uses it to add or drop the marker item, so it relies on the song list being handled first.
	 */
	private String listenTarget = null;
	
	/**
	 * Set before each message 0; SearchHandler shows a dialog only when this is non-null.
	 */
	String errorMessage = null;
	private SearchCallback listener = null;

	/**
	 * Created along with the controller, so it delivers on the constructing thread's looper,
	 * whatever thread a reply came on.
	 */
	private Handler handler = new SearchHandler(this);

	/**
	 * The search starts inside the constructor, so setListener can only be called after the
	 * request is sent; notifyFinished skips a null listener.
	 */
	public SearchController(Context c, ResourceEntry p) {
		context = c;
		request = p;
		extras = new Bundle();
		startSearch();
	}

	private void startSearch() {
		// Disabled entries never send a request; they only show the no-resource dialog titled with
		// the entry's path.
		if( request.enabled )
		{
		// Resource entries also record their label as ID and are fetched with ResourceRequest;
		// every other kind goes to SuggestRequest with the same label.
		if(request.kind == ResourceKind.Resource) {
			extras.putString("SEARCH_NAME", request.path);
			extras.putString("ID", request.label);
			progressDialog = new CountdownProgressDialog(context, request.path,  context.getString(R.string.message_loading));
			// The progress dialog reports back through this controller's onCancelled and
			// onComplete.
			progressDialog.setCallback(this);
			progressDialog.show();
			task = new ResourceRequest();
			task.setListener(this);
			((ResourceRequest)task).request(request.label);
		} else {
			extras.putString("SEARCH_NAME", request.path);
			progressDialog = new CountdownProgressDialog(context, request.path, context.getString(R.string.message_loading));
			progressDialog.setCallback(this);
			progressDialog.show();
			task = new SuggestRequest();
			task.setListener(this);
			((SuggestRequest)task).request(request.label);
		}
		}
		else
		{
			alertDialog = new MessageDialog(context, request.path, context.getString(R.string.message_no_resource));
			alertDialog.show();
		}
	}

	/**
	 * Path for reply type 2. It dismisses the progress dialog, starts SearchResultActivity with
	 * FLAG_ACTIVITY_NEW_TASK, which lets the start work from a context that is not an activity,
	 * and then notifies the listener.
	 */
	private void handleResult(SearchResult result) {
		// The result is handed over through the application object and the intent's extras.
		SoMusicApp.getInstance().setSearchResult(result);
		extras.putSerializable(SearchResult.class.getSimpleName(), result);
		dismissProgress();
		Intent intent = new Intent(context, SearchResultActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtras(extras);
		context.startActivity(intent);
		notifyFinished();
	}

	/**
	 * Path for reply type 8. A reply without song info ends in an error dialog: the cover URL
	 * field is used as the message when present, and the no-resource text otherwise.
	 */
	private void handleSearchResponse(SongEntry result) {
		dismissProgress();
		if(result.getSongInfo() == null)
		{
		    	if(result.getCoverUrl()!=null)
			    errorMessage = result.getCoverUrl();
		    	else
			    errorMessage =context.getResources().getString(R.string.message_no_resource);
			handler.sendEmptyMessage(0);
			return;
		}
		// The marker item is one whose album and url are both "1"; the loop keeps the last such
		// index, or -1 if none is found.
		int lyricFileIdx = -1;
		if(result != null && result.getItems() != null) {
			for(int i = 0; i < result.getItems().size(); i++) {
				if(((AlbumInfo)result.getItems().get(i)).album.equals("1") &&
						((AlbumInfo)result.getItems().get(i)).url.equals("1")) {
					lyricFileIdx = i;
				}
			}
		}
		// Keeps the marker in step with listenTarget. With a target and no marker, a new marker
		// carrying the target as its lyric is appended; with a marker and no target, the marker is
		// removed. When both or neither are present, nothing changes.
		if((listenTarget != null) && (lyricFileIdx == -1)) {
			AlbumInfo aInfo = new AlbumInfo();
			aInfo.album = "1";
			aInfo.url = "1";
			aInfo.lyric = listenTarget;
			result.addItem(aInfo);
		} else if((listenTarget == null) && (lyricFileIdx != -1)) {
			result.getItems().remove(lyricFileIdx);
		}
		// The adjusted entry is stored on the application object, then ResourceActivity is started
		// without the new-task flag.
		SoMusicApp.getInstance().setLyricsListener(result);
		dismissProgress();
		Intent intent = new Intent(context, ResourceActivity.class);
		intent.putExtras(extras);
		context.startActivity(intent);
		notifyFinished();
	}

	/**
	 * Path for reply type 11. The result is stored on the application object first; only operator
	 * LT goes on to pick a URL, and every other operator opens ResourceActivity at once.
	 */
	private void handleSongList(QueryResult result) {
		String url = null;
		SoMusicApp.getInstance().setHomeListener(result);
                if(SoMusicApp.getInstance().getOperator() == Operator.LT) {
                    if(result != null) {
                            // Items are scanned in order, and the first Colorring, Ringing or Song
                            // item with a non-empty URL wins and ends the scan; Listen items met
                            // before it overwrite listenTarget. Example: Listen A, Listen B, then
                            // a Song with a URL gives target B and the song's URL.
                            for(int i = 0; i < result.getItems().size(); i++) {
                                    ServiceItem item = (ServiceItem)result.getItems().get(i);
                                    if(item.type == RingType.Colorring && !"".equals(item.url)) {
                                        url = item.url;
                                        break;
                                    } else if(item.type == RingType.Ringing && !"".equals(item.url)) {
                                        url = item.url;
                                        break;
                                    } else if(item.type == RingType.Song && !"".equals(item.url)) {
                                        url = item.url;
                                        break;
                                    } else if(item.type == RingType.Listen){
                                        listenTarget = item.name;
                                    }
                            }
                    }
                    // No URL ends in the no-resource dialog; otherwise a ListRequest replaces
                    // task, so a later cancel reaches it.
                    if(url == null) {
                        dismissProgress();
                        errorMessage = context.getResources().getString(R.string.message_no_resource);
                        handler.sendEmptyMessage(0);
                    } else {
                        task = new ListRequest();
                        task.setListener(this);
			((ListRequest)task).request(url);
                    }
                } else {
                    dismissProgress();
                    Intent intent = new Intent(context, ResourceActivity.class);
                    intent.putExtras(extras);
                    context.startActivity(intent);
                    notifyFinished();
                }
	}

	/**
	 * Nulling the field makes later calls do nothing.
	 */
	private void dismissProgress() {
		if(progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	private void notifyFinished() {
		if(listener != null) {
			listener.onSearchFinished();
		}
	}

    @Override
    public void onError(int errorCode, int extra) {
        dismissProgress();
	errorMessage = ChallengeText.getChallengeText(context, errorCode);
	handler.sendEmptyMessage(0);
    }

	public void setListener(SearchCallback l) {
		listener = l;
	}

    /**
     * Type codes not listed here are ignored, and the progress dialog stays up.
     */
    @Override
    public void onResult(Object o, int type) {
        switch(type) {
            case 2:
                    handleResult((SearchResult)o);
                    break;
            case 11:
                    handleSongList((QueryResult)o);
                    break;
            case 8:
                    handleSearchResponse((SongEntry)o);
                    break;
        }
    }

    /**
     * Only cancels the request; no dialog is shown and the listener is not notified.
     */
    @Override
    public void onCancelled() {
        if(task != null) {
            task.cancel();
        }
    }

    /**
     * Cancels the pending request, then reports a query failure through the handler.
     */
    @Override
    public void onComplete() {
        if(task != null) {
            task.cancel();
        }
        errorMessage = context.getResources().getString(R.string.message_query_failure);
        handler.sendEmptyMessage(0);
    }
}
