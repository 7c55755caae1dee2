/*
 * Resolves resource ids by type and name through Resources.getIdentifier in the app's own package;
 * getIdentifier returns 0 when no such resource exists.
 */
package com.callevex.util;

import android.content.Context;

/**
 * 按名称查找本应用包内的资源 id
 */
public class Utils {

    public static int getId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getfindId(Context context, String name) {
        return getId(context, "id", name);
    }

    public static int getStringId(Context context, String name) {
        return getId(context, "string", name);
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, "layout", name);
    }

    /**
     * Takes an id such as one from getStringId; an id of 0 makes getString throw.
     */
    public static String getString(Context context, int id) {
        return context.getString(id);
    }
}
