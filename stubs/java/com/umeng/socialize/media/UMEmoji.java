// Stand-in for the Umeng share SDK's UMEmoji: only the members this app calls.
package com.umeng.socialize.media;

import android.content.Context;

/** An animated (gif) image to share, given by its address. */
public class UMEmoji extends BaseMediaObject {
    /**
     * Both arguments are ignored in this stub, whereas the SDK's UMEmoji keeps the image to share.
     */
    public UMEmoji(Context context, String imageUrl) {
    }
}
