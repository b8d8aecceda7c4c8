/*
 * Binds R.layout.dialog_home_vip_activity, a ConstraintLayout holding a close image and a content
 * image, through inflate and then bind. bind requires both views and a ConstraintLayout root
 * before it builds the holder, so an instance never carries a null field.
 */
package com.garredor.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garredor.article.R;

public final class DialogHomeVipActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final AppCompatImageView ivActivityImg;

  private DialogHomeVipActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull AppCompatImageView ivActivityImg) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivActivityImg = ivActivityImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeVipActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving layout attributes on the XML root
    // unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeVipActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the dialog's own root; attaching below
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_home_vip_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeVipActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // btnClose is checked before ivActivityImg, so when both are missing the exception names
      // btnClose.
      id = R.id.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ivActivityImg;
      AppCompatImageView ivActivityImg = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityImg == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogHomeVipActivityBinding((ConstraintLayout) rootView, btnClose, ivActivityImg);
    }
    // Builds the error text from the resource name of the id that failed the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
