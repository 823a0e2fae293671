/*
 * Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX RecyclerView, an AAR not on
 * Maven Central): only the members this project calls. It is a LinearLayout holding one view per
 * adapter item, made by the adapter's onCreateViewHolder/onBindViewHolder and laid out in the
 * layout manager's orientation; the adapter's notify calls rebuild them. Item decorations give
 * margins (getItemOffsets) and draw over the list (onDraw). No view recycling, no own scrolling:
 * the callers put it in a ScrollView or keep it short.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {

    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;
    public static final int NO_POSITION = -1;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final ItemAnimator itemAnimator = new ItemAnimator();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<ViewHolder> holders = new ArrayList<>();
    private final State state = new State();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        rebuild();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerViews.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerViews.add(this);
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        rebuild();
    }

    /** Adapter position of an item view of this list, NO_POSITION for other views. */
    public int getChildAdapterPosition(View child) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) {
                return holder.position;
            }
        }
        return NO_POSITION;
    }

    /** Like the real one, nothing is shown until both a layout manager and an adapter are set. */
    @SuppressWarnings("unchecked")
    void rebuild() {
        for (ViewHolder holder : holders) {
            holder.position = NO_POSITION;
        }
        holders.clear();
        removeAllViews();
        if (adapter == null || layoutManager == null) {
            return;
        }
        setOrientation(layoutManager.orientation());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            holders.add(holder);
            if (holder.itemView.getParent() != null) {
                ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
            }
            addView(holder.itemView, layoutManager.reversed() ? 0 : getChildCount());
        }
        Rect offsets = new Rect();
        for (ViewHolder holder : holders) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (!(params instanceof MarginLayoutParams)) {
                continue;
            }
            MarginLayoutParams margins = (MarginLayoutParams) params;
            for (ItemDecoration decoration : decorations) {
                offsets.setEmpty();
                decoration.getItemOffsets(offsets, holder.itemView, this, state);
                margins.leftMargin += offsets.left;
                margins.topMargin += offsets.top;
                margins.rightMargin += offsets.right;
                margins.bottomMargin += offsets.bottom;
            }
            holder.itemView.setLayoutParams(margins);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (ItemDecoration decoration : decorations) {
            // Drawn after the children, over the items; AndroidX calls ItemDecoration.onDraw
            // before the children, beneath them.
            decoration.onDraw(canvas, this, state);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        private final List<RecyclerView> recyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView recyclerView : new ArrayList<>(recyclerViews)) {
                recyclerView.rebuild();
            }
        }

        public final void notifyItemRemoved(int position) {
            // Rebuilds every item view; AndroidX removes only the one at position and animates the
            // others.
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int position = NO_POSITION;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /** The item's position in the adapter, NO_POSITION once the list was rebuilt without it. */
        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {

        int orientation() {
            return VERTICAL;
        }

        boolean reversed() {
            return false;
        }
    }

    /** Holds the durations it is given; the stand-in does not animate. */
    public static class ItemAnimator {

        private long changeDuration = 250;

        public void setChangeDuration(long changeDuration) {
            this.changeDuration = changeDuration;
        }

        public long getChangeDuration() {
            return changeDuration;
        }
    }

    public abstract static class ItemDecoration {

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }

        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }
    }

    public static class State {
    }
}
