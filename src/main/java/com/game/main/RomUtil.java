/*
 * Checks the device manufacturer by name, ignoring case, so "VIVO" matches "vivo"; rom must not be
 * null.
 */
package com.game.main;

import android.os.Build;

public class RomUtil {

    /** 设备厂商是否为该 ROM（不区分大小写） */
    public static boolean check(String rom) {
        return rom.equalsIgnoreCase(Build.MANUFACTURER);
    }
}
