/*
 * Base list adapter that inflates a named layout for every row and lets subclasses fill it.
 * getView builds a new ViewHolder for the position, stores it in the shared holder field and then
 * calls setView. Inside setView, getView(String) looks views up in that holder, so lookups are
 * valid only while setView runs.
 */
package com.obbedex.ft_sdk_tw.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.jalvivel.foundation.widget.ViewHolder;

import java.util.List;

public abstract class BasicAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mData;
    /**
     * Replaced on every getView call and holds only the row being built.
     */
    protected ViewHolder holder;
    protected String mLayoutId;

    public BasicAdapter(List<T> data, Context context, String layoutId){
        mData = data;
        mContext = context;
        mLayoutId = layoutId;
    }
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the element, so callers must read mData themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 每次都新建ViewHolder，不复用convertView
        holder = new ViewHolder(mContext, parent, ReflectResourceId.getLayoutId(mContext, mLayoutId), position);
        // holder must be assigned first, because setView's lookups go through it.
        setView(position,convertView,parent);
        return holder.getConvertView();
    }
    /**
     * 含有内部ViewHolder，通过其get和setter方法后可以省略findViewById操作的麻烦
     * 内部用泛型方法的原因是因为类型是不确定的
     * @param ResId 需要获取到的控件资源的名称
     * @return 需要的控件
     */
    protected <T extends View> T getView(String ResId){
        // The view name is resolved to an id by reflection, then looked up in the current row's
        // holder.
        return holder.getView(ReflectResourceId.getViewId(mContext, ResId));
    }

    protected abstract void setView(int position, View convertView, ViewGroup parent);
}
