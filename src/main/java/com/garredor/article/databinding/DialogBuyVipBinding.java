/*
 * Binds R.layout.dialog_buy_vip to nine typed child views under a ConstraintLayout root. inflate
 * creates the tree unattached, optionally adds it to a parent, and calls bind. bind looks up each
 * child by id in a fixed order and constructs the holder only when all nine exist. btnBuyNow and
 * btnWatchAd are typed as plain View, so callers get only View methods on them without a cast.
 */
package com.garredor.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garredor.article.R;

public final class DialogBuyVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnBuyNow;

  @NonNull
  public final View btnWatchAd;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTopIcon;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final AppCompatTextView tvBuyNow;

  @NonNull
  public final AppCompatTextView tvVipTips;

  @NonNull
  public final AppCompatTextView tvWatchAd;

  private DialogBuyVipBinding(@NonNull ConstraintLayout rootView, @NonNull View btnBuyNow,
      @NonNull View btnWatchAd, @NonNull FrameLayout flContent, @NonNull ImageView ivClose,
      @NonNull ImageView ivTopIcon, @NonNull ImageView ivVip,
      @NonNull AppCompatTextView tvBuyNow, @NonNull AppCompatTextView tvVipTips,
      @NonNull AppCompatTextView tvWatchAd) {
    this.rootView = rootView;
    this.btnBuyNow = btnBuyNow;
    this.btnWatchAd = btnWatchAd;
    this.flContent = flContent;
    this.ivClose = ivClose;
    this.ivTopIcon = ivTopIcon;
    this.ivVip = ivVip;
    this.tvBuyNow = tvBuyNow;
    this.tvVipTips = tvVipTips;
    this.tvWatchAd = tvWatchAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout attributes on the dialog's XML root are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the dialog's root rather than parent. The addView
    // that follows requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_buy_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any missing child stops binding with a NullPointerException, so a returned instance always
   * holds all nine views.
   */
  @NonNull
  public static DialogBuyVipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The fixed order is btnBuyNow, btnWatchAd, flContent, ivClose, ivTopIcon, ivVip, tvBuyNow,
      // tvVipTips, tvWatchAd. If both ivClose and tvWatchAd were absent, id would be left at
      // ivClose when the block breaks, so the message names ivClose only.
      id = R.id.btnBuyNow;
      View btnBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyNow == null) {
        break missingId;
      }

      id = R.id.btnWatchAd;
      View btnWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAd == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivTopIcon;
      ImageView ivTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTopIcon == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.tvBuyNow;
      AppCompatTextView tvBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyNow == null) {
        break missingId;
      }

      id = R.id.tvVipTips;
      AppCompatTextView tvVipTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTips == null) {
        break missingId;
      }

      id = R.id.tvWatchAd;
      AppCompatTextView tvWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchAd == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even after all nine
      // lookups succeed.
      return new DialogBuyVipBinding((ConstraintLayout) rootView, btnBuyNow, btnWatchAd, flContent,
          ivClose, ivTopIcon, ivVip, tvBuyNow, tvVipTips, tvWatchAd);
    }
    // Converts the id of the first missing view into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
