package com.mivorio.dev660523.app660878;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 *  Gives each item within a RecyclerView the same spacing on all sides
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    /**
     * Rounds to the nearest pixel: density 2.0 gives 4.5, cut to 4.
     */
    public SpacingItemDecoration(final Context context) {
        // convert a 2dp spacing in a context appropriate value
        spacing = (int) (2 * context.getResources().getDisplayMetrics().density + 0.5);
    }

    @Override
    public final void getItemOffsets(
            final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {

        // Padding is set only when it differs, not on every call; with it, edge gaps equal the
        // 2×spacing between items.
        if (parent.getPaddingLeft() != spacing) {
            parent.setPadding(spacing, spacing, spacing, spacing);
            parent.setClipToPadding(false);
        }

        // apply the spacing on all sides
        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
