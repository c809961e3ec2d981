/*
 * Gives list-tab code typed access to the views of fragment_tab. inflate builds the tree and calls
 * bind, which finds four views by id in a fixed order. bind returns a binding holding all four, or
 * throws naming the first id it could not find. Each inflate call creates a new view tree, so two
 * bindings share views only when bind is called twice on the same root.
 */
package com.welnovan.ronaldowallpapers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnovan.ronaldowallpapers.R;

/**
 * Binding for a Recent/Popular/Random tab: the wallpapers_list over a FrameLayout root, with the
 * loading and failure panels stacked above it.
 */
public final class FragmentTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A RelativeLayout here, whereas FragmentViewerBinding types its failedToLoad as a LinearLayout.
   */
  @NonNull
  public final RelativeLayout failedToLoad;

  @NonNull
  public final RelativeLayout progressBarLayout;

  @NonNull
  public final Button reloadBtn;

  @NonNull
  public final RecyclerView wallpapersList;

  private FragmentTabBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout failedToLoad,
      @NonNull RelativeLayout progressBarLayout, @NonNull Button reloadBtn,
      @NonNull RecyclerView wallpapersList) {
    this.rootView = rootView;
    this.failedToLoad = failedToLoad;
    this.progressBarLayout = progressBarLayout;
    this.reloadBtn = reloadBtn;
    this.wallpapersList = wallpapersList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root, which bind casts to FrameLayout; true
    // would return parent.
    View root = inflater.inflate(R.layout.fragment_tab, parent, false);
    // A null parent is allowed only when attachToParent is false; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.failed_to_load;
      RelativeLayout failedToLoad = ViewBindings.findChildViewById(rootView, id);
      if (failedToLoad == null) {
        break missingId;
      }

      id = R.id.progress_bar_layout;
      RelativeLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.reload_btn;
      Button reloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (reloadBtn == null) {
        break missingId;
      }

      id = R.id.wallpapers_list;
      // The list is found but not configured; a layout manager and adapter must be set by the
      // caller before any items appear.
      RecyclerView wallpapersList = ViewBindings.findChildViewById(rootView, id);
      if (wallpapersList == null) {
        break missingId;
      }

      // Reached only when all four lookups are non-null; a root that is not a FrameLayout still
      // fails here with ClassCastException.
      return new FragmentTabBinding((FrameLayout) rootView, failedToLoad, progressBarLayout,
          reloadBtn, wallpapersList);
    }
    // For example, a layout without reload_btn passes two checks and fails on the third, so the
    // text ends with id/reload_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
