/*
 * Binds the privacy_list_item layout, giving typed access to a description TextView and a title
 * TextView under a ConstraintLayout root. inflate inflates the layout detached, adds it to the
 * parent on request and calls bind. bind resolves vListDescription, then vListTitle, and either
 * returns the binding or throws naming the first absent child.
 */
package com.garredor.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garredor.article.R;

public final class PrivacyListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up before vListTitle, so it is the one reported when both are absent.
   */
  @NonNull
  public final TextView vListDescription;

  @NonNull
  public final TextView vListTitle;

  private PrivacyListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView vListDescription, @NonNull TextView vListTitle) {
    this.rootView = rootView;
    this.vListDescription = vListDescription;
    this.vListTitle = vListTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching and makes it return the ConstraintLayout root that
    // bind casts.
    View root = inflater.inflate(R.layout.privacy_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyListItemBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.vListDescription;
      TextView vListDescription = ViewBindings.findChildViewById(rootView, id);
      if (vListDescription == null) {
        break missingId;
      }

      id = R.id.vListTitle;
      TextView vListTitle = ViewBindings.findChildViewById(rootView, id);
      if (vListTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws a ClassCastException for a root of another type.
      return new PrivacyListItemBinding((ConstraintLayout) rootView, vListDescription, vListTitle);
    }
    // Only reached through a break; getResourceName turns the failing id into its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
