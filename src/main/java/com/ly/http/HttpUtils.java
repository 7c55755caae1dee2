/*
 * Runs GET requests. get builds a Request, and enqueue answers at once from the callback's cache
 * when it can. Otherwise fetch downloads on one of three daemon worker threads and converts the
 * bytes there. Progress, success and failure are posted back to the main thread through a Handler,
 * and each request ends in onSuccess or onFail.
 */
package com.ly.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 简单的 GET 请求：后台线程下载，回调回到主线程
 */
public class HttpUtils {
    private static HttpUtils instance;
    /**
     * A main-thread handler, so every callback runs there even though the download does not.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Daemon threads do not keep the process alive.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "HttpUtils");
        t.setDaemon(true);
        return t;
    });

    /**
     * synchronized so that two threads cannot each create a pool.
     */
    public static synchronized HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    public Request get(String url) {
        return new Request(url);
    }

    public class Request {
        private final String url;
        private Object tag;

        Request(String url) {
            this.url = url;
        }

        /** 请求的标记 */
        public Request tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public <T> void enqueue(final HttpCallback<T> callback) {
            // Posted rather than called directly, so even this failure arrives after enqueue
            // returns.
            if (url == null || url.trim().isEmpty()) {
                handler.post(() -> callback.onFail("empty url"));
                return;
            }
            // fromCache runs on the calling thread, before any network work starts.
            final T cached = callback.fromCache();
            if (cached != null) {
                handler.post(() -> callback.onSuccess(cached));
                return;
            }
            executor.execute(() -> fetch(callback));
        }

        private <T> void fetch(final HttpCallback<T> callback) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url.trim()).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                int code = conn.getResponseCode();
                // Any non-2xx status fails; for example, 404 / 100 is 4.
                if (code / 100 != 2) {
                    fail(callback, "HTTP " + code + " " + url);
                    return;
                }
                // This is -1 when the response has no length header.
                final long total = conn.getContentLengthLong();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                InputStream in = conn.getInputStream();
                byte[] buf = new byte[8192];
                long current = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    current += n;
                    final long now = current;
                    // One post per chunk read, each up to 8192 bytes; now captures the running
                    // count for the lambda.
                    handler.post(() -> callback.onLoading(total, now));
                }
                in.close();
                // Conversion runs on the worker thread, so heavy decoding stays off the main
                // thread.
                final T result = callback.convert(out.toByteArray());
                if (result == null) {
                    fail(callback, "convert failed " + url);
                } else {
                    handler.post(() -> callback.onSuccess(result));
                }
            } catch (Exception e) {
                // Catches timeouts, IO errors and exceptions from convert; the tag appears only in
                // this message.
                fail(callback, e + " " + url + " tag=" + tag);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        private void fail(final HttpCallback<?> callback, final String reason) {
            handler.post(() -> callback.onFail(reason));
        }
    }
}
