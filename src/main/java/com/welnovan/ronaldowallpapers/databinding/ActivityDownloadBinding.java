/*
 * Holds typed references to the views of the activity_download layout, with the app bar as a
 * nested AppBarLayoutBinding. inflate builds the layout and passes its root to bind. bind runs
 * five lookups by id in field order, binds the app bar from the view it found, and calls the
 * private constructor only when all succeed. The first missing view stops bind with a
 * NullPointerException naming its resource.
 */
package com.welnovan.ronaldowallpapers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnovan.ronaldowallpapers.R;

/**
 * Binding for the downloads screen: the included app bar, the download_wallpapers_list grid, the
 * empty text and the banner container adView inside adViewLayout.
 */
public final class ActivityDownloadBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final FrameLayout adViewLayout;

  /**
   * A nested binding, so the app bar's children are reached through its fields, not by id here.
   */
  @NonNull
  public final AppBarLayoutBinding downloadWallpaperAppBar;

  @NonNull
  public final RecyclerView downloadWallpapersList;

  @NonNull
  public final TextView noItemFound;

  /**
   * Private, so instances come only from bind after all five lookups return non-null.
   */
  private ActivityDownloadBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adView,
      @NonNull FrameLayout adViewLayout, @NonNull AppBarLayoutBinding downloadWallpaperAppBar,
      @NonNull RecyclerView downloadWallpapersList, @NonNull TextView noItemFound) {
    this.rootView = rootView;
    this.adView = adView;
    this.adViewLayout = adViewLayout;
    this.downloadWallpaperAppBar = downloadWallpaperAppBar;
    this.downloadWallpapersList = downloadWallpapersList;
    this.noItemFound = noItemFound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent here, so the root's layout_ attributes in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and added afterwards, so bind gets the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_download, parent, false);
    // A null parent is allowed only when attachToParent is false; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById searches below rootView, not rootView itself; the order only decides
      // which missing id is reported first.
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

      id = R.id.download_wallpaper_app_bar;
      View downloadWallpaperAppBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadWallpaperAppBar == null) {
        break missingId;
      }
      // The include's id replaces the id of its root, so the included layout is bound from
      // the view found here.
      AppBarLayoutBinding binding_downloadWallpaperAppBar =
          AppBarLayoutBinding.bind(downloadWallpaperAppBar);

      id = R.id.download_wallpapers_list;
      RecyclerView downloadWallpapersList = ViewBindings.findChildViewById(rootView, id);
      if (downloadWallpapersList == null) {
        break missingId;
      }

      id = R.id.no_item_found;
      TextView noItemFound = ViewBindings.findChildViewById(rootView, id);
      if (noItemFound == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException for a root
      // that is not a LinearLayout.
      return new ActivityDownloadBinding((LinearLayout) rootView, adView, adViewLayout,
          binding_downloadWallpaperAppBar, downloadWallpapersList, noItemFound);
    }
    // Reached only by a break, so id holds the failed lookup, which getResourceName spells out as
    // package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
