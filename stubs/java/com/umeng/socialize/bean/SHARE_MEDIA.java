// Stand-in for the Umeng share SDK's SHARE_MEDIA: the platforms this app names, with their app packages.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    QQ("com.tencent.mobileqq");

    private final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }

    /** The package of the platform's own app. */
    public String getPackageName() {
        return packageName;
    }
}
