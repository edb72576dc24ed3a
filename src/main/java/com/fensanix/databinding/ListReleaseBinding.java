/*
 * Inflates the release list item layout and exposes its LinearLayout root together with a nested
 * LinearLayout rating container and six TextViews. These cover the rating prompt, its title, and
 * the release name, notes, title and new-title labels. The one-argument inflate forwards a null
 * parent and no attachment. The three-argument form inflates the layout, attaches it on request
 * and hands the root to bind. bind resolves all seven IDs in declaration order and returns a
 * binding only if each is found; otherwise it throws a NullPointerException naming the first
 * missing one.
 */
package com.fensanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.R;

public final class ListReleaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found under the root by its own ID; it is a separate view from rootView even
   * though both share the same class.
   */
  @NonNull
  public final LinearLayout ratingContainer;

  @NonNull
  public final TextView ratingPrompt;

  @NonNull
  public final TextView ratingPromptTitle;

  @NonNull
  public final TextView releaseName;

  @NonNull
  public final TextView releaseNotes;

  @NonNull
  public final TextView releaseTitle;

  @NonNull
  public final TextView releaseTitleNew;

  private ListReleaseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ratingContainer, @NonNull TextView ratingPrompt,
      @NonNull TextView ratingPromptTitle, @NonNull TextView releaseName,
      @NonNull TextView releaseNotes, @NonNull TextView releaseTitle,
      @NonNull TextView releaseTitleNew) {
    this.rootView = rootView;
    this.ratingContainer = ratingContainer;
    this.ratingPrompt = ratingPrompt;
    this.ratingPromptTitle = ratingPromptTitle;
    this.releaseName = releaseName;
    this.releaseNotes = releaseNotes;
    this.releaseTitle = releaseTitle;
    this.releaseTitleNew = releaseTitleNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListReleaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListReleaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent's layout parameters apply; attachment happens
    // only below and requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.list_release, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListReleaseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Seven lookups run in the order of the fields: rating_container first and release_title_new
    // last. When release_name and release_notes are both missing, only release_name is reported,
    // because the first miss leaves the block.
    missingId: {
      id = R.id.rating_container;
      // The declared type drives the generic lookup's cast, so a view of another class under this
      // ID raises ClassCastException instead of the missing-view exception.
      LinearLayout ratingContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingContainer == null) {
        break missingId;
      }

      id = R.id.rating_prompt;
      TextView ratingPrompt = ViewBindings.findChildViewById(rootView, id);
      if (ratingPrompt == null) {
        break missingId;
      }

      id = R.id.rating_prompt_title;
      TextView ratingPromptTitle = ViewBindings.findChildViewById(rootView, id);
      if (ratingPromptTitle == null) {
        break missingId;
      }

      id = R.id.release_name;
      TextView releaseName = ViewBindings.findChildViewById(rootView, id);
      if (releaseName == null) {
        break missingId;
      }

      id = R.id.release_notes;
      TextView releaseNotes = ViewBindings.findChildViewById(rootView, id);
      if (releaseNotes == null) {
        break missingId;
      }

      id = R.id.release_title;
      TextView releaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (releaseTitle == null) {
        break missingId;
      }

      id = R.id.release_title_new;
      TextView releaseTitleNew = ViewBindings.findChildViewById(rootView, id);
      if (releaseTitleNew == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with another root class fails here with
      // ClassCastException.
      return new ListReleaseBinding((LinearLayout) rootView, ratingContainer, ratingPrompt,
          ratingPromptTitle, releaseName, releaseNotes, releaseTitle, releaseTitleNew);
    }
    // id still holds whichever lookup failed, so getResourceName gives a name such as
    // package:id/release_notes for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
