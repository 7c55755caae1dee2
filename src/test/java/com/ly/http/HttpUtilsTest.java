/*
 * Checks that HttpUtils reports failed GETs through onFail, on the main thread, with a readable
 * reason: first a 404 from a local server, then an empty url. serve and url stand up a JDK
 * HttpServer on a free localhost port. await alternates short sleeps with main-looper idling so
 * answers posted from the network thread get delivered.
 */
package com.ly.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Looper;

import com.game.main.VivoTestBase;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

public class HttpUtilsTest extends VivoTestBase {
    /** Serves a w x h PNG at every path ending in .png, 404 elsewhere; hits counts the requests. */
    public static HttpServer serve(int w, int h, AtomicInteger hits) throws Exception {
        // The PNG is encoded once, and the same bytes go out on every hit.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, which url reads back.
        HttpServer s = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        s.createContext("/", x -> {
            hits.incrementAndGet();
            boolean ok = x.getRequestURI().getPath().endsWith(".png");
            // A length of -1 tells HttpServer there is no body.
            x.sendResponseHeaders(ok ? 200 : 404, ok ? png.size() : -1);
            if (ok) x.getResponseBody().write(png.toByteArray());
            x.close();
        });
        s.start();
        return s;
    }

    public static String url(HttpServer s, String path) {
        return "http://localhost:" + s.getAddress().getPort() + path;
    }

    /** Runs the main looper until done (at most 5 s). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 10 ms give the 5 s limit. idle(0) runs whatever the network thread has
        // posted to the main looper. The loop simply ends if done never turns true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(0);
        }
    }

    private String reason;
    private Thread thread;

    private void get(String url) throws Exception {
        // Cleared so that await waits for this request's answer.
        reason = null;
        HttpUtils.getInstance().get(url).enqueue(new HttpCallback<String>() {
            public String convert(byte[] data) { return new String(data); }

            public void onSuccess(String result) { reason = "success " + result; }

            public void onFail(String r) { reason = r; thread = Thread.currentThread(); }
        });
        await(() -> reason != null);
        // Only onFail sets thread, so this checks which thread the failure was delivered on.
        assertSame(Looper.getMainLooper().getThread(), thread);
    }

    @Test
    public void failuresComeOnTheMainThreadWithAReason() throws Exception {
        HttpServer s = serve(1, 1, new AtomicInteger());
        try {
            get(url(s, "/none"));
            assertTrue(reason, reason.startsWith("HTTP 404"));
        } finally {
            s.stop(0);
        }
        get("");
        assertEquals("empty url", reason);
    }
}
