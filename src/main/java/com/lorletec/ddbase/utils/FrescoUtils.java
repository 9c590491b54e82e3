/*
 * Configures Fresco's image pipeline and loads images into SimpleDraweeView instances.
 * getImagePipelineConfig builds one config lazily, with a bitmap memory cache sized from the heap,
 * two disk caches and a progressive JPEG policy. A display call builds a hierarchy from a scale
 * type and the fallback drawables, then a request from getImageRequest and a controller from
 * getDraweeController, and ends with setController on the view. The disPlayImage variants differ
 * in whether they replace the view's hierarchy and in which scale type they use.
 */
package com.lorletec.ddbase.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lorletec.ddbase.R;

import java.io.File;

/**
 * Static helpers around Fresco. They build one shared pipeline config and put copies of the same placeholder
 * and failure drawables on every SimpleDraweeView. Those two drawables stay null until init runs,
 * and each builder uses whatever value is set when it is called.
 */
public class FrescoUtils {

    public static Drawable sPlaceholderDrawable;
    public static Drawable sErrorDrawable;

    /**
     * Fresco内存配置
     */
    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
    /**
     * One eighth of the maximum heap. For a 256 MB heap this gives 32 MB, and configureCaches uses
     * half of that, 16 MB, as the eviction queue limit.
     */
    public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 8;
    private static final int MAX_MEMORY_PIC_COUNT = 100;

    /**
     * Main disk cache limits in bytes: 50 MB normally, stepping down to 30 MB when the device
     * reports low disk space and 10 MB when it reports very low disk space.
     */
    public static final int MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024;
    public static final int MAX_DISK_CACHE_LOW_SIZE = 30 * 1024 * 1024;
    public static final int MAX_DISK_CACHE_VERYLOW_SIZE = 10 * 1024 * 1024;

    /**
     * Limits for the small-image disk cache are 20, 10 and 5 MB, following the same low-space
     * steps as the main cache.
     */
    public static final int MAX_SMALL_DISK_CACHE_SIZE = 20 * 1024 * 1024;
    public static final int MAX_SMALL_DISK_LOW_CACHE_SIZE = 10 * 1024 * 1024;
    public static final int MAX_SMALL_DISK_VERYLOW_CACHE_SIZE = 5 * 1024 * 1024;

    private static final String IMAGE_PIPELINE_CACHE_DIR = "imagepipeline_cache";
    /**
     * Both caches use the same directory name, but they sit under different base paths (external
     * storage and the app cache dir), so their folders are distinct.
     */
    private static final String IMAGE_PIPELINE_SMALL_CACHE_DIR = "imagepipeline_cache";

    /**
     * Built once by getImagePipelineConfig and reused afterwards; it keeps the Context passed on
     * the first call.
     */
    private static ImagePipelineConfig mImagePipelineConfig;

    private FrescoUtils() {

    }

