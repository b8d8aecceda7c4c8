// Stand-in for the XXPermissions library's Permission: only the members this app calls.
package com.hjq.permissions;

import android.Manifest;

import java.util.List;

public final class Permission {
    private Permission() {
    }

    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * The tip shown for permission, or null when it has none or when an earlier entry of
     * permissions already stands for the same storage tip.
     */
    public static PermissionTipBean getPermissionTextName(List<String> permissions, String permission) {
        if (!isStorage(permission)) return null;
        for (String other : permissions) {
            if (other.equals(permission)) break;
            if (isStorage(other)) return null;
        }
        return new PermissionTipBean(android.R.drawable.ic_menu_gallery, "存储",
                "用于缓存数据、下载图片、分享图片、替换图片查看效果、意见反馈等场景");
    }

    private static boolean isStorage(String permission) {
        return MANAGE_EXTERNAL_STORAGE.equals(permission) || WRITE_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.READ_MEDIA_IMAGES.equals(permission);
    }
}
