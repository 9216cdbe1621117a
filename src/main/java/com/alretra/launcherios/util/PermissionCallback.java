/*
 * Utilities.requestPermissions calls onGranted only when every permission is granted, and onDenied
 * otherwise.
 */
package com.alretra.launcherios.util;

/**
 * Answer of Utilities.requestPermissions.
 */
public interface PermissionCallback {

    void onGranted();

    void onDenied();
}
