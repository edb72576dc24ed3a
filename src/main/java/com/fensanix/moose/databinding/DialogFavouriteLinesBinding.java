/*
 * Binds the dialog_favourite_lines layout, whose root is a RelativeLayout. It exposes an edit
 * field, two icons, a RecyclerView, a done button with its container, and a title container.
 * Callers get an instance from inflate, which inflates and delegates to bind, or call bind
 * directly on an existing root. bind resolves seven views by id in a fixed order and throws,
 * naming the first one it cannot find. A returned binding therefore has every field non-null.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;
import com.google.android.material.button.MaterialButton;

public final class DialogFavouriteLinesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionClear;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final RelativeLayout doneContainer;

  /**
   * Typed as AppCompatEditText, so the view under filter_text must be that class or a subclass.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatEditText filterText;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ConstraintLayout titleContainer;

  /**
   * The constructor is private, so instances come only from bind after all seven lookups succeed.
   * It stores the references and nothing else.
   */
  private DialogFavouriteLinesBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionClear, @NonNull MaterialButton doneButton,
      @NonNull RelativeLayout doneContainer, @NonNull AppCompatEditText filterText,
      @NonNull RecyclerView recycler, @NonNull ImageView searchIcon,
      @NonNull ConstraintLayout titleContainer) {
    this.rootView = rootView;
    this.actionClear = actionClear;
    this.doneButton = doneButton;
    this.doneContainer = doneContainer;
    this.filterText = filterText;
    this.recycler = recycler;
    this.searchIcon = searchIcon;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout given to bind. With attachToParent false, it still has to be
    // added to a parent by the caller.
    return rootView;
  }

  @NonNull
  public static DialogFavouriteLinesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root's layout_* attributes are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFavouriteLinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view manually, so bind gets the inflated root
    // and not the parent. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_favourite_lines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFavouriteLinesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      // Lookups stop at the first miss, so only the earliest absent id is reported. For example,
      // if recycler and title_container are both missing, the message names recycler.
      id = R.id.action_clear;
      ImageView actionClear = ViewBindings.findChildViewById(rootView, id);
      if (actionClear == null) {
        break missingId;
      }

      id = R.id.done_button;
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.done_container;
      RelativeLayout doneContainer = ViewBindings.findChildViewById(rootView, id);
      if (doneContainer == null) {
        break missingId;
      }

      id = R.id.filter_text;
      AppCompatEditText filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.title_container;
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even after all
      // seven children were found.
      return new DialogFavouriteLinesBinding((RelativeLayout) rootView, actionClear, doneButton,
          doneContainer, filterText, recycler, searchIcon, titleContainer);
    }
    // Converts the numeric id into its resource name for the message. A missing view is thrown as
    // a NullPointerException instead of being stored as null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
