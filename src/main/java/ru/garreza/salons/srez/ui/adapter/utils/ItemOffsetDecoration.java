/*
 * Adds spacing around RecyclerView items. In grid mode each item gets the same offset on all four
 * sides; otherwise only the top and bottom get it, and list rows keep their full width. The offset
 * is in pixels, given directly or read from a dimension resource.
 */
package ru.garreza.salons.srez.ui.adapter.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private int mItemOffset;
    private boolean isGrid = false;

    public ItemOffsetDecoration(int itemOffset, boolean isGrid) {
        mItemOffset = itemOffset;
        this.isGrid = isGrid;
    }

    public ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId, boolean isGrid) {
        // getDimensionPixelSize converts the dimension resource to whole pixels before delegating
        // to the pixel constructor.
        this(context.getResources().getDimensionPixelSize(itemOffsetId), isGrid);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);
        if (isGrid) {
            // Neighbouring items each add their own offset, so the gap between two grid items is
            // twice mItemOffset.
            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
        } else {
            outRect.set(0, mItemOffset, 0, mItemOffset);
        }
    }
}
