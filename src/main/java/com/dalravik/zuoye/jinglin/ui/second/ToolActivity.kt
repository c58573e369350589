/*
 * Base screen for the audio tools, showing the tool name and, when one was passed, the name of the
 * file in the intent. Each subclass fixes its title through the constructor.
 */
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

    /**
     * Read from the intent on every access; it is null when the screen was opened without a file.
     */
    val media: MediaModel?
        get() = intent.getSerializableExtra(EXTRA_MEDIA) as MediaModel?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = toolTitle
        setContentView(TextView(this).apply {
            // Example: title 变速 with a file named 7 shows two lines, 变速 and 7; without a file,
            // only the title shows.
            text = listOfNotNull(toolTitle, media?.name).joinToString("\n")
            textSize = 20f
            setPadding(48, 48, 48, 48)
        })
    }

    /**
     * 工具页面伴生对象的基类：start 带着要处理的文件打开该页面
     */
    open class Starter(private val activity: Class<out ToolActivity>) {
        fun start(context: Context, model: MediaModel) {
            // No new-task flag is added, so context should be an Activity.
            context.startActivity(Intent(context, activity).putExtra(EXTRA_MEDIA, model))
        }
    }

    companion object {
        const val EXTRA_MEDIA = "media"
    }
}

/**
 * Each subclass has the no-argument constructor the system needs to create an activity. Its
 * companion extends Starter, so CropActivity.start(context, model) opens it with the file.
 */
class CropActivity : ToolActivity("截取") {
    companion object : Starter(CropActivity::class.java)
}

class TransformActivity : ToolActivity("格式转换") {
    companion object : Starter(TransformActivity::class.java)
}

class TextActivity : ToolActivity("文字转语音") {
    companion object : Starter(TextActivity::class.java)
}

class AudioActivity : ToolActivity("音频提取") {
    companion object : Starter(AudioActivity::class.java)
}

class VoiceActivity : ToolActivity("变声") {
    companion object : Starter(VoiceActivity::class.java)
}

class SpeedActivity : ToolActivity("变速") {
    companion object : Starter(SpeedActivity::class.java)
}

class FadeActivity : ToolActivity("淡入淡出") {
    companion object : Starter(FadeActivity::class.java)
}

class AdjustActivity : ToolActivity("音量调节") {
    companion object : Starter(AdjustActivity::class.java)
}

/**
 * These four have no Starter and are opened without a file, so they show only their title.
 */
class MergeActivity : ToolActivity("音频合并")

class MixActivity : ToolActivity("混音")

class SoundChangeActivity : ToolActivity("变调")

class SoundRecordActivity : ToolActivity("录音")
