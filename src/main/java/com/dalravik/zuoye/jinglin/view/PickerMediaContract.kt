/*
 * Turns a PickerMediaParameter into an openable GET_CONTENT intent of its type. It turns the
 * returned Uri into a one-item result tagged with the request code the pick was launched with.
 */
package com.dalravik.zuoye.jinglin.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.dalravik.zuoye.jinglin.model.MediaModel
import com.dalravik.zuoye.jinglin.model.PickerMediaParameter
import com.dalravik.zuoye.jinglin.model.PickerMediaResult

/**
 * 打开系统选择器选择所要类型的文件，结果带回请求码
 */
class PickerMediaContract : ActivityResultContract<PickerMediaParameter, PickerMediaResult>() {

    private var requestCode = 0

    override fun createIntent(context: Context, input: PickerMediaParameter): Intent {
        // Held on the instance until parseResult reads it, so each result carries the code of the
        // latest launch from this contract.
        requestCode = input.requestCode
        return Intent(Intent.ACTION_GET_CONTENT).setType(input.type).addCategory(Intent.CATEGORY_OPENABLE)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): PickerMediaResult {
        val uri = intent?.data
        val picked = if (resultCode == Activity.RESULT_OK && uri != null) {
            listOf(MediaModel(uri.lastPathSegment ?: uri.toString(), uri.toString()))
        } else {
            emptyList()
        }
        return PickerMediaResult(requestCode, picked)
    }
}
