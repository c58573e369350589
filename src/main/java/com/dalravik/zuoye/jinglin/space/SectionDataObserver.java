package com.dalravik.zuoye.jinglin.space;

import androidx.recyclerview.widget.RecyclerView;

// 注册到 section 适配器上的数据观察者
class SectionDataObserver extends RecyclerView.AdapterDataObserver {
}
