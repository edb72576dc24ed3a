/*
 * Inflates or attaches to the disruption detail layout and hands back typed references to its
 * views. Both inflate overloads end in bind, which looks up each required view by id in a fixed
 * order and fails on the first one absent; the private constructor only stores what bind found, so
 * every field is non-null once a binding exists.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;
import com.fensanix.moose.view.LineListView;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Typed references for R.layout.activity_disruption_detail: one alert with its dates, link, and the services and stops it affects.
 */
public final class ActivityDisruptionDetailBinding implements ViewBinding {
  /**
   * Private: callers reach the root only through getRoot, typed as the layout's FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView affectedServices;

  @NonNull
  public final TextView affectedStops;

  @NonNull
  public final TextView alertDetail;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final TextView associatedLink;

  @NonNull
  public final TextView dates;

  /**
   * Held as a plain View, so only View methods are available on it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView resolvedBanner;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final LineListView servicesContainer;

  @NonNull
  public final FlexboxLayout stopsContainer;

  /**
   * Private, so bind is the only way to build a binding and every argument has been checked for
   * null.
   */
  private ActivityDisruptionDetailBinding(@NonNull FrameLayout rootView, @NonNull TextView affectedServices, @NonNull TextView affectedStops, @NonNull TextView alertDetail, @NonNull TextView alertTitle, @NonNull TextView associatedLink, @NonNull TextView dates, @NonNull View divider, @NonNull TextView resolvedBanner, @NonNull ScrollView scrollContainer, @NonNull LineListView servicesContainer, @NonNull FlexboxLayout stopsContainer) {
    this.rootView = rootView;
    this.affectedServices = affectedServices;
    this.affectedStops = affectedStops;
    this.alertDetail = alertDetail;
    this.alertTitle = alertTitle;
    this.associatedLink = associatedLink;
    this.dates = dates;
    this.divider = divider;
    this.resolvedBanner = resolvedBanner;
    this.scrollContainer = scrollContainer;
    this.servicesContainer = servicesContainer;
    this.stopsContainer = stopsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDisruptionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout_ attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisruptionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached here, so the parent's LayoutParams apply; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_disruption_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDisruptionDetailBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the first absent view.
    int id;
    missingId: {
      id = R.id.affected_services;
      // Searches the root's descendants, not the root itself; a view with this id but another type
      // throws ClassCastException here.
      TextView affectedServices = ViewBindings.findChildViewById(rootView, id);
      if (affectedServices == null) {
        break missingId;
      }

      id = R.id.affected_stops;
      TextView affectedStops = ViewBindings.findChildViewById(rootView, id);
      if (affectedStops == null) {
        break missingId;
      }

      id = R.id.alert_detail;
      TextView alertDetail = ViewBindings.findChildViewById(rootView, id);
      if (alertDetail == null) {
        break missingId;
      }

      id = R.id.alert_title;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.associated_link;
      TextView associatedLink = ViewBindings.findChildViewById(rootView, id);
      if (associatedLink == null) {
        break missingId;
      }

      id = R.id.dates;
      TextView dates = ViewBindings.findChildViewById(rootView, id);
      if (dates == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.resolved_banner;
      TextView resolvedBanner = ViewBindings.findChildViewById(rootView, id);
      if (resolvedBanner == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.services_container;
      LineListView servicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (servicesContainer == null) {
        break missingId;
      }

      id = R.id.stops_container;
      FlexboxLayout stopsContainer = ViewBindings.findChildViewById(rootView, id);
      if (stopsContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new ActivityDisruptionDetailBinding((FrameLayout) rootView, affectedServices, affectedStops, alertDetail, alertTitle, associatedLink, dates, divider, resolvedBanner, scrollContainer, servicesContainer, stopsContainer);
    }
    // E.g. a layout lacking the dates view passes the first five lookups, breaks with id set to
    // R.id.dates, and the message ends in id/dates.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
