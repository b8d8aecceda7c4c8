// Stand-in for the Umeng share SDK's UMImage: only the members this app calls.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/** An image to share, given by its address or as a bitmap. */
public class UMImage extends BaseMediaObject {
    /**
     * Neither constructor keeps its image in this stub, unlike the SDK's UMImage.
     */
    public UMImage(Context context, String imageUrl) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
