/*
 * Chained setters collect the picker's MIME type and request code.
 */
package com.dalravik.zuoye.jinglin.model

/**
 * 打开系统选择器的参数：媒体类型与请求码
 */
class PickerMediaParameter {
    /**
     * Matches any type until audio() narrows it.
     */
    var type = "*/*"
        private set
    var requestCode = 0
        private set

    fun audio() = apply { type = "audio/*" }

    fun requestCode(code: Int) = apply { requestCode = code }
}
