/*
 * Binds the fragment_discover layout, a ConstraintLayout root holding a content frame, a search
 * icon, a RecyclerView, a SecondClassView and a status view. Inflating goes through bind, which
 * finds all five children in a fixed order and builds the binding only when every one is present;
 * otherwise it throws, so no partial binding is returned. The fields are final, so a binding keeps
 * the views found at bind time.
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

public final class FragmentDiscoverBinding implements ViewBinding {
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

  @NonNull
  public final View viewStatus;

  private FragmentDiscoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContent, @NonNull ImageView ivSearch,
      @NonNull RecyclerView rvClassicFirst, @NonNull SecondClassView secondClassView,
      @NonNull View viewStatus) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivSearch = ivSearch;
    this.rvClassicFirst = rvClassicFirst;
    this.secondClassView = secondClassView;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater; the root is added by hand below only when
    // asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in this order, so with both flContent and viewStatus missing the error names
      // flContent.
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

      id = R.id.viewStatus;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a ConstraintLayout throws
      // ClassCastException after all children are found.
      return new FragmentDiscoverBinding((ConstraintLayout) rootView, flContent, ivSearch,
          rvClassicFirst, secondClassView, viewStatus);
    }
    // getResourceName turns the numeric id into a name such as com.garredor.article:id/viewStatus,
    // making the failure readable; an id the resources don't know would throw
    // Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
