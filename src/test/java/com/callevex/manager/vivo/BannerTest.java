/*
 * Robolectric tests of the banner helpers. They use the test base's startGame, idle and setting
 * helpers and check the text each shown ad renders. They cover the unified banner handing off to
 * the native banner on failure and after a close, the older banner, native banner rotation and
 * height settings, and a failure budget that the native interstitial test also reuses through
 * budget.
 */
package com.callevex.manager.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.main.GameMain;
import com.game.main.R;
import com.game.main.VivoTestBase;
import com.ly.common.utils.ScreenUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

/** The banners. */
public class BannerTest extends VivoTestBase {
    /**
     * Expected texts output of the native ad with the default native id: one line per text view.
     */
    static final String NATIVE = "广告 vivo-native-001\n来自广告位 vivo-native-001\n点击安装\n";
    GameMain g;

    @Before
    public void start() {
        g = startGame();
    }

    @Test
    public void unifiedBannerHandsOffOnFailureAndAfterClose() {
        // group takes the unified banner; area is the game's own banner slot, which the native
        // hand-off fills.
        FrameLayout group = new FrameLayout(g), area = g.getBannerLayout();
        // An empty id fails to load, so the native banner appears in the game's slot instead.
        BannerNewUtils.getInstance(g).setBannerView("", group);
        idle(10);
        assertEquals(NATIVE, texts(area));
        // Empties the slot so the later checks start from nothing.
        BannerNativeUtils.getInstance(g).destroy(area);
        BannerNewUtils.getInstance(g).setBannerView("b", group);
        idle(10);
        assertTrue(texts(group).startsWith("广告 b\n"));
        // Closing schedules a return. Nothing shows 29,990 ms later, and 20 ms more (30 s after
        // the close) brings the native banner back to the slot.
        find(group, "×").performClick();
        idle(29_990);
        assertEquals("", texts(group) + texts(area));
        idle(20);
        assertEquals(NATIVE, texts(area));
        // A second container with the same id still gets a banner, so the helper is not bound to
        // its first container.
        FrameLayout other = new FrameLayout(g);
        BannerNewUtils.getInstance(g).setBannerView("b", other);
        idle(10);
        assertTrue(texts(other).startsWith("广告 b\n"));
    }

    @Test
    public void olderBanner() {
        FrameLayout group = new FrameLayout(g);
        // The older helper must likewise serve a second container.
        BannerUtils.getInstance(g).setBannerView("b", group);
        idle(10);
        assertTrue(texts(group).startsWith("广告 b\n"));
        FrameLayout other = new FrameLayout(g);
        BannerUtils.getInstance(g).setBannerView("b", other);
        idle(10);
        assertTrue(texts(other).startsWith("广告 b\n"));
    }

    @Test
    public void nativeBannerRotatesEveryRefTimeAndCloses() throws Exception {
        // bannerh gives the native banner's height in dp, so 60 becomes dp2px(60) pixels on the
        // view.
        setting("bannerh", "60");
        FrameLayout area = g.getBannerLayout();
        BannerNativeUtils.getInstance(g).setBannerView(area, Arrays.asList("n0", "n1", "n2"));
        idle(10);
        assertEquals("广告 n0\n来自广告位 n0\n点击安装\n", texts(area));
        View banner = area.getChildAt(0);
        assertEquals(ScreenUtils.dp2px(g, 60), banner.getLayoutParams().height);
        assertNotNull(((ImageView) banner.findViewById(R.id.native_banner_img)).getDrawable());
        // Ids rotate in order and wrap round. The first switch comes between 29,990 and 30,010 ms,
        // then one every 30,000 ms: n0, n1, n2, then n0 again.
        String[] ids = {"n0", "n1", "n2", "n0"};
        for (int i = 1; i < ids.length; i++) {
            idle(29_980);
            assertTrue(texts(area).startsWith("广告 " + ids[i - 1] + "\n"));
            idle(20);
            assertTrue(texts(area).startsWith("广告 " + ids[i] + "\n"));
        }
        // The close button removes the banner at once, with no idling.
        area.getChildAt(0).findViewById(R.id.native_banner_close).performClick();
        assertEquals(0, area.getChildCount());
    }

    @Test
    public void nativeBannerDefaults() throws Exception {
        // refTime and bannerh of 0 fall back to defaults: a 15 s rotation (n1 appears between
        // 14,990 and 15,010 ms) and a 72 dp height.
        setting("refTime", "0");
        setting("bannerh", "0");
        FrameLayout area = g.getBannerLayout();
        BannerNativeUtils.getInstance(g).setBannerView(area, Arrays.asList("n0", "n1"));
        idle(14_990);
        assertEquals(ScreenUtils.dp2px(g, 72), area.getChildAt(0).getLayoutParams().height);
        assertTrue(texts(area).startsWith("广告 n0\n"));
        idle(20);
        assertTrue(texts(area).startsWith("广告 n1\n"));
    }

    @Test
    public void nativeBannerFailureBudget() throws Exception {
        // With the configured native id empty, an empty id in the list gets no fill and fails.
        setting("vivo.nativeid", "");
        FrameLayout group = new FrameLayout(g);
        budget(ids -> BannerNativeUtils.getInstance(g).setBannerView(group, ids),
                () -> texts(group), BannerNativeUtils.TAG);
    }

    /**
     * A failed id gives way to the next; with no fill (the configured native id empty), each id
     * fails once, then the hand-off comes back to this class with no ids, whose count bounds it:
     * five failures in all; without ids, the load and four hand-offs. Counts the failures the
     * class logs under tag.
     */
    static void budget(Consumer<List<String>> load, Supplier<String> shown, String tag) {
        // The empty id fails and hands on to x, which shows; that single failure is the first log.
        load.accept(Arrays.asList("", "x"));
        idle(10);
        assertTrue(shown.get().contains("广告 x\n"));
        load.accept(Arrays.asList("", ""));
        idle(60_000);
        // 1 for the earlier empty id, plus 5 for this load of two empty ids.
        assertEquals(1 + 5, ShadowLog.getLogsForTag(tag).size());
        // x fills and adds no log before the empty-list run.
        load.accept(Arrays.asList("x"));
        idle(10);
        // An empty list fails on the load and four hand-offs, adding 1 + 4 to the six logs so far.
        load.accept(new ArrayList<>());
        idle(60_000);
        assertEquals(6 + 1 + 4, ShadowLog.getLogsForTag(tag).size());
    }

    /** The first TextView under v showing s. */
    static TextView find(View v, String s) {
        // Depth-first in child order, so the first match wins; null when nothing under v shows s.
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return (TextView) v;
        // The instanceof check in the loop condition keeps a non-ViewGroup from being walked.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), s);
            if (t != null) return t;
        }
        return null;
    }
}
