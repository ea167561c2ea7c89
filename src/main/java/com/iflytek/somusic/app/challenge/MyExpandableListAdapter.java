/*
 * Supplies a two-level list: each group is a CategoryResult.CategoryItem from the given list, and
 * its children are that item's child items. Group and child views are inflated from separate
 * layouts, and each keeps a ChildViewHolder in its tag, so a recycled view reuses its label
 * without another lookup. Ids are plain positions, which is why hasStableIds reports false.
 */
package com.iflytek.somusic.app.challenge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.iflytek.somusic.http.request.category.CategoryResult;

import java.util.List;

import unnamed.ChildViewHolder;

public class MyExpandableListAdapter extends BaseExpandableListAdapter 
{
	private Context context;
	
	private List categories;
	
	private LayoutInflater inflater = null;
	
	public MyExpandableListAdapter(Context context, List categories)
	{
		super();
		
		this.context = context;
		
		this.categories = categories;
		
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		// Out-of-range positions throw from the backing lists.
		return ((CategoryResult.CategoryItem)categories.get(groupPosition)).getChildItems().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent)
	{
		ChildViewHolder holder = null;
		
		View childView = null;
		
		// A new view gets a fresh holder in its tag; a recycled view must already carry a
		// ChildViewHolder, or the cast fails.
		if(convertView == null)
		{
			childView = inflater.inflate(2130903047, null);
			
			holder = new ChildViewHolder(this, null);

			holder.label = (TextView) childView.findViewById(2131492893);
			
			childView.setTag(holder);
		}
		else
		{
			childView = convertView;
			
			holder = (ChildViewHolder) childView.getTag();			
		}
		
		// Children are cast to CategoryResult.CategoryItem and show their title.
		String name = ((CategoryResult.CategoryItem)(((CategoryResult.CategoryItem)categories.get(groupPosition)).getChildItems().get(childPosition))).title;
		
		holder.label.setText(name);
		
		return childView;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		return ((CategoryResult.CategoryItem)categories.get(groupPosition)).getChildItems().size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return categories.get(groupPosition);
	}

	@Override
	public int getGroupCount()
	{
		return categories.size();
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		ChildViewHolder holder = null;
		
		View groupView = null;
		
		if(convertView == null)
		{
			groupView = inflater.inflate(2130903048, null);
			
			holder = new ChildViewHolder(this, null);
 
			holder.label = (TextView) groupView.findViewById(2131492894);
						
			groupView.setTag(holder);
		}
		else
		{
			groupView = convertView;
			
			holder = (ChildViewHolder) groupView.getTag();			
		}
		
		// The group row shows the category's title.
		holder.label.setText(((CategoryResult.CategoryItem)categories.get(groupPosition)).title);
		
		return groupView;

	}

	@Override
	public boolean hasStableIds()
	{
		// Ids are positions, so they change meaning whenever the list changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

}
