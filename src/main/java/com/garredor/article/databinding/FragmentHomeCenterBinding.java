/*
 * Binds fragment_home_center, a ConstraintLayout root holding a content frame and a
 * SecondClassView. inflate delegates to bind, which finds both children by id and builds the
 * binding, or throws naming the first one absent.
 */
package com.garredor.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garredor.article.R;
import com.garredor.article.widget.SecondClassView;

public final class FragmentHomeCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final SecondClassView secondClassView;

  private FragmentHomeCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContent, @NonNull SecondClassView secondClassView) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.secondClassView = secondClassView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is left detached and gets no parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below when requested; parent must then be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // flContent is checked first, so if both children are missing the message names flContent.
      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.secondClassView;
      SecondClassView secondClassView = ViewBindings.findChildViewById(rootView, id);
      if (secondClassView == null) {
        break missingId;
      }

      // Cast rather than looked up, because findChildViewById never returns the root itself; a
      // root of another type throws ClassCastException.
      return new FragmentHomeCenterBinding((ConstraintLayout) rootView, flContent,
          secondClassView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
