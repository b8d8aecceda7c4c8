/*
 * Binds fragment_home, the largest of these layouts: a ConstraintLayout root with a back button,
 * chat and tool buttons, a content frame, a tool background image, report and tips texts, and
 * several plain views. inflate delegates to bind, which searches for twelve children by id in a
 * fixed order, stopping at the first missing one to report it by resource name. homeLayout is not
 * a child but the root itself, so it and getRoot return the same object.
 */
package com.garredor.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garredor.article.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the id back_btn, unlike every other child here, whose id matches its field name.
   */
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final View bottom;

  @NonNull
  public final TextView btnChat;

  @NonNull
  public final TextView btnTool;

  @NonNull
  public final FrameLayout flContent;

  /**
   * Same instance as rootView, offered under a public field while rootView stays private.
   */
  @NonNull
  public final ConstraintLayout homeLayout;

  @NonNull
  public final AppCompatImageView ivToolBg;

  @NonNull
  public final View left;

  @NonNull
  public final View right;

  @NonNull
  public final AppCompatTextView tvReport;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final View viewStatus;

  @NonNull
  public final View viewTitleBg;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull View bottom, @NonNull TextView btnChat, @NonNull TextView btnTool,
      @NonNull FrameLayout flContent, @NonNull ConstraintLayout homeLayout,
      @NonNull AppCompatImageView ivToolBg, @NonNull View left, @NonNull View right,
      @NonNull AppCompatTextView tvReport, @NonNull AppCompatTextView tvTips,
      @NonNull View viewStatus, @NonNull View viewTitleBg) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bottom = bottom;
    this.btnChat = btnChat;
    this.btnTool = btnTool;
    this.flContent = flContent;
    this.homeLayout = homeLayout;
    this.ivToolBg = ivToolBg;
    this.left = left;
    this.right = right;
    this.tvReport = tvReport;
    this.tvTips = tvTips;
    this.viewStatus = viewStatus;
    this.viewTitleBg = viewTitleBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached and without parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept from the inflater and applied below; passing true with a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // Added only after inflation, so bind works on the same root whether or not it is attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in declaration order; with both btnChat and tvTips missing, the exception
      // names btnChat.
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bottom;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.btnChat;
      TextView btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btnTool;
      TextView btnTool = ViewBindings.findChildViewById(rootView, id);
      if (btnTool == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      // Taken from the root by cast, since findChildViewById searches only beneath the root;
      // coming mid-sequence, a root of the wrong type throws ClassCastException even if later
      // views such as ivToolBg are missing.
      ConstraintLayout homeLayout = (ConstraintLayout) rootView;

      id = R.id.ivToolBg;
      AppCompatImageView ivToolBg = ViewBindings.findChildViewById(rootView, id);
      if (ivToolBg == null) {
        break missingId;
      }

      id = R.id.left;
      View left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      View right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.tvReport;
      AppCompatTextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.viewStatus;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      id = R.id.viewTitleBg;
      View viewTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBg == null) {
        break missingId;
      }

      // rootView is cast a second time here; both casts yield the same object, so homeLayout and
      // getRoot() are identical.
      return new FragmentHomeBinding((ConstraintLayout) rootView, backBtn, bottom, btnChat, btnTool,
          flContent, homeLayout, ivToolBg, left, right, tvReport, tvTips, viewStatus, viewTitleBg);
    }
    // Reached only through a break, so id holds the id of the failed lookup; the message becomes,
    // for example, Missing required view with ID: com.garredor.article:id/left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
