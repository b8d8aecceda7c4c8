/*
 * Wraps R.layout.common_tab_viewpager, whose root view is itself the MagicIndicator. Binding needs
 * no child lookup, and both fields refer to the same object.
 */
package com.garredor.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garredor.article.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class CommonTabViewpagerBinding implements ViewBinding {
  @NonNull
  private final MagicIndicator rootView;

  @NonNull
  public final MagicIndicator magicIndicator;

  private CommonTabViewpagerBinding(@NonNull MagicIndicator rootView,
      @NonNull MagicIndicator magicIndicator) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
  }

  @Override
  @NonNull
  public MagicIndicator getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTabViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTabViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_tab_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTabViewpagerBinding bind(@NonNull View rootView) {
    // Fails early with the message rootView instead of failing later in the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casts the root directly, which throws ClassCastException when the inflated or passed-in view
    // is not a MagicIndicator. magicIndicator and rootView end up as the same reference.
    MagicIndicator magicIndicator = (MagicIndicator) rootView;
    return new CommonTabViewpagerBinding((MagicIndicator) rootView, magicIndicator);
  }
}
