/*
 * Checks that PermissionPresenter requests only the permissions not yet granted and reports the
 * denied ones. The test itself is the view, and its callbacks append to result.
 */
package com.xy.utils;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.game.main.VivoTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

public class PermissionPresenterTest extends VivoTestBase implements PermissionPresenter.PermissionView {
    private String result = "";

    public void onAuthSuccess() { result += "ok"; }

    public void onAuthFailure(String[] denied) { result += String.join(",", denied); }

    @Test
    public void asksOnlyForWhatIsMissingAndReportsTheDenied() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(app()).grantPermissions(CAMERA);
        // addPermission accumulates on the presenter, so CAMERA stays in the list for the second
        // request.
        PermissionPresenter p = PermissionPresenter.getInstance().init(this).addPermission(CAMERA);
        p.requestPermissions(a);
        assertEquals("ok", result);
        // All permissions are already granted, so success comes at once and no request is made.
        assertNull(shadowOf(a).getLastRequestedPermission());

        result = "";
        p.addPermission(READ_PHONE_STATE).addPermission(RECORD_AUDIO).requestPermissions(a);
        PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        // CAMERA is granted, so only the two missing permissions are asked for.
        assertArrayEquals(new String[]{READ_PHONE_STATE, RECORD_AUDIO}, r.requestedPermissions);
        // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED, so only RECORD_AUDIO is reported as
        // denied.
        p.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{0, -1});
        assertEquals(RECORD_AUDIO, result);
    }
}
