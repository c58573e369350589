/*
 * isPicker is true exactly when at least one file came back.
 */
package com.dalravik.zuoye.jinglin.model

/**
 * 选择结果：请求码与选中的文件，未选中时列表为空
 */
class PickerMediaResult(val requestCode: Int, val resultData: List<MediaModel>) {
    val isPicker: Boolean
        get() = resultData.isNotEmpty()
}
