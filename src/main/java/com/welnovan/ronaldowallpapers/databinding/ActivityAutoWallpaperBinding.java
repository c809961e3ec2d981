/*
 * Holds typed references to the views of the activity_auto_wallpaper layout. inflate builds the
 * layout and passes its root to bind, which looks up the seven required children by id and calls
 * the private constructor only when all are found. A missing child ends in a NullPointerException
 * naming its resource.
 */
package com.welnovan.ronaldowallpapers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.welnovan.ronaldowallpapers.R;

/**
 * Binding for the auto wallpaper screen: back and settings buttons, the view_pager of downloads,
 * the done_btn text button, the empty text and the swipe hint, under a RelativeLayout root.
 */
public final class ActivityAutoWallpaperBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, the one method ViewBinding requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView doneBtn;

  @NonNull
  public final TextView noItemFound;

  @NonNull
  public final ImageView settingBtn;

  @NonNull
  public final ImageView swipeButton;

  @NonNull
  public final RelativeLayout swipeLayout;

  /**
   * A ViewPager2, so the screen must give it a RecyclerView.Adapter, not a PagerAdapter.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, after every view has been checked for null.
   */
  private ActivityAutoWallpaperBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backBtn,
      @NonNull TextView doneBtn, @NonNull TextView noItemFound, @NonNull ImageView settingBtn,
      @NonNull ImageView swipeButton, @NonNull RelativeLayout swipeLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.doneBtn = doneBtn;
    this.noItemFound = noItemFound;
    this.settingBtn = settingBtn;
    this.swipeButton = swipeButton;
    this.swipeLayout = swipeLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes in the XML are not applied.
   */
  @NonNull
  public static ActivityAutoWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and added afterwards, so bind receives the layout's own root;
    // inflating with attach true would return the parent instead.
    View root = inflater.inflate(R.layout.activity_auto_wallpaper, parent, false);
    // A null parent is allowed only when attachToParent is false; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoWallpaperBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById searches the views below rootView, not rootView itself.
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.done_btn;
      TextView doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.no_item_found;
      TextView noItemFound = ViewBindings.findChildViewById(rootView, id);
      if (noItemFound == null) {
        break missingId;
      }

      id = R.id.setting_btn;
      ImageView settingBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingBtn == null) {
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

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityAutoWallpaperBinding((RelativeLayout) rootView, backBtn, doneBtn,
          noItemFound, settingBtn, swipeButton, swipeLayout, viewPager);
    }
    // Reached only by a break, so id holds the failed lookup; getResourceName gives the full name,
    // such as com.welnovan.ronaldowallpapers:id/view_pager, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message, not the exception type, says which view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
