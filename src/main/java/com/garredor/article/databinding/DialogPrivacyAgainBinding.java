/*
 * Binds the tree inflated from R.layout.dialog_privacy_again, exposing two TextViews that read as
 * agree and disagree buttons, a ScrollView, two more TextViews and two background Views, all under
 * a ConstraintLayout root. The inflate overloads build the tree and delegate to bind. bind
 * resolves each required id in a fixed order and throws on the first missing one, so every public
 * field of a returned instance is non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garredor.article.R;

public final class DialogPrivacyAgainBinding implements ViewBinding {
  /**
   * The same object bind received, narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final TextView btnDisagree;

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
   * Private, so bind's checks cannot be bypassed; it only copies the already-found views into
   * final fields.
   */
  private DialogPrivacyAgainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAgree,
      @NonNull TextView btnDisagree, @NonNull ScrollView scrollView, @NonNull TextView tvTips,
      @NonNull TextView tvTitle, @NonNull View viewBg, @NonNull View viewBottom) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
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
   * Equivalent to inflating with a null parent and attachToParent false.
   */
  @NonNull
  public static DialogPrivacyAgainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyAgainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value as the inflated root, so bind searches
    // the right tree even when a parent is given.
    View root = inflater.inflate(R.layout.dialog_privacy_again, parent, false);
    // When this is true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyAgainBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns any missing view into a single exit path, so there is one throw
    // site.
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

      // The ScrollView is looked up among rootView's descendants like the others; the tips text
      // may sit inside it, and bind does not care where in the tree each id lives.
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

      // The root cast happens only after all seven lookups succeed, so a missing id is reported
      // before a wrong root type.
      return new DialogPrivacyAgainBinding((ConstraintLayout) rootView, btnAgree, btnDisagree,
          scrollView, tvTips, tvTitle, viewBg, viewBottom);
    }
    // If btnAgree resolves but btnDisagree does not, id is R.id.btnDisagree here and its full
    // resource name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
