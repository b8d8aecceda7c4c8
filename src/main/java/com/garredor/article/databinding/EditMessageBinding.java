/*
 * Binds the tree inflated from R.layout.edit_message, a RelativeLayout root holding a button-like
 * text view, an edit text, an inner RelativeLayout, a NestedScrollView and a tips text view.
 * Unlike a plain child lookup, the editMessage field is the root itself, taken by casting
 * rootView. bind resolves the remaining five ids in order and throws on the first missing one.
 * inflate always creates the tree and then delegates to bind.
 */
package com.garredor.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garredor.article.R;

public final class EditMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, so editMessage and getRoot return one view.
   */
  @NonNull
  public final RelativeLayout editMessage;

  @NonNull
  public final AppCompatTextView msgBtn;

  @NonNull
  public final AppCompatEditText msgEdit;

  @NonNull
  public final RelativeLayout rlMsg;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvTips;

  /**
   * Receives the root twice, as rootView and editMessage; both arguments are the same reference.
   */
  private EditMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout editMessage, @NonNull AppCompatTextView msgBtn,
      @NonNull AppCompatEditText msgEdit, @NonNull RelativeLayout rlMsg,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.editMessage = editMessage;
    this.msgBtn = msgBtn;
    this.msgEdit = msgEdit;
    this.rlMsg = rlMsg;
    this.scrollView = scrollView;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container shapes the root's layout parameters yet.
   */
  @NonNull
  public static EditMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the return value as the root, which bind needs in order to cast it
    // and search it.
    View root = inflater.inflate(R.layout.edit_message, parent, false);
    // When this is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first in the block, so a root that is not a RelativeLayout fails with
      // ClassCastException before any id is checked.
      RelativeLayout editMessage = (RelativeLayout) rootView;

      // Field names are camel-cased from the underscored ids msg_btn and msg_edit, so the Java
      // name and the XML id differ.
      id = R.id.msg_btn;
      AppCompatTextView msgBtn = ViewBindings.findChildViewById(rootView, id);
      if (msgBtn == null) {
        break missingId;
      }

      id = R.id.msg_edit;
      AppCompatEditText msgEdit = ViewBindings.findChildViewById(rootView, id);
      if (msgEdit == null) {
        break missingId;
      }

      id = R.id.rlMsg;
      RelativeLayout rlMsg = ViewBindings.findChildViewById(rootView, id);
      if (rlMsg == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // rootView has already passed the cast above, so this second cast cannot fail here.
      return new EditMessageBinding((RelativeLayout) rootView, editMessage, msgBtn, msgEdit, rlMsg,
          scrollView, tvTips);
    }
    // If msgBtn and msgEdit resolve but rlMsg does not, id is R.id.rlMsg and its resource name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
