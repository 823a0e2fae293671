/*
 * Hook that FTWebviewHelper calls when the back button is clicked.
 */
package com.obbedex.common.webview;

public interface FTWebviewCallback {
    void onBackPressed();
}
