/*
 * Spaces a grid whose column count is passed in by the caller, keeping the outer edges flush and
 * rows after the first pushed down by topSpacing. The column is the adapter position modulo
 * spanCount.
 */
package com.dalravik.zuoye.jinglin.space;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    //每行的节点数
    private int spanCount;
    //上侧的间隙
    private int topSpacing;
    //左右间隔
    private int spacing;

    public GridSpaceItemDecoration(int spanCount, int topSpacing, int spacing) {

        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.spacing = spacing;
    }

    /**
     * 左边距 column * {@link #spacing} / spanCount，
     * 右边距 {@link #spacing} - (column + 1) * {@link #spacing} / spanCount，
     * 相邻两列之间合计为 {@link #spacing}，首列左侧与末列右侧不留间隔
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // item position
        int position = parent.getChildAdapterPosition(view);
        // With a spacing of 20 and 2 columns, column 0 gets left 0 and right 10, and column 1 gets
        // left 10 and right 0. Each cell then carries 10 in total.
        int column = position % spanCount;
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Only rows after the first get a top gap.
        if (position >= spanCount) {
            outRect.top = topSpacing;
        }
    }
}