    /**
     * Returns the cached config and builds it only on the first call, so the Context argument of
     * any later call is ignored.
     */
    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        if (mImagePipelineConfig == null) {
            mImagePipelineConfig = configureCaches(context);
        }
        return mImagePipelineConfig;
    }

    private static ImagePipelineConfig configureCaches(Context context) {
        //配置内存
        final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                MAX_MEMORY_CACHE_SIZE,     //缓存图片最大内存数
                MAX_MEMORY_PIC_COUNT,     //缓存内存最多图片数量
                MAX_MEMORY_CACHE_SIZE / 2,      // Max total size of the eviction queue.
                50,                     // Max entries in the eviction queue.
                Integer.MAX_VALUE);     // Max cache entry size.

        // Fresco reads cache params through this supplier, which always returns the same object,
        // so the limits stay those computed above.
        Supplier<MemoryCacheParams> mSupplierMemoryCacheParams = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return bitmapCacheParams;
            }
        };

        // Small images are cached under the app's internal cache directory, reached through the
        // application context.
        DiskCacheConfig diskSmallCacheConfig = DiskCacheConfig.newBuilder()
                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                .setBaseDirectoryName(IMAGE_PIPELINE_SMALL_CACHE_DIR)
                .setMaxCacheSize(MAX_SMALL_DISK_CACHE_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(MAX_SMALL_DISK_LOW_CACHE_SIZE)
                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_SMALL_DISK_VERYLOW_CACHE_SIZE)
                .build();
        // The main cache lives under the root of external storage, not under the app cache dir.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder()
                .setBaseDirectoryPath(Environment.getExternalStorageDirectory().getAbsoluteFile())
                .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_CACHE_LOW_SIZE)
                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_DISK_CACHE_VERYLOW_SIZE)
                .build();

        // Each step asks for the scan two beyond the last one decoded, for example 1, then 3, then
        // 5. Scan 5 and later are reported as good enough, and no scan is marked as full quality.
        ProgressiveJpegConfig pjpegConfig = new ProgressiveJpegConfig() {
            @Override
            public int getNextScanNumberToDecode(int scanNumber) {
                return scanNumber + 2;
            }

            public QualityInfo getQualityInfo(int scanNumber) {
                boolean isGoodEnough = (scanNumber >= 5);
                return ImmutableQualityInfo.of(scanNumber, isGoodEnough, false);
            }
        };


        // Wires the memory supplier, both disk configs and the progressive policy into one config,
        // which getImagePipelineConfig then caches.
        ImagePipelineConfig.Builder configBuilder = ImagePipelineConfig.newBuilder(context)
                .setBitmapMemoryCacheParamsSupplier(mSupplierMemoryCacheParams)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setProgressiveJpegConfig(pjpegConfig)
                .setSmallImageDiskCacheConfig(diskSmallCacheConfig);

        return configBuilder.build();
    }


    /**
     * 设置圆角
     *
     * @return
     */
    public static RoundingParams getRoundingParams() {
        // Uses the same radius of 7 on all four corners and returns a new object on each call.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(7);
        return roundingParams;
    }

    /**
     * The image and both fallback drawables are centre-cropped. copyOf gives each call its own
     * drawable instances, so views don't share drawable state.
     */
    public  static GenericDraweeHierarchy getGenericDraweeHierarchy(Context context){
        GenericDraweeHierarchy gdh = new GenericDraweeHierarchyBuilder(context.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(copyOf(sErrorDrawable), ScalingUtils.ScaleType.CENTER_CROP)
                .setPlaceholderImage(copyOf(sPlaceholderDrawable), ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        return gdh;
    }

    /**
     * Sets the uri, caller context and old controller on the builder the caller passed in and
     * returns the result of that chain; building it is left to the caller.
     */
    public  static SimpleDraweeControllerBuilder getSimpleDraweeControllerBuilder(SimpleDraweeControllerBuilder sdcb, Uri uri, Object callerContext,DraweeController draweeController){
        SimpleDraweeControllerBuilder controllerBuilder = sdcb.setUri(uri)
                .setCallerContext(callerContext)
                .setOldController(draweeController);
        return controllerBuilder;
    }

    /**
     * 预览时使用最后一帧
     *
     * @return
     */
    public static ImageDecodeOptions getImageDecodeOptions() {
        // Shows the last frame of an animated image as its preview.
        ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder().setUseLastFrameForPreview(true).build();
        return decodeOptions;
    }

    /**
     * 创建ImageRequest
     *
     * @param sdv
     * @param url
     * @return
     */
    public static ImageRequest getImageRequest(SimpleDraweeView sdv, String url) {
        // A null url is replaced by an empty string, so Uri.parse never receives null. FULL_FETCH
        // allows the request to go all the way to its source, and progressive rendering works with
        // the scan policy set in configureCaches.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(
                Uri.parse(url == null ? "" : url))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setProgressiveRenderingEnabled(true)
                .build();

        return imageRequest;
    }

    /**
     * 获取DraweeController
     *
     * @param imageRequest
     * @param sdv
     * @param controllerListener
     * @return
     */
    public static DraweeController getDraweeController(ImageRequest imageRequest, SimpleDraweeView sdv, ControllerListener<ImageInfo> controllerListener) {
        // Passing the view's current controller lets Fresco reuse it. Animations start on their
        // own, tap-to-retry is off, and the listener may be null.
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setImageRequest(imageRequest)
                .setOldController(sdv.getController())
                .setTapToRetryEnabled(false)//是否启动加载失败，重新加载的功能
                .setControllerListener(controllerListener)
                .build();
        return draweeController;
    }

    /**
     * 显示图片
     */
    public static void disPlayImage(Context mContext, SimpleDraweeView mSdv, String url) {
        // Replaces the view's hierarchy with a centre-crop one on every call, then loads the url
        // with no listener.
        GenericDraweeHierarchy genericDraweeHierarchy = getGenericDraweeHierarchy(mContext);
        mSdv.setHierarchy(genericDraweeHierarchy);
        DraweeController draweeController = getDraweeController(getImageRequest(mSdv, url), mSdv, null);
        mSdv.setController(draweeController);
    }

    /**
     * 显示图片
     */
    public static void disPlayImage(Context mContext, SimpleDraweeView mSdv, String url, ControllerListener<ImageInfo> controllerListener) {
        // Unlike the three-argument overload, this one keeps the view's existing hierarchy, so the
        // placeholder and scale type are whatever the view already had; only the listener is
        // added.
        ImageRequest imageRequest = getImageRequest(mSdv, url);
        DraweeController draweeController = getDraweeController(imageRequest, mSdv, controllerListener);
        mSdv.setController(draweeController);
    }


    /**
     * 本地文件存在时优先显示本地文件，否则加载网络图片
     *
     * @param url         网络图片url
     * @param path        file path
     * @param mSdv
     * @param isWrapContent 是否为wrap_content大小的图片
     */
    public static void displayImageCacheElseNetwork(Context mContext, SimpleDraweeView mSdv, String url, String path, boolean isWrapContent) {
        mSdv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                if (isWrapContent) {
                    disPlayImageWrapContent(mContext, mSdv, "file://" + path);
                } else {
                    disPlayImage(mContext, mSdv, "file://" + path);
                }
                // Returning here keeps the network load below from replacing the local image.
                return;
            }
        }
        // When there is no usable local file, the network url is loaded through disPlayImage,
        // which installs the centre-crop hierarchy.
        if (isWrapContent && path != null && new File(path).exists()) {
            disPlayImageWrapContent(mContext, mSdv, "file://" + path);
        } else {
            disPlayImage(mContext, mSdv, url);
        }
    }






    /**
     * 以wrap_content方式显示图片
     */
    public static void disPlayImageWrapContent(Context mContext, SimpleDraweeView mSdv, String url) {

        // Same flow as disPlayImage, but every layer uses CENTER_INSIDE, which scales the image
        // down to fit without cropping.
        GenericDraweeHierarchy genericDraweeHierarchy = new GenericDraweeHierarchyBuilder(mContext.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .setFailureImage(copyOf(sErrorDrawable), ScalingUtils.ScaleType.CENTER_INSIDE)
                .setPlaceholderImage(copyOf(sPlaceholderDrawable), ScalingUtils.ScaleType.CENTER_INSIDE)
                .build();

        mSdv.setHierarchy(genericDraweeHierarchy);
        DraweeController draweeController = getDraweeController(getImageRequest(mSdv, url), mSdv, null);
        mSdv.setController(draweeController);
    }

    /**
     * Makes a new instance from the shared constant state and mutates it, so bounds, alpha or tint
     * set on one view don't reach the others. A null drawable, or one without constant state, is
     * returned unchanged and is then shared.
     */
    private static Drawable copyOf(Drawable d) {
        if (d == null || d.getConstantState() == null) return d;
        return d.getConstantState().newDrawable().mutate();
    }

    /**
     * Fills each slot only while it is still null, so repeated calls keep the first values; both
     * slots are loaded from the same drawable resource.
     */
    public static void init(Resources resources) {
        if (sPlaceholderDrawable == null)
            sPlaceholderDrawable = resources.getDrawable(R.drawable.img_null_fylb);
        if (sErrorDrawable == null)
            sErrorDrawable = resources.getDrawable(R.drawable.img_null_fylb);
    }
}
