/*
 * Holds an inflated item view together with a cache of child views looked up in it, for adapters
 * that reuse rows. get either inflates a new view, which stores its holder as its tag, or returns
 * the holder from the tag of a recycled view. getView then finds children through that per-view
 * cache.
 */
package com.jalvivel.foundation.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {
    /**
     * Child views keyed by id, filled lazily by getView for this one convertView.
     */
    private final SparseArray<View> mViews;
    private View mConvertView;

    public ViewHolder
            (Context context, ViewGroup parent, int layoutId, int position) {
        this.mViews = new SparseArray<>();
        mConvertView = LayoutInflater.
                from(context).inflate(layoutId, parent, false);
        //setTag
        mConvertView.setTag(this);
    }

    public static ViewHolder get
            (Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A non-null convertView must have come from this class, since its tag is cast to
        // ViewHolder.
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        return (ViewHolder) convertView.getTag();
    }

    /**
     *在convertView中，通过mViews.get（viewId）获取viewId标记的child,
     *如果在mViews中无这样一个child，
     *则通过findViewById查找该child_view并保存在mViews中,然后返回该child
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so a T that does not match the actual view class fails where the
        // caller assigns the result.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }
}
