/*
 * Registers on the activity's result registry directly, without a lifecycle owner, so it can be
 * called at any time. The activity must be a ComponentActivity for the cast to hold.
 */
package com.dalravik.zuoye.jinglin.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;

import d.c.a.k;

public final class PermissionUtils {

    /**
     * 打开本应用的“所有文件访问权限”设置页；用户返回时若权限都已授予，执行回调，否则什么也不做
     */
    public static void requestPermission(Activity activity, Runnable onGranted, String... permissions) {
        Intent settings = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        // Registering the same key again replaces the callback of an earlier request.
        ((ComponentActivity) activity).getActivityResultRegistry()
                .register("permission", new ActivityResultContracts.StartActivityForResult(), result -> {
                    // The result code is never read, so a return marked cancelled still runs
                    // onGranted once every permission passes k.d. With no permissions listed,
                    // onGranted runs on every return.
                    for (String permission : permissions) {
                        if (!k.d(activity, permission)) {
                            return;
                        }
                    }
                    onGranted.run();
                }).launch(settings);
    }
}
