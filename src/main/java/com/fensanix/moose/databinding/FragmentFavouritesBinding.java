/*
 * Holds typed references to the twelve views of a FrameLayout-rooted screen: a RecyclerView, a
 * progress bar, an error view, an empty container with its body text, three TextViews named
 * journeys, stops and timetables, and two prompt containers with their buttons. bind is the single
 * point where they are resolved; it looks them up one at a time in a fixed order and stops at the
 * first miss, throwing a NullPointerException that names that id. Callers therefore get either a
 * binding with every field set or no binding at all.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.core_ui.view.ErrorWallView;
import com.fensanix.moose.R;

/**
 * Typed references for R.layout.fragment_favourites: the favourites list, its empty state with shortcuts, the notification prompt and the widget prompt.
 */
public final class FragmentFavouritesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final TextView emptyBody;

  @NonNull
  public final ErrorWallView errorView;

  @NonNull
  public final Button gotItButton;

  @NonNull
  public final TextView journeys;

  @NonNull
  public final FrameLayout notificationPromptContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button promptButton;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView stops;

  @NonNull
  public final TextView timetables;

  @NonNull
  public final LinearLayout widgetPromptContainer;

  /**
   * Only stores its arguments; every argument was found by bind beforehand, which is what makes
   * the NonNull annotations hold.
   */
  private FragmentFavouritesBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout empty, @NonNull TextView emptyBody, @NonNull ErrorWallView errorView, @NonNull Button gotItButton, @NonNull TextView journeys, @NonNull FrameLayout notificationPromptContainer, @NonNull ProgressBar progressBar, @NonNull Button promptButton, @NonNull RecyclerView recycler, @NonNull TextView stops, @NonNull TextView timetables, @NonNull LinearLayout widgetPromptContainer) {
    this.rootView = rootView;
    this.empty = empty;
    this.emptyBody = emptyBody;
    this.errorView = errorView;
    this.gotItButton = gotItButton;
    this.journeys = journeys;
    this.notificationPromptContainer = notificationPromptContainer;
    this.progressBar = progressBar;
    this.promptButton = promptButton;
    this.recycler = recycler;
    this.stops = stops;
    this.timetables = timetables;
    this.widgetPromptContainer = widgetPromptContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavouritesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching: the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavouritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's root, which bind
    // needs; with true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_favourites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavouritesBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it tells which view was missing.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. If both got_it_button and
      // recycler were absent, the break after got_it_button would fire first and the message would
      // name only that id; recycler is never searched.
      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_body;
      TextView emptyBody = ViewBindings.findChildViewById(rootView, id);
      if (emptyBody == null) {
        break missingId;
      }

      id = R.id.error_view;
      ErrorWallView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.got_it_button;
      Button gotItButton = ViewBindings.findChildViewById(rootView, id);
      if (gotItButton == null) {
        break missingId;
      }

      id = R.id.journeys;
      TextView journeys = ViewBindings.findChildViewById(rootView, id);
      if (journeys == null) {
        break missingId;
      }

      id = R.id.notification_prompt_container;
      FrameLayout notificationPromptContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationPromptContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.prompt_button;
      Button promptButton = ViewBindings.findChildViewById(rootView, id);
      if (promptButton == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.stops;
      TextView stops = ViewBindings.findChildViewById(rootView, id);
      if (stops == null) {
        break missingId;
      }

      id = R.id.timetables;
      TextView timetables = ViewBindings.findChildViewById(rootView, id);
      if (timetables == null) {
        break missingId;
      }

      id = R.id.widget_prompt_container;
      LinearLayout widgetPromptContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetPromptContainer == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast assumes the root is a FrameLayout
      // and throws ClassCastException otherwise.
      return new FragmentFavouritesBinding((FrameLayout) rootView, empty, emptyBody, errorView, gotItButton, journeys, notificationPromptContainer, progressBar, promptButton, recycler, stops, timetables, widgetPromptContainer);
    }
    // getResourceName yields the full package:type/entry form of the id, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
