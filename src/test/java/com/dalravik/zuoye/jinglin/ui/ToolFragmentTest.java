/*
 * Drives the tools tab: a tool button shows the ad, the audio picker opens once the ad closes, and
 * the picked file opens that tool's screen. PickerResultCallback is checked on its own for how
 * request codes map to screens.
 */
package com.dalravik.zuoye.jinglin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dalravik.zuoye.jinglin.AppDriver;
import com.dalravik.zuoye.jinglin.MainActivity;
import com.dalravik.zuoye.jinglin.R;
import com.dalravik.zuoye.jinglin.model.MediaModel;
import com.dalravik.zuoye.jinglin.model.PickerMediaResult;
import com.dalravik.zuoye.jinglin.ui.second.*;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ToolFragmentTest {

    private MainActivity activity;

    @Before
    public void startOnToolsTab() {
        activity = AppDriver.start(true);
        activity.showTab(1);
    }

    private Intent pickAudioAfterAd(int resultCode, Intent result) {
        // a4 is the button whose pick later opens SpeedActivity, the screen that request code 6
        // maps to below.
        activity.findViewById(R.id.a4).performClick();
        assertNull(shadowOf(activity).peekNextStartedActivity());
        AppDriver.closeAd();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("audio/*", picker.intent.getType());
        // Clears the picker from the started list, so the return value is only what the result
        // opened, or null.
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity).receiveResult(picker.intent, resultCode, result);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void speedOpensWithThePickedAudioAndNothingOnCancel() {
        String picked = "content://media/external/audio/media/7";
        Intent speed = pickAudioAfterAd(Activity.RESULT_OK, new Intent().setData(Uri.parse(picked)));
        assertEquals(SpeedActivity.class.getName(), speed.getComponent().getClassName());
        // Building SpeedActivity from the recorded intent checks its title and that the file
        // arrived, with the whole content Uri as the path.
        ToolActivity screen = Robolectric.buildActivity(SpeedActivity.class, speed).setup().get();
        assertEquals("变速", screen.getTitle());
        assertEquals(picked, screen.getMedia().getPath());

        // A cancelled pick comes back with an empty file list, and no screen opens.
        assertNull(pickAudioAfterAd(Activity.RESULT_CANCELED, null));
    }

    @Test
    public void moreToolsOpenOnceTheAdCloses() {
        int[] buttons = {R.id.b1, R.id.b2, R.id.b3};
        Class<?>[] screens = {MergeActivity.class, MixActivity.class, SoundRecordActivity.class};
        for (int i = 0; i < 3; i++) {
            // b1 to b3 open Merge, Mix and SoundRecord after the ad, with no picker in between.
            activity.findViewById(buttons[i]).performClick();
            // getNextStartedActivity also consumes what it reads, so the later read sees only the
            // start that follows the ad.
            assertNull(shadowOf(activity).getNextStartedActivity());
            AppDriver.closeAd();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void pickerResultsOpenTheScreenOfTheirRequestCode() {
        Class<?>[] screens = {CropActivity.class, TransformActivity.class, TextActivity.class, AudioActivity.class,
                VoiceActivity.class, SpeedActivity.class, FadeActivity.class, AdjustActivity.class};
        MediaModel song = new MediaModel("a.mp3", "/sdcard/a.mp3");
        PickerResultCallback callback = new PickerResultCallback(activity);
        // Codes 1 to 8 open the screens in the order listed; code 6 is SpeedActivity, matching the
        // a4 flow above.
        for (int code = 1; code <= 8; code++) {
            callback.onActivityResult(new PickerMediaResult(code, Collections.singletonList(song)));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[code - 1].getName(), started.getComponent().getClassName());
            // MediaModel defines no equals, so this passes only if the extra is the very object
            // that was passed in.
            assertEquals(song, started.getSerializableExtra(ToolActivity.EXTRA_MEDIA));
        }
        callback.onActivityResult(new PickerMediaResult(9, Collections.singletonList(song)));
        callback.onActivityResult(new PickerMediaResult(6, Collections.emptyList()));
        // One check covers both cases: the unknown code 9 and a code with nothing picked both
        // start nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
