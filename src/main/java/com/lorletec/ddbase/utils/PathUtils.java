/*
 * Builds the file path for a new camera photo in the shared Pictures directory.
 */
package com.lorletec.ddbase.utils;

import android.os.Environment;

import java.io.File;

/**
 * 本地文件路径
 */
public class PathUtils {

    /**
     * 拍照图片的保存路径：外部存储 Pictures 目录下按当前时间命名的 jpg 文件（目录不存在时创建）
     */
    public static String getPicturePath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only the path is returned and the file itself is not created; two calls within the same
        // millisecond get the same path.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }
}
