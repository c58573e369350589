/*
 * Filters one folder's files by a fixed set of audio extensions into MediaModel entries for a
 * ScanCallback. It can also ask the system media library to index a single file through a scan
 * broadcast.
 */
package com.dalravik.zuoye.jinglin.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dalravik.zuoye.jinglin.model.MediaModel
import java.io.File

object MediaScanner {

    private val AUDIO = setOf("mp3", "wav", "aac", "m4a", "flac", "ogg", "amr")

    interface ScanCallback {
        fun onScanEnd(mediaModelList: ArrayList<MediaModel>)
    }

    /**
     * 在子线程列出目录中的音频文件，按文件名排序，结果回到主线程
     */
    fun scanFiles(activity: Activity, path: String, callback: ScanCallback) {
        Thread {
            // A missing or unreadable folder gives null here, which becomes an empty list.
            // Extensions match regardless of case, so SONG.MP3 counts. Names then sort in plain
            // string order, upper case before lower case.
            val list = File(path).listFiles().orEmpty()
                .filter { it.isFile && it.extension.lowercase() in AUDIO }
                .sortedBy { it.name }
                .mapTo(ArrayList()) { MediaModel(it.name, it.absolutePath) }
            activity.runOnUiThread { callback.onScanEnd(list) }
        }.start()
    }

    /**
     * 通知系统媒体库扫描该文件
     */
    @Suppress("DEPRECATION")
    fun broadcastMediaFile(context: Context, path: String) {
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(path))))
    }
}
