/*
 * Shows challenge songs in a list with no header row, so a list position is the item index. The
 * items come from a QueryChallengesongsResult intent extra or, after a configuration change, from
 * the retained adapter.
 */
package com.iflytek.somusic.app.challenge;

import android.content.Intent;
import android.view.ContextMenu;
import android.widget.ListAdapter;

import com.iflytek.music.ImChallengeTopActivity;
import com.iflytek.somusic.http.request.querychallengesongs.QueryChallengesongsResult;

public class ItoChallengeActivity extends ChallengeTemplateListItoActivity
{
	@Override
	protected int toItemIndex(int position)
	{		
		return position;
	}
	
	@Override
	public void loadChallengeData()
	{				
		// A retained adapter means the activity was recreated; its items are rebound in a new
		// adapter built with this activity.
		Object object = this.getLastNonConfigurationInstance();
		
		ChallengeTemplateListAdapter2 adapter = null;
		
		if (object != null)
		{
			adapter = (ChallengeTemplateListAdapter2)object;
			
			challengeItems = adapter.getItems();
			
			listView.setAdapter(new ChallengeTemplateListAdapter2(this, challengeItems));
			
		}
		else
		{	
			// The extra is keyed by the result class's simple name.
			QueryChallengesongsResult result = (QueryChallengesongsResult)(getIntent().getSerializableExtra(QueryChallengesongsResult.class.getSimpleName()));
			
			challengeItems = result.getItems();
						
			ChallengeTemplateListAdapter2 adapterLocal = new ChallengeTemplateListAdapter2(this, challengeItems);
					
			listView.setAdapter(adapterLocal);
		}		    	
		
		// The static flag is set on both paths once the adapter is in place.
		ChallengeActivity.requestIdle = true;
	}

	@Override
	protected void buildContextMenu(ContextMenu menu)
	{
		// No menu items are added; building the menu only opens ImChallengeTopActivity.
		Intent intent = new Intent(this, ImChallengeTopActivity.class);
		
		startActivity(intent);
	}
	
	@Override
	public void refreshChallengeData()
	{
		// Does nothing until both the list and its adapter exist.
		if (listView != null)
		{
			ListAdapter adapter = listView.getAdapter();
			
			if (adapter != null)
			{
				((ChallengeTemplateListAdapter2)adapter).refresh();
			}
		}
	}
	
	@Override
	protected void loadMoreItems(String cacheId, int start)
	{

	}
}
