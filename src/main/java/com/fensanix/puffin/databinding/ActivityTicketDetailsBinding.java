/*
 * Wraps the activity_ticket_details layout, whose FrameLayout root contains the
 * FragmentContainerView nav_host_fragment. inflate creates the view tree and hands it to bind;
 * bind can also take a root inflated by other code. bind finds the container by id, casts the root
 * and returns the binding. When the container is missing, it throws a NullPointerException with
 * the id's resource name.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;

/**
 * Binds the views of R.layout.activity_ticket_details: the ticket screens' navigation host.
 */
public final class ActivityTicketDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private ActivityTicketDetailsBinding(@NonNull FrameLayout rootView, @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The root returned is the exact view passed to bind, so it is the same object for the
    // lifetime of this binding.
    return rootView;
  }

  @NonNull
  public static ActivityTicketDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTicketDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ticket_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTicketDetailsBinding bind(@NonNull View rootView) {
    // The first view that is not found names the id in the exception.
    int id;
    missingId: {
      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException, even though the
      // lookup succeeded.
      return new ActivityTicketDetailsBinding((FrameLayout) rootView, navHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
