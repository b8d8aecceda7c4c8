/*
 * Binds fragment_home_tool, a ConstraintLayout root with a content frame, a search icon, a
 * RecyclerView and a SecondClassView. Views reach the binding only through bind, whether a caller
 * inflates fresh or passes an existing root; bind resolves the four children in order and throws
 * on the first missing one, so a returned binding has every field set.
 */
package com.garredor.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garredor.article.R;
import com.garredor.article.widget.SecondClassView;

public final class FragmentHomeToolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RecyclerView rvClassicFirst;

  @NonNull
  public final SecondClassView secondClassView;

  private FragmentHomeToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContent, @NonNull ImageView ivSearch,
      @NonNull RecyclerView rvClassicFirst, @NonNull SecondClassView secondClassView) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivSearch = ivSearch;
    this.rvClassicFirst = rvClassicFirst;
    this.secondClassView = secondClassView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeToolBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root comes back detached, without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added below only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeToolBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow field order; a layout lacking both ivSearch and secondClassView fails
      // naming ivSearch.
      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.rvClassicFirst;
      RecyclerView rvClassicFirst = ViewBindings.findChildViewById(rootView, id);
      if (rvClassicFirst == null) {
        break missingId;
      }

      id = R.id.secondClassView;
      SecondClassView secondClassView = ViewBindings.findChildViewById(rootView, id);
      if (secondClassView == null) {
        break missingId;
      }

      // The root is cast, not searched for; one that is not a ConstraintLayout throws
      // ClassCastException.
      return new FragmentHomeToolBinding((ConstraintLayout) rootView, flContent, ivSearch,
          rvClassicFirst, secondClassView);
    }
    // id still holds the failed lookup's id when control leaves the block, and getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
