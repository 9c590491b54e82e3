package com.sydenex.client.testing;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Fresco 0.8.1 keeps fetched image bytes in NativeMemoryChunk, whose native library cannot load
 * on the JVM, so a network image never arrives under Robolectric. This shadow keeps the chunks in
 * Java arrays instead. Use it with
 * {@code @Config(shadows = ShadowNativeMemoryChunk.class, instrumentedPackages = ShadowNativeMemoryChunk.PACKAGE)}
 * and native graphics (the decode goes through BitmapFactory).
 */
@Implements(className = "com.facebook.imagepipeline.memory.NativeMemoryChunk", isInAndroidSdk = false)
public class ShadowNativeMemoryChunk {

    public static final String PACKAGE = "com.facebook.imagepipeline.memory";

    private static final ConcurrentSkipListMap<Long, byte[]> MEMORY = new ConcurrentSkipListMap<Long, byte[]>();
    private static final AtomicLong NEXT = new AtomicLong(1L << 32);

    /** Skips loading the native library. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long nativeAllocate(int size) {
        long ptr = NEXT.getAndAdd(size + 16L);
        MEMORY.put(ptr, new byte[size]);
        return ptr;
    }

    @Implementation
    protected static void nativeFree(long ptr) {
        MEMORY.remove(ptr);
    }

    @Implementation
    protected static void nativeCopyToByteArray(long ptr, byte[] dst, int dstOffset, int count) {
        System.arraycopy(chunk(ptr), offset(ptr), dst, dstOffset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long ptr, byte[] src, int srcOffset, int count) {
        System.arraycopy(src, srcOffset, chunk(ptr), offset(ptr), count);
    }

    @Implementation
    protected static void nativeMemcpy(long dst, long src, int count) {
        System.arraycopy(chunk(src), offset(src), chunk(dst), offset(dst), count);
    }

    @Implementation
    protected static byte nativeReadByte(long ptr) {
        return chunk(ptr)[offset(ptr)];
    }

    private static byte[] chunk(long ptr) {
        return MEMORY.floorEntry(ptr).getValue();
    }

    private static int offset(long ptr) {
        Map.Entry<Long, byte[]> entry = MEMORY.floorEntry(ptr);
        return (int) (ptr - entry.getKey());
    }
}
