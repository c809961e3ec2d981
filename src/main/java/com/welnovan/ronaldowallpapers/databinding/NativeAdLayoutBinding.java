/*
 * Wraps native_ad_layout so the code that fills the ad can reach its views by field instead of by
 * id lookup. inflate builds the tree and calls bind. bind resolves seven ids in order and returns
 * a binding only when all are present; otherwise it throws, naming the first missing id. The root
 * must be a LinearLayout for bind's cast to succeed, and the fields are assigned once in the
 * private constructor.
 */
package com.welnovan.ronaldowallpapers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnovan.ronaldowallpapers.R;

/**
 * Binding for the native ad layout the MAX ad binder fills: icon, title, advertiser, body, the
 * media and options containers, and the call-to-action button.
 */
public final class NativeAdLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button adCallToAction;

  /**
   * The icon is an ImageView, while the main image and privacy icon slots are FrameLayout
   * containers rather than ImageViews, so content for them goes in as child views.
   */
  @NonNull
  public final ImageView nativeAdIconImage;

  @NonNull
  public final FrameLayout nativeAdMainImage;

  @NonNull
  public final FrameLayout nativeAdPrivacyInformationIconImage;

  /**
   * nativeAdText, nativeAdTitle and nativeSponsoredTextView are all TextView, so only their names
   * tell them apart; bind maps each from its own id.
   */
  @NonNull
  public final TextView nativeAdText;

  @NonNull
  public final TextView nativeAdTitle;

  @NonNull
  public final TextView nativeSponsoredTextView;

  private NativeAdLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button adCallToAction,
      @NonNull ImageView nativeAdIconImage, @NonNull FrameLayout nativeAdMainImage,
      @NonNull FrameLayout nativeAdPrivacyInformationIconImage, @NonNull TextView nativeAdText,
      @NonNull TextView nativeAdTitle, @NonNull TextView nativeSponsoredTextView) {
    this.rootView = rootView;
    this.adCallToAction = adCallToAction;
    this.nativeAdIconImage = nativeAdIconImage;
    this.nativeAdMainImage = nativeAdMainImage;
    this.nativeAdPrivacyInformationIconImage = nativeAdPrivacyInformationIconImage;
    this.nativeAdText = nativeAdText;
    this.nativeAdTitle = nativeAdTitle;
    this.nativeSponsoredTextView = nativeSponsoredTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false in this call, so the return is the layout's LinearLayout root, which
    // bind needs for its cast.
    View root = inflater.inflate(R.layout.native_ad_layout, parent, false);
    // A null parent is allowed only when attachToParent is false; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // ad_call_to_action is checked first, so when several ad views are missing the message names
      // it ahead of the others.
      id = R.id.ad_call_to_action;
      Button adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.native_ad_icon_image;
      ImageView nativeAdIconImage = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdIconImage == null) {
        break missingId;
      }

      id = R.id.native_ad_main_image;
      FrameLayout nativeAdMainImage = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdMainImage == null) {
        break missingId;
      }

      id = R.id.native_ad_privacy_information_icon_image;
      // This id is checked fourth: a layout that has the three views before it but lacks this one
      // fails here.
      FrameLayout nativeAdPrivacyInformationIconImage = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdPrivacyInformationIconImage == null) {
        break missingId;
      }

      id = R.id.native_ad_text;
      TextView nativeAdText = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdText == null) {
        break missingId;
      }

      id = R.id.native_ad_title;
      TextView nativeAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdTitle == null) {
        break missingId;
      }

      id = R.id.native_sponsored_text_view;
      TextView nativeSponsoredTextView = ViewBindings.findChildViewById(rootView, id);
      if (nativeSponsoredTextView == null) {
        break missingId;
      }

      // All seven locals are non-null here; the cast is the only step left that can fail, throwing
      // ClassCastException for a root that is not a LinearLayout.
      return new NativeAdLayoutBinding((LinearLayout) rootView, adCallToAction, nativeAdIconImage,
          nativeAdMainImage, nativeAdPrivacyInformationIconImage, nativeAdText, nativeAdTitle,
          nativeSponsoredTextView);
    }
    // For example, a layout lacking native_sponsored_text_view passes six checks, and the message
    // ends with id/native_sponsored_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
