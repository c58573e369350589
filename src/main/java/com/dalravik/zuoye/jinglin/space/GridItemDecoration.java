/*
 * Draws a drawable as grid dividers and reserves room for them in a RecyclerView. getItemOffsets
 * pushes every item except the first down or right by the drawable's intrinsic size, depending on
 * orientation. onDrawOver then paints, for each attached child, a vertical strip to its left and a
 * horizontal strip above it. Both methods share the drawable and return early when it is null.
 */
package com.dalravik.zuoye.jinglin.space;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 用 drawable 绘制网格条目之间的分割线
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

	/**
	 * Compared with GridLayoutManager.VERTICAL and HORIZONTAL; any other value reserves no
	 * offsets, but onDrawOver still draws the strips.
	 */
	private int orientation;
	private Drawable drawable;

	public GridItemDecoration(int orientation, Drawable drawable) {
		this.orientation = orientation;
		this.drawable = drawable;
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
		if (drawable == null) {
			//没有drawable就不管了
			return;
		}

		// 第一个条目不留间隔
		if (parent.getChildLayoutPosition(view) < 1) {
			// Using "< 1" also covers RecyclerView.NO_POSITION (-1), so a view with no layout
			// position gets no offset.
			return;
		}
		// The reserved gap equals the drawable's intrinsic height or width, so the strip drawn in
		// onDrawOver fits the space exactly.
		if (orientation == GridLayoutManager.VERTICAL) {
			// 纵向布局，顶部占位
			outRect.top = drawable.getIntrinsicHeight();
		} else if (orientation == GridLayoutManager.HORIZONTAL) {
			// 横向布局需要左侧占位，顶部不需要占位
			outRect.left = drawable.getIntrinsicWidth();
		}
	}

	@Override
	public void onDrawOver(@NonNull Canvas canvas, RecyclerView parent, @NonNull RecyclerView.State state) {
		if (drawable == null) {
			return;
		}
		// onDrawOver runs after the children are drawn, so the strips are painted on top of the
		// items.
		int count = parent.getChildCount();
		int right = parent.getWidth();
		View child;
		RecyclerView.LayoutParams params;
		for (int i = 0; i < count; i++) {
			child = parent.getChildAt(i);
			params = (RecyclerView.LayoutParams) child.getLayoutParams();
			int left = parent.getPaddingLeft() + child.getPaddingLeft();
			// The horizontal strip ends at the child's top minus its top margin. For example, a
			// child top of 100 with a margin of 0 and a drawable height of 4 gives a strip from 96
			// to 100.
			int bottom = child.getTop() - params.topMargin;
			int top = bottom - drawable.getIntrinsicHeight();
			int lineTop = child.getTop() + params.topMargin;
			int lineBottom = child.getBottom() + params.bottomMargin;
			int lineRight = child.getLeft() - params.leftMargin;
			// The vertical strip is one intrinsic width wide, ending at the child's left edge
			// minus its left margin, and runs from the top to the bottom of the child, margins
			// included.
			int lineLeft = lineRight - drawable.getIntrinsicWidth();
			// 左侧竖线
			drawable.setBounds(lineLeft, lineTop, lineRight, lineBottom);
			drawable.draw(canvas);
			// 顶部横线
			drawable.setBounds(left, top, right, bottom);
			drawable.draw(canvas);
		}
	}

}
