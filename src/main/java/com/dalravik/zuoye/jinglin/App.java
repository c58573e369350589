/*
 * Keeps the running Application in a static field, which stays null until onCreate runs. At start
 * it makes a jinglin folder in shared storage and records its absolute path for getSdCardPath.
 */
package com.dalravik.zuoye.jinglin;

import android.app.Application;
import android.os.Environment;

import java.io.File;

public class App extends Application {

    private static App context;
    /**
     * 作品目录，位于共享存储，启动时创建
     */
    private String sdCardPath;

    public static App getContext() {
        return context;
    }

    public String getSdCardPath() {
        return sdCardPath;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        File dir = new File(Environment.getExternalStorageDirectory(), "jinglin");
        dir.mkdirs();
        sdCardPath = dir.getAbsolutePath();
    }
}
