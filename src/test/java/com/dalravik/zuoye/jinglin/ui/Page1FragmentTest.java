/*
 * Drives the wallpaper tab as a user would: it taps a cell, closes the ad, checks the preview and
 * answers the storage prompt both ways. Every step idles the main looper, so clicks and dialog
 * changes finish before the checks run.
 */
package com.dalravik.zuoye.jinglin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.zuoye.jinglin.MainActivity;
import com.dalravik.zuoye.jinglin.AppDriver;
import com.dalravik.zuoye.jinglin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Page1FragmentTest {

    /**
     * Expected top-left pixel of wallpapers 0, 1 and 2, indexed by grid position; only these three
     * positions are tapped.
     */
    private static final int[] COLORS = {0xFFE53935, 0xFFFB8C00, 0xFF43A047};

    private MainActivity activity;

    private void tapWallpaper(int position) {
        RecyclerView grid = activity.findViewById(R.id.rv1);
        // The cell must already be laid out, or the view holder is null.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The preview is the newest dialog: an image whose colour is the wallpaper's. */
    private void assertPreviewShows(int position) {
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        // The preview's content frame is expected to hold the ImageView as its first child.
        ImageView image = (ImageView) ((FrameLayout) preview.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(COLORS[position], ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
        image.performClick();
    }

    @Test
    public void gridShowsTheWallpapersUnderAFeedAd() {
        activity = AppDriver.start(true);
        RecyclerView grid = activity.findViewById(R.id.rv1);
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The feed container holds exactly one view once the page has set up its feed ad.
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.fl_feed)).getChildCount());
    }

    @Test
    public void withPermissionTheAdThenThePreviewOfTheTappedImage() {
        activity = AppDriver.start(true);
        // Each tap brings the ad first, and the preview appears only after the ad closes; a second
        // tap repeats both.
        tapWallpaper(2);
        AppDriver.closeAd();
        assertPreviewShows(2);
        tapWallpaper(0);
        AppDriver.closeAd();
        assertPreviewShows(0);
    }

    @Test
    public void withoutPermissionNoClosesTheDialog() {
        activity = AppDriver.start(false);
        tapWallpaper(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppDriver.findText(dialog.getWindow().getDecorView(), "否").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The prompt is still the newest dialog, so declining opened neither the ad nor a preview,
        // and no activity started.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void yesAsksForAllFilesAccessThenAdAndPreviewOnceGranted() {
        activity = AppDriver.start(false);
        tapWallpaper(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppDriver.findText(dialog.getWindow().getDecorView(), "是").performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, request.intent.getAction());

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Returning without the grant leaves the prompt as the newest dialog, so no ad follows.
        assertEquals(dialog, ShadowDialog.getLatestDialog());

        tapWallpaper(1);
        // Asking again starts a new settings request, and the grant is set before its result comes
        // back.
        AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是").performClick();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        AppDriver.setStorageGranted(true);
        // The result stays cancelled; the ad follows only because the grant is now in place.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.closeAd();
        assertPreviewShows(1);
    }
}
