/*
 * Binds the layout_chat_empty layout: two text views, an avatar image, a RecyclerView of messages
 * and two plain views, plus the root itself exposed as emptyRoot. The inflate overloads inflate
 * the layout and hand the root to bind. bind resolves each child by id in a fixed order and stops
 * at the first absent one, throwing with that view's resource name. The returned binding only
 * holds view references and keeps no other state.
 */
package com.garredor.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garredor.article.R;

public final class LayoutChatEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnChange;

  /**
   * bind assigns both this field and rootView from the same root view, so they reference one
   * object.
   */
  @NonNull
  public final ConstraintLayout emptyRoot;

  @NonNull
  public final ImageView ivAiAvatar;

  @NonNull
  public final RecyclerView rvMsg;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewBottom;

  private LayoutChatEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnChange,
      @NonNull ConstraintLayout emptyRoot, @NonNull ImageView ivAiAvatar,
      @NonNull RecyclerView rvMsg, @NonNull TextView tvTips, @NonNull View viewBg,
      @NonNull View viewBottom) {
    this.rootView = rootView;
    this.btnChange = btnChange;
    this.emptyRoot = emptyRoot;
    this.ivAiAvatar = ivAiAvatar;
    this.rvMsg = rvMsg;
    this.tvTips = tvTips;
    this.viewBg = viewBg;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build fitting layout params. Passing false keeps
    // the inflater from attaching the view and makes it return the layout root; the addView below
    // attaches it when asked.
    View root = inflater.inflate(R.layout.layout_chat_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatEmptyBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id of the view that was not found.
    int id;
    missingId: {
      // Lookups run in this order, so when several children are absent the error names only the
      // first one tried, starting with btnChange.
      id = R.id.btnChange;
      TextView btnChange = ViewBindings.findChildViewById(rootView, id);
      if (btnChange == null) {
        break missingId;
      }

      // The root doubles as emptyRoot, so it needs no lookup and no null check.
      ConstraintLayout emptyRoot = (ConstraintLayout) rootView;

      id = R.id.ivAiAvatar;
      ImageView ivAiAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAiAvatar == null) {
        break missingId;
      }

      id = R.id.rvMsg;
      RecyclerView rvMsg = ViewBindings.findChildViewById(rootView, id);
      if (rvMsg == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // The rootView and emptyRoot arguments are the same root object. The cast fails with a
      // ClassCastException if the root is not a ConstraintLayout.
      return new LayoutChatEmptyBinding((ConstraintLayout) rootView, btnChange, emptyRoot,
          ivAiAvatar, rvMsg, tvTips, viewBg, viewBottom);
    }
    // Reached only through a break, with id set by the lookup that failed. For example, if only
    // rvMsg is absent, the name of R.id.rvMsg is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
