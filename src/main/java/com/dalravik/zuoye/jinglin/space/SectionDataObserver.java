/*
 * Forwards every adapter change callback (changed, range changed, inserted, removed, moved) to one
 * Runnable. The position and count arguments are ignored, so any change triggers the same full
 * recalculation.
 */
package com.dalravik.zuoye.jinglin.space;

import androidx.recyclerview.widget.RecyclerView;

// 注册到 section 适配器上的数据观察者
class SectionDataObserver extends RecyclerView.AdapterDataObserver {

    // 适配器数据每次变化都重新计算 section
    private final Runnable onDataChanged;

    SectionDataObserver(Runnable onDataChanged) {
        this.onDataChanged = onDataChanged;
    }

    /**
     * A full data change reruns the callback just like the range events do.
     */
    @Override
    public void onChanged() {
        onDataChanged.run();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        onDataChanged.run();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onDataChanged.run();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onDataChanged.run();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        onDataChanged.run();
    }
}
