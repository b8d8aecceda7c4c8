/*
 * Wraps the item_pic_text layout: a LinearLayout root holding a cover image, a nested
 * RecyclerView, a content text and four action labels of the custom TextViewDrawable type. inflate
 * builds the tree detached, attaches it only when asked, and passes it to bind. bind resolves the
 * seven views in a fixed order and throws at the first one it cannot find, naming its ID. A
 * binding therefore exists only when all seven views are present, and every field is final and set
 * once.
 */
package com.garredor.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garredor.article.R;
import com.garredor.article.widget.TextViewDrawable;

/**
 * Holds the views of the item_pic_text layout.
 */
public final class ItemPicTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final RecyclerView rvNinePic;

  /**
   * tvCollect, tvCopy, tvDownload and tvShare are found as TextViewDrawable, so the layout must
   * use that widget for each of them.
   */
  @NonNull
  public final TextViewDrawable tvCollect;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextViewDrawable tvCopy;

  @NonNull
  public final TextViewDrawable tvDownload;

  @NonNull
  public final TextViewDrawable tvShare;

  /**
   * The constructor is private, so instances come only from bind, after all seven lookups have
   * succeeded.
   */
  private ItemPicTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
      @NonNull RecyclerView rvNinePic, @NonNull TextViewDrawable tvCollect,
      @NonNull TextView tvContent, @NonNull TextViewDrawable tvCopy,
      @NonNull TextViewDrawable tvDownload, @NonNull TextViewDrawable tvShare) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.rvNinePic = rvNinePic;
    this.tvCollect = tvCollect;
    this.tvContent = tvContent;
    this.tvCopy = tvCopy;
    this.tvDownload = tvDownload;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPicTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPicTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.item_pic_text, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPicTextBinding bind(@NonNull View rootView) {
    // Each step writes its ID to id before the null check, so after a break id holds the ID that
    // was not found.
    int id;
    missingId: {
      id = R.id.ivCover;
      // Lookups start from the root's children, so the root view itself is never matched.
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.rvNinePic;
      // rvNinePic is only located here; nothing in this class sets its adapter or layout manager.
      RecyclerView rvNinePic = ViewBindings.findChildViewById(rootView, id);
      if (rvNinePic == null) {
        break missingId;
      }

      id = R.id.tvCollect;
      // The lookup is typed to TextViewDrawable; if the view with this ID is of a different class,
      // the assignment throws a ClassCastException rather than returning null.
      TextViewDrawable tvCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      TextViewDrawable tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      TextViewDrawable tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextViewDrawable tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemPicTextBinding((LinearLayout) rootView, ivCover, rvNinePic, tvCollect,
          tvContent, tvCopy, tvDownload, tvShare);
    }
    // Lookups run in a fixed order, ivCover through tvShare, so only the first absent view is
    // named even when more are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
