/*
 * Binds the fragment_live_buses layout, whose CoordinatorLayout root holds a shadow view, a prompt
 * text, a map holder and two included layouts, into one object with non-null fields. Both inflate
 * overloads end in bind, which checks every required view by ID and throws when one is absent, so
 * a constructed instance always has all five public fields set.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.framework.databinding.IncludeNoPlayServicesErrorBinding;
import com.fensanix.mapping.view.MapHolderView;
import com.fensanix.moose.R;

public final class FragmentLiveBusesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View bottomShadow;

  @NonNull
  public final TextView liveBusesPrompt;

  @NonNull
  public final MapHolderView map;

  /**
   * playServicesError and stopInformation hold bindings of included layouts rather than views,
   * each built from the included root found by ID.
   */
  @NonNull
  public final IncludeNoPlayServicesErrorBinding playServicesError;

  @NonNull
  public final IncludeStopInformationBinding stopInformation;

  private FragmentLiveBusesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View bottomShadow, @NonNull TextView liveBusesPrompt, @NonNull MapHolderView map,
      @NonNull IncludeNoPlayServicesErrorBinding playServicesError,
      @NonNull IncludeStopInformationBinding stopInformation) {
    this.rootView = rootView;
    this.bottomShadow = bottomShadow;
    this.liveBusesPrompt = liveBusesPrompt;
    this.map = map;
    this.playServicesError = playServicesError;
    this.stopInformation = stopInformation;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveBusesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveBusesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so bind gets the layout root rather than the parent, then
    // attaches by hand; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_live_buses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveBusesBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried, so after a break it names the missing view; for example, a
    // missing stop_information leaves id = R.id.stop_information after the four earlier lookups
    // succeeded.
    int id;
    missingId: {
      id = R.id.bottom_shadow;
      View bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      id = R.id.live_buses_prompt;
      TextView liveBusesPrompt = ViewBindings.findChildViewById(rootView, id);
      if (liveBusesPrompt == null) {
        break missingId;
      }

      id = R.id.map;
      MapHolderView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.playServicesError;
      View playServicesError = ViewBindings.findChildViewById(rootView, id);
      if (playServicesError == null) {
        break missingId;
      }
      IncludeNoPlayServicesErrorBinding binding_playServicesError = IncludeNoPlayServicesErrorBinding.bind(playServicesError);

      id = R.id.stop_information;
      View stopInformation = ViewBindings.findChildViewById(rootView, id);
      if (stopInformation == null) {
        break missingId;
      }
      // Wrapped only after its null check; the included layout's inner views are reached through
      // this binding.
      IncludeStopInformationBinding binding_stopInformation = IncludeStopInformationBinding.bind(stopInformation);

      // The cast requires the inflated root to be a CoordinatorLayout, otherwise
      // ClassCastException is thrown here.
      return new FragmentLiveBusesBinding((CoordinatorLayout) rootView, bottomShadow,
          liveBusesPrompt, map, binding_playServicesError, binding_stopInformation);
    }
    // Converts the numeric ID of the first missing view to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
