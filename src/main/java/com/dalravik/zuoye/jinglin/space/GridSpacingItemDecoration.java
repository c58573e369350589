/*
 * Computes grid offsets per column with a constructor-given span count, skipping a fixed number of
 * leading header positions, which get zero offsets. includeEdge chooses whether the outer edges,
 * the first row's top and every item's bottom get spacing as well.
 */
package com.dalravik.zuoye.jinglin.space;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int topSpacing;
    //left间距 vs   right间距
    private int spacing;
    //边间距 vs 内间距
    private boolean includeEdge;
    //header数量
    private int headerCount;

    public GridSpacingItemDecoration(int spanCount, int topSpacing, int spacing, boolean includeEdge, int headerCount) {
        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {

        // Subtracting headerCount makes the first grid item position 0, so the column count starts
        // after the headers.
        int position = parent.getChildAdapterPosition(view) - headerCount;

        if (position >= 0) {

            int column = position % spanCount;

            // With a spacing of 30 and 3 columns, the left/right offsets are 30/10, 20/20 and
            // 10/30. Inner pairs add up to 30, and the outer edges are 30.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                if (position < spanCount) {
                    outRect.top = topSpacing;
                }
                outRect.bottom = spacing;
            } else {
                // With a spacing of 30 and 3 columns, the left/right offsets are 0/20, 10/10 and
                // 20/0, so only inner gaps of 30 appear.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = topSpacing;
                }
            }

        } else {

            // Header positions, whose adjusted position is negative, take no space.
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }

}
