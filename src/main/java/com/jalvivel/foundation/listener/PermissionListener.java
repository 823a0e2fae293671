/*
 * Callback contract for reporting which requested permissions were granted or denied.
 */
package com.jalvivel.foundation.listener;

public interface PermissionListener {
    void permissionGranted(String[] permission);

    void permissionDenied(String[] permission);
}
