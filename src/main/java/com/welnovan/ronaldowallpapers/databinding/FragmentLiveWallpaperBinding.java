/*
 * Binds the fragment_live_wallpaper layout, exposing the video preview, the progress views, the
 * failure panel and the set-wallpaper control as typed fields. inflate builds the view tree and
 * calls bind. bind resolves the seven ids in order and builds the binding only when all of them
 * exist; otherwise it throws with the first missing id's resource name. Callers read the fields
 * directly, and nothing in this class changes the state of the views.
 */
package com.welnovan.ronaldowallpapers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnovan.ronaldowallpapers.R;

/**
 * Binding for one live wallpaper page: the preview VideoView, the caching progress (bar and
 * percentage text), the failure panel with its reload button, and the set button, under a
 * FrameLayout root.
 */
public final class FragmentLiveWallpaperBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout failedToLoad;

  /**
   * bind only finds this VideoView; its source, playback and listeners are all left to callers.
   */
  @NonNull
  public final VideoView liveWallpaper;

  /**
   * progressBar and progressBarLayout are separate views, the bar and its LinearLayout container,
   * each resolved from its own id.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressBarLayout;

  @NonNull
  public final Button reloadBtn;

  @NonNull
  public final LinearLayout setWallpaperLayout;

  /**
   * bind does not set any text; its content is whatever callers write into it.
   */
  @NonNull
  public final TextView textViewProgress;

  private FragmentLiveWallpaperBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout failedToLoad, @NonNull VideoView liveWallpaper,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout progressBarLayout,
      @NonNull Button reloadBtn, @NonNull LinearLayout setWallpaperLayout,
      @NonNull TextView textViewProgress) {
    this.rootView = rootView;
    this.failedToLoad = failedToLoad;
    this.liveWallpaper = liveWallpaper;
    this.progressBar = progressBar;
    this.progressBarLayout = progressBarLayout;
    this.reloadBtn = reloadBtn;
    this.setWallpaperLayout = setWallpaperLayout;
    this.textViewProgress = textViewProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout's own FrameLayout root instead of
    // parent.
    View root = inflater.inflate(R.layout.fragment_live_wallpaper, parent, false);
    // attachToParent true requires a non-null parent; with a null parent, parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveWallpaperBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.failed_to_load;
      LinearLayout failedToLoad = ViewBindings.findChildViewById(rootView, id);
      if (failedToLoad == null) {
        break missingId;
      }

      id = R.id.live_wallpaper;
      VideoView liveWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (liveWallpaper == null) {
        break missingId;
      }

      // This id is progressBar, while the container uses progress_bar_layout; both must exist in
      // the layout for bind to succeed.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_layout;
      LinearLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.reload_btn;
      Button reloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (reloadBtn == null) {
        break missingId;
      }

      id = R.id.set_wallpaper_layout;
      LinearLayout setWallpaperLayout = ViewBindings.findChildViewById(rootView, id);
      if (setWallpaperLayout == null) {
        break missingId;
      }

      id = R.id.textViewProgress;
      TextView textViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (textViewProgress == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type makes bind
      // throw ClassCastException.
      return new FragmentLiveWallpaperBinding((FrameLayout) rootView, failedToLoad, liveWallpaper,
          progressBar, progressBarLayout, reloadBtn, setWallpaperLayout, textViewProgress);
    }
    // Reachable only through a break. For example, a layout missing only set_wallpaper_layout
    // passes the five earlier checks and reports that id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
