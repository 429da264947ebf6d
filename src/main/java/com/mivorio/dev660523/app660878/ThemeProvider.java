/*
 * Serves asset bitmaps through an LruCache. A hit returns the drawable at once. A miss queues
 * decoding on a single background thread and posts the result to the main looper, so callbacks run
 * on the main thread in the order of the requests. getInstance keeps one instance for each
 * application context and replaces it when it sees a different one.
 */
package com.mivorio.dev660523.app660878;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads asset images off the main thread, sampled down by BitmapSampler, and keeps them in a
 * memory cache; one loader per application.
 */
public final class ThemeProvider implements ImageLoader {

    private static ThemeProvider instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Sized in kilobytes, to an eighth of the memory the VM may use.
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(final String key, final BitmapDrawable value) {
                    // Entries are weighed in kilobytes, the same unit as the cache size. Example:
                    // a 1000x500 ARGB_8888 bitmap takes 2,000,000 bytes, which counts as 1953.
                    return value.getBitmap().getByteCount() / 1024;
                }
            };

    private ThemeProvider(final Context context) {
        this.context = context;
    }

    public static synchronized ThemeProvider getInstance(final Context context) {
        // Keying on the application context keeps no activity reachable through the static
        // instance.
        final Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new ThemeProvider(appContext);
        }
        return instance;
    }

    @Override
    public BitmapDrawable loadDrawable(final String assetPath, final Callback callback) {
        final BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // Two requests for the same uncached path both decode, and the later put replaces the
        // earlier entry.
        executor.execute(() -> {
            // The asset stream supports reset, which the sampler's second pass needs.
            try (InputStream input = context.getAssets().open(assetPath)) {
                final Bitmap bitmap = BitmapSampler.decodeSampled(input);
                // When the bitmap is null or an IOException is thrown, the callback is never
                // called.
                if (bitmap != null) {
                    final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                    cache.put(assetPath, drawable);
                    mainHandler.post(() -> callback.onImageLoaded(drawable));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        return null;
    }
}
