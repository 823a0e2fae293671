/*
 * Callback for a permission request that receives either a result string or an error string.
 */
package com.dratetor.router.listener;

public interface PermissionListener {

    void requestSuccess(String result);

    void requestError(String error);
}
