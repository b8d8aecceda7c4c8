/*
 * Binds the tree inflated from R.layout.dialog_report, whose root is a RelativeLayout. It exposes
 * a close image, a reason edit text, a TagFlowLayout from the com.zhy flowlayout library, a submit
 * Button, a title and a bottom View. inflate creates the tree and forwards it to bind, and bind
 * resolves all six ids before calling the private constructor. If any id is absent, bind throws
 * instead of returning.
 */
package com.garredor.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garredor.article.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class DialogReportBinding implements ViewBinding {
  /**
   * Typed RelativeLayout, so bind requires a RelativeLayout root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final AppCompatEditText etReason;

  /**
   * The tag container; it shows tags only once the caller gives it an adapter, which this binding
   * never does.
   */
  @NonNull
  public final TagFlowLayout flowLayout;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBottom;

  /**
   * Only stores the views bind has already found.
   */
  private DialogReportBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView btnClose,
      @NonNull AppCompatEditText etReason, @NonNull TagFlowLayout flowLayout, @NonNull Button submit,
      @NonNull TextView tvTitle, @NonNull View viewBottom) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.etReason = etReason;
    this.flowLayout = flowLayout;
    this.submit = submit;
    this.tvTitle = tvTitle;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent for layout parameters.
   */
  @NonNull
  public static DialogReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so the returned value is the root, then attaches by hand only when
    // asked.
    View root = inflater.inflate(R.layout.dialog_report, parent, false);
    // parent must be non-null when this is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btnClose, etReason, flowLayout, submit, tvTitle, viewBottom, and
    // the first miss exits the block.
    missingId: {
      id = R.id.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.etReason;
      AppCompatEditText etReason = ViewBindings.findChildViewById(rootView, id);
      if (etReason == null) {
        break missingId;
      }

      id = R.id.flowLayout;
      TagFlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // Narrowing to RelativeLayout happens only after every child is found, so a wrong root type
      // is reported after, not instead of, the lookups.
      return new DialogReportBinding((RelativeLayout) rootView, btnClose, etReason, flowLayout,
          submit, tvTitle, viewBottom);
    }
    // With btnClose and etReason present but flowLayout absent, id is R.id.flowLayout and its
    // resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
