// Stand-in for the XXPermissions library's PermissionApi: only the members this app calls.
package com.hjq.permissions;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import androidx.core.content.ContextCompat;

import java.util.List;

public final class PermissionApi {
    private PermissionApi() {
    }

    /** True when every permission in the list is granted to the app. */
    public static boolean isGrantedPermissions(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (!isGrantedPermission(context, permission)) return false;
        }
        return true;
    }

    /**
     * All-files access is granted from the settings screen from Android 11 on (its app op, or the
     * permission while the op is at its default); before that it is the storage write permission.
     */
    public static boolean isGrantedPermission(Context context, String permission) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                // Below Android 11 only the write permission is checked here, where the library
                // requires both the read and the write storage permissions.
                permission = Permission.WRITE_EXTERNAL_STORAGE;
            } else {
                int mode = context.getSystemService(AppOpsManager.class).unsafeCheckOpNoThrow(
                        "android:manage_external_storage", Process.myUid(), context.getPackageName());
                if (mode != AppOpsManager.MODE_DEFAULT) return mode == AppOpsManager.MODE_ALLOWED;
            }
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    static boolean isSpecialPermission(String permission) {
        return Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
