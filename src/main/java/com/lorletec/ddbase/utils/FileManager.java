/*
 * Lazily created singleton that resolves named subdirectories under the app's file storage and
 * creates them when they are missing.
 */
package com.lorletec.ddbase.utils;

import android.content.Context;

import java.io.File;

/**
 * 应用文件目录管理
 */
public class FileManager {

    private static FileManager sInstance;

    private FileManager() {
    }

    /**
     * synchronized makes concurrent first calls share one instance.
     */
    public static synchronized FileManager getInstance() {
        if (sInstance == null) {
            sInstance = new FileManager();
        }
        return sInstance;
    }

    /**
     * 应用文件目录下的二级目录（不存在时创建），优先使用外部存储的应用目录
     */
    public String getSecondDir(Context context, String name) {
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files directory is used instead.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
