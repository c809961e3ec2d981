/*
 * Gives per-page viewer code typed access to the fragment_viewer views: the image, its loading and
 * failure views, the back button and the action icons. inflate creates the tree and passes its
 * root to bind. bind checks nine ids one after another and either returns a binding with all nine
 * fields set or throws NullPointerException naming the first id not found. The root must be a
 * RelativeLayout for the final cast to succeed. The fields are public and final, so callers can
 * read and wire them but cannot replace them.
 */
package com.welnovan.ronaldowallpapers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnovan.ronaldowallpapers.R;

/**
 * Binding for one page of the wallpaper viewer: the full-size image wallpaperId, the loading and
 * failure panels (failed_to_load holds reload_btn), the back button and the four action icons.
 */
public final class FragmentViewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView downloadWallpaper;

  /**
   * failedToLoad and reloadBtn are each looked up from the root, so bind does not check that the
   * button sits inside this panel.
   */
  @NonNull
  public final LinearLayout failedToLoad;

  @NonNull
  public final ImageView likeWallpaper;

  /**
   * A RelativeLayout container, unlike the ProgressBar-typed field of the same name in
   * FragmentLiveWallpaperTabBinding.
   */
  @NonNull
  public final RelativeLayout progressBarLayout;

  @NonNull
  public final Button reloadBtn;

  @NonNull
  public final ImageView setWallpaper;

  @NonNull
  public final ImageView shareWallpaper;

  @NonNull
  public final ImageView wallpaperId;

  private FragmentViewerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backBtn,
      @NonNull ImageView downloadWallpaper, @NonNull LinearLayout failedToLoad,
      @NonNull ImageView likeWallpaper, @NonNull RelativeLayout progressBarLayout,
      @NonNull Button reloadBtn, @NonNull ImageView setWallpaper, @NonNull ImageView shareWallpaper,
      @NonNull ImageView wallpaperId) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.downloadWallpaper = downloadWallpaper;
    this.failedToLoad = failedToLoad;
    this.likeWallpaper = likeWallpaper;
    this.progressBarLayout = progressBarLayout;
    this.reloadBtn = reloadBtn;
    this.setWallpaper = setWallpaper;
    this.shareWallpaper = shareWallpaper;
    this.wallpaperId = wallpaperId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the new RelativeLayout root only because attachToRoot is false; the manual
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_viewer, parent, false);
    // A null parent is allowed only when attachToParent is false; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order of the checks decides which id is reported: back_btn is checked first and
      // wallpaperId last.
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.download_wallpaper;
      ImageView downloadWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (downloadWallpaper == null) {
        break missingId;
      }

      id = R.id.failed_to_load;
      LinearLayout failedToLoad = ViewBindings.findChildViewById(rootView, id);
      if (failedToLoad == null) {
        break missingId;
      }

      id = R.id.like_wallpaper;
      ImageView likeWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (likeWallpaper == null) {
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

      id = R.id.set_wallpaper;
      ImageView setWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (setWallpaper == null) {
        break missingId;
      }

      id = R.id.share_wallpaper;
      ImageView shareWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (shareWallpaper == null) {
        break missingId;
      }

      // Because wallpaperId is checked last, its absence is reported only when the other eight
      // views were all found.
      id = R.id.wallpaperId;
      ImageView wallpaperId = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperId == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; several are ImageView, so a
      // transposition would compile but bind icons to the wrong fields.
      return new FragmentViewerBinding((RelativeLayout) rootView, backBtn, downloadWallpaper,
          failedToLoad, likeWallpaper, progressBarLayout, reloadBtn, setWallpaper, shareWallpaper,
          wallpaperId);
    }
    // getResourceName gives the package:type/entry name, so the exception names the layout id
    // instead of a bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
