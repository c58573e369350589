/*
 * Fills each cell of the wallpaper grid by parsing the item string as a Uri and handing it to the
 * ImageView, which decodes the image when the cell is bound.
 */
package com.dalravik.zuoye.jinglin.adapter

import android.net.Uri
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zuoye.jinglin.R

/**
 * 壁纸网格，每项按 Uri 字符串加载一张图
 */
class ImageAdapter(data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image, data) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<ImageView>(R.id.iv_image).setImageURI(Uri.parse(item))
    }
}
