/*
 * Wraps the process-wide Universal Image Loader: init configures it once with memory and disk
 * caching and EXIF-aware decoding, and loadImageUrl initialises it on demand before displaying a
 * URL in an ImageView.
 */
package com.obbedex.sdk.ft_imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Sets up the shared Universal Image Loader once per process and loads network images with it.
 */
public class UniversalImageLoaderHelper {

    private static UniversalImageLoaderHelper instance;

    /**
     * synchronized so concurrent first calls still create one helper.
     */
    public static synchronized UniversalImageLoaderHelper getDefault() {
        if (instance == null) {
            instance = new UniversalImageLoaderHelper();
        }
        return instance;
    }

    private UniversalImageLoaderHelper() {
    }

    /** Images are cached in memory and on disk; a second call does nothing. */
    public void init(Context context) {
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        // The application context is kept, so the loader holds no Activity.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(configuration);
    }

    public void loadImageUrl(Context context, ImageView imageView, String url, ImageLoadingListener listener) {
        // Calling init here lets callers load images without setting the loader up first; after
        // the first time it returns at once.
        init(context);
        ImageLoader.getInstance().displayImage(url, imageView, listener);
    }
}
