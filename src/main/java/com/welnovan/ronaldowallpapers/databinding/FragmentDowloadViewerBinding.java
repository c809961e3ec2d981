/*
 * Provides the downloaded-wallpaper viewer page with typed handles to its image and its three icon
 * buttons from fragment_dowload_viewer. Control goes from inflate to bind to the private
 * constructor. bind checks each of the four ids and throws NullPointerException naming the first
 * one not found, so a partially filled binding is never returned.
 */
package com.welnovan.ronaldowallpapers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnovan.ronaldowallpapers.R;

/**
 * Binding for one page of the downloaded-wallpaper viewer: the image wallpaperId, the back button
 * and the set and share icons, under a RelativeLayout root.
 */
public final class FragmentDowloadViewerBinding implements ViewBinding {
  /**
   * The same object bind received, cast to RelativeLayout; getRoot hands it back unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView setWallpaper;

  @NonNull
  public final ImageView shareWallpaper;

  @NonNull
  public final ImageView wallpaperId;

  private FragmentDowloadViewerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backBtn,
      @NonNull ImageView setWallpaper, @NonNull ImageView shareWallpaper,
      @NonNull ImageView wallpaperId) {
    this.rootView = rootView;
    this.backBtn = backBtn;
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
  public static FragmentDowloadViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDowloadViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the new layout's root; the manual addView
    // afterwards attaches it while keeping that return value.
    View root = inflater.inflate(R.layout.fragment_dowload_viewer, parent, false);
    // A null parent is allowed only when attachToParent is false; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDowloadViewerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // back_btn is checked first, so if several views are missing the message names back_btn
      // ahead of the icons and the image.
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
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

      id = R.id.wallpaperId;
      ImageView wallpaperId = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperId == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; all four are ImageView, so
      // swapping two would compile but wire the wrong views to the fields.
      return new FragmentDowloadViewerBinding((RelativeLayout) rootView, backBtn, setWallpaper,
          shareWallpaper, wallpaperId);
    }
    // getResourceName turns the int id into its package:type/entry name, so the exception text
    // shows the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
