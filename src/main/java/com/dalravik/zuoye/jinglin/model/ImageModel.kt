/*
 * Each call builds a new list, so callers may change it. It reads the package name through
 * App.getContext, so App must already be created.
 */
package com.dalravik.zuoye.jinglin.model

import com.dalravik.zuoye.jinglin.App

object ImageModel {

    /**
     * 应用自带的壁纸 drawable-nodpi/wallpaper1..6，以 Uri 字符串给出，列表和大图预览都可加载
     */
    @JvmStatic
    fun getData(): MutableList<String> =
        (1..6).mapTo(ArrayList()) { "android.resource://${App.getContext().packageName}/drawable/wallpaper$it" }
}
