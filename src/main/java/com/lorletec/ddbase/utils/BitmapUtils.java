/*
 * Shrinks an image file for upload. A bounds-only decode reads the image size, a power-of-two
 * sample size is chosen, and the sampled bitmap is then decoded and re-encoded as JPEG at quality
 * 80. Files that cannot be decoded are returned byte for byte through readFile.
 */
package com.lorletec.ddbase.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片上传前的压缩
 */
public class BitmapUtils {

    /**
     * 长边不超过 1280 像素
     */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    /**
     * 按 2 的幂缩小到长边不超过 1280 后压缩成 JPEG；不是图片（无法解码）时返回文件原始字节
     */
    public static byte[] getScaledBitmap(File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight; a non-image leaves them non-positive.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return readFile(file);
        }
        int sampleSize = 1;
        // Doubles until the long side divided by the sample fits; a 4000x3000 image goes
        // 4000/1=4000, /2=2000, /4=1000, so sampleSize ends at 4.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        // Must be cleared, or the second decode would again return null with no pixels.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return readFile(file);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        // Native pixels are released right after compression, because the JPEG bytes in out no
        // longer need the bitmap.
        bitmap.recycle();
        return out.toByteArray();
    }

    private static byte[] readFile(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(file);
        try {
            // Copies in 8 KB chunks until read returns -1; the finally block closes the stream
            // even when a read fails.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
