/*
 * Binds a list of SubHotQuestionBean titles to RecyclerView rows and reports row clicks by adapter
 * position to an optional ItemClickListener. The list is kept by reference, so changes to it need
 * a notify call before they show.
 */
package com.jalvivel.cs.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivel.cs.listener.ItemClickListener;
import com.jalvivel.cs.model.entity.SubHotQuestionBean;
import com.jalvivel.foundation.utils.ReflectResourcer;

import java.util.List;

public class HotQuestionRVAdapter extends RecyclerView.Adapter<HotQuestionRVAdapter.VH>{

    private List<SubHotQuestionBean> data;
    private ItemClickListener listener;

    public HotQuestionRVAdapter(List<SubHotQuestionBean> data){
        this.data = data;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        int resId = ReflectResourcer.getLayoutId(parent.getContext(), "ft_cs_sdk_hot_question_rv_item");
        View v = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        holder.textView.setText(data.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped while no listener is set. The position is read at click time
                // rather than captured at bind time, so it stays correct after items shift. It can
                // be NO_POSITION (-1) while the row is being removed.
                if(listener != null){
                    listener.onItemClickListener(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }

    static class VH extends RecyclerView.ViewHolder{

        TextView textView = null;

        /**
         * The text view is looked up once per holder and reused on every bind.
         */
        public VH(View itemView) {
            super(itemView);
            textView = (TextView)itemView.findViewById(
                    ReflectResourcer.getViewId(itemView.getContext(),"ft_cs_sdk_rv_item_tv"));
        }
    }

}
