// Stand-in for vivo's ad SDK, which no registry serves: the SDK's log switch.
package com.vivo.mobilead.util;

import com.vivo.mobilead.StandIn;

public class VOpenLog {
    /** When on, the stand-in logs each answered load through android.util.Log. */
    public static void setEnableLog(boolean enable) { StandIn.log = enable; }
}
