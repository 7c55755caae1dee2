/*
 * Walks one launch end to end on a single main looper that only moves when idle is called, so each
 * step relies on what the previous idle let run. The steps are the agreement dialog on VivoSplash,
 * the permission request, the splash time, GameMain and its login dialog, then a pay, a banner
 * with an interstitial, and a reward video. At each screen, screen prints the visible texts and
 * saves a PNG of the view tree. Nothing is asserted; the output is the printed lines and the
 * images.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callevex.manager.SdkManager;
import com.callevex.manager.vivo.VivoSplash;
import com.callevex.video.VivoRewardNewVideoContainer;
import com.callevex.video.common.VideoADListener;
import com.game.main.GameMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: Robolectric stands in for a vivo phone and does the host's part (the Application,
 * the launcher, the user's taps, time passing), then plays the game's part once on GameMain.
 * Run by the README's start command; the test command does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h450dp-land-mdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The code under test sees itself running on a vivo-made device.
        ShadowBuild.setManufacturer("vivo");
        Application app = RuntimeEnvironment.getApplication();

        Activity splash = Robolectric.buildActivity(VivoSplash.class).setup().get();
        // The agreement is the latest dialog right after setup, before any idling.
        Dialog agreement = ShadowDialog.getLatestDialog();
        screen("1-agreement", agreement.getWindow().getDecorView());
        ((AlertDialog) agreement).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the accept tap's posted work run, which leads to the permission request read next.
        idle(Duration.ofMillis(100));

        // Robolectric only records the request. Granting the permissions and calling
        // onRequestPermissionsResult by hand takes the place of the system dialog.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, which is PERMISSION_GRANTED for every requested
        // permission.
        int[] granted = new int[request.requestedPermissions.length];
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        idle(Duration.ofMillis(100));
        screen("2-splash", splash.getWindow().getDecorView());
        // Six seconds of clock lets the splash end and start the next activity.
        idle(Duration.ofSeconds(6));

        // Robolectric does not launch the next activity, so the intent is read back and GameMain
        // is built from it, with the extras the splash gave.
        Intent next = shadowOf(splash).getNextStartedActivity();
        GameMain game = Robolectric.buildActivity(GameMain.class, next).setup().get();
        idle(Duration.ofMillis(100));
        screen("3-gamemain", game.getWindow().getDecorView());
        // After eight seconds the login dialog is the latest dialog.
        idle(Duration.ofSeconds(8));
        Dialog login = ShadowDialog.getLatestDialog();
        screen("4-login", login.getWindow().getDecorView());
        ((AlertDialog) login).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(Duration.ofMillis(100));

        System.out.println("== the game's part ==");
        // Pays for pay point 1. The printed result line and the latest toast show how the order
        // ended.
        game.pay(1, (activity, success, code, price, s, cpOrderNumber, transNo, info) ->
                System.out.println("pay result: success=" + success + " code=" + code + " price=" + price
                        + " order=" + cpOrderNumber + " transNo=" + transNo));
        idle(Duration.ofMillis(100));
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

        // Shows the banner and the interstitial through SdkManager in GameMain; both are pictured
        // together after 100 ms.
        SdkManager.getInstance().showBanner();
        SdkManager.getInstance().showSpot();
        idle(Duration.ofMillis(100));
        screen("5-banner-and-spot", game.getWindow().getDecorView());

        VivoRewardNewVideoContainer video = new VivoRewardNewVideoContainer();
        // onReady shows the video as soon as it has loaded. The other callbacks only print.
        video.loadVideoAD(game, new VideoADListener() {
            @Override
            public void onReady() {
                System.out.println("reward video: ready");
                video.show();
            }

            @Override
            public void onReward() {
                System.out.println("reward video: reward");
            }

            @Override
            public void onNoReward() {
                System.out.println("reward video: no reward");
            }
        });
        // The run ends after these six seconds, so anything posted later is never reached.
        idle(Duration.ofSeconds(6));
    }

    private static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Prints the texts a screen shows and writes it as a PNG under target/screens/. */
    private static void screen(String name, View root) throws Exception {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + " ==" + texts);
        // A decor view that was never laid out has width 0, and createBitmap refuses a zero size.
        // So it is measured at 800 px wide (w800dp at mdpi) and at most 450 high, then laid out at
        // the origin.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(450, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; mkdirs creates target/screens on first
        // use.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out, unlike texts() in VivoTestBase. Each text goes on its own
        // indented line after the heading.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
