/*
 * Wraps the frag_home_chat layout, whose root is a NestedScrollView, and hands out typed
 * references to its chat view and empty-state block. Callers either inflate the layout, which then
 * runs bind, or call bind on an existing root; bind looks up each required child once and throws
 * if any is absent.
 */
package com.garredor.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garredor.article.R;
import com.garredor.article.widget.ChatView;

public final class FragHomeChatBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ChatView chatView;

  /**
   * Held as its own binding, so the empty-state children are reached through it rather than
   * through a plain View.
   */
  @NonNull
  public final LayoutChatEmptyBinding emptyView;

  /**
   * Same object as getRoot(), since bind casts rootView for both instead of searching for it.
   */
  @NonNull
  public final NestedScrollView scrollView;

  private FragHomeChatBinding(@NonNull NestedScrollView rootView, @NonNull ChatView chatView,
      @NonNull LayoutChatEmptyBinding emptyView, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.chatView = chatView;
    this.emptyView = emptyView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragHomeChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragHomeChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the step below, which
    // throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.frag_home_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragHomeChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.chat_view;
      ChatView chatView = ViewBindings.findChildViewById(rootView, id);
      if (chatView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      LayoutChatEmptyBinding binding_emptyView = LayoutChatEmptyBinding.bind(emptyView);

      // findChildViewById searches only beneath the root, never the root itself, so the scroll
      // view comes from a cast; a root of another type throws ClassCastException.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      return new FragHomeChatBinding((NestedScrollView) rootView, chatView, binding_emptyView,
          scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
