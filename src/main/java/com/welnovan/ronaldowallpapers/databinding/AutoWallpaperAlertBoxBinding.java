/*
 * Binds a scrollable layout holding a RadioGroup and ten RadioButtons, exposing each one as a
 * typed field under a ScrollView root. Callers go through inflate or bind; bind resolves all
 * eleven children in a fixed order and throws naming the first id it cannot find. The fields are
 * independent references, so the binding records neither which group the buttons belong to nor
 * which one is checked; that comes from the views themselves.
 */
package com.welnovan.ronaldowallpapers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnovan.ronaldowallpapers.R;

public final class AutoWallpaperAlertBoxBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The fields are ordered button1, button10, button2 and so on, which is the same name-sorted
   * order that bind uses, so numeric order is not kept.
   */
  @NonNull
  public final RadioButton button1;

  @NonNull
  public final RadioButton button10;

  @NonNull
  public final RadioButton button2;

  @NonNull
  public final RadioButton button3;

  @NonNull
  public final RadioButton button4;

  @NonNull
  public final RadioButton button5;

  @NonNull
  public final RadioButton button6;

  @NonNull
  public final RadioButton button7;

  @NonNull
  public final RadioButton button8;

  @NonNull
  public final RadioButton button9;

  /**
   * Looked up separately from the buttons; nothing here checks that the buttons are children of
   * this group.
   */
  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Parameters follow the name-sorted order, so button10 is the second button argument; reordering
   * them here means reordering the call in bind as well.
   */
  private AutoWallpaperAlertBoxBinding(@NonNull ScrollView rootView, @NonNull RadioButton button1,
      @NonNull RadioButton button10, @NonNull RadioButton button2, @NonNull RadioButton button3,
      @NonNull RadioButton button4, @NonNull RadioButton button5, @NonNull RadioButton button6,
      @NonNull RadioButton button7, @NonNull RadioButton button8, @NonNull RadioButton button9,
      @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button10 = button10;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoWallpaperAlertBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoWallpaperAlertBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attachment is done by addView below, and a null
    // parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.auto_wallpaper_alert_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoWallpaperAlertBoxBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button1;
      RadioButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      // Checked second, before button2. For example, if both button10 and button2 are absent, the
      // exception names button10.
      id = R.id.button10;
      RadioButton button10 = ViewBindings.findChildViewById(rootView, id);
      if (button10 == null) {
        break missingId;
      }

      id = R.id.button2;
      RadioButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      RadioButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4;
      RadioButton button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button5;
      RadioButton button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button6;
      RadioButton button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.button7;
      RadioButton button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = R.id.button8;
      RadioButton button8 = ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }

      id = R.id.button9;
      RadioButton button9 = ViewBindings.findChildViewById(rootView, id);
      if (button9 == null) {
        break missingId;
      }

      // Checked last, so a layout missing both the group and any button reports the button.
      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // Requires a ScrollView root; any other root type throws ClassCastException after all eleven
      // lookups have succeeded.
      return new AutoWallpaperAlertBoxBinding((ScrollView) rootView, button1, button10, button2,
          button3, button4, button5, button6, button7, button8, button9, radioGroup);
    }
    // Turns the int id into a resource name ending in id/radio_group, or whichever lookup failed,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
