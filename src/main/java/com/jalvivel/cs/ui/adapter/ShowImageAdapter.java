/*
 * Shows a list of image Uris in a RecyclerView, loading each into its item through the Universal
 * Image Loader singleton. Layout and view ids are looked up by resource name at runtime through
 * ReflectResourcer. Each item has a close button that removes its Uri from the shared list,
 * animates the removal and then reports the shortened list to an optional DataSetChangeListener.
 * Tapping an image reports its current position to an optional ItemClickListener.
 */
package com.jalvivel.cs.ui.adapter;

import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivel.cs.listener.ItemClickListener;
import com.jalvivel.foundation.utils.ReflectResourcer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShowImageAdapter extends RecyclerView.Adapter<ShowImageAdapter.ShowImageVH> {

    private static final String TAG = "ShowImage_TAG";

    /**
     * The caller's list is stored as given, so removals made here also change the caller's list.
     */
    private List<Uri> uris;
    private ItemClickListener onItemClickListener;
    private DataSetChangeListener dataSetChangeListener;

    public ShowImageAdapter(List<Uri> uris) {
        this.uris = uris;
    }

    @NonNull
    @Override
    public ShowImageVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(ReflectResourcer.getLayoutId(parent.getContext(),
                        "ft_cs_sdk_show_image_rv_item"), parent, false);
        return new ShowImageVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ShowImageVH holder, final int position) {
        Log.i(TAG, "on bind view holder,position=" + position);
        ImageLoader.getInstance().displayImage(uris.get(position).toString(), holder.imageView);
        // The listener is checked at bind time, so a listener set later reaches items only once
        // they are bound again.
        if (onItemClickListener != null) {
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClickListener(holder.getAdapterPosition());
                }
            });
        }

        holder.closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "notifyItemRemoved position=" + position + ",adapter position=" + holder.getAdapterPosition());

                // The position captured at bind goes stale, because notifyItemRemoved does not
                // rebind the items below it. For example, after item 0 is removed, the item bound
                // at 2 now sits at 1. NO_POSITION is returned once the holder's item is already
                // gone, so a repeat tap removes nothing.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                uris.remove(adapterPosition);
                notifyItemRemoved(adapterPosition);

                // The listener receives the adapter's own list with the removal already applied.
                if (dataSetChangeListener != null) {
                    dataSetChangeListener.onDataChanged(uris);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return uris.size();
    }

    /**
     * Holds the image, frame and close views found by resource name.
     */
    public static class ShowImageVH extends RecyclerView.ViewHolder {

        ImageView imageView;
        FrameLayout frameLayout;
        ImageView closeIv;

        public ShowImageVH(@NonNull View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(ReflectResourcer.getViewId(itemView.getContext(),
                    "ft_cs_sdk_show_image_item_iv"));
            this.frameLayout = itemView.findViewById(ReflectResourcer.getViewId(itemView.getContext(),
                    "ft_cs_sdk_show_image_fl"));
            this.closeIv = itemView.findViewById(ReflectResourcer.getViewId(itemView.getContext(),
                    "ft_cs_sdk_image_close"));
        }
    }

    public void setDataSetChangeListener(DataSetChangeListener dataSetChangeListener) {
        this.dataSetChangeListener = dataSetChangeListener;
    }

    /**
     * Called after each close-button removal.
     */
    public interface DataSetChangeListener {
        void onDataChanged(List<Uri> uris);
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
