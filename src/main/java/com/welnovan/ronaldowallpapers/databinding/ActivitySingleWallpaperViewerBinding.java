/*
 * Holds typed references to the views of the activity_single_wallpaper_viewer layout so callers
 * need no findViewById calls or casts. Either inflate overload builds the view tree and hands its
 * root to bind, which looks up the four required child views by id and throws if any is absent. A
 * caller that already has the tree can call bind directly. Every field is assigned once in the
 * private constructor, and bind reaches that constructor only after all four lookups succeed, so a
 * returned binding has no null views.
 */
package com.welnovan.ronaldowallpapers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.welnovan.ronaldowallpapers.R;

/**
 * Binding for the wallpaper viewer screen: the view_pager ViewPager2, the adView banner container
 * and the swipe hint (swipe_layout holding swipe_button), under a RelativeLayout root.
 */
public final class ActivitySingleWallpaperViewerBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final ImageView swipeButton;

  @NonNull
  public final RelativeLayout swipeLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivitySingleWallpaperViewerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adView, @NonNull ImageView swipeButton,
      @NonNull RelativeLayout swipeLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.adView = adView;
    this.swipeButton = swipeButton;
    this.swipeLayout = swipeLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleWallpaperViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleWallpaperViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root; with true it would return
    // parent, and bind would then cast the parent instead.
    View root = inflater.inflate(R.layout.activity_single_wallpaper_viewer, parent, false);
    // A null parent is allowed only when attachToParent is false; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleWallpaperViewerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.swipe_button;
      ImageView swipeButton = ViewBindings.findChildViewById(rootView, id);
      if (swipeButton == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      RelativeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast succeeds only if the root is a RelativeLayout; a root of another type passed to
      // bind throws ClassCastException before any field is set.
      return new ActivitySingleWallpaperViewerBinding((RelativeLayout) rootView, adView,
          swipeButton, swipeLayout, viewPager);
    }
    // Reached only through a break, so id holds the first missing view's id. For example, a tree
    // lacking both adView and view_pager reports adView, because that check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
