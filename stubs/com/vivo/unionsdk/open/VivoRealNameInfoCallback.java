// Stand-in for vivo's union SDK, which no registry serves: sign-in and billing are services, so this is a plain stand-in, not a rebuild.
package com.vivo.unionsdk.open;

public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean isRealName, int age);

    void onGetRealNameInfoFailed();
}
