/*
 * Names are a timestamp to the second, then an underscore and a counter. copyFile overwrites an
 * existing target and turns any IOException, such as a missing source, into false.
 */
package com.dalravik.zuoye.jinglin.util

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

object FileHelper {

    /**
     * Process-wide and atomic, so concurrent reads in the same second still get different
     * suffixes: 1, 2, 3 and so on.
     */
    private val counter = AtomicInteger()

    /**
     * 每次读取都得到一个新文件名（不含扩展名）
     */
    val newName: String
        get() = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + "_" + counter.incrementAndGet()

    /**
     * 复制文件，成功返回 true
     */
    fun copyFile(from: String, to: String): Boolean = try {
        File(from).copyTo(File(to), true)
        true
    } catch (e: IOException) {
        false
    }
}
