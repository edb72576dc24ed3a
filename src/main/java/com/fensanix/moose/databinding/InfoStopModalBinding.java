/*
 * Gives typed access to the stop sheet layout: nine required children, one of which is an included
 * sub-layout wrapped in its own binding. Callers either inflate the layout here or hand an
 * existing root to bind, and both paths end in the same checked lookups. bind fetches each child
 * by ID in a fixed order and stops at the first one that is missing, so a successful return means
 * every field is non-null. The root must be a LinearLayout, since bind casts it without checking.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;
import com.fensanix.moose.view.LineListView;

/**
 * Typed references for R.layout.info_stop_modal: the stop sheet over the explore map.
 */
public final class InfoStopModalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout disruptionBanner;

  @NonNull
  public final ImageView expandCollapseLines;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final FrameLayout favoriteIconContainer;

  @NonNull
  public final LineListView linesContainer;

  @NonNull
  public final LinearLayout linesServedContainer;

  /**
   * Not a view but the binding of the included button row, built from the view found under
   * R.id.modal_buttons.
   */
  @NonNull
  public final IncludeStopModalButtonsBinding modalButtons;

  @NonNull
  public final TextView searchResultName;

  @NonNull
  public final TextView standIndicator;

  private InfoStopModalBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout disruptionBanner, @NonNull ImageView expandCollapseLines, @NonNull ImageView favoriteIcon, @NonNull FrameLayout favoriteIconContainer, @NonNull LineListView linesContainer, @NonNull LinearLayout linesServedContainer, @NonNull IncludeStopModalButtonsBinding modalButtons, @NonNull TextView searchResultName, @NonNull TextView standIndicator) {
    this.rootView = rootView;
    this.disruptionBanner = disruptionBanner;
    this.expandCollapseLines = expandCollapseLines;
    this.favoriteIcon = favoriteIcon;
    this.favoriteIconContainer = favoriteIconContainer;
    this.linesContainer = linesContainer;
    this.linesServedContainer = linesServedContainer;
    this.modalButtons = modalButtons;
    this.searchResultName = searchResultName;
    this.standIndicator = standIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoStopModalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to resolve the root's layout_ attributes
    // against, so they are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoStopModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; addView below does, so attachToParent true with
    // a null parent throws at that call.
    View root = inflater.inflate(R.layout.info_stop_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoStopModalBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the ID it is about to search into id first. A break out of this labelled
    // block therefore leaves id naming the first view not found. For example, if the banner and
    // the expand icon exist but the favourite icon does not, id is R.id.favorite_icon.
    missingId: {
      id = R.id.disruption_banner;
      LinearLayout disruptionBanner = ViewBindings.findChildViewById(rootView, id);
      if (disruptionBanner == null) {
        break missingId;
      }

      id = R.id.expand_collapse_lines;
      ImageView expandCollapseLines = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapseLines == null) {
        break missingId;
      }

      id = R.id.favorite_icon;
      ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.favorite_icon_container;
      FrameLayout favoriteIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIconContainer == null) {
        break missingId;
      }

      id = R.id.lines_container;
      LineListView linesContainer = ViewBindings.findChildViewById(rootView, id);
      if (linesContainer == null) {
        break missingId;
      }

      id = R.id.lines_served_container;
      LinearLayout linesServedContainer = ViewBindings.findChildViewById(rootView, id);
      if (linesServedContainer == null) {
        break missingId;
      }

      id = R.id.modal_buttons;
      // Looked up as a plain View because the included layout decides the root's class; the typed
      // wrapper comes from the nested bind call below.
      View modalButtons = ViewBindings.findChildViewById(rootView, id);
      if (modalButtons == null) {
        break missingId;
      }
      IncludeStopModalButtonsBinding binding_modalButtons = IncludeStopModalButtonsBinding.bind(modalButtons);

      id = R.id.search_result_name;
      TextView searchResultName = ViewBindings.findChildViewById(rootView, id);
      if (searchResultName == null) {
        break missingId;
      }

      id = R.id.stand_indicator;
      TextView standIndicator = ViewBindings.findChildViewById(rootView, id);
      if (standIndicator == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the root is not a LinearLayout, and it
      // does so only after all nine lookups have succeeded.
      return new InfoStopModalBinding((LinearLayout) rootView, disruptionBanner, expandCollapseLines, favoriteIcon, favoriteIconContainer, linesContainer, linesServedContainer, binding_modalButtons, searchResultName, standIndicator);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the exception names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
