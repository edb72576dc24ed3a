/*
 * Binds the views of the fragment_topup_details layout to typed final fields, including a custom
 * pricing view and a nested binding for an included verification warning layout. inflate builds
 * the view tree, attaches it to the parent only when asked, and then delegates to bind, which is
 * also callable directly on an existing tree. bind checks each required child in a fixed order and
 * builds the binding only when every lookup succeeds; the first missing id becomes the exception
 * message. The root must be a FrameLayout.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.features.tickets.ui.view.TopupPriceOptionsView;
import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentTopupDetailsBinding implements ViewBinding {
  /**
   * The inflated top view itself, returned by getRoot; bind casts it rather than looking it up by
   * id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout classGroup;

  @NonNull
  public final ImageView classIndicator;

  @NonNull
  public final TextView className;

  @NonNull
  public final ImageView coverageChevron;

  @NonNull
  public final ImageView coverageIndicator;

  @NonNull
  public final ConstraintLayout coverageLink;

  @NonNull
  public final TextView coverageName;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout descriptionGroup;

  @NonNull
  public final ImageView descriptionIndicator;

  @NonNull
  public final TextView entitlement;

  @NonNull
  public final LinearLayout entitlementGroup;

  @NonNull
  public final ImageView entitlementIndicator;

  @NonNull
  public final LinearLayout expiryGroup;

  @NonNull
  public final ImageView expiryIndicator;

  @NonNull
  public final TextView expiryName;

  /**
   * A ConstraintLayout helper that positions against the edge of the views it references; it is
   * bound like any other view, so a missing barrier id also fails bind.
   */
  @NonNull
  public final Barrier pricingBarrier;

  /**
   * A custom view class from the tickets feature; its layout tag must name exactly this class, or
   * the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TopupPriceOptionsView pricingOptions;

  @NonNull
  public final MaterialButton proceed;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout quantityGroup;

  @NonNull
  public final ImageView quantityIndicator;

  @NonNull
  public final TextView quantityName;

  @NonNull
  public final LinearLayout scheduleGroup;

  @NonNull
  public final ImageView scheduleIndicator;

  @NonNull
  public final TextView scheduleName;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final ConstraintLayout topupContainer;

  @NonNull
  public final TextView topupPrice;

  @NonNull
  public final TextView topupTitle;

  /**
   * Not a view but a child binding wrapping the included layout whose root carries the
   * verification_group id; its own fields hold that layout's views.
   */
  @NonNull
  public final StubVerificationWarningBinding verificationGroup;

  private FragmentTopupDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout classGroup, @NonNull ImageView classIndicator,
      @NonNull TextView className, @NonNull ImageView coverageChevron,
      @NonNull ImageView coverageIndicator, @NonNull ConstraintLayout coverageLink,
      @NonNull TextView coverageName, @NonNull TextView description,
      @NonNull LinearLayout descriptionGroup, @NonNull ImageView descriptionIndicator,
      @NonNull TextView entitlement, @NonNull LinearLayout entitlementGroup,
      @NonNull ImageView entitlementIndicator, @NonNull LinearLayout expiryGroup,
      @NonNull ImageView expiryIndicator, @NonNull TextView expiryName,
      @NonNull Barrier pricingBarrier, @NonNull TopupPriceOptionsView pricingOptions,
      @NonNull MaterialButton proceed, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout quantityGroup, @NonNull ImageView quantityIndicator,
      @NonNull TextView quantityName, @NonNull LinearLayout scheduleGroup,
      @NonNull ImageView scheduleIndicator, @NonNull TextView scheduleName,
      @NonNull ScrollView scrollContainer, @NonNull ConstraintLayout topupContainer,
      @NonNull TextView topupPrice, @NonNull TextView topupTitle,
      @NonNull StubVerificationWarningBinding verificationGroup) {
    this.rootView = rootView;
    this.classGroup = classGroup;
    this.classIndicator = classIndicator;
    this.className = className;
    this.coverageChevron = coverageChevron;
    this.coverageIndicator = coverageIndicator;
    this.coverageLink = coverageLink;
    this.coverageName = coverageName;
    this.description = description;
    this.descriptionGroup = descriptionGroup;
    this.descriptionIndicator = descriptionIndicator;
    this.entitlement = entitlement;
    this.entitlementGroup = entitlementGroup;
    this.entitlementIndicator = entitlementIndicator;
    this.expiryGroup = expiryGroup;
    this.expiryIndicator = expiryIndicator;
    this.expiryName = expiryName;
    this.pricingBarrier = pricingBarrier;
    this.pricingOptions = pricingOptions;
    this.proceed = proceed;
    this.progressBar = progressBar;
    this.quantityGroup = quantityGroup;
    this.quantityIndicator = quantityIndicator;
    this.quantityName = quantityName;
    this.scheduleGroup = scheduleGroup;
    this.scheduleIndicator = scheduleIndicator;
    this.scheduleName = scheduleName;
    this.scrollContainer = scrollContainer;
    this.topupContainer = topupContainer;
    this.topupPrice = topupPrice;
    this.topupTitle = topupTitle;
    this.verificationGroup = verificationGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopupDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopupDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the binding, not the inflater, decides when to add the view;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_topup_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopupDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so breaking out of this labeled block leaves id set
    // to the lookup that failed and the code after the block can name it.
    missingId: {
      id = R.id.class_group;
      // findChildViewById searches the descendants of rootView; its generic return is cast to the
      // declared type at assignment, so a view with this id but another class throws
      // ClassCastException instead of taking the missing-id path.
      LinearLayout classGroup = ViewBindings.findChildViewById(rootView, id);
      if (classGroup == null) {
        break missingId;
      }

      id = R.id.class_indicator;
      ImageView classIndicator = ViewBindings.findChildViewById(rootView, id);
      if (classIndicator == null) {
        break missingId;
      }

      id = R.id.class_name;
      TextView className = ViewBindings.findChildViewById(rootView, id);
      if (className == null) {
        break missingId;
      }

      id = R.id.coverage_chevron;
      ImageView coverageChevron = ViewBindings.findChildViewById(rootView, id);
      if (coverageChevron == null) {
        break missingId;
      }

      id = R.id.coverage_indicator;
      ImageView coverageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coverageIndicator == null) {
        break missingId;
      }

      id = R.id.coverage_link;
      ConstraintLayout coverageLink = ViewBindings.findChildViewById(rootView, id);
      if (coverageLink == null) {
        break missingId;
      }

      id = R.id.coverage_name;
      TextView coverageName = ViewBindings.findChildViewById(rootView, id);
      if (coverageName == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_group;
      LinearLayout descriptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (descriptionGroup == null) {
        break missingId;
      }

      id = R.id.description_indicator;
      ImageView descriptionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (descriptionIndicator == null) {
        break missingId;
      }

      id = R.id.entitlement;
      TextView entitlement = ViewBindings.findChildViewById(rootView, id);
      if (entitlement == null) {
        break missingId;
      }

      id = R.id.entitlement_group;
      LinearLayout entitlementGroup = ViewBindings.findChildViewById(rootView, id);
      if (entitlementGroup == null) {
        break missingId;
      }

      id = R.id.entitlement_indicator;
      ImageView entitlementIndicator = ViewBindings.findChildViewById(rootView, id);
      if (entitlementIndicator == null) {
        break missingId;
      }

      id = R.id.expiry_group;
      LinearLayout expiryGroup = ViewBindings.findChildViewById(rootView, id);
      if (expiryGroup == null) {
        break missingId;
      }

      id = R.id.expiry_indicator;
      ImageView expiryIndicator = ViewBindings.findChildViewById(rootView, id);
      if (expiryIndicator == null) {
        break missingId;
      }

      id = R.id.expiry_name;
      TextView expiryName = ViewBindings.findChildViewById(rootView, id);
      if (expiryName == null) {
        break missingId;
      }

      id = R.id.pricing_barrier;
      // A Barrier has no drawing of its own but is still a View, so it can be found by id like the
      // others.
      Barrier pricingBarrier = ViewBindings.findChildViewById(rootView, id);
      if (pricingBarrier == null) {
        break missingId;
      }

      id = R.id.pricing_options;
      // Failing here, for example, leaves id equal to R.id.pricing_options, and the message names
      // pricing_options even if later views are also absent, because the lookups stop at the first
      // miss.
      TopupPriceOptionsView pricingOptions = ViewBindings.findChildViewById(rootView, id);
      if (pricingOptions == null) {
        break missingId;
      }

      id = R.id.proceed;
      MaterialButton proceed = ViewBindings.findChildViewById(rootView, id);
      if (proceed == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.quantity_group;
      LinearLayout quantityGroup = ViewBindings.findChildViewById(rootView, id);
      if (quantityGroup == null) {
        break missingId;
      }

      id = R.id.quantity_indicator;
      ImageView quantityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (quantityIndicator == null) {
        break missingId;
      }

      id = R.id.quantity_name;
      TextView quantityName = ViewBindings.findChildViewById(rootView, id);
      if (quantityName == null) {
        break missingId;
      }

      id = R.id.schedule_group;
      LinearLayout scheduleGroup = ViewBindings.findChildViewById(rootView, id);
      if (scheduleGroup == null) {
        break missingId;
      }

      id = R.id.schedule_indicator;
      ImageView scheduleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (scheduleIndicator == null) {
        break missingId;
      }

      id = R.id.schedule_name;
      TextView scheduleName = ViewBindings.findChildViewById(rootView, id);
      if (scheduleName == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.topup_container;
      ConstraintLayout topupContainer = ViewBindings.findChildViewById(rootView, id);
      if (topupContainer == null) {
        break missingId;
      }

      id = R.id.topup_price;
      TextView topupPrice = ViewBindings.findChildViewById(rootView, id);
      if (topupPrice == null) {
        break missingId;
      }

      id = R.id.topup_title;
      TextView topupTitle = ViewBindings.findChildViewById(rootView, id);
      if (topupTitle == null) {
        break missingId;
      }

      id = R.id.verification_group;
      // Looked up as a plain View because it is the root of an included layout, whose type is
      // decided by that layout rather than here.
      View verificationGroup = ViewBindings.findChildViewById(rootView, id);
      if (verificationGroup == null) {
        break missingId;
      }
      // The child binding wraps the included view; it runs only after the null check above, so it
      // is never given a missing root.
      StubVerificationWarningBinding binding_verificationGroup = StubVerificationWarningBinding.bind(verificationGroup);

      // Reached only after every lookup above passed; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new FragmentTopupDetailsBinding((FrameLayout) rootView, classGroup, classIndicator,
          className, coverageChevron, coverageIndicator, coverageLink, coverageName, description,
          descriptionGroup, descriptionIndicator, entitlement, entitlementGroup, entitlementIndicator,
          expiryGroup, expiryIndicator, expiryName, pricingBarrier, pricingOptions, proceed,
          progressBar, quantityGroup, quantityIndicator, quantityName, scheduleGroup,
          scheduleIndicator, scheduleName, scrollContainer, topupContainer, topupPrice,
          topupTitle, binding_verificationGroup);
    }
    // getResourceName turns the failing id into a package:type/entry name, so the message shows,
    // for example, id/topup_title rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
