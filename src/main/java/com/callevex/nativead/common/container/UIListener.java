/*
 * Events a ContainerUI reports: closed, view init success or failure, and clicks.
 */
package com.callevex.nativead.common.container;

import android.view.View;

public interface UIListener {
    void onClosed();

    void onViewInitSuccess();

    void onViewInitFailed(String msg);

    void onClicked(View view);
}
