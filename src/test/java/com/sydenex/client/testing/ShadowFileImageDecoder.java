package com.sydenex.client.testing;

import android.graphics.ImageDecoder;
import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Robolectric's legacy ImageDecoder shadow does not cover the file-descriptor decoder that
 * ImageView.setImageURI uses from SDK 31 on for a file:// picture, so the decoder comes back null.
 * This shadow reads such a file as a stream, as the legacy shadow does for other sources. Use it
 * with {@code @Config(shadows = ShadowFileImageDecoder.class)} and legacy graphics.
 */
@Implements(value = ImageDecoder.class, minSdk = Build.VERSION_CODES.S)
public class ShadowFileImageDecoder extends ShadowImageDecoder {

    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
            ImageDecoder.Source src) throws IOException {
        return nCreate(new FileInputStream(fd), new byte[4096], preferAnimation, src);
    }
}
