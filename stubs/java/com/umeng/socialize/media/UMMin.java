// Stand-in for the Umeng share SDK's UMMin (a WeChat mini program card): only the members this app calls.
package com.umeng.socialize.media;

/**
 * This stub's constructor drops webUrl, which the SDK's UMMin keeps.
 */
public class UMMin extends BaseMediaObject {
    private String path;
    private String userName;

    /** webUrl is the page opened where mini programs are not supported. */
    public UMMin(String webUrl) {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
