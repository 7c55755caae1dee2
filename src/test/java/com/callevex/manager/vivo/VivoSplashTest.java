/*
 * Robolectric tests of the launch screen. They cover the agreement dialog, the permission request,
 * the splash ad and the move to GameMain. They also cover declining, the isprotocol setting with
 * no ad id, later launches, and a pause during the ad.
 */
package com.callevex.manager.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;

import com.callevex.protocol.SharedInfoService;
import com.game.main.GameMain;
import com.game.main.VivoTestBase;
import com.xy.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class VivoSplashTest extends VivoTestBase {

    private static void grant() {
        // Grants storage read and write and phone state up front, so the activity's own checks
        // pass.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** The next activity started, passing over the permission request. */
    private static String next(VivoSplash splash) {
        Intent intent = shadowOf(splash).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) intent = shadowOf(splash).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void agreementPermissionsSplashAdThenGameMain() {
        VivoSplash splash = Robolectric.buildActivity(VivoSplash.class).setup().get();
        AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
        // The agreement can only be left through a choice.
        assertFalse(shadowOf(agreement).isCancelable());
        click(agreement, AlertDialog.BUTTON_POSITIVE);
        assertTrue(SharedInfoService.getInstance(splash).getIsAgreeProtocol());
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Grants before answering so the permission checks the activity makes afterwards also
        // pass.
        grant();
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every request counts as
        // granted.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        idle(10);
        String shown = texts(splash.getWindow().getDecorView());
        assertTrue(shown, shown.contains("广告 vivo-splash-001\n休闲游戏\n经典趣味休闲小游戏"));
        // The ad holds the screen for 5 s. At 4,910 ms no activity has started; at 5,010 ms
        // GameMain has, and the splash is finishing.
        idle(4900);
        assertNull(next(splash));
        idle(100);
        assertEquals(GameMain.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void declineEndsTheProcess() {
        VivoSplash splash = Robolectric.buildActivity(VivoSplash.class).setup().get();
        SecurityManager before = System.getSecurityManager();
        // Turns System.exit into an exception, so the test can read the exit code without ending
        // the JVM. checkPermission is emptied so that other checks still pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
            // Reached only if declining did not call exit.
            throw new AssertionError("the process went on");
        } catch (SecurityException e) {
            assertEquals("exit 1", e.getMessage());
        } finally {
            // Puts back the earlier manager so later tests run as before.
            System.setSecurityManager(before);
        }
        assertTrue(splash.isFinishing());
    }

    @Test
    public void isprotocolOneSkipsTheAgreementAndNoAdOpensTheGameAtOnce() {
        // isprotocol 1 counts as agreed with no dialog; the empty splash id means no ad, so
        // GameMain opens within 10 ms.
        setting("isprotocol", "1");
        setting("vivo.spsid", "");
        grant();
        VivoSplash splash = Robolectric.buildActivity(VivoSplash.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(SharedInfoService.getInstance(splash).getIsAgreeProtocol());
        idle(10);
        assertEquals(GameMain.class.getName(), next(splash));
    }

    @Test
    public void laterLaunchOnlyFinishes() {
        SharedInfoService.getInstance(app()).setIsAgreeProtocol(true);
        grant();
        // issplash true marks a later launch: the splash finishes and starts nothing, even after
        // 5,100 ms.
        SpUtils.put(app(), "issplash", true);
        VivoSplash splash = Robolectric.buildActivity(VivoSplash.class).setup().get();
        idle(5100);
        assertTrue(splash.isFinishing());
        assertNull(next(splash));
    }

    @Test
    public void dismissalWhilePausedWaitsForResume() {
        SharedInfoService.getInstance(app()).setIsAgreeProtocol(true);
        grant();
        ActivityController<VivoSplash> controller = Robolectric.buildActivity(VivoSplash.class).setup();
        idle(10);
        // Paused before the ad's 5 s end, the splash waits and does not move on; resuming starts
        // GameMain at once.
        controller.pause();
        idle(5100);
        assertFalse(controller.get().isFinishing());
        controller.resume();
        assertEquals(GameMain.class.getName(), next(controller.get()));
    }
}
