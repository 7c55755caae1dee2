/*
 * Tests the native ad containers with the ad image served by a local HTTP server. The server's URL
 * is passed in the vivo.ad.img system property. The listener counts shows and records failure
 * messages, and top takes the last child of the activity's content as the ad. Cases cover
 * placement at a point, closing, failure, the 1280x720 picture container's sizing and its
 * own-picture fallback, and click reporting to a local endpoint.
 */
package com.callevex.nativead.vivo;

import static com.ly.http.HttpUtilsTest.await;
import static com.ly.http.HttpUtilsTest.serve;
import static com.ly.http.HttpUtilsTest.url;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.callevex.nativead.common.container.ADLoadListener;
import com.game.main.GameMain;
import com.game.main.VivoTestBase;
import com.sun.net.httpserver.HttpServer;
import com.xy.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class VivoNativeAdTest extends VivoTestBase {
    /**
     * Thread-safe holders, because the listener may be called on another thread than the one
     * polling with await.
     */
    private final AtomicInteger shown = new AtomicInteger();
    private final List<String> failed = new CopyOnWriteArrayList<>();
    private final ADLoadListener listener = new ADLoadListener() {
        public void onADLoadSuccess() { shown.incrementAndGet(); }

        public void onADLoadFailed(String msg) { failed.add(msg); }
    };

    /** The view added last over the activity. */
    private static ViewGroup top(Activity a) {
        ViewGroup content = a.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void nativeAdAtAPointClosesOrFailsOrFirstAsksForPermissions() throws Exception {
        // A plain Activity has not been granted the permissions, so loading asks for storage write
        // and phone state instead of showing an ad.
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        new VivoNativeCustomContainer().loadNativeAD(plain, 40, 60, listener);
        idle(100);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                shadowOf(plain).getLastRequestedPermission().requestedPermissions);
        assertEquals(0, shown.get());

        GameMain game = startGame();
        HttpServer s = serve(64, 36, new AtomicInteger());
        // The image URL goes through a system property so the ad picture is fetched from the local
        // server.
        System.setProperty("vivo.ad.img", url(s, "/ad.png"));
        try {
            new VivoNativeCustomContainer().loadNativeAD(game, 40, 60, listener);
            idle(10);
            // The picture arrives over HTTP, so the test waits for the show rather than relying on
            // idle alone.
            await(() -> shown.get() == 1);
        } finally {
            System.clearProperty("vivo.ad.img");
            s.stop(0);
        }
        assertEquals(1, shown.get());
        ViewGroup ad = top(game);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ad.getLayoutParams();
        // The x and y arguments, 40 and 60, become the ad's left and top margins in the content
        // frame.
        assertEquals(40, lp.leftMargin);
        assertEquals(60, lp.topMargin);
        assertTrue(texts(ad).contains("来自广告位 vivo-native-001\n广告 vivo-native-001"));
        // nativeAdContainer > header row > close
        ((ViewGroup) ((ViewGroup) ad.getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
        // Closing detaches the ad view from its parent.
        assertNull(ad.getParent());

        // With an empty native id nothing fills: exactly one failure, and the show count stays 1.
        setting("vivo.nativeid", "");
        new VivoNativeCustomContainer().loadNativeAD(game, 40, 60, listener);
        idle(10);
        assertEquals(1, failed.size());
        assertEquals(1, shown.get());
    }

    @Test
    public void onePicAdIsCentredAndNoFillShowsOwnPictureAndHandsOff() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        HttpServer s = serve(64, 36, hits);
        GameMain game = startGame();
        try {
            System.setProperty("vivo.ad.img", url(s, "/ad.png"));
            // The ad takes half the screen width (0.5f) and keeps 1280:720. For example, a
            // 480-pixel-wide screen gives 240 by 135, centred.
            new VivoNativeCustomOnePic1280x720Container().loadNativeAD(game, 0.5f, 0.9f, listener);
            await(() -> shown.get() == 1);
            ImageView picture = (ImageView) ((ViewGroup) top(game).getChildAt(0)).getChildAt(0);
            assertNotNull(picture.getDrawable());
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) top(game).getLayoutParams();
            assertEquals(game.getResources().getDisplayMetrics().widthPixels / 2, lp.width);
            assertEquals(lp.width * 720 / 1280, lp.height);
            assertEquals(Gravity.CENTER, lp.gravity);
            assertEquals(1, shown.get());

            // With both native ids empty, the templet loader falls back to the picture in
            // vivo.ly1280x720, also from the local server, and still counts as a show.
            setting("vivo.nat1280id", "");
            setting("vivo.nativeid", "");
            setting("vivo.ly1280x720", url(s, "/ly.png"));
            new VivoNativeCustomOnePic1280x720Container().loadNativeADTemplet1280x720(game, 1f, listener);
            await(() -> shown.get() == 2);
            ImageView own = (ImageView) ((ViewGroup) top(game).getChildAt(0)).getChildAt(0);
            assertNotNull(own.getDrawable());
        } finally {
            System.clearProperty("vivo.ad.img");
            s.stop(0);
        }
        // Two hits: the ad picture and the fallback picture.
        assertEquals(2, hits.get());
        assertEquals(2, shown.get());
        // Scale 1f makes the fallback ad the full screen width.
        assertEquals(game.getResources().getDisplayMetrics().widthPixels, top(game).getLayoutParams().width);
        // showSpot: the native interstitial fails too (empty nativeid), tried 5 times in all
        assertEquals(5, SpUtils.getInt(game, "record_SpotNat_fail"));
    }

    @Test
    public void clickOnTheOnePicAdIsReportedAsAClick() throws Exception {
        List<String> reports = new CopyOnWriteArrayList<>();
        // Local report endpoint that records each query string and answers 200 with no body.
        HttpServer report = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        report.createContext("/report", x -> {
            reports.add(x.getRequestURI().getQuery());
            x.sendResponseHeaders(200, -1);
            x.close();
        });
        report.start();
        HttpServer s = serve(64, 36, new AtomicInteger());
        try {
            // Points report_url at that endpoint, so AdReqUtils sends its reports there.
            setting("report_url", url(report, "/report"));
            System.setProperty("vivo.ad.img", url(s, "/ad.png"));
            GameMain game = startGame();
            new VivoNativeCustomOnePic1280x720Container().loadNativeADTemplet1280x720(game, 1f, listener);
            await(() -> shown.get() == 1);
            ViewGroup ad = top(game);
            // Clicking the picture must send a click report and remove the ad. The report travels
            // over HTTP, so the test waits for it.
            ad.getChildAt(0).performClick();
            await(() -> reports.contains("ad=spot1280&action=onclick&where=unknown"));
            assertTrue(reports.toString(), reports.contains("ad=spot1280&action=onclick&where=unknown"));
            assertNull(ad.getParent());
        } finally {
            System.clearProperty("vivo.ad.img");
            s.stop(0);
            report.stop(0);
        }
    }
}
