/*
 * Shared setup for the Robolectric tests. Each test runs as on a vivo device, with the ad helpers'
 * cached instances dropped. Helpers start GameMain as if the user had accepted the agreement and
 * granted permissions, advance the paused main looper, tap dialog buttons and collect visible
 * text. Settings changed through setting() are put back after each test.
 */
package com.game.main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callevex.manager.vivo.BannerNativeUtils;
import com.callevex.manager.vivo.BannerNewUtils;
import com.callevex.manager.vivo.BannerUtils;
import com.callevex.manager.vivo.FloatIconUtils;
import com.callevex.manager.vivo.InterstNativeUtils;
import com.callevex.manager.vivo.InterstNewUtils;
import com.callevex.manager.vivo.InterstUtils;
import com.callevex.manager.vivo.InterstVideoUtils;
import com.callevex.manager.vivo.TemplateUtils;
import com.callevex.protocol.SharedInfoService;
import com.callevex.sdk.Configure;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/** A vivo device; the singletons that keep an activity start anew for each test. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class VivoTestBase {
    /**
     * Holds the original value of each key changed by setting(), per test. A key that had no value
     * is recorded as an empty string.
     */
    private final Map<String, String> changed = new HashMap<>();

    @Before
    public void vivoDevice() throws Exception {
        ShadowBuild.setManufacturer("vivo");
        // Each of these ad helpers keeps its instance in a static field of its own type. Nulling
        // that field drops the instance a previous test left behind.
        Class<?>[] singletons = {BannerNativeUtils.class, BannerNewUtils.class, BannerUtils.class,
                FloatIconUtils.class, InterstNativeUtils.class, InterstNewUtils.class, InterstUtils.class,
                InterstVideoUtils.class, TemplateUtils.class};
        for (Class<?> c : singletons) {
            for (Field f : c.getDeclaredFields()) {
                // Only fields typed as the class itself are cleared; f.set(null, null) relies on
                // them being static.
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    @After
    public void restoreSettings() {
        // props is static and outlives a test, so without this a changed value would carry into
        // later tests run in the same sandbox.
        changed.forEach((k, v) -> settings().setProperty(k, v));
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Changes a setting of config.properties for this test. */
    public void setting(String key, String value) {
        // With @LazyApplication on, the Application is created on first request; this call makes
        // sure it exists before props is touched.
        app();
        // putIfAbsent keeps the first, pre-test value when a key is set twice in one test, so
        // restoreSettings goes back to that value.
        changed.putIfAbsent(key, settings().getProperty(key, ""));
        settings().setProperty(key, value);
    }

    /**
     * Returns Configure's own static Properties object, so writes made here are what the code
     * under test reads.
     */
    private static Properties settings() {
        try {
            Field f = Configure.class.getDeclaredField("props");
            f.setAccessible(true);
            return (Properties) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void idle(long millis) {
        // Advances the main looper's clock by millis and runs every task due by then. Posted work
        // does not run otherwise.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** GameMain after the agreement, with the permissions granted. */
    public static GameMain startGame() {
        // Accepting the agreement and granting the three permissions beforehand lets GameMain
        // start as it would after the user agreed.
        SharedInfoService.getInstance(app()).setIsAgreeProtocol(true);
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // setup() takes the activity through create, start and resume. The 100 ms idle then runs
        // whatever startup posted.
        GameMain game = Robolectric.buildActivity(GameMain.class).setup().get();
        idle(100);
        return game;
    }

    public static void click(AlertDialog dialog, int which) {
        // The idle after the click lets the dialog's handlers, and anything they post, run.
        dialog.getButton(which).performClick();
        idle(10);
    }

    /** The texts shown under a view, one a line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // A view that is not VISIBLE is skipped along with all its children. Each visible
        // TextView, Buttons included, adds its text and a newline even when the text is empty, so
        // a layout with a visible "A" and a gone "B" gives A followed by one newline.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    sb.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return sb.toString();
    }
}
