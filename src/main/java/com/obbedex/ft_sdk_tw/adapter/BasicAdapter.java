/*
 * Base list adapter that holds a data list and a layout resource name. For each row, getView
 * builds a ViewHolder for that layout, calls the subclass's setView, then returns the holder's
 * view. The holder field is shared state, so setView can call getView(String) to find the current
 * row's child views by resource name.
 */
package com.obbedex.ft_sdk_tw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvivel.foundation.widget.ViewHolder;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;

import java.util.List;

public abstract class BasicAdapter<T> extends BaseAdapter {
	protected List<T> mData;
	protected Context mContext;
	protected String mLayoutId;
	protected ViewHolder holder;
	public BasicAdapter(List<T> data, Context context, String layoutId) {
		mData = data;
		mContext = context;
		mLayoutId = layoutId;
	}
	@Override
	public int getCount() {
		// The row count follows the list size; a null list makes this throw.
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the element from mData.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is built for every row and stored in the field, so getView(String) refers
		// to this row only while setView runs; convertView is passed on but not reused here.
		holder = new ViewHolder(mContext, parent, ReflectResourceId.getLayoutId(mContext,mLayoutId), position);
		setView(position, convertView, parent);
		return holder.getConvertView();
	}
	
	/**
	 * 调用此方法进行View赋值
	 * @param position
	 * @param convertView
	 * @param parent
	 */
	protected abstract void setView(int position, View convertView, ViewGroup parent);
	
	/**
	 * Looks up a view ID by name at runtime, then finds it in the current row's holder; before any
	 * getView call, holder is still null.
	 */
	protected <T extends View> T getView(String name){  
        return holder.getView(ReflectResourceId.getViewId(mContext, name));  
    }
	
}
