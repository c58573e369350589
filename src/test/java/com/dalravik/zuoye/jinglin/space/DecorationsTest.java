/*
 * Each case builds a real grid in a new activity, sets one decoration and compares its offsets at
 * chosen positions with worked numbers. At mdpi the density is 1, so a size given in dp has the
 * same pixel value.
 */
package com.dalravik.zuoye.jinglin.space;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.JSectionEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Each decoration set on a laid-out grid; offsets read as left|right, top, bottom. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class DecorationsTest {

    private static final int ITEM = android.R.layout.simple_list_item_1;

    private RecyclerView grid;

    /**
     * isHeader tells BaseSectionQuickAdapter which entries to bind as section headers.
     */
    static class Item extends JSectionEntity {
        final boolean header;

        Item(boolean header) {
            this.header = header;
        }

        @Override
        public boolean isHeader() {
            return header;
        }
    }

    /**
     * Replaces grid on each call. Idling 100 ms lets layout run, so positions on screen have view
     * holders.
     */
    private void show(int span, RecyclerView.Adapter<?> adapter, RecyclerView.ItemDecoration decoration) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, span));
        grid.setAdapter(adapter);
        grid.addItemDecoration(decoration);
        activity.setContentView(grid);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void show(int span, int items, RecyclerView.ItemDecoration decoration) {
        show(span, new BaseQuickAdapter<String, BaseViewHolder>(ITEM, new ArrayList<>(Collections.nCopies(items, ""))) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
            }
        }, decoration);
    }

    /** left, right, top, bottom of the item at that position. */
    private String offsets(RecyclerView.ItemDecoration decoration, int position) {
        Rect rect = new Rect();
        // The view holder is null if the position was never laid out; a fresh, empty State is
        // passed.
        decoration.getItemOffsets(rect, grid.findViewHolderForAdapterPosition(position).itemView, grid, new RecyclerView.State());
        return rect.left + "|" + rect.right + " " + rect.top + " " + rect.bottom;
    }

    @Test
    public void gridSpaceSplitsTheGapAndTopsRowsAfterTheFirst() {
        GridSpaceItemDecoration space = new GridSpaceItemDecoration(2, 20, 20);
        show(2, 4, space);
        // Two columns with gap 20: each item gives up 10, the first column on its right and the
        // second on its left. Rows after the first get a top of 20.
        assertEquals(Arrays.asList("0|10 0 0", "10|0 0 0", "0|10 20 0", "10|0 20 0"),
                Arrays.asList(offsets(space, 0), offsets(space, 1), offsets(space, 2), offsets(space, 3)));
    }

    @Test
    public void gridSpacingWithAndWithoutEdgesSkipsHeaders() {
        GridSpacingItemDecoration edge = new GridSpacingItemDecoration(3, 5, 30, true, 0);
        show(3, 6, edge);
        // With edges, columns 0 to 2 get lefts 30, 20, 10 and rights 10, 20, 30, so each item
        // gives up 40 and every gap, outer or inner, is 30. Only the first row gets top 5, and all
        // items get bottom 30.
        assertEquals(Arrays.asList("30|10 5 30", "20|20 5 30", "10|30 5 30", "30|10 0 30"),
                Arrays.asList(offsets(edge, 0), offsets(edge, 1), offsets(edge, 2), offsets(edge, 3)));

        GridSpacingItemDecoration inner = new GridSpacingItemDecoration(3, 5, 30, false, 1);
        show(3, 7, inner);
        // Without edges and with last argument 1, position 0 gets nothing and columns count from
        // position 1. Lefts 0, 10, 20 and rights 20, 10, 0 give inner gaps of 30 and no outer
        // gaps. Position 4 opens row two with top 5.
        assertEquals(Arrays.asList("0|0 0 0", "0|20 0 0", "10|10 0 0", "20|0 0 0", "0|20 5 0"),
                Arrays.asList(offsets(inner, 0), offsets(inner, 1), offsets(inner, 2), offsets(inner, 3), offsets(inner, 4)));
    }

    @Test
    public void gridItemLeavesTheFirstAloneAndOffsetsByTheDrawable() {
        GradientDrawable line = new GradientDrawable();
        line.setSize(4, 6);
        GridItemDecoration vertical = new GridItemDecoration(GridLayoutManager.VERTICAL, line);
        show(2, 3, vertical);
        // Position 0 gets no offset. Later items get a top equal to the drawable's height, 6, even
        // position 1, which shares row one with it.
        assertEquals(Arrays.asList("0|0 0 0", "0|0 6 0"), Arrays.asList(offsets(vertical, 0), offsets(vertical, 1)));
        GridItemDecoration horizontal = new GridItemDecoration(GridLayoutManager.HORIZONTAL, line);
        // This decoration is not added to the grid, only asked. Horizontally the offset is the
        // drawable's width, 4, on the left.
        assertEquals("4|0 0 0", offsets(horizontal, 1));
    }

    @Test
    public void sectionGapsAreEvenInEachSectionAndFollowAddedItems() {
        Item[] items = {new Item(true), new Item(false), new Item(false), new Item(false),
                new Item(true), new Item(false), new Item(false), new Item(false)};
        BaseSectionQuickAdapter<Item, BaseViewHolder> adapter =
                new BaseSectionQuickAdapter<Item, BaseViewHolder>(ITEM, ITEM, new ArrayList<>(Arrays.asList(items))) {
                    @Override
                    protected void convertHeader(BaseViewHolder holder, Item item) {
                    }

                    @Override
                    protected void convert(BaseViewHolder holder, Item item) {
                    }
                };
        GridSectionAverageGapItemDecoration gaps = new GridSectionAverageGapItemDecoration(8, 4, 10, 6);
        show(3, adapter, gaps);
        // Appending a third section after layout checks that the offsets follow the grown list.
        adapter.addData(Arrays.asList(new Item(true), new Item(false), new Item(false), new Item(false)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int header : new int[] {0, 4, 8}) {
            assertEquals("0|0 0 0", offsets(gaps, header));
            // Three columns: each item takes (2 × 10 + 2 × 8) / 3 = 12. Lefts 10, 6, 2 and rights
            // 2, 6, 10 leave outer edges of 10 and inner gaps of 8, and headers get nothing.
            assertEquals(Arrays.asList("10|2 6 6", "6|6 6 6", "2|10 6 6"),
                    Arrays.asList(offsets(gaps, header + 1), offsets(gaps, header + 2), offsets(gaps, header + 3)));
        }
        GridSectionAverageGapItemDecoration four = new GridSectionAverageGapItemDecoration(8, 4, 10, 6);
        show(4, adapter, four);
        // Four columns over the same 12 items: each takes (2 × 10 + 3 × 8) / 4 = 11. That gives
        // lefts 10, 7, 4 and rights 1, 4, 7, and the inner gaps stay 1 + 7 and 4 + 4, both 8.
        assertEquals(Arrays.asList("10|1 6 6", "7|4 6 6", "4|7 6 6"),
                Arrays.asList(offsets(four, 1), offsets(four, 2), offsets(four, 3)));
    }
}
