// Stand-in for the XXPermissions library's PermissionTipBean: the icon, title and text of one tip.
package com.hjq.permissions;

public class PermissionTipBean {
    private final int icon;
    private final String title;
    private final String tip;

    public PermissionTipBean(int icon, String title, String tip) {
        this.icon = icon;
        this.title = title;
        this.tip = tip;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }
}
