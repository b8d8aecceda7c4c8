/*
 * Binds the layout_item_option layout, exposing its image view and text view as typed fields. Both
 * inflate overloads inflate the layout and pass its root to bind. bind finds the two children by
 * id and either returns a binding or throws, naming the first child it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garredor.article.R;

public final class LayoutItemOptionBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the given view to ConstraintLayout before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDrawable;

  @NonNull
  public final TextView tvText;

  private LayoutItemOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDrawable, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivDrawable = ivDrawable;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view the layout's own root, which
    // bind needs to cast; attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_item_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemOptionBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id of the view that was not found.
    int id;
    missingId: {
      // ivDrawable is checked before tvText, so a layout missing both reports ivDrawable.
      id = R.id.ivDrawable;
      ImageView ivDrawable = ViewBindings.findChildViewById(rootView, id);
      if (ivDrawable == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new LayoutItemOptionBinding((ConstraintLayout) rootView, ivDrawable, tvText);
    }
    // id was set by the failed lookup, and getResourceName converts it into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
