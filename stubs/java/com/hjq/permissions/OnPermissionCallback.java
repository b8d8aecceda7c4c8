// Stand-in for the XXPermissions library's OnPermissionCallback: only the members this app calls.
package com.hjq.permissions;

import java.util.List;

/** Told which of the requested permissions were granted. */
public interface OnPermissionCallback {
    /** Called when at least one permission is granted; allGranted when none is missing. */
    void onGranted(List<String> permissions, boolean allGranted);
}
