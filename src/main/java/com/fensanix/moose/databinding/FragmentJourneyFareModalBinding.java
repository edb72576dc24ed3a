/*
 * Binds the fare modal layout's views to typed final fields. The inflate overloads build
 * R.layout.fragment_journey_fare_modal and delegate to bind. bind checks six child IDs in order
 * and returns a binding only if all of them are found. The root itself must be a FrameLayout and
 * is reused as rootContainer.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;

public final class FragmentJourneyFareModalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final LinearLayout faresContainer;

  @NonNull
  public final ConstraintLayout headerContent;

  @NonNull
  public final ImageView iconClose;

  /**
   * Same object as rootView; bind fills it from the root cast rather than from an ID lookup.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final FrameLayout stickyHeader;

  @NonNull
  public final TextView stickyHeaderSubtitle;

  /**
   * Reached only from bind, after each child has been found, so every field is non-null once it is
   * built.
   */
  private FragmentJourneyFareModalBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView dragHandle, @NonNull LinearLayout faresContainer,
      @NonNull ConstraintLayout headerContent, @NonNull ImageView iconClose,
      @NonNull FrameLayout rootContainer, @NonNull FrameLayout stickyHeader,
      @NonNull TextView stickyHeaderSubtitle) {
    this.rootView = rootView;
    this.dragHandle = dragHandle;
    this.faresContainer = faresContainer;
    this.headerContent = headerContent;
    this.iconClose = iconClose;
    this.rootContainer = rootContainer;
    this.stickyHeader = stickyHeader;
    this.stickyHeaderSubtitle = stickyHeaderSubtitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJourneyFareModalBinding inflate(@NonNull LayoutInflater inflater) {
    // A parentless inflate leaves the root without container layout params; adding it to a view
    // tree is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJourneyFareModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root rather than the parent; attaching
    // is done by hand below, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_journey_fare_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJourneyFareModalBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup the break skips the constructor, and id keeps the failing value for the
    // error message below.
    missingId: {
      id = R.id.drag_handle;
      ImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.fares_container;
      LinearLayout faresContainer = ViewBindings.findChildViewById(rootView, id);
      if (faresContainer == null) {
        break missingId;
      }

      id = R.id.header_content;
      ConstraintLayout headerContent = ViewBindings.findChildViewById(rootView, id);
      if (headerContent == null) {
        break missingId;
      }

      id = R.id.icon_close;
      ImageView iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      // Throws ClassCastException here, after four IDs were already found, if the root is not a
      // FrameLayout.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.sticky_header;
      FrameLayout stickyHeader = ViewBindings.findChildViewById(rootView, id);
      if (stickyHeader == null) {
        break missingId;
      }

      id = R.id.sticky_header_subtitle;
      TextView stickyHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (stickyHeaderSubtitle == null) {
        break missingId;
      }

      // The root is cast again here; it succeeds because the same cast above already passed.
      return new FragmentJourneyFareModalBinding((FrameLayout) rootView, dragHandle, faresContainer,
          headerContent, iconClose, rootContainer, stickyHeader, stickyHeaderSubtitle);
    }
    // Checks stop at the first absent ID, so a layout missing several views reports only the
    // earliest in this order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
