/*
 * Binds the loading layout, a LinearLayout root with a ProgressBar and a tips TextView. inflate
 * inflates it, optionally attaches it and calls bind. bind fetches progress_bar and then tips by
 * id. It returns the binding when both exist and otherwise throws with the missing view's resource
 * name.
 */
package com.garredor.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garredor.article.R;

public final class LoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.progress_bar; the field name differs from the resource name.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tips;

  private LoadingBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull TextView tips) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tips = tips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the returned view is the layout's LinearLayout root, which bind casts.
    // Attaching, when requested, is done by addView.
    View root = inflater.inflate(R.layout.loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Checked after progress_bar, so reaching this line means the progress bar was found.
      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // The cast to LinearLayout throws a ClassCastException for a root of another type.
      return new LoadingBinding((LinearLayout) rootView, progressBar, tips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
