// Stand-in for the Umeng share SDK's shared media base: only the members this app calls.
package com.umeng.socialize.media;

/** Something that can be shared, with an optional thumbnail and title. */
public abstract class BaseMediaObject {
    private UMImage thumb;
    private String title;

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
