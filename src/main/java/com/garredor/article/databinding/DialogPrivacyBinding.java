/*
 * Binds the tree inflated from R.layout.dialog_privacy. It exposes agree and disagree TextViews, a
 * RecyclerView, a ScrollView, tips and title TextViews, and two background Views under a
 * ConstraintLayout root. Its layout matches DialogPrivacyAgainBinding's with one extra
 * RecyclerView. Construction always goes through bind, either directly or via inflate, and bind
 * validates all eight ids before building the instance. The result is either a complete set of
 * non-null view references or a NullPointerException naming the first absent id.
 */
package com.garredor.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garredor.article.R;

public final class DialogPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final TextView btnDisagree;

  /**
   * A RecyclerView needs a layout manager and an adapter set by the caller before it shows
   * anything; this binding only holds the reference.
   */
  @NonNull
  public final RecyclerView rvPrivacy;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewBottom;

  /**
   * Stores views that bind has already null-checked; nothing here validates them again.
   */
  private DialogPrivacyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAgree,
      @NonNull TextView btnDisagree, @NonNull RecyclerView rvPrivacy,
      @NonNull ScrollView scrollView, @NonNull TextView tvTips, @NonNull TextView tvTitle,
      @NonNull View viewBg, @NonNull View viewBottom) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
    this.rvPrivacy = rvPrivacy;
    this.scrollView = scrollView;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout_ attributes take effect only when it is later added to a
   * container.
   */
  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand keeps root as the inflated layout even when a
    // parent is given.
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    // A true attachToParent with a null parent fails at addView, so the flag is only valid
    // together with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order, so when several ids are missing only the first in that
    // order is reported.
    missingId: {
      id = R.id.btnAgree;
      TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btnDisagree;
      TextView btnDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btnDisagree == null) {
        break missingId;
      }

      // rvPrivacy is checked right after the two buttons, so if rvPrivacy is absent, that is what
      // the error names, whatever follows it.
      id = R.id.rvPrivacy;
      RecyclerView rvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (rvPrivacy == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // Casting only here means a non-ConstraintLayout root passes every lookup first and then
      // fails with ClassCastException.
      return new DialogPrivacyBinding((ConstraintLayout) rootView, btnAgree, btnDisagree, rvPrivacy,
          scrollView, tvTips, tvTitle, viewBg, viewBottom);
    }
    // Turns the numeric id into its package:id/name form, so the message is readable, for example
    // when the id is R.id.scrollView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
