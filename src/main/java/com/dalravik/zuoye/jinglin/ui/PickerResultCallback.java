/*
 * Receives the picker's result and, when media was picked, opens an editing screen for the first
 * chosen item. The screen is chosen by the request code that was set on the PickerMediaParameter:
 * codes 1 to 8 each map to one screen's Companion.start, and any other code or a cancelled pick
 * does nothing. The context is the one given at construction, which ToolFragment passes from
 * onAttach.
 */
package com.dalravik.zuoye.jinglin.ui;

import android.content.Context;

import androidx.activity.result.ActivityResultCallback;

import com.dalravik.zuoye.jinglin.model.MediaModel;
import com.dalravik.zuoye.jinglin.model.PickerMediaResult;
import com.dalravik.zuoye.jinglin.ui.second.AdjustActivity;
import com.dalravik.zuoye.jinglin.ui.second.AudioActivity;
import com.dalravik.zuoye.jinglin.ui.second.CropActivity;
import com.dalravik.zuoye.jinglin.ui.second.FadeActivity;
import com.dalravik.zuoye.jinglin.ui.second.SpeedActivity;
import com.dalravik.zuoye.jinglin.ui.second.TextActivity;
import com.dalravik.zuoye.jinglin.ui.second.TransformActivity;
import com.dalravik.zuoye.jinglin.ui.second.VoiceActivity;

final class PickerResultCallback implements ActivityResultCallback<PickerMediaResult> {
    PickerResultCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onActivityResult(PickerMediaResult result) {
        if (result.isPicker()) {
            // Only the first entry is used, so a picked result must contain at least one item.
            final MediaModel model = result.getResultData().get(0);
            // ToolFragment launches with codes 1, 2, 3 and 6, so those codes lead to the crop,
            // transform, text and speed screens.
            switch (result.getRequestCode()) {
                case 1:
                    //截取
                    CropActivity.Companion.start(this.context, model);
                    break;
                case 2:
                    TransformActivity.Companion.start(this.context, model);
                    break;
                case 3:
                    TextActivity.Companion.start(this.context, model);
                    break;
                case 4:
                    AudioActivity.Companion.start(this.context, model);
                    break;
                case 5:
                    //变声
                    VoiceActivity.Companion.start(this.context, model);
                    break;
                case 6:
                    //变速
                    SpeedActivity.Companion.start(this.context, model);
                    break;
                case 7:
                    //淡入淡出
                    FadeActivity.Companion.start(this.context, model);
                    break;
                case 8:
                    AdjustActivity.Companion.start(this.context, model);
                    break;
                default:
                    break;
            }
        }
    }

    final Context context;
}
