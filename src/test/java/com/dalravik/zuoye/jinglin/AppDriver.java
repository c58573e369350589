/*
 * Launches MainActivity under Robolectric with shared storage and a chosen all-files-access grant,
 * then acts as a user would. It waits for main-thread work, closes the ad dialog and finds labels
 * by their text.
 */
package com.dalravik.zuoye.jinglin;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Starts the app as the launcher does, and drives it as a user would. */
public final class AppDriver {

    /** Robolectric has no shared storage until a dir is added; the storage grant is all-files access. */
    public static MainActivity start(boolean storageGranted) {
        ShadowEnvironment.addExternalDir("sdcard");
        setStorageGranted(storageGranted);
        return Robolectric.setupActivity(MainActivity.class);
    }

    public static void setStorageGranted(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        // The grant is the MANAGE_EXTERNAL_STORAGE app-op for this app's uid, with MODE_ERRORED as
        // the refused state. It can be changed mid-test before a settings result comes back.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart, running main-thread work between polls. It gives up
        // after about 5 seconds without failing, so callers must assert afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps the stand-in ad, which closes it. */
    public static void closeAd() {
        // Assumes the ad is the newest dialog. The first child of its content takes the tap, and
        // idling then runs whatever the close sets off.
        Dialog ad = ShadowDialog.getLatestDialog();
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static TextView findText(View view, String text) {
        // Searches depth-first in child order, so the first match wins; returns null when no
        // TextView shows exactly that text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
