/*
 * Connects the info_vehicle_modal layout to typed view fields. The path runs from inflate to bind
 * to the private constructor. bind finds 32 required views below the root by id, in a fixed order,
 * and takes the root itself as both rootView and rootContainer. If any lookup comes back empty,
 * bind throws before a binding is built; this is why every public field can be marked NonNull.
 * Once built, the object only hands out those references; it holds no other state.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class InfoVehicleModalBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind fills it with the same object as rootContainer.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout capacityContainer;

  @NonNull
  public final MaterialButton cardAction;

  @NonNull
  public final TextView cardDetails;

  @NonNull
  public final TextView cardHeader;

  @NonNull
  public final TextView cardValue;

  @NonNull
  public final TextView cautionDetails;

  @NonNull
  public final TextView cautionHeader;

  @NonNull
  public final ImageView cautionIcon;

  @NonNull
  public final ImageView cloudBackground;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final LinearLayout featureCard;

  @NonNull
  public final LinearLayout featureCardContainer;

  @NonNull
  public final TextView featureDisclaimer;

  @NonNull
  public final TextView featureHeader;

  @NonNull
  public final LinearLayout headerContent;

  /**
   * Declared as a plain View, so bind accepts whatever widget carries the pill_background id.
   */
  @NonNull
  public final View pillBackground;

  @NonNull
  public final ProgressBar progress;

  /**
   * Not searched by id. bind assigns the root itself here, so this field and getRoot() always
   * refer to one view.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final NestedScrollView scroller;

  @NonNull
  public final MaterialCardView stickyHeader;

  @NonNull
  public final TextView stickyHeaderDestination;

  @NonNull
  public final TextView stickyHeaderLine;

  @NonNull
  public final TextView stickyHeaderLineOperator;

  /**
   * Typed as AppCompatImageView, so the view with the stripes id must be that class or a subclass.
   * A plain ImageView would make the assignment in bind throw ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final AppCompatImageView stripes;

  @NonNull
  public final ConstraintLayout vehicleCaution;

  @NonNull
  public final LinearLayout vehicleDetails;

  @NonNull
  public final TextView vehicleDetailsName;

  @NonNull
  public final TextView vehicleDetailsNumberplate;

  @NonNull
  public final ImageView vehicleGraphic;

  @NonNull
  public final TextView vehicleName;

  @NonNull
  public final TextView vehicleNumberplate;

  @NonNull
  public final ConstraintLayout vehicleVisual;

  /**
   * Parameters follow the field order exactly, with rootContainer among them. Being private, the
   * constructor can only be reached from bind after all lookups succeed.
   */
  private InfoVehicleModalBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout capacityContainer, @NonNull MaterialButton cardAction,
      @NonNull TextView cardDetails, @NonNull TextView cardHeader, @NonNull TextView cardValue,
      @NonNull TextView cautionDetails, @NonNull TextView cautionHeader,
      @NonNull ImageView cautionIcon, @NonNull ImageView cloudBackground,
      @NonNull LinearLayout content, @NonNull ImageView dragHandle,
      @NonNull LinearLayout featureCard, @NonNull LinearLayout featureCardContainer,
      @NonNull TextView featureDisclaimer, @NonNull TextView featureHeader,
      @NonNull LinearLayout headerContent, @NonNull View pillBackground,
      @NonNull ProgressBar progress, @NonNull FrameLayout rootContainer,
      @NonNull NestedScrollView scroller, @NonNull MaterialCardView stickyHeader,
      @NonNull TextView stickyHeaderDestination, @NonNull TextView stickyHeaderLine,
      @NonNull TextView stickyHeaderLineOperator, @NonNull AppCompatImageView stripes,
      @NonNull ConstraintLayout vehicleCaution, @NonNull LinearLayout vehicleDetails,
      @NonNull TextView vehicleDetailsName, @NonNull TextView vehicleDetailsNumberplate,
      @NonNull ImageView vehicleGraphic, @NonNull TextView vehicleName,
      @NonNull TextView vehicleNumberplate, @NonNull ConstraintLayout vehicleVisual) {
    this.rootView = rootView;
    this.capacityContainer = capacityContainer;
    this.cardAction = cardAction;
    this.cardDetails = cardDetails;
    this.cardHeader = cardHeader;
    this.cardValue = cardValue;
    this.cautionDetails = cautionDetails;
    this.cautionHeader = cautionHeader;
    this.cautionIcon = cautionIcon;
    this.cloudBackground = cloudBackground;
    this.content = content;
    this.dragHandle = dragHandle;
    this.featureCard = featureCard;
    this.featureCardContainer = featureCardContainer;
    this.featureDisclaimer = featureDisclaimer;
    this.featureHeader = featureHeader;
    this.headerContent = headerContent;
    this.pillBackground = pillBackground;
    this.progress = progress;
    this.rootContainer = rootContainer;
    this.scroller = scroller;
    this.stickyHeader = stickyHeader;
    this.stickyHeaderDestination = stickyHeaderDestination;
    this.stickyHeaderLine = stickyHeaderLine;
    this.stickyHeaderLineOperator = stickyHeaderLineOperator;
    this.stripes = stripes;
    this.vehicleCaution = vehicleCaution;
    this.vehicleDetails = vehicleDetails;
    this.vehicleDetailsName = vehicleDetailsName;
    this.vehicleDetailsNumberplate = vehicleDetailsNumberplate;
    this.vehicleGraphic = vehicleGraphic;
    this.vehicleName = vehicleName;
    this.vehicleNumberplate = vehicleNumberplate;
    this.vehicleVisual = vehicleVisual;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root with its narrowed type, so callers need no cast. This is the
    // same object as the rootContainer field.
    return rootView;
  }

  @NonNull
  public static InfoVehicleModalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is left without container layout params, and the
    // caller has to place getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoVehicleModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the root take layout params from the
    // parent. Adding it is left to the next step, which runs only when attachToParent is true; in
    // that case parent must be non-null.
    View root = inflater.inflate(R.layout.info_vehicle_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on every path, so a layout lacking any required id fails right at inflation, not
    // later when a field is used.
    return bind(root);
  }

  @NonNull
  public static InfoVehicleModalBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every failed lookup. id is set before each
    // search, so on break it still names the view that was not found. If both card_header and
    // stripes are missing, the loop stops at card_header, and only that one is reported.
    missingId: {
      id = R.id.capacity_container;
      // findChildViewById searches the root's descendants, not the root itself. Its generic result
      // is cast to the declared type at the assignment, so a view of the wrong class throws
      // ClassCastException here.
      LinearLayout capacityContainer = ViewBindings.findChildViewById(rootView, id);
      if (capacityContainer == null) {
        break missingId;
      }

      id = R.id.card_action;
      MaterialButton cardAction = ViewBindings.findChildViewById(rootView, id);
      if (cardAction == null) {
        break missingId;
      }

      id = R.id.card_details;
      TextView cardDetails = ViewBindings.findChildViewById(rootView, id);
      if (cardDetails == null) {
        break missingId;
      }

      id = R.id.card_header;
      TextView cardHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardHeader == null) {
        break missingId;
      }

      id = R.id.card_value;
      TextView cardValue = ViewBindings.findChildViewById(rootView, id);
      if (cardValue == null) {
        break missingId;
      }

      id = R.id.caution_details;
      TextView cautionDetails = ViewBindings.findChildViewById(rootView, id);
      if (cautionDetails == null) {
        break missingId;
      }

      id = R.id.caution_header;
      TextView cautionHeader = ViewBindings.findChildViewById(rootView, id);
      if (cautionHeader == null) {
        break missingId;
      }

      id = R.id.caution_icon;
      ImageView cautionIcon = ViewBindings.findChildViewById(rootView, id);
      if (cautionIcon == null) {
        break missingId;
      }

      id = R.id.cloud_background;
      ImageView cloudBackground = ViewBindings.findChildViewById(rootView, id);
      if (cloudBackground == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      ImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.feature_card;
      LinearLayout featureCard = ViewBindings.findChildViewById(rootView, id);
      if (featureCard == null) {
        break missingId;
      }

      id = R.id.feature_card_container;
      LinearLayout featureCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (featureCardContainer == null) {
        break missingId;
      }

      id = R.id.feature_disclaimer;
      TextView featureDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (featureDisclaimer == null) {
        break missingId;
      }

      id = R.id.feature_header;
      TextView featureHeader = ViewBindings.findChildViewById(rootView, id);
      if (featureHeader == null) {
        break missingId;
      }

      id = R.id.header_content;
      LinearLayout headerContent = ViewBindings.findChildViewById(rootView, id);
      if (headerContent == null) {
        break missingId;
      }

      id = R.id.pill_background;
      View pillBackground = ViewBindings.findChildViewById(rootView, id);
      if (pillBackground == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is cast here rather than searched for. A root that is not a FrameLayout throws
      // ClassCastException at this step, so scroller and the views after it are never looked up. A
      // missing view listed earlier, such as progress, would already have been reported as a
      // missing-view error.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.scroller;
      NestedScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.sticky_header;
      MaterialCardView stickyHeader = ViewBindings.findChildViewById(rootView, id);
      if (stickyHeader == null) {
        break missingId;
      }

      id = R.id.sticky_header_destination;
      TextView stickyHeaderDestination = ViewBindings.findChildViewById(rootView, id);
      if (stickyHeaderDestination == null) {
        break missingId;
      }

      id = R.id.sticky_header_line;
      TextView stickyHeaderLine = ViewBindings.findChildViewById(rootView, id);
      if (stickyHeaderLine == null) {
        break missingId;
      }

      id = R.id.sticky_header_line_operator;
      TextView stickyHeaderLineOperator = ViewBindings.findChildViewById(rootView, id);
      if (stickyHeaderLineOperator == null) {
        break missingId;
      }

      id = R.id.stripes;
      AppCompatImageView stripes = ViewBindings.findChildViewById(rootView, id);
      if (stripes == null) {
        break missingId;
      }

      id = R.id.vehicle_caution;
      ConstraintLayout vehicleCaution = ViewBindings.findChildViewById(rootView, id);
      if (vehicleCaution == null) {
        break missingId;
      }

      id = R.id.vehicle_details;
      LinearLayout vehicleDetails = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDetails == null) {
        break missingId;
      }

      id = R.id.vehicle_details_name;
      TextView vehicleDetailsName = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDetailsName == null) {
        break missingId;
      }

      id = R.id.vehicle_details_numberplate;
      TextView vehicleDetailsNumberplate = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDetailsNumberplate == null) {
        break missingId;
      }

      id = R.id.vehicle_graphic;
      ImageView vehicleGraphic = ViewBindings.findChildViewById(rootView, id);
      if (vehicleGraphic == null) {
        break missingId;
      }

      id = R.id.vehicle_name;
      TextView vehicleName = ViewBindings.findChildViewById(rootView, id);
      if (vehicleName == null) {
        break missingId;
      }

      id = R.id.vehicle_numberplate;
      TextView vehicleNumberplate = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNumberplate == null) {
        break missingId;
      }

      id = R.id.vehicle_visual;
      ConstraintLayout vehicleVisual = ViewBindings.findChildViewById(rootView, id);
      if (vehicleVisual == null) {
        break missingId;
      }

      // Reached only after all 32 lookups returned a view. rootView is cast again for the private
      // field, which is the same object already held in rootContainer.
      return new InfoVehicleModalBinding((FrameLayout) rootView, capacityContainer, cardAction,
          cardDetails, cardHeader, cardValue, cautionDetails, cautionHeader, cautionIcon,
          cloudBackground, content, dragHandle, featureCard, featureCardContainer,
          featureDisclaimer, featureHeader, headerContent, pillBackground, progress,
          rootContainer, scroller, stickyHeader, stickyHeaderDestination, stickyHeaderLine,
          stickyHeaderLineOperator, stripes, vehicleCaution, vehicleDetails, vehicleDetailsName,
          vehicleDetailsNumberplate, vehicleGraphic, vehicleName, vehicleNumberplate,
          vehicleVisual);
    }
    // The int id still holds the failing lookup's value. getResourceName converts it to its
    // package:type/entry name for the message, and the exception is thrown instead of returning a
    // partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
