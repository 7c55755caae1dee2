/*
 * Tests the reward video containers and the reward splash through a listener that logs ready,
 * reward and none in order. Both video containers go through rewardAfterTheVideoOnly: a reward
 * only after the video plays through, and none when the award id is empty. The splash cases cover
 * watching long enough, skipping, tapping the ad, a missing ad id and a denied permission.
 */
package com.callevex.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;

import com.callevex.video.common.VideoADListener;
import com.callevex.video.common.VideoContainerImpl;
import com.game.main.GameMain;
import com.game.main.VivoTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VivoRewardTest extends VivoTestBase implements VideoADListener {
    private final StringBuilder log = new StringBuilder();
    private GameMain game;

    public void onReady() { log.append("ready "); }

    public void onReward() { log.append("reward "); }

    public void onNoReward() { log.append("none "); }

    private void rewardAfterTheVideoOnly(VideoContainerImpl video) {
        game = startGame();
        video.loadVideoAD(game, this);
        idle(10);
        video.show();
        // At 4,910 ms after show only ready has been logged; the reward comes by 5,110 ms.
        idle(4900);
        assertEquals("ready ", log.toString());
        idle(200);
        assertEquals("ready reward ", log.toString());
        // An empty award id gives no video, so show ends with none and no new ready.
        setting("vivo.awardid", "");
        video.loadVideoAD(game, this);
        idle(10);
        video.show();
        idle(6000);
        assertEquals("ready reward none ", log.toString());
    }

    @Test
    public void unifiedRewardVideo() {
        rewardAfterTheVideoOnly(new VivoRewardNewVideoContainer());
    }

    @Test
    public void olderRewardVideo() {
        rewardAfterTheVideoOnly(new VivoRewardVideoContainer());
    }

    private VivoRewardSplash splash() {
        // Clears the log so each splash run is checked on its own.
        log.setLength(0);
        VivoRewardSplash.newVivoRewardSplash(game, this);
        // newVivoRewardSplash only starts an activity, so the test builds that activity from the
        // started intent.
        Intent next = shadowOf(game).getNextStartedActivity();
        VivoRewardSplash splash = Robolectric.buildActivity(VivoRewardSplash.class, next).setup().get();
        idle(10);
        return splash;
    }

    private static ViewGroup ad(VivoRewardSplash splash) {
        ViewGroup content = splash.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void splashRewardsWhenWatchedLongEnoughOrTapped() throws Exception {
        game = startGame();
        VivoRewardSplash splash = splash();
        // the reward compares System.currentTimeMillis, which idle does not move
        Thread.sleep(3000);
        // After 3 s of wall-clock time and 5 s of looper time the ad ends, giving a reward and
        // finishing the splash.
        idle(5000);
        assertEquals("reward ", log.toString());
        assertTrue(splash.isFinishing());

        // The ad view's first child is the skip button; skipping gives none.
        splash = splash();
        ad(splash).getChildAt(0).performClick(); // 跳过
        assertEquals("none ", log.toString());
        assertTrue(splash.isFinishing());

        splash = splash();
        // Tapping the ad rewards at once, and the ad's later end must not add a second reward.
        ad(splash).performClick();
        assertEquals("reward ", log.toString());
        assertTrue(splash.isFinishing());
        idle(5000); // the ad's own end, after the click
        assertEquals("reward ", log.toString());
    }

    @Test
    public void splashWithoutAdOrPermissionsGivesNoReward() {
        game = startGame();
        // An empty splash id means no ad: none at once, and the splash finishes.
        setting("vivo.spsid", "");
        VivoRewardSplash splash = splash();
        assertEquals("none ", log.toString());
        assertTrue(splash.isFinishing());

        // Denying phone state makes the splash ask for it. Answering -1 (PERMISSION_DENIED) on
        // code 1024 opens this app's settings page and finishes the splash, with no listener call.
        shadowOf(app()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        splash = splash();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        splash.onRequestPermissionsResult(1024, asked, new int[]{-1});
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app().getPackageName(), settings.getDataString());
        assertTrue(splash.isFinishing());
        assertEquals("", log.toString());
    }
}
