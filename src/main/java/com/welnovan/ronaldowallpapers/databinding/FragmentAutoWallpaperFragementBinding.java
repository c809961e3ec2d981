/*
 * Wraps the fragment_auto_wallpaper_fragement layout in a typed holder: inflate builds the tree
 * and delegates to bind, which finds the single wallpaperId image under the CardView root or
 * throws.
 */
package com.welnovan.ronaldowallpapers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnovan.ronaldowallpapers.R;

/**
 * Binding for one auto wallpaper page: a CardView root holding the image wallpaperId.
 */
public final class FragmentAutoWallpaperFragementBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView wallpaperId;

  private FragmentAutoWallpaperFragementBinding(@NonNull CardView rootView,
      @NonNull ImageView wallpaperId) {
    this.rootView = rootView;
    this.wallpaperId = wallpaperId;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutoWallpaperFragementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutoWallpaperFragementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout root rather than parent; that root is what bind casts
    // to CardView.
    View root = inflater.inflate(R.layout.fragment_auto_wallpaper_fragement, parent, false);
    // A null parent is allowed only when attachToParent is false; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoWallpaperFragementBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.wallpaperId;
      // findChildViewById searches the views below rootView and not rootView itself, so the id
      // must be on a child of the CardView.
      ImageView wallpaperId = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperId == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind receives a root that is not a CardView.
      return new FragmentAutoWallpaperFragementBinding((CardView) rootView, wallpaperId);
    }
    // getResourceName gives the full package:type/entry name, so the message ends with
    // id/wallpaperId rather than a bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
