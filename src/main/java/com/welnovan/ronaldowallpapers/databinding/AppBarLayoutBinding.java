/*
 * Binds a layout whose root is itself a Toolbar, so no child lookup is needed and both getRoot and
 * mainAppBar return that same Toolbar. inflate delegates to bind, which only checks for null and
 * casts.
 */
package com.welnovan.ronaldowallpapers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.welnovan.ronaldowallpapers.R;

public final class AppBarLayoutBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * The same object as rootView: two names for one view.
   */
  @NonNull
  public final Toolbar mainAppBar;

  private AppBarLayoutBinding(@NonNull Toolbar rootView, @NonNull Toolbar mainAppBar) {
    this.rootView = rootView;
    this.mainAppBar = mainAppBar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarLayoutBinding bind(@NonNull View rootView) {
    // Without this explicit check, a null root would be cast to null without any error and stored,
    // because there is no id lookup that could fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed to bind is not a Toolbar.
    Toolbar mainAppBar = (Toolbar) rootView;

    return new AppBarLayoutBinding((Toolbar) rootView, mainAppBar);
  }
}
