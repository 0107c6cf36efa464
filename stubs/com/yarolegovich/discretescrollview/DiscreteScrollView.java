// Stand-in for com.yarolegovich.discretescrollview.DiscreteScrollView (discrete-scrollview, not
// served by any registry): a RecyclerView that snaps one item to its centre (LinearSnapHelper),
// pads itself so the first and last items can be centred, applies an item transformer and tells
// its listeners which item is current.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }

    private final List<OnItemChangedListener<?>> listeners = new ArrayList<>();
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private final LinearLayoutManager layout;
    private final Runnable notifyRunnable = this::notifyCurrentItem;
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyAfterLayout();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyAfterLayout();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyAfterLayout();
        }
    };
    private DiscreteScrollItemTransformer transformer;
    private int transitionTimeMillis = 150;
    private int currentItem = NO_POSITION;
    private boolean pendingNotify;
    private Adapter<?> observedAdapter;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layout = new LinearLayoutManager(context, HORIZONTAL, false);
        setLayoutManager(layout);
        setClipToPadding(false);
        snapHelper.attachToRecyclerView(this);
    }

    public void setOrientation(DSVOrientation orientation) {
        layout.setOrientation(orientation == DSVOrientation.VERTICAL ? VERTICAL : HORIZONTAL);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        this.transformer = transformer;
        applyTransformer();
    }

    /**
     * The value only sets how long smoothScrollToPosition takes to settle. Snaps after a drag or
     * fling use LinearSnapHelper's own timing. The library instead applies this time to its
     * transitions between items.
     */
    public void setItemTransitionTimeMillis(int millis) {
        transitionTimeMillis = millis;
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        listeners.add(listener);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        observedAdapter = adapter;
        currentItem = NO_POSITION;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
            notifyAfterLayout();
        }
    }

    @Override
    public void scrollToPosition(int position) {
        if (position >= 0 && position < itemCount()) {
            currentItem = position;
            layout.scrollToPositionWithOffset(position, 0);
            notifyAfterLayout();
        }
    }

    @Override
    public void smoothScrollToPosition(int position) {
        if (position < 0 || position >= itemCount()) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snap) {
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }

            @Override
            protected int calculateTimeForDeceleration(int dx) {
                return transitionTimeMillis;
            }
        };
        scroller.setTargetPosition(position);
        layout.startSmoothScroll(scroller);
        currentItem = position;
        notifyCurrentItem();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (updatePadding()) {
            super.onLayout(changed, l, t, r, b);
        }
        applyTransformer();
        if (pendingNotify && itemCount() > 0) {
            pendingNotify = false;
            removeCallbacks(notifyRunnable);
            post(notifyRunnable);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyTransformer();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        View snapView = state == SCROLL_STATE_IDLE ? snapHelper.findSnapView(layout) : null;
        int position = snapView == null ? NO_POSITION : getChildAdapterPosition(snapView);
        if (position != NO_POSITION && position != currentItem) {
            currentItem = position;
            notifyCurrentItem();
        }
    }

    private void notifyAfterLayout() {
        pendingNotify = true;
        requestLayout();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void notifyCurrentItem() {
        int count = itemCount();
        if (count > 0) {
            currentItem = Math.max(0, Math.min(currentItem, count - 1));
            ViewHolder holder = findViewHolderForAdapterPosition(currentItem);
            for (OnItemChangedListener listener : new ArrayList<>(listeners)) {
                listener.onCurrentItemChanged(holder, currentItem);
            }
        }
    }

    /** Pads both ends by half the free space around one item; true when the padding changed. */
    private boolean updatePadding() {
        if (getChildCount() == 0) {
            return false;
        }
        View child = getChildAt(0);
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        boolean horizontal = layout.getOrientation() == HORIZONTAL;
        int size = horizontal
                ? layout.getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin
                : layout.getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
        int pad = Math.max(0, ((horizontal ? getWidth() : getHeight()) - size) / 2);
        if (horizontal ? getPaddingLeft() == pad && getPaddingRight() == pad
                : getPaddingTop() == pad && getPaddingBottom() == pad) {
            return false;
        }
        setPadding(horizontal ? pad : getPaddingLeft(), horizontal ? getPaddingTop() : pad,
                horizontal ? pad : getPaddingRight(), horizontal ? getPaddingBottom() : pad);
        int anchor = currentItem != NO_POSITION ? currentItem : getChildAdapterPosition(child);
        layout.scrollToPositionWithOffset(Math.max(0, anchor), 0);
        return true;
    }

    private void applyTransformer() {
        if (transformer == null) {
            return;
        }
        boolean horizontal = layout.getOrientation() == HORIZONTAL;
        float centre = horizontal
                ? (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f
                : (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float size = horizontal ? child.getWidth() : child.getHeight();
            if (size > 0) {
                float childCentre = (horizontal ? child.getLeft() : child.getTop()) + size / 2f;
                transformer.transformItem(child, Math.max(-1f, Math.min(1f, (childCentre - centre) / size)));
            }
        }
    }

    private int itemCount() {
        Adapter<?> adapter = getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }
}
