package com.dalravik.zuoye.jinglin.ui.second

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalravik.zuoye.jinglin.model.MediaModel

/**
 * 工具页面：以工具名为标题打开，收到要处理的音频文件（EXTRA_MEDIA）
 */
open class ToolActivity(private val toolTitle: String) : AppCompatActivity() {

    val media: MediaModel?
        get() = intent.getSerializableExtra(EXTRA_MEDIA) as MediaModel?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = toolTitle
        setContentView(TextView(this).apply {
            text = listOfNotNull(toolTitle, media?.name).joinToString("\n")
            textSize = 20f
            setPadding(48, 48, 48, 48)
        })
    }

    companion object {
        const val EXTRA_MEDIA = "media"

        fun open(context: Context, activity: Class<out ToolActivity>, model: MediaModel) {
            context.startActivity(Intent(context, activity).putExtra(EXTRA_MEDIA, model))
        }
    }
}

class CropActivity : ToolActivity("截取") {
    companion object {
        fun start(context: Context, model: MediaModel) = open(context, CropActivity::class.java, model)
    }
}

class TransformActivity : ToolActivity("格式转换") {
    companion object {
        fun start(context: Context, model: MediaModel) = open(context, TransformActivity::class.java, model)
    }
}

class TextActivity : ToolActivity("文字转语音") {
    companion object {
        fun start(context: Context, model: MediaModel) = open(context, TextActivity::class.java, model)
    }
}

class AudioActivity : ToolActivity("音频提取") {
    companion object {
        fun start(context: Context, model: MediaModel) = open(context, AudioActivity::class.java, model)
    }
}

class VoiceActivity : ToolActivity("变声") {
    companion object {
        fun start(context: Context, model: MediaModel) = open(context, VoiceActivity::class.java, model)
    }
}

class SpeedActivity : ToolActivity("变速") {
    companion object {
        fun start(context: Context, model: MediaModel) = open(context, SpeedActivity::class.java, model)
    }
}

class FadeActivity : ToolActivity("淡入淡出") {
    companion object {
        fun start(context: Context, model: MediaModel) = open(context, FadeActivity::class.java, model)
    }
}

class AdjustActivity : ToolActivity("音量调节") {
    companion object {
        fun start(context: Context, model: MediaModel) = open(context, AdjustActivity::class.java, model)
    }
}

class MergeActivity : ToolActivity("音频合并")

class MixActivity : ToolActivity("混音")

class SoundChangeActivity : ToolActivity("变调")

class SoundRecordActivity : ToolActivity("录音")
