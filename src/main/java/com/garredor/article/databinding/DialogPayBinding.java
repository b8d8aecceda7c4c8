/*
 * Wraps the view tree inflated from R.layout.dialog_pay in one object that holds a typed reference
 * to each of its sixteen id-tagged children and to the ConstraintLayout root. Callers either
 * inflate, which builds the tree and passes it to bind, or call bind directly on a tree they
 * already have. bind is the only caller of the private constructor. It checks every required id in
 * a fixed order and throws on the first one that is absent, so a returned instance never holds a
 * null field.
 */
package com.garredor.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garredor.article.R;

public final class DialogPayBinding implements ViewBinding {
  /**
   * Set by casting the view given to bind, so it is the same object the caller passed in, and
   * getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods are available without a cast; btnWxPay and the view*
   * fields are typed the same way.
   */
  @NonNull
  public final View btnAliPay;

  @NonNull
  public final TextView btnPayNow;

  @NonNull
  public final View btnWxPay;

  @NonNull
  public final ImageView ivAliPay;

  @NonNull
  public final ImageView ivChooseAli;

  @NonNull
  public final ImageView ivChooseWx;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivWxPay;

  @NonNull
  public final TextView tvChoosePayWay;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final View viewAliBottom;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewWxBottom;

  /**
   * Only stores references; bind has already resolved and null-checked every argument before this
   * runs.
   */
  private DialogPayBinding(@NonNull ConstraintLayout rootView, @NonNull View btnAliPay,
      @NonNull TextView btnPayNow, @NonNull View btnWxPay, @NonNull ImageView ivAliPay,
      @NonNull ImageView ivChooseAli, @NonNull ImageView ivChooseWx, @NonNull ImageView ivClose,
      @NonNull ImageView ivWxPay, @NonNull TextView tvChoosePayWay, @NonNull TextView tvPrice,
      @NonNull TextView tvUnit, @NonNull View viewAliBottom, @NonNull View viewBg,
      @NonNull View viewBottom, @NonNull View viewDivider, @NonNull View viewWxBottom) {
    this.rootView = rootView;
    this.btnAliPay = btnAliPay;
    this.btnPayNow = btnPayNow;
    this.btnWxPay = btnWxPay;
    this.ivAliPay = ivAliPay;
    this.ivChooseAli = ivChooseAli;
    this.ivChooseWx = ivChooseWx;
    this.ivClose = ivClose;
    this.ivWxPay = ivWxPay;
    this.tvChoosePayWay = tvChoosePayWay;
    this.tvPrice = tvPrice;
    this.tvUnit = tvUnit;
    this.viewAliBottom = viewAliBottom;
    this.viewBg = viewBg;
    this.viewBottom = viewBottom;
    this.viewDivider = viewDivider;
    this.viewWxBottom = viewWxBottom;
  }

  /**
   * Returns the root with its ConstraintLayout type rather than View, so callers need no cast to
   * use layout-specific methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no LayoutParams until the view
   * is added to a container.
   */
  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false and adds the root itself, because an attaching
   * inflate returns the parent, and bind must receive the inflated root.
   */
  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pay, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayBinding bind(@NonNull View rootView) {
    // Keeps the id currently being looked up, so after a break it still names the missing view.
    int id;
    missingId: {
      id = R.id.btnAliPay;
      View btnAliPay = ViewBindings.findChildViewById(rootView, id);
      if (btnAliPay == null) {
        break missingId;
      }

      id = R.id.btnPayNow;
      TextView btnPayNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPayNow == null) {
        break missingId;
      }

      id = R.id.btnWxPay;
      View btnWxPay = ViewBindings.findChildViewById(rootView, id);
      if (btnWxPay == null) {
        break missingId;
      }

      id = R.id.ivAliPay;
      ImageView ivAliPay = ViewBindings.findChildViewById(rootView, id);
      if (ivAliPay == null) {
        break missingId;
      }

      id = R.id.ivChooseAli;
      ImageView ivChooseAli = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseAli == null) {
        break missingId;
      }

      id = R.id.ivChooseWx;
      ImageView ivChooseWx = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseWx == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivWxPay;
      ImageView ivWxPay = ViewBindings.findChildViewById(rootView, id);
      if (ivWxPay == null) {
        break missingId;
      }

      id = R.id.tvChoosePayWay;
      TextView tvChoosePayWay = ViewBindings.findChildViewById(rootView, id);
      if (tvChoosePayWay == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.viewAliBottom;
      View viewAliBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewAliBottom == null) {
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

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewWxBottom;
      View viewWxBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewWxBottom == null) {
        break missingId;
      }

      // The cast runs only after all sixteen lookups succeed, so a wrong root type surfaces as
      // ClassCastException, never as the missing-view error.
      return new DialogPayBinding((ConstraintLayout) rootView, btnAliPay, btnPayNow, btnWxPay,
          ivAliPay, ivChooseAli, ivChooseWx, ivClose, ivWxPay, tvChoosePayWay, tvPrice, tvUnit,
          viewAliBottom, viewBg, viewBottom, viewDivider, viewWxBottom);
    }
    // Reached only through a break: if btnAliPay and btnPayNow resolve but btnWxPay does not, id
    // is still R.id.btnWxPay, and getResourceName turns it into a package:id/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
