/*
 * Keeps the selection as one adapter position, with NO_POSITION meaning none, and each tap
 * repaints only the old and new rows. convert paints the selected row light blue and every other
 * row white.
 */
package com.dalravik.zuoye.jinglin.adapter

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalravik.zuoye.jinglin.model.MediaModel
import com.zuoye.jinglin.R

/**
 * 作品列表：点击选中一项，再点一次取消选中，选中项变化时通知监听者
 */
class MusicAdapter : BaseQuickAdapter<MediaModel, BaseViewHolder>(R.layout.item_music) {

    interface OnItemSelectedListener {
        fun onItemSelected(mediaModel: MediaModel?)
    }

    private var onItemSelectedListener: OnItemSelectedListener? = null
    private var selectedPosition = RecyclerView.NO_POSITION

    init {
        setOnItemClickListener { _, _, position ->
            val previous = selectedPosition
            // Example: with nothing selected, tapping 2 selects it and reports item 2; tapping 5
            // repaints 2 and 5 and reports item 5; tapping 5 again clears the selection and
            // reports null.
            selectedPosition = if (position == previous) RecyclerView.NO_POSITION else position
            // Skipped when nothing was selected, since NO_POSITION is not a row.
            if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
            notifyItemChanged(position)
            onItemSelectedListener?.onItemSelected(if (position == selectedPosition) getItem(position) else null)
        }
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        onItemSelectedListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: MediaModel) {
        holder.setText(R.id.tv_name, item.name)
        holder.itemView.setBackgroundColor(if (holder.layoutPosition == selectedPosition) 0xFFBBDEFB.toInt() else Color.WHITE)
    }
}
