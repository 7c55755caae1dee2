/*
 * Turns downloaded bytes into a Bitmap for HttpUtils, decoding at a power-of-two reduction that
 * still covers the requested w x h. It caches the result by url, so a later request for the same
 * url is answered from memory. Subclasses supply the progress, success and failure callbacks.
 */
package com.callevex.nativead.common.net;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.ly.http.HttpCallback;

/**
 * 下载图片：按 w x h 缩小解码（0 表示不限），按 url 缓存在内存里
 */
public abstract class BitmapCacheCallbackImpl extends HttpCallback<Bitmap> {
    /**
     * Shared by every instance and capped at 16 MB of bitmap bytes; the least recently used
     * entries are dropped first.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    protected Activity activity;
    private final String url;
    private final int w;
    private final int h;

    public BitmapCacheCallbackImpl(Activity activity, String url, int w, int h) {
        this.activity = activity;
        this.url = url;
        this.w = w;
        this.h = h;
    }

    @Override
    public Bitmap fromCache() {
        return cache.get(url);
    }

    @Override
    public Bitmap convert(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        // 缩小一半后仍不小于需要的大小才继续缩小
        if (w > 0 || h > 0) {
            while ((w <= 0 || options.outWidth / (sample * 2) >= w) && (h <= 0 || options.outHeight / (sample * 2) >= h)) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // A failed decode returns null, which HttpUtils reports as a failure, and nothing is
        // cached.
        if (bitmap != null) {
            cache.put(url, bitmap);
        }
        return bitmap;
    }

    @Override
    public abstract void onLoading(long total, long current);

    @Override
    public abstract void onSuccess(Bitmap bitmap);

    @Override
    public abstract void onFail(String reason);
}
