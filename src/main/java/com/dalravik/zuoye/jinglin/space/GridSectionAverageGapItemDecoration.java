/*
 * Spaces the items of a sectioned grid so that every cell in a row gets the same total horizontal
 * offset, with rows counted within each section. getItemOffsets binds itself to the
 * BaseSectionQuickAdapter it finds and registers a SectionDataObserver, which rebuilds the section
 * ranges through updateSections whenever the data changes. On the first call it converts the dp
 * settings to pixels. Each item's column is taken from its 1-based index inside its section, and
 * the first and last rows of a section get sectionPx above and below. Section headers get no
 * offsets.
 */
package com.dalravik.zuoye.jinglin.space;

import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Section 相关实现，以 Section 为单位平均间隔
 * 但是必须用在 Grid 布局中
 */
public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Each Section holds an inclusive range of data indexes (adapter position minus header
     * layouts) for the non-header items between two section headers.
     */
    private List<Section> sections = new ArrayList<>();
    private BaseSectionQuickAdapter adapter;
    /**
     * Bound to updateSections, so any insert, remove, move or change on the bound adapter rebuilds
     * the ranges before the next layout uses them.
     */
    private RecyclerView.AdapterDataObserver adapterObserver = new SectionDataObserver(this::updateSections);

    // 横向间隔
    private float spaceDp;
    //顶间隔
    private float topSpaceDp;
    //第一个左侧位置间隔
    private float leftSpaceDp;
    //section 首行顶部和末行底部的间隔
    private float sectionSpaceDp;
    /**
     * 内部间隔
     */
    private int spacePx = -1;
    /**
     * A value of -1 marks the pixels as not yet computed; once computePixels has run, both are
     * zero or more and are never computed again.
     */
    private int topPx = -1;
    private int leftPx;
    /**
     * The total of left plus right offset that every cell in a row receives.
     */
    private int averageGapPx;
    private int sectionPx;

    public GridSectionAverageGapItemDecoration(float spaceDp, float topSpaceDp, float leftSpaceDp, float sectionSpaceDp) {
        this.spaceDp = spaceDp;
        this.topSpaceDp = topSpaceDp;
        this.leftSpaceDp = leftSpaceDp;
        this.sectionSpaceDp = sectionSpaceDp;
    }

    private Section findSection(int position) {
        for (Section section : sections) {
            if (section.contains(position)) {
                return section;
            }
        }
        return null;
    }

    /**
     * The position is 1-based within the section. For a size of 7 and a span count of 3, the
     * remainder is 1, so only position 7 is in the last row. For a size of 6, the remainder
     * becomes 3, so positions 4 to 6 are.
     */
    private boolean isLastRow(int position, int spanCount, int sectionSize) {
        int remainder = sectionSize % spanCount;
        if (remainder == 0) {
            remainder = spanCount;
        }
        return position > sectionSize - remainder;
    }

    /**
     * Each row where isHeader() is true ends the open section at the row before it and starts a new one
     * at the row after it. The first section starts at 0. An empty adapter still yields one
     * section {0,0}.
     */
    private void updateSections() {
        if (adapter != null) {
            sections.clear();
            Section section = new Section();
            // A header at index 0 closes nothing, so no empty section is added before it.
            for (int i = 0, n = adapter.getItemCount(); i < n; i++) {
                SectionEntity item = (SectionEntity) adapter.getItem(i);

                if (item != null && item.isHeader()) {
                    // is section header
                    // make the last list as one section
                    if (i != 0) {
                        section.endPos = i - 1;
                        sections.add(section);
                    }
                    section = new Section();
                    section.startPos = i + 1;
                } else {
                    // normal item
                    section.endPos = i;
                }
            }
            // Section has no equals override, so this compares identity and appends the section
            // that is still open when the loop ends.
            if (!sections.contains(section)) {
                sections.add(section);
            }
        }
    }

    /**
     * Unregistering from the previous adapter first keeps the observer attached to only one
     * adapter at a time.
     */
    private void bindAdapter(BaseSectionQuickAdapter<SectionEntity, BaseViewHolder> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(adapterObserver);
        }
        this.adapter = adapter;
        this.adapter.registerAdapterDataObserver(adapterObserver);

        updateSections();
    }

    private void computePixels(RecyclerView parent, int spanCount) {
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            parent.getDisplay().getMetrics(dm);
        }
        spacePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spaceDp, dm);
        topPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topSpaceDp, dm);
        leftPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftSpaceDp, dm);
        sectionPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sectionSpaceDp, dm);
        // For example, leftPx 0, spacePx 30 and spanCount 3 give (0 + 60) / 3 = 20, so each cell's
        // left plus right offsets add up to 20.
        averageGapPx = (leftPx * 2 + spacePx * (spanCount - 1)) / spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Other layout managers or adapters fall back to the default offsets, which are all zero.
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)
                || !(parent.getAdapter() instanceof BaseSectionQuickAdapter)) {  //注意类型
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }

        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        BaseSectionQuickAdapter adapter = (BaseSectionQuickAdapter) parent.getAdapter();
        // Rebinding when the RecyclerView's adapter changes keeps the section ranges in step with
        // the data that is actually shown.
        if (this.adapter != adapter) {
            bindAdapter(adapter);
        }

        int spanCount = layoutManager.getSpanCount();

        // Subtracting the header layout count turns the adapter position into the data index used
        // by getItem and the sections.
        int position = parent.getChildAdapterPosition(view) - this.adapter.getHeaderLayoutCount();  //头部Header位

        SectionEntity item = (SectionEntity) adapter.getItem(position);
        if (item == null || item.isHeader()) {
            // Section headers and missing items take no space.
            outRect.set(0, 0, 0, 0);
            return;
        }

        Section section = findSection(position);

        if (spacePx < 0 || topPx < 0) {
            // The pixels are computed only once, using the span count of this first call.
            computePixels(parent, spanCount);
        }

        outRect.top = topPx;
        outRect.bottom = 0;

        // The 1-based index inside the section, so the first item after a header is 1.
        int currentPosition = position + 1;
        int currentPositionInSection = currentPosition - section.startPos;

        int leftLen;
        int rightLen;
        // With leftPx 0, spacePx 30, spanCount 3 and an average gap of 20: mod 1 gives left 0 and
        // right 20; mod 2 gives left 0 + (30 - 20) = 10 and right 10; mod 0 gives right 0 and left
        // 20. Neighbouring cells then add up to 30.
        int mod = currentPositionInSection % spanCount;
        if (mod == 1) {
            //第1位
            leftLen = leftPx;
            outRect.left = leftLen;
            rightLen = averageGapPx - leftLen;
        } else if (mod == 0) {
            //最后一位
            rightLen = leftPx;
            outRect.left = averageGapPx - rightLen;
        } else {
            //中间位置，计算均值gap
            leftLen = leftPx + (mod - 1) * (spacePx - averageGapPx);
            outRect.left = leftLen;
            rightLen = averageGapPx - leftLen;
        }
        outRect.right = rightLen;

        // first line of the section
        if (currentPositionInSection - spanCount <= 0) {
            // Positions 1 to spanCount are the section's first row, and their top offset replaces
            // topPx.
            outRect.top = sectionPx;
        }
        // The last row gets sectionPx below it, which separates it from the next header.
        if (isLastRow(currentPositionInSection, spanCount, section.getSize())) {
            outRect.bottom = sectionPx;
        }
    }

    /**
     * An inclusive range of data indexes; getSize counts both ends, so {3, 5} holds 3 items.
     */
    private class Section {
        public int startPos = 0;
        public int endPos = 0;

        public boolean contains(int pos) {
            return pos >= startPos && pos <= endPos;
        }

        //共计个数
        public int getSize() {
            return endPos - startPos + 1;
        }

        @Override
        public String toString() {
            return "Section{" +
                    "startPos=" + startPos +
                    ", endPos=" + endPos +
                    '}';
        }
    }
}
