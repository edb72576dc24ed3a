/*
 * Binds the list_disruptions_filter layout to typed fields: inflate turns the layout resource into
 * a view tree, bind looks up the four required child views by id, and getRoot returns the
 * top-level ConstraintLayout. Both inflate overloads end in bind, so a layout missing any expected
 * id fails when the binding is built rather than when a field is later used.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;

public final class ListDisruptionsFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dateSelectContainer;

  @NonNull
  public final TextView dateSelectDate;

  @NonNull
  public final ImageView dateSelectIcon;

  @NonNull
  public final TextView dateSelectTitle;

  private ListDisruptionsFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dateSelectContainer, @NonNull TextView dateSelectDate,
      @NonNull ImageView dateSelectIcon, @NonNull TextView dateSelectTitle) {
    this.rootView = rootView;
    this.dateSelectContainer = dateSelectContainer;
    this.dateSelectDate = dateSelectDate;
    this.dateSelectIcon = dateSelectIcon;
    this.dateSelectTitle = dateSelectTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDisruptionsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDisruptionsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards lets the parent supply layout params
    // without attaching twice; with attachToParent true the parent must be non-null, since addView
    // is called on it.
    View root = inflater.inflate(R.layout.list_disruptions_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDisruptionsFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the id that was not
      // found; only the first missing id in this order is reported.
      id = R.id.date_select_container;
      ConstraintLayout dateSelectContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateSelectContainer == null) {
        break missingId;
      }

      id = R.id.date_select_date;
      TextView dateSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (dateSelectDate == null) {
        break missingId;
      }

      id = R.id.date_select_icon;
      ImageView dateSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (dateSelectIcon == null) {
        break missingId;
      }

      id = R.id.date_select_title;
      TextView dateSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateSelectTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a ConstraintLayout; another root type
      // throws ClassCastException.
      return new ListDisruptionsFilterBinding((ConstraintLayout) rootView, dateSelectContainer,
          dateSelectDate, dateSelectIcon, dateSelectTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
