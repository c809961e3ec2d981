/*
 * Binds fragment_live_wallpaper_tab, the screen that hosts the live wallpaper pager along with its
 * loading, failure and swipe-hint views. Both inflate overloads create the tree and end in bind.
 * bind looks up six ids in a set order and returns a binding only when every one is found;
 * otherwise it throws with the first absent id's name. The fields are public and final and are
 * assigned once in the private constructor.
 */
package com.welnovan.ronaldowallpapers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.welnovan.ronaldowallpapers.R;

/**
 * Binding for the live wallpapers tab: the pager, its loading spinner, the failure panel with its
 * reload button, and the swipe hint, under a FrameLayout root.
 */
public final class FragmentLiveWallpaperTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout failedToLoad;

  /**
   * Typed as ProgressBar here, whereas the field of the same name in FragmentLiveWallpaperBinding
   * is a LinearLayout, so code written for one does not compile against the other unchanged.
   */
  @NonNull
  public final ProgressBar progressBarLayout;

  @NonNull
  public final Button reloadBtn;

  @NonNull
  public final ImageView swipeButton;

  /**
   * swipeLayout is a LinearLayout in this binding but a RelativeLayout in
   * ActivitySingleWallpaperViewerBinding, so layout params written for one do not fit the other.
   */
  @NonNull
  public final LinearLayout swipeLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentLiveWallpaperTabBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout failedToLoad, @NonNull ProgressBar progressBarLayout,
      @NonNull Button reloadBtn, @NonNull ImageView swipeButton, @NonNull LinearLayout swipeLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.failedToLoad = failedToLoad;
    this.progressBarLayout = progressBarLayout;
    this.reloadBtn = reloadBtn;
    this.swipeButton = swipeButton;
    this.swipeLayout = swipeLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveWallpaperTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveWallpaperTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value as the inflated root; with true, inflate would return parent
    // and bind's cast would apply to the parent instead.
    View root = inflater.inflate(R.layout.fragment_live_wallpaper_tab, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveWallpaperTabBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.failed_to_load;
      LinearLayout failedToLoad = ViewBindings.findChildViewById(rootView, id);
      if (failedToLoad == null) {
        break missingId;
      }

      id = R.id.progress_bar_layout;
      ProgressBar progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.reload_btn;
      Button reloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (reloadBtn == null) {
        break missingId;
      }

      id = R.id.swipe_button;
      ImageView swipeButton = ViewBindings.findChildViewById(rootView, id);
      if (swipeButton == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      LinearLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // The ViewPager2 is found like any other child; bind sets no adapter or orientation on it.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentLiveWallpaperTabBinding((FrameLayout) rootView, failedToLoad,
          progressBarLayout, reloadBtn, swipeButton, swipeLayout, viewPager);
    }
    // For example, if only view_pager is absent, the five earlier checks pass and the message
    // names view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
