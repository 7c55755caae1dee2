/*
 * Checks that the image callback decodes a downscaled bitmap, and that a second request for the
 * same URL is answered from its cache with no new server hit.
 */
package com.callevex.nativead.common.net;

import static com.ly.http.HttpUtilsTest.await;
import static com.ly.http.HttpUtilsTest.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import com.game.main.VivoTestBase;
import com.ly.http.HttpUtils;
import com.ly.http.HttpUtilsTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BitmapCacheCallbackImplTest extends VivoTestBase {
    private final List<Bitmap> got = new ArrayList<>();

    private void load(String url) throws Exception {
        // Asks for a 100 by 100 target size for the decoded bitmap.
        HttpUtils.getInstance().get(url).enqueue(new BitmapCacheCallbackImpl(null, url, 100, 100) {
            public void onLoading(long total, long current) {}

            public void onSuccess(Bitmap bitmap) { got.add(bitmap); }

            public void onFail(String reason) {}
        });
        int n = got.size();
        // enqueue returns before the download ends, so the test blocks until the callback adds a
        // bitmap.
        await(() -> got.size() > n);
    }

    @Test
    public void decodesNoLargerThanNeededAndAnswersAgainFromTheCache() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        // Serves a 400 by 400 image and counts requests in hits.
        HttpServer s = serve(400, 400, hits);
        try {
            String url = HttpUtilsTest.url(s, "/p.png");
            load(url);
            load(url);
        } finally {
            s.stop(0);
        }
        // One server hit and the same Bitmap object twice show that the second load came from the
        // cache.
        assertEquals(1, hits.get());
        assertSame(got.get(0), got.get(1));
        // 400 halved while still >= 100
        assertEquals(100, got.get(0).getWidth());
    }
}
