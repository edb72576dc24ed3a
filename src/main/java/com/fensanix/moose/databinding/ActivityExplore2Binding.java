/*
 * Gives typed access to the explore screen's layout: inflate builds the view tree and bind walks
 * it, finding each required view by id in a fixed order and throwing on the first that is absent.
 * The GPS tooltip is an included layout, so it is stored as its own IncludeTooltipGpsBinding
 * rather than as a view. Every field is non-null once a binding exists, since the private
 * constructor receives only what bind found.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.mapping.view.MapHolderView;
import com.fensanix.moose.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Typed references for R.layout.activity_explore2: the explore map with its search bar, banner and toggle rows and location button.
 */
public final class ActivityExplore2Binding implements ViewBinding {
  /**
   * Private; reached only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final LinearLayout bottomExtras;

  @NonNull
  public final ImageView clearTextButton;

  @NonNull
  public final FloatingActionButton currentLocation;

  /**
   * A nested binding, not a View; the tooltip's views are reached through it, and its root through
   * includeTooltipGps.getRoot().
   */
  @NonNull
  public final IncludeTooltipGpsBinding includeTooltipGps;

  @NonNull
  public final MapHolderView map;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final FrameLayout menuIconContainer;

  @NonNull
  public final LinearLayout middleContainer;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final FrameLayout searchFrame;

  @NonNull
  public final LinearLayout toggleContainer;

  @NonNull
  public final LinearLayout topContainer;

  /**
   * Private; bind is the only caller, so each argument is already checked non-null.
   */
  private ActivityExplore2Binding(@NonNull FrameLayout rootView, @NonNull LinearLayout bottomContainer, @NonNull LinearLayout bottomExtras, @NonNull ImageView clearTextButton, @NonNull FloatingActionButton currentLocation, @NonNull IncludeTooltipGpsBinding includeTooltipGps, @NonNull MapHolderView map, @NonNull ImageView menuIcon, @NonNull FrameLayout menuIconContainer, @NonNull LinearLayout middleContainer, @NonNull LinearLayout searchContainer, @NonNull EditText searchEditText, @NonNull FrameLayout searchFrame, @NonNull LinearLayout toggleContainer, @NonNull LinearLayout topContainer) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.bottomExtras = bottomExtras;
    this.clearTextButton = clearTextButton;
    this.currentLocation = currentLocation;
    this.includeTooltipGps = includeTooltipGps;
    this.map = map;
    this.menuIcon = menuIcon;
    this.menuIconContainer = menuIconContainer;
    this.middleContainer = middleContainer;
    this.searchContainer = searchContainer;
    this.searchEditText = searchEditText;
    this.searchFrame = searchFrame;
    this.toggleContainer = toggleContainer;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExplore2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped, as no container exists to read
    // them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExplore2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here even when the caller asked to attach, so the root gets the
    // parent's LayoutParams and is added by hand below; a null parent with attachToParent true
    // throws.
    View root = inflater.inflate(R.layout.activity_explore2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExplore2Binding bind(@NonNull View rootView) {
    // Records the id of the lookup in progress; after break missingId it names the first view that
    // was not found.
    int id;
    missingId: {
      id = R.id.bottom_container;
      // findChildViewById searches below the root, not the root itself, and a view of another type
      // with this id throws ClassCastException.
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottom_extras;
      LinearLayout bottomExtras = ViewBindings.findChildViewById(rootView, id);
      if (bottomExtras == null) {
        break missingId;
      }

      id = R.id.clear_text_button;
      ImageView clearTextButton = ViewBindings.findChildViewById(rootView, id);
      if (clearTextButton == null) {
        break missingId;
      }

      id = R.id.current_location;
      FloatingActionButton currentLocation = ViewBindings.findChildViewById(rootView, id);
      if (currentLocation == null) {
        break missingId;
      }

      id = R.id.include_tooltip_gps;
      // Looked up as a plain View: the include's id names the included layout's root, which is
      // then handed to IncludeTooltipGpsBinding.bind.
      View includeTooltipGps = ViewBindings.findChildViewById(rootView, id);
      if (includeTooltipGps == null) {
        break missingId;
      }
      // Bound as soon as it is found, before the lookups below run.
      IncludeTooltipGpsBinding binding_includeTooltipGps = IncludeTooltipGpsBinding.bind(includeTooltipGps);

      id = R.id.map;
      MapHolderView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menu_icon_container;
      FrameLayout menuIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuIconContainer == null) {
        break missingId;
      }

      id = R.id.middle_container;
      LinearLayout middleContainer = ViewBindings.findChildViewById(rootView, id);
      if (middleContainer == null) {
        break missingId;
      }

      id = R.id.search_container;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.search_frame;
      FrameLayout searchFrame = ViewBindings.findChildViewById(rootView, id);
      if (searchFrame == null) {
        break missingId;
      }

      id = R.id.toggle_container;
      LinearLayout toggleContainer = ViewBindings.findChildViewById(rootView, id);
      if (toggleContainer == null) {
        break missingId;
      }

      id = R.id.top_container;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // Passes the tooltip's binding, not its View; the root cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new ActivityExplore2Binding((FrameLayout) rootView, bottomContainer, bottomExtras, clearTextButton, currentLocation, binding_includeTooltipGps, map, menuIcon, menuIconContainer, middleContainer, searchContainer, searchEditText, searchFrame, toggleContainer, topContainer);
    }
    // E.g. if search_edit_text is absent, the lookups through search_container succeed, id is
    // R.id.search_edit_text at the break, and the message ends in id/search_edit_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
