/*
 * Binds the fragment_puzzle layout's root and four of its child views to typed fields, so callers
 * need no lookups. Creation runs from inflate to bind: inflate builds the tree without attaching
 * it, adds it to the parent only on request, and bind then finds each child and throws at the
 * first one that is absent. All fields are final and set once, so a binding stays tied to the
 * single tree it was made from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garredor.article.R;
import com.garredor.article.widget.SecondClassView;

/**
 * Holds the views of the fragment_puzzle layout.
 */
public final class FragmentPuzzleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final SecondClassView secondClassView;

  @NonNull
  public final View viewStatus;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found.
   */
  private FragmentPuzzleBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flContent,
      @NonNull ImageView ivSearch, @NonNull SecondClassView secondClassView,
      @NonNull View viewStatus) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivSearch = ivSearch;
    this.secondClassView = secondClassView;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the addView below is the only attach step; the parent
    // is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_puzzle, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPuzzleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, so a break leaves id holding the
    // first view that was not found.
    missingId: {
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

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new FragmentPuzzleBinding((ConstraintLayout) rootView, flContent, ivSearch,
          secondClassView, viewStatus);
    }
    // getResourceName turns the stored ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in field order, so only the first absent ID is reported, even when several are
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
