/*
 * Binds the layout_second_class layout, which holds two LinearLayouts and a HorizontalScrollView
 * found under a ConstraintLayout root. inflate inflates the layout without attaching it,
 * optionally adds it to the parent, then calls bind. bind looks up llFirst, llSecond and
 * scrollView in that order and builds the binding only if all three are found. A missing child
 * ends bind with a NullPointerException that carries the child's resource name.
 */
package com.garredor.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garredor.article.R;

public final class LayoutSecondClassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llFirst;

  @NonNull
  public final LinearLayout llSecond;

  /**
   * Looked up by its own id, separately from the two LinearLayouts; the binding does not depend on
   * how they are nested.
   */
  @NonNull
  public final HorizontalScrollView scrollView;

  private LayoutSecondClassBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llFirst, @NonNull LinearLayout llSecond,
      @NonNull HorizontalScrollView scrollView) {
    this.rootView = rootView;
    this.llFirst = llFirst;
    this.llSecond = llSecond;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSecondClassBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller places getRoot() wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSecondClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of the parent, which is the
    // view bind expects.
    View root = inflater.inflate(R.layout.layout_second_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSecondClassBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.llFirst;
      LinearLayout llFirst = ViewBindings.findChildViewById(rootView, id);
      if (llFirst == null) {
        break missingId;
      }

      id = R.id.llSecond;
      LinearLayout llSecond = ViewBindings.findChildViewById(rootView, id);
      if (llSecond == null) {
        break missingId;
      }

      // Third and last lookup; reaching it means both LinearLayouts were found.
      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new LayoutSecondClassBinding((ConstraintLayout) rootView, llFirst, llSecond, scrollView);
    }
    // id still holds the lookup that failed, so the message names exactly that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
