/*
 * Wraps the subscription screen layout so that callers get each of its eighteen child views as a
 * typed final field instead of looking each one up by id. Both inflate overloads end in bind, and
 * callers can also call bind directly on a view already inflated from this layout. bind resolves
 * every child in a fixed order and then either builds the binding or throws. The private
 * constructor only stores the references, so an instance holds no state beyond the view tree it
 * was built from.
 */
package com.welnovan.ronaldowallpapers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnovan.ronaldowallpapers.R;

public final class ActivitySubscriptionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object that was passed to bind, cast
   * to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView choosePlan;

  @NonNull
  public final ProgressBar loadingSpinner1;

  @NonNull
  public final ProgressBar loadingSpinner2;

  @NonNull
  public final RadioButton monthPlanBtn;

  @NonNull
  public final TextView monthPlanPrice;

  @NonNull
  public final TextView monthPlanPriceTag;

  /**
   * Typed as Button; if the layout element with this id is not a Button or a subclass of one, the
   * assignment in bind throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final Button monthPlanText;

  @NonNull
  public final CardView monthlyPlan;

  @NonNull
  public final RelativeLayout plans;

  @NonNull
  public final LinearLayout plansHeader;

  @NonNull
  public final RelativeLayout plansSection;

  @NonNull
  public final Button subscribe;

  @NonNull
  public final RadioButton yearPlanBtn;

  @NonNull
  public final TextView yearPlanPrice;

  @NonNull
  public final TextView yearPlanPriceTag;

  @NonNull
  public final Button yearPlanText;

  @NonNull
  public final CardView yearlyPlan;

  /**
   * Private so that every instance passes through bind, which has already checked each argument
   * for null before it gets here.
   */
  private ActivitySubscriptionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backBtn,
      @NonNull TextView choosePlan, @NonNull ProgressBar loadingSpinner1,
      @NonNull ProgressBar loadingSpinner2, @NonNull RadioButton monthPlanBtn,
      @NonNull TextView monthPlanPrice, @NonNull TextView monthPlanPriceTag,
      @NonNull Button monthPlanText, @NonNull CardView monthlyPlan, @NonNull RelativeLayout plans,
      @NonNull LinearLayout plansHeader, @NonNull RelativeLayout plansSection,
      @NonNull Button subscribe, @NonNull RadioButton yearPlanBtn, @NonNull TextView yearPlanPrice,
      @NonNull TextView yearPlanPriceTag, @NonNull Button yearPlanText,
      @NonNull CardView yearlyPlan) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.choosePlan = choosePlan;
    this.loadingSpinner1 = loadingSpinner1;
    this.loadingSpinner2 = loadingSpinner2;
    this.monthPlanBtn = monthPlanBtn;
    this.monthPlanPrice = monthPlanPrice;
    this.monthPlanPriceTag = monthPlanPriceTag;
    this.monthPlanText = monthPlanText;
    this.monthlyPlan = monthlyPlan;
    this.plans = plans;
    this.plansHeader = plansHeader;
    this.plansSection = plansSection;
    this.subscribe = subscribe;
    this.yearPlanBtn = yearPlanBtn;
    this.yearPlanPrice = yearPlanPrice;
    this.yearPlanPriceTag = yearPlanPriceTag;
    this.yearPlanText = yearPlanText;
    this.yearlyPlan = yearlyPlan;
  }

  /**
   * Returns the layout's outermost view, which is the one to hand to setContentView or to add to a
   * parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so that it can build matching layout params for the root.
   * Attaching is always deferred (false) and then done by addView, so bind receives the layout's
   * own root rather than the parent. Passing attachToParent true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout. It throws NullPointerException naming the
   * first id it cannot find, and ClassCastException if a view exists but has a different type.
   */
  @NonNull
  public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A normal pass returns from inside this labeled block, so the code after it runs only after a
    // break, with id still holding the lookup that failed.
    missingId: {
      id = R.id.back_btn;
      // findChildViewById searches among rootView's children and their descendants, so the root
      // view itself never counts as a match for any of these ids.
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.choose_plan;
      TextView choosePlan = ViewBindings.findChildViewById(rootView, id);
      if (choosePlan == null) {
        break missingId;
      }

      id = R.id.loading_spinner1;
      ProgressBar loadingSpinner1 = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner1 == null) {
        break missingId;
      }

      id = R.id.loading_spinner2;
      ProgressBar loadingSpinner2 = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner2 == null) {
        break missingId;
      }

      id = R.id.month_plan_btn;
      RadioButton monthPlanBtn = ViewBindings.findChildViewById(rootView, id);
      if (monthPlanBtn == null) {
        break missingId;
      }

      id = R.id.month_plan_price;
      TextView monthPlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (monthPlanPrice == null) {
        break missingId;
      }

      id = R.id.month_plan_price_tag;
      TextView monthPlanPriceTag = ViewBindings.findChildViewById(rootView, id);
      if (monthPlanPriceTag == null) {
        break missingId;
      }

      id = R.id.month_plan_text;
      Button monthPlanText = ViewBindings.findChildViewById(rootView, id);
      if (monthPlanText == null) {
        break missingId;
      }

      id = R.id.monthly_plan;
      CardView monthlyPlan = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPlan == null) {
        break missingId;
      }

      id = R.id.plans;
      RelativeLayout plans = ViewBindings.findChildViewById(rootView, id);
      if (plans == null) {
        break missingId;
      }

      id = R.id.plans_header;
      LinearLayout plansHeader = ViewBindings.findChildViewById(rootView, id);
      if (plansHeader == null) {
        break missingId;
      }

      id = R.id.plans_section;
      RelativeLayout plansSection = ViewBindings.findChildViewById(rootView, id);
      if (plansSection == null) {
        break missingId;
      }

      id = R.id.subscribe;
      Button subscribe = ViewBindings.findChildViewById(rootView, id);
      if (subscribe == null) {
        break missingId;
      }

      id = R.id.year_plan_btn;
      RadioButton yearPlanBtn = ViewBindings.findChildViewById(rootView, id);
      if (yearPlanBtn == null) {
        break missingId;
      }

      id = R.id.year_plan_price;
      TextView yearPlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (yearPlanPrice == null) {
        break missingId;
      }

      id = R.id.year_plan_price_tag;
      TextView yearPlanPriceTag = ViewBindings.findChildViewById(rootView, id);
      if (yearPlanPriceTag == null) {
        break missingId;
      }

      id = R.id.year_plan_text;
      Button yearPlanText = ViewBindings.findChildViewById(rootView, id);
      if (yearPlanText == null) {
        break missingId;
      }

      id = R.id.yearly_plan;
      CardView yearlyPlan = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlan == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; a different root type throws
      // ClassCastException here, after all the lookups have succeeded.
      return new ActivitySubscriptionBinding((RelativeLayout) rootView, backBtn, choosePlan,
          loadingSpinner1, loadingSpinner2, monthPlanBtn, monthPlanPrice, monthPlanPriceTag,
          monthPlanText, monthlyPlan, plans, plansHeader, plansSection, subscribe, yearPlanBtn,
          yearPlanPrice, yearPlanPriceTag, yearPlanText, yearlyPlan);
    }
    // Converts the numeric id to its full resource name. For example, a missing yearly_plan card
    // yields a message ending in com.welnovan.ronaldowallpapers:id/yearly_plan, which is easier to
    // trace than the integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Because the lookups stop at the first gap, a layout missing both subscribe and yearly_plan
    // reports only subscribe, since that lookup comes first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
