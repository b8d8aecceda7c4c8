/*
 * Binds the listitem_ad_express layout, whose RelativeLayout root holds a single FrameLayout.
 * inflate creates the root, adds it to a parent when asked and calls bind. bind finds the
 * FrameLayout by id and returns the binding, or throws naming it when it is absent.
 */
package com.garredor.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garredor.article.R;

public final class ListitemAdExpressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child this binding resolves; bind fails if the layout lacks it.
   */
  @NonNull
  public final FrameLayout listitemAdExpress;

  private ListitemAdExpressBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout listitemAdExpress) {
    this.rootView = rootView;
    this.listitemAdExpress = listitemAdExpress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemAdExpressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemAdExpressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params. The false flag keeps the returned view the
    // RelativeLayout root.
    View root = inflater.inflate(R.layout.listitem_ad_express, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemAdExpressBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id of the view that was not found.
    int id;
    missingId: {
      // With a single lookup, the error path can only ever report this id.
      id = R.id.listitem_ad_express;
      FrameLayout listitemAdExpress = ViewBindings.findChildViewById(rootView, id);
      if (listitemAdExpress == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, and a root of another type throws a ClassCastException
      // here.
      return new ListitemAdExpressBinding((RelativeLayout) rootView, listitemAdExpress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
