/*
 * Binds the receiving_msg layout, a RelativeLayout root with a head ImageView and a msg TextView.
 * inflate inflates the root detached, attaches it if asked and calls bind. bind finds ic_head and
 * then msg, and returns the binding or throws naming the first absent view.
 */
package com.garredor.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garredor.article.R;

public final class ReceivingMsgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under R.id.ic_head; bind fails if the layout lacks it.
   */
  @NonNull
  public final ImageView icHead;

  @NonNull
  public final TextView msg;

  private ReceivingMsgBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icHead,
      @NonNull TextView msg) {
    this.rootView = rootView;
    this.icHead = icHead;
    this.msg = msg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceivingMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceivingMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the result the RelativeLayout root, which bind casts.
    View root = inflater.inflate(R.layout.receiving_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceivingMsgBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.ic_head;
      ImageView icHead = ViewBindings.findChildViewById(rootView, id);
      if (icHead == null) {
        break missingId;
      }

      // Checked only after ic_head, so if both are absent, ic_head is the one reported.
      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws a ClassCastException for a root of another type.
      return new ReceivingMsgBinding((RelativeLayout) rootView, icHead, msg);
    }
    // getResourceName on the failing id gives the name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
