// Stand-in for AndroidX's RecyclerView: a ViewGroup that makes and binds a holder for each item of its adapter and lays the item views out as its layout manager says.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private Adapter<?> adapter;
    private LayoutManager layoutManager;
    private final List<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A new adapter makes its own holders: the old adapter's holders and rows go first. */
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerViews.remove(this);
        }
        if (this.adapter != adapter) {
            for (ViewHolder holder : holders) {
                holder.position = -1;
            }
            holders.clear();
            removeAllViews();
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerViews.add(this);
        }
        bindItems();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        bindItems();
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /**
     * Makes a holder for each item and binds it; without a layout manager nothing is shown. The
     * holders the same adapter made before are bound again to the first items, as far as they reach.
     */
    void bindItems() {
        if (adapter == null || layoutManager == null) {
            holders.clear();
            removeAllViews();
            return;
        }
        int count = adapter.getItemCount();
        while (holders.size() > count) {
            ViewHolder holder = holders.remove(holders.size() - 1);
            holder.position = -1;
            removeView(holder.itemView);
        }
        for (int position = 0; position < count; position++) {
            ViewHolder holder;
            if (position < holders.size()) {
                holder = holders.get(position);
            } else {
                holder = adapter.onCreateViewHolder(this, 0);
                holders.add(holder);
                addView(holder.itemView);
            }
            holder.position = position;
            bind(adapter, holder, position);
        }
        requestLayout();
    }

    @SuppressWarnings("unchecked")
    private static <VH extends ViewHolder> void bind(Adapter<VH> adapter, ViewHolder holder, int position) {
        adapter.onBindViewHolder((VH) holder, position);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /** Measures the items in lines across the layout manager's direction, span items to a line. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (layoutManager == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
            return;
        }
        boolean vertical = layoutManager.orientation == VERTICAL;
        int span = layoutManager.spanCount;
        int crossSpec = vertical ? widthMeasureSpec : heightMeasureSpec;
        int crossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int mainPadding = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int crossSize = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPadding);
        int cell = crossSize / span;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell,
                MeasureSpec.getMode(crossSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY);
        int freeSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int mainTotal = 0;
        int crossMax = 0;
        int lineSize = 0;
        int lineCross = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (vertical) {
                child.measure(getChildMeasureSpec(cellSpec, lp.leftMargin + lp.rightMargin, lp.width),
                        getChildMeasureSpec(freeSpec, 0, lp.height));
                lineSize = Math.max(lineSize, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                lineCross += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            } else {
                child.measure(getChildMeasureSpec(freeSpec, 0, lp.width),
                        getChildMeasureSpec(cellSpec, lp.topMargin + lp.bottomMargin, lp.height));
                lineSize = Math.max(lineSize, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                lineCross += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
            if (i % span == span - 1 || i == getChildCount() - 1) {
                mainTotal += lineSize;
                crossMax = Math.max(crossMax, lineCross);
                lineSize = 0;
                lineCross = 0;
            }
        }
        int main = resolveSize(mainTotal + mainPadding, vertical ? heightMeasureSpec : widthMeasureSpec);
        int cross = resolveSize(crossMax + crossPadding, crossSpec);
        setMeasuredDimension(vertical ? cross : main, vertical ? main : cross);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layoutManager == null) {
            return;
        }
        boolean vertical = layoutManager.orientation == VERTICAL;
        int span = layoutManager.spanCount;
        int count = getChildCount();
        int crossStart = vertical ? getPaddingLeft() : getPaddingTop();
        int crossSize = vertical ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
        int mainStart = vertical ? getPaddingTop() : getPaddingLeft();
        int mainEnd = vertical ? getHeight() - getPaddingBottom() : getWidth() - getPaddingRight();
        int cell = crossSize / span;
        int lines = (count + span - 1) / span;
        int[] lineSizes = new int[lines];
        int used = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int size = vertical ? child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin
                    : child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            lineSizes[i / span] = Math.max(lineSizes[i / span], size);
        }
        for (int size : lineSizes) {
            used += size;
        }
        boolean fromEnd = layoutManager.reverseLayout != layoutManager.stackFromEnd;
        int offset = fromEnd ? Math.max(0, mainEnd - mainStart - used) : 0;
        int main = mainStart + offset;
        for (int line = 0; line < lines; line++) {
            int index = layoutManager.reverseLayout ? lines - 1 - line : line;
            for (int column = 0; column < span && index * span + column < count; column++) {
                View child = getChildAt(index * span + column);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cross = crossStart + column * cell;
                if (vertical) {
                    int left = cross + lp.leftMargin;
                    int top = main + lp.topMargin;
                    child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                } else {
                    int left = main + lp.leftMargin;
                    int top = cross + lp.topMargin;
                    child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                }
            }
            main += lineSizes[index];
        }
    }

    /** Says how the items are laid out: their direction, how many to a line, and from which end. */
    public abstract static class LayoutManager {
        int orientation = VERTICAL;
        int spanCount = 1;
        boolean reverseLayout;
        boolean stackFromEnd;
    }

    /** Hands out the items: their count, a holder for an item view, and the binding of an item to a holder. */
    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> recyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /** Binds every item again, in each RecyclerView that shows this adapter. */
        public final void notifyDataSetChanged() {
            for (RecyclerView recyclerView : new ArrayList<>(recyclerViews)) {
                recyclerView.bindItems();
            }
        }
    }

    /** An item view and the position of the item it is bound to. */
    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /** The position of the item this holder is bound to, or -1 (NO_POSITION) when it is bound to none. */
        public final int getAdapterPosition() {
            return position;
        }
    }
}
