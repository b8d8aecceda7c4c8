/*
 * Binds the receive_msg layout: two SmallActionView buttons, a head ImageView and a msg TextView
 * inside a LinearLayout root. inflate inflates it detached, attaches it when asked and hands the
 * root to bind. bind looks up copy_btn, gen_pic_btn, ic_head and msg in that order. The first
 * missing one ends the search with a NullPointerException carrying its resource name; otherwise
 * all four are stored in a new binding.
 */
package com.garredor.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garredor.article.R;
import com.garredor.article.widget.SmallActionView;

public final class ReceiveMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup's generic result is assigned to SmallActionView, so the assignment throws a
   * ClassCastException if the view under copy_btn is another type.
   */
  @NonNull
  public final SmallActionView copyBtn;

  @NonNull
  public final SmallActionView genPicBtn;

  @NonNull
  public final ImageView icHead;

  @NonNull
  public final TextView msg;

  private ReceiveMsgBinding(@NonNull LinearLayout rootView, @NonNull SmallActionView copyBtn,
      @NonNull SmallActionView genPicBtn, @NonNull ImageView icHead, @NonNull TextView msg) {
    this.rootView = rootView;
    this.copyBtn = copyBtn;
    this.genPicBtn = genPicBtn;
    this.icHead = icHead;
    this.msg = msg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiveMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiveMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root and leaves attaching to addView.
    View root = inflater.inflate(R.layout.receive_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiveMsgBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.copy_btn;
      SmallActionView copyBtn = ViewBindings.findChildViewById(rootView, id);
      if (copyBtn == null) {
        break missingId;
      }

      id = R.id.gen_pic_btn;
      SmallActionView genPicBtn = ViewBindings.findChildViewById(rootView, id);
      if (genPicBtn == null) {
        break missingId;
      }

      // By the time ic_head is looked up, both action views have been found.
      id = R.id.ic_head;
      ImageView icHead = ViewBindings.findChildViewById(rootView, id);
      if (icHead == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      // The cast to LinearLayout throws a ClassCastException for a root of another type.
      return new ReceiveMsgBinding((LinearLayout) rootView, copyBtn, genPicBtn, icHead, msg);
    }
    // id names the lookup that failed. For example, if only gen_pic_btn is absent, its resource
    // name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
