/*
 * Holds typed references to the views of the activity_category layout, with the app bar as a
 * nested AppBarLayoutBinding. inflate builds the layout and passes its root to bind. bind runs
 * eight lookups by id in field order, binds the app bar from the view it found, and calls the
 * private constructor only when every lookup succeeds. The first missing view stops bind with a
 * NullPointerException naming its resource.
 */
package com.welnovan.ronaldowallpapers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnovan.ronaldowallpapers.R;

/**
 * Binding for the category screen: the included app bar with the likeBtn heart over it, the
 * wallpapers_list, the loading and failure panels, and the banner container adView inside
 * adViewLayout.
 */
public final class ActivityCategoryBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; the cast in bind makes it the layout's LinearLayout root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final FrameLayout adViewLayout;

  /**
   * A nested binding rather than a view, so the app bar's children are reached through its fields.
   */
  @NonNull
  public final AppBarLayoutBinding appBar;

  @NonNull
  public final RelativeLayout failedToLoad;

  @NonNull
  public final ImageView likeBtn;

  @NonNull
  public final RelativeLayout progressBarLayout;

  @NonNull
  public final Button reloadBtn;

  @NonNull
  public final RecyclerView wallpapersList;

  /**
   * Private, so instances come only from bind, once every lookup has returned non-null.
   */
  private ActivityCategoryBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adView,
      @NonNull FrameLayout adViewLayout, @NonNull AppBarLayoutBinding appBar,
      @NonNull RelativeLayout failedToLoad, @NonNull ImageView likeBtn,
      @NonNull RelativeLayout progressBarLayout, @NonNull Button reloadBtn,
      @NonNull RecyclerView wallpapersList) {
    this.rootView = rootView;
    this.adView = adView;
    this.adViewLayout = adViewLayout;
    this.appBar = appBar;
    this.failedToLoad = failedToLoad;
    this.likeBtn = likeBtn;
    this.progressBarLayout = progressBarLayout;
    this.reloadBtn = reloadBtn;
    this.wallpapersList = wallpapersList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Short form with no parent, so the root's layout_ attributes in the XML are not applied.
   */
  @NonNull
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so bind gets the layout's own root and not the
    // parent, which inflating with attach true would return.
    View root = inflater.inflate(R.layout.activity_category, parent, false);
    // A null parent is allowed only when attachToParent is false; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById searches the views below rootView, not rootView itself, so the order
      // here only decides which missing id is reported.
      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.adViewLayout;
      FrameLayout adViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (adViewLayout == null) {
        break missingId;
      }

      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The include's id replaces the id of its root, so the included layout is bound from
      // the view found here.
      AppBarLayoutBinding binding_appBar = AppBarLayoutBinding.bind(appBar);

      id = R.id.failed_to_load;
      RelativeLayout failedToLoad = ViewBindings.findChildViewById(rootView, id);
      if (failedToLoad == null) {
        break missingId;
      }

      id = R.id.likeBtn;
      ImageView likeBtn = ViewBindings.findChildViewById(rootView, id);
      if (likeBtn == null) {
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
      RecyclerView wallpapersList = ViewBindings.findChildViewById(rootView, id);
      if (wallpapersList == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityCategoryBinding((LinearLayout) rootView, adView, adViewLayout,
          binding_appBar, failedToLoad, likeBtn, progressBarLayout, reloadBtn, wallpapersList);
    }
    // Reached only by a break, so id holds the failed lookup; getResourceName turns it into a name
    // such as com.welnovan.ronaldowallpapers:id/app_bar.
    String missingId = rootView.getResources().getResourceName(id);
    // The message, not the exception type, tells which view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
