/*
 * Robolectric tests of the interstitial helpers, the template ad and the float icon. The three
 * dialog interstitials share showsOrHandsOff. The native interstitial must leave on close and on
 * its action button and show again in a new game activity. Its failure budget reuses
 * BannerTest.budget with the native interstitial's log tag.
 */
package com.callevex.manager.vivo;

import static com.callevex.manager.vivo.BannerTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.game.main.GameMain;
import com.game.main.R;
import com.game.main.VivoTestBase;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.function.Consumer;

/** The interstitials, the template ad and the float icon. */
public class InterstTest extends VivoTestBase {
    GameMain g;

    @Before
    public void start() {
        g = startGame();
    }

    private View content() {
        // The activity's content root, under which the tests look for the template ad and the
        // float icon.
        return g.findViewById(android.R.id.content);
    }

    /** The ad shows in a dialog; a failure hands off to the native interstitial. */
    private void showsOrHandsOff(Consumer<String> show) {
        // A real id shows its ad inside the latest dialog.
        show.accept("s");
        idle(10);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing() && texts(d.getWindow().getDecorView()).contains("广告 s\n"));
        // An empty id fails, and the native interstitial with the default native id appears in the
        // native_lay overlay instead.
        show.accept("");
        idle(10);
        assertEquals(BannerTest.NATIVE, texts(g.findViewById(R.id.native_lay)));
    }

    @Test
    public void unifiedInterstitial() {
        showsOrHandsOff(id -> InterstNewUtils.getInstance(g).setInterst(id));
    }

    @Test
    public void olderInterstitial() {
        showsOrHandsOff(id -> InterstUtils.getInstance(g).setInterst(id));
    }

    @Test
    public void interstitialVideo() {
        showsOrHandsOff(id -> InterstVideoUtils.getInstance(g).setShowVideo(id));
    }

    @Test
    public void nativeInterstitialGoesOnCloseAndClick() {
        // Runs one show-and-dismiss cycle per dismissing view; native_lay must be gone after each
        // click.
        for (int view : new int[] {R.id.native_close, R.id.native_comeon}) {
            InterstNativeUtils.getInstance(g).setInterstNativad(Arrays.asList("p"));
            idle(10);
            assertEquals("广告 p\n来自广告位 p\n点击安装\n", texts(g.findViewById(R.id.native_lay)));
            g.findViewById(view).performClick();
            assertNull(g.findViewById(R.id.native_lay));
        }
        // A new activity must get its own overlay, which shows the helper follows the activity
        // passed to getInstance.
        g.finish();
        GameMain next = startGame();
        InterstNativeUtils.getInstance(next).setInterstNativad(Arrays.asList("p"));
        idle(10);
        assertNotNull(next.findViewById(R.id.native_lay));
    }

    @Test
    public void nativeInterstitialFailureBudget() throws Exception {
        setting("vivo.nativeid", "");
        BannerTest.budget(ids -> InterstNativeUtils.getInstance(g).setInterstNativad(ids),
                () -> texts(content()), InterstNativeUtils.TAG);
    }

    @Test
    public void templateInLowerPartGoesOnCloseAndClick() {
        // One pass taps ×, the other taps the ad's source line; both must remove the whole
        // overlay.
        for (String tap : new String[] {"×", "来自广告位 t"}) {
            TemplateUtils.getInstance(g).setTemplate("t");
            idle(10);
            View ad = find(content(), "广告 t");
            while (!(ad instanceof VivoNativeExpressView)) ad = (View) ad.getParent();
            LinearLayout lower = (LinearLayout) ad.getParent(), overlay = (LinearLayout) lower.getParent();
            // The ad sits in the lower part of the overlay: its second child, with layout weight
            // 4.
            assertEquals(4, ((LinearLayout.LayoutParams) lower.getLayoutParams()).weight, 0);
            assertSame(lower, overlay.getChildAt(1));
            find(ad, tap).performClick();
            assertNull(overlay.getParent());
        }
    }

    @Test
    public void floatIcon() {
        FloatIconUtils.getInstance(g).setFloatIcon("f");
        idle(10);
        assertTrue(texts(content()).contains("广告 f\n"));
        g.finish();
        GameMain next = startGame(); // asks for the icon ad again
        // The new activity shows the float icon for the default id, not f.
        assertTrue(texts(next.findViewById(android.R.id.content)).contains("广告 vivo-floaticon-001\n"));
    }
}
