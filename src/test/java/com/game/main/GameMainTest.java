/*
 * Tests the application start and the game activity. They cover the splash flag reset and the
 * union SDK login dialog carrying the app id. They also cover the main screen's agreement, notice
 * and float icon, login after the agreement, the back-key exit dialog, behaviour on another
 * manufacturer, and the banner and interstitial hand-offs to native ads.
 */
package com.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.callevex.manager.SdkManager;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.xy.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

public class GameMainTest extends VivoTestBase {

    @Test
    public void appStartSetsUpVivoAndResetsTheSplashFlag() {
        SpUtils.put(app(), "issplash", true);
        // Running the application's onCreate again must clear issplash, so the next launch counts
        // as a first one.
        app().onCreate();
        assertFalse(SpUtils.getBoolean(app(), "issplash"));
        // the union SDK got the manifest's app id without its prefix
        VivoUnionSDK.login(startGame());
        idle(10);
        assertEquals("vivo帐号登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("(105512345)"));
    }

    @Test
    public void mainScreenShowsFloatButtonNoticeIconAgreementThenLogin() {
        GameMain game = Robolectric.buildActivity(GameMain.class).setup().get();
        idle(100);
        String shown = texts(game.getWindow().getDecorView());
        assertTrue(shown.contains("协议"));
        assertTrue(shown.contains("健康游戏忠告"));
        assertTrue(shown.contains("广告 vivo-floaticon-001"));
        AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("用户协议与隐私政策", shadowOf(agreement).getTitle());
        click(agreement, AlertDialog.BUTTON_POSITIVE);
        assertEquals(3, shadowOf(game).getLastRequestedPermission().requestedPermissions.length);

        // Login follows the agreement by about 8 s: at 7,800 ms the latest dialog is still the
        // agreement, and at 8,000 ms it is the login dialog.
        idle(7800);
        assertEquals(agreement, ShadowAlertDialog.getLatestAlertDialog());
        idle(200);
        assertEquals("vivo帐号登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // Tapping the 协议 text opens a fresh agreement dialog.
        find(game.getWindow().getDecorView(), "协议").performClick();
        idle(10);
        assertNotEquals(agreement, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("用户协议与隐私政策", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void backKeyAsksVivoToExit() {
        GameMain game = startGame();
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Negative keeps the game open; positive on the second press finishes it.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(game.isFinishing());
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void onAnotherDeviceThereIsNoVivoPayAndBackLeaves() {
        // On another manufacturer, back finishes the game at once with no dialog.
        ShadowBuild.setManufacturer("Xiaomi");
        GameMain game = startGame();
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(game.isFinishing());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void adHandOffsShowNativeBannerAndInterstitialOnTheGame() {
        GameMain game = startGame();
        // With the default setup both calls end on native ads: the banner slot and the native_lay
        // overlay show the default native id.
        SdkManager.getInstance().showBanner();
        SdkManager.getInstance().showSpot();
        idle(100);
        assertTrue(texts(game.getBannerLayout()).contains("广告 vivo-native-001"));
        // Resolves native_lay by name through the resources.
        View overlay = game.findViewById(game.getResources().getIdentifier("native_lay", "id", game.getPackageName()));
        assertTrue(texts(overlay).contains("来自广告位 vivo-native-001"));
    }

    static View find(View root, String text) {
        // contentEquals compares the CharSequence directly, so styled text needs no toString.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
