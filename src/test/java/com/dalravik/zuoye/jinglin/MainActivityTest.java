/*
 * Native graphics make drawing produce real pixels. The 360 by 640 dp xhdpi screen makes each
 * screenshot 720 by 1280 pixels.
 */
package com.dalravik.zuoye.jinglin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalravik.zuoye.jinglin.ui.Page1Fragment;
import com.dalravik.zuoye.jinglin.ui.ToolFragment;
import com.dalravik.zuoye.jinglin.ui.WorkFragment;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher does, shows each tab and saves a screenshot of it to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {

    @Test
    public void eachTabShowsItsFragment() throws Exception {
        MainActivity activity = AppDriver.start(true);
        int[] tabs = {R.id.tab_page1, R.id.tab_tool, R.id.tab_work};
        Class<?>[] pages = {Page1Fragment.class, ToolFragment.class, WorkFragment.class};
        for (int i = 0; i < 3; i++) {
            activity.findViewById(tabs[i]).performClick();
            // Idling runs the click's work before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            // All three pages stay attached whichever tab is chosen; a tap changes only which one
            // is visible.
            assertEquals(3, activity.getSupportFragmentManager().getFragments().size());
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // A page must be visible exactly when it is the class of the tapped tab.
                assertEquals(pages[i].isInstance(fragment), fragment.isVisible());
            }
            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // Files go to target/tab1.png through tab3.png, relative to the working directory.
            // That directory must already exist, or the stream fails to open.
            try (FileOutputStream out = new FileOutputStream("target/tab" + (i + 1) + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
