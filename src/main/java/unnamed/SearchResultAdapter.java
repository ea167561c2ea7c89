/*
 * Feeds a list view from a search result whose later pages are fetched when needed. getCount
 * reports the result's total, so the list asks for rows that are not loaded yet; getPage returns
 * null for these and, unless a load is already running, shows the progress dialog and starts a
 * PageLoadTask thread. Replies reach onResult on the request's thread and are posted to the list
 * view, where new items are appended to both the result and the pages list before the list
 * refreshes. The loading flag blocks a second request until a reply, an error or a cancel clears
 * it.
 */
package unnamed;

import com.iflytek.somusic.R;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.somusic.app.SearchResultActivity;
import com.iflytek.somusic.http.request.textsearch.SearchResult;

import java.util.ArrayList;

public class SearchResultAdapter extends BaseAdapter implements TaskResultListener, HttpResponseListener {
	SearchResultActivity activity = null;
	private LayoutInflater inflater;
	private Bitmap defaultIcon;
	private Bitmap categoryIcon;
	ListView listView;
	SearchResult result;
	/**
	 * The caller's list, seeded with the first result's items in the constructor and appended to
	 * on each reply; its size is both the loaded count and the next start offset.
	 */
	ArrayList pages;
	SearchRequest loader;
	/**
	 * True from loadPages until dismissProgress or onCancelled clears it, so rows drawn in the
	 * meantime start no further loads.
	 */
	private boolean loading;

	private CountdownProgressDialog progressDialog;

	private MessageDialog alertDialog;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Row height in design units, scaled by screen width in getView.
	 */
	private final int itemHeight = 45;

	public SearchResultAdapter(SearchResultActivity s, ListView view, SearchResult r, ArrayList list, CountdownProgressDialog dialog) {
		activity = s;
		inflater = LayoutInflater.from(view.getContext());
		progressDialog = dialog;
		listView = view;
		result = r;
		loading = false;
		pages = list;
		// Any entries already in the caller's list stay, and they count as loaded rows.
		pages.addAll(r.getItems());
        screenWidth = DisplayUtils.getScreenWidth(activity);
        screenHeight = DisplayUtils.getScreenHeight(activity);
	}

	/**
	 * Returns null for a row that is not loaded; that same case triggers a load, so both getItem
	 * and getView can start one.
	 */
	private ResourceEntry getPage(int position) {
		ResourceEntry page = null;
		if((position < pages.size())) {
			page = (ResourceEntry)pages.get(position);
		} else {
			if(!loading) {
				if(progressDialog != null) {
					progressDialog.setCallback(this);
					progressDialog.show();
				}
				loadPages(position);
			}
		}
		return page;
	}

	private void dismissProgress() {
		if(progressDialog != null) {
			progressDialog.dismiss();
		}
		loading = false;
	}

	/**
	 * No new alert is made while one is still showing, so repeated failures produce a single
	 * dialog.
	 */
	void showAlert(String title, String msg) {
		if(alertDialog == null || !alertDialog.isShowing()) {
			alertDialog = new MessageDialog(listView.getContext(), title, msg);
			alertDialog.show();
		}
	}

	/**
	 * Reads from the loaded count, and the second value sent is at least pageDelta. Example: with
	 * 40 loaded, row 45 gives 45 - 40 = 5, which is below 40, so 40 is sent; row 100 gives 60.
	 */
	private void loadPages(int position) {
		loading = true;
		int start = pages.size();
		int pageDelta = 40;
		// request at least pageDelta items beyond those already loaded
		if((position - start) < pageDelta) {
			position = pageDelta;
		} else {
			position = position - start;
		}
		new Thread(new PageLoadTask(this, start, position)).start();
	}

    @Override
    public void onError(int errorCode, int extra) {
        dismissProgress();
        String message = ChallengeText.getChallengeText(listView.getContext(), errorCode);
        listView.post(new SearchTextTask(this, message));
    }

    @Override
    public void onResult(final Object o, int type) {
        // The reply comes on the request's thread. The rows read the lists, the total and loading
        // on the UI thread, so the reply is taken in there, and the list is told in the same step.
        listView.post(new Runnable() {
            public void run() {
                dismissProgress();
                SearchResult responseSearchResult = (SearchResult)o;
                // An empty page with a description is shown as an error. An empty page without one
                // marks the end, so the total is cut to the loaded count, e.g. from 120 to 83, and
                // getCount stops reporting rows that are not loaded.
                if(responseSearchResult.getCount() == 0) {
                    if(responseSearchResult.getDesc() != null && !"".equals(responseSearchResult.getDesc())) {
                    new SearchErrorTask(SearchResultAdapter.this, responseSearchResult).run();
                    }else {
                        result.setTotal(pages.size());
                        new SearchCompleteTask(SearchResultAdapter.this).run();
                    }
                } else {
                    // Appended to both, so the stored result keeps every loaded item alongside
                    // pages.
                    result.getItems().addAll(responseSearchResult.getItems());
                    pages.addAll(responseSearchResult.getItems());
                    new AdapterRefreshTask(SearchResultAdapter.this).run();
                }
            }
        });
    }

    @Override
    public int getCount() {
        // Uses the total instead of the loaded count, which lets the list scroll into rows that
        // are not loaded yet.
        return result.getTotal();
    }

    @Override
    public Object getItem(int position) {
        return getPage(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        SearchResultHolder holder;
        if (convertView == null) {
                view = inflater.inflate(R.layout.search_result_item, null);
                view.setMinimumHeight(screenWidth * itemHeight / ScreenAdapter.getDesignHeight());
                holder = new SearchResultHolder(this);
                holder.indexView = (TextView) view.findViewById(R.id.indexView);
                holder.iconView = (ImageView) view.findViewById(R.id.iconView);
                holder.nameView = (TextView) view.findViewById(R.id.nameView);
                ScreenAdapter.scaleTextView(holder.indexView, screenWidth, screenHeight);
                ScreenAdapter.scaleTextView(holder.nameView, screenWidth, screenHeight);
                ScreenAdapter.scaleView(holder.iconView, screenWidth, screenHeight);
                // The index column fits the total's digits plus the dot at half the text size
                // each, plus a margin: a total of 123, text size 20 and screen height 800 give
                // (3+1)*10 + 12 = 52.
                int width = (Integer.toString(getCount()).length() + 1) * ((int) holder.indexView.getTextSize() / 2) + screenHeight / 64;
                holder.indexView.setWidth(width);
                view.setTag(holder);
        } else {
                view = convertView;
                holder = (SearchResultHolder) convertView.getTag();
        }
        ResourceEntry entity = getPage(position);
        // Rows are numbered from 1, so position 0 shows "1.".
        holder.indexView.setText(new Integer(position + 1).toString() + ".");
        if( entity!= null )
        {
        	// Disabled entries get a fixed suffix after their path.
        	if( entity.enabled==true )
        		holder.nameView.setText(entity.path);
        	else
        		holder.nameView.setText(entity.path+ "(暂无资源)");
        	if(entity.kind == ResourceKind.Category) {
                    holder.iconView.setImageBitmap(categoryIcon);
        	} else {
                    holder.iconView.setImageBitmap(defaultIcon);
        	}
        }
        else
        	holder.nameView.setText("");
        return view;
    }

    @Override
    public void onCancelled() {
        loader.cancel();
        loading = false;
        activity.scrollToPosition(pages.size());
    }

    @Override
    public void onComplete() {
         dismissProgress();
         listView.post(new SearchEmptyResultTask(this));
    }
}
