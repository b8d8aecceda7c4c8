/*
 * Binds the popup_gen_pic layout: a BaseListView, an EditText, a close ImageView and a submit
 * Button under a LinearLayout root. Callers inflate through inflate, which passes the new root to
 * bind, or call bind on a root they already have. bind looks the four children up in a fixed order
 * and throws as soon as one is absent, naming it by resource name. A returned binding therefore
 * always has every field set.
 */
package com.garredor.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garredor.article.R;
import com.garredor.article.widget.BaseListView;

public final class PopupGenPicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup's generic result is assigned to this custom type, so the assignment throws a
   * ClassCastException if the view under list_view is not a BaseListView.
   */
  @NonNull
  public final BaseListView listView;

  @NonNull
  public final EditText picNum;

  @NonNull
  public final ImageView popupClose;

  @NonNull
  public final Button submit;

  private PopupGenPicBinding(@NonNull LinearLayout rootView, @NonNull BaseListView listView,
      @NonNull EditText picNum, @NonNull ImageView popupClose, @NonNull Button submit) {
    this.rootView = rootView;
    this.listView = listView;
    this.picNum = picNum;
    this.popupClose = popupClose;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupGenPicBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached popup root, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupGenPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the LinearLayout root rather than the parent. The addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.popup_gen_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupGenPicBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.list_view;
      BaseListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // Runs only after list_view was found; a missing pic_num is reported under its own name.
      id = R.id.pic_num;
      EditText picNum = ViewBindings.findChildViewById(rootView, id);
      if (picNum == null) {
        break missingId;
      }

      id = R.id.popup_close;
      ImageView popupClose = ViewBindings.findChildViewById(rootView, id);
      if (popupClose == null) {
        break missingId;
      }

      // Last lookup: a layout missing only the submit button still fails here, after the earlier
      // three succeeded.
      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      return new PopupGenPicBinding((LinearLayout) rootView, listView, picNum, popupClose, submit);
    }
    // id was set just before the failing lookup, so the message names that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
