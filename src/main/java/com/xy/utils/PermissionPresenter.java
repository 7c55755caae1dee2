/*
 * Handles runtime permission requests through one shared instance. init sets the listener and
 * empties the list, addPermission fills it, and requestPermissions asks only for those not yet
 * granted. The activity must pass its result on to onRequestPermissionsResult. The listener hears
 * onAuthSuccess at once when nothing is missing, otherwise only after the system answers.
 */
package com.xy.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：只申请还没有的权限，结果交给 PermissionView
 */
public class PermissionPresenter {
    /**
     * Request code on every request this class sends; results with any other code are ignored.
     */
    public static final int REQUEST_CODE = 1025;
    private static PermissionPresenter instance;
    /**
     * Shared by all callers through the singleton, so a later init wipes an earlier caller's list.
     */
    private final List<String> permissions = new ArrayList<>();
    private PermissionView permissionView;

    public static synchronized PermissionPresenter getInstance() {
        if (instance == null) {
            instance = new PermissionPresenter();
        }
        return instance;
    }

    /** 每次 init 都会清掉之前添加的权限 */
    public PermissionPresenter init(PermissionView view) {
        permissionView = view;
        permissions.clear();
        return this;
    }

    public PermissionPresenter addPermission(String permission) {
        permissions.add(permission);
        return this;
    }

    public void requestPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // A permission added twice and not held is asked for twice.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (permissionView != null) {
                permissionView.onAuthSuccess();
            }
        } else {
            // Nothing is reported here; the answer comes back only through the activity's
            // onRequestPermissionsResult, which must call this class.
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /** 只处理本类发出的申请（REQUEST_CODE） */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || permissionView == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // Names and results pair by index. An empty grantResults leaves denied empty, so it
        // reports success.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            permissionView.onAuthSuccess();
        } else {
            permissionView.onAuthFailure(denied.toArray(new String[0]));
        }
    }

    public interface PermissionView {
        void onAuthSuccess();

        void onAuthFailure(String[] deniedPermissions);
    }
}
