/*
 * Binds the receive_pic layout: a SmallActionView download button, a head ImageView and a picture
 * ImageView under a LinearLayout root. Both inflate overloads end in bind. bind finds
 * download_btn, ic_head and pic by id in that order and throws naming the first one it cannot
 * find.
 */
package com.garredor.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garredor.article.R;
import com.garredor.article.widget.SmallActionView;

public final class ReceivePicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmallActionView downloadBtn;

  /**
   * icHead and pic are both ImageViews and are told apart only by their ids.
   */
  @NonNull
  public final ImageView icHead;

  @NonNull
  public final ImageView pic;

  private ReceivePicBinding(@NonNull LinearLayout rootView,
      @NonNull SmallActionView downloadBtn, @NonNull ImageView icHead, @NonNull ImageView pic) {
    this.rootView = rootView;
    this.downloadBtn = downloadBtn;
    this.icHead = icHead;
    this.pic = pic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceivePicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and returns the binding with the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceivePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the LinearLayout root itself. When attachToParent is true,
    // addView attaches it.
    View root = inflater.inflate(R.layout.receive_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceivePicBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.download_btn;
      SmallActionView downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.ic_head;
      ImageView icHead = ViewBindings.findChildViewById(rootView, id);
      if (icHead == null) {
        break missingId;
      }

      // Only reached once download_btn and ic_head have been found.
      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      return new ReceivePicBinding((LinearLayout) rootView, downloadBtn, icHead, pic);
    }
    // Reached through a break with id set to the missing view, whose resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
