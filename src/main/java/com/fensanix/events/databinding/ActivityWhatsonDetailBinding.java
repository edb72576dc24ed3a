/*
 * Binds the activity_whatson_detail layout, a NestedScrollView root holding an image, texts,
 * buttons, containers and two constraint Barriers, to 25 public typed fields. inflate creates the
 * tree unattached, and bind then resolves each child by ID, one after another, in the order the
 * fields are declared. The scroller field is not looked up: it is the root cast to
 * NestedScrollView, so scroller and getRoot() return the same object. Any absent child aborts
 * binding with a NullPointerException naming that ID, so a returned binding always has every field
 * set.
 */
package com.fensanix.events.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.events.R;
import com.fensanix.events.view.ExpandableTextView;
import com.google.android.material.button.MaterialButton;

public final class ActivityWhatsonDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout accessibilityList;

  @NonNull
  public final TextView area;

  @NonNull
  public final TextView attractionDistance;

  @NonNull
  public final LinearLayout attractionLayout;

  @NonNull
  public final TextView attractionTitle;

  @NonNull
  public final ConstraintLayout bodyContainer;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final TextView distance;

  @NonNull
  public final LinearLayout eventDetailsContainer;

  @NonNull
  public final MaterialButton expandCollapse;

  @NonNull
  public final ExpandableTextView expandTextView;

  @NonNull
  public final TextView expandableText;

  @NonNull
  public final MaterialButton getMeHere;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout linksContainer;

  @NonNull
  public final TextView priceFrom;

  @NonNull
  public final LinearLayout priceFromContainer;

  @NonNull
  public final NestedScrollView scroller;

  @NonNull
  public final ConstraintLayout simpleText;

  /**
   * Declared as a plain View, so a view of any class with the text_fade ID satisfies the lookup.
   */
  @NonNull
  public final View textFade;

  /**
   * Barrier is a ConstraintLayout helper view; like any other child, it still needs its ID present
   * in the tree, or binding fails.
   */
  @NonNull
  public final Barrier titleBarrier;

  @NonNull
  public final Barrier topBarrier;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ActivityWhatsonDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout accessibilityList, @NonNull TextView area,
      @NonNull TextView attractionDistance, @NonNull LinearLayout attractionLayout,
      @NonNull TextView attractionTitle, @NonNull ConstraintLayout bodyContainer,
      @NonNull ConstraintLayout contentContainer, @NonNull TextView contentTitle,
      @NonNull TextView date, @NonNull LinearLayout dateLayout, @NonNull TextView distance,
      @NonNull LinearLayout eventDetailsContainer, @NonNull MaterialButton expandCollapse,
      @NonNull ExpandableTextView expandTextView, @NonNull TextView expandableText,
      @NonNull MaterialButton getMeHere, @NonNull ImageView image,
      @NonNull LinearLayout linksContainer, @NonNull TextView priceFrom,
      @NonNull LinearLayout priceFromContainer, @NonNull NestedScrollView scroller,
      @NonNull ConstraintLayout simpleText, @NonNull View textFade, @NonNull Barrier titleBarrier,
      @NonNull Barrier topBarrier) {
    this.rootView = rootView;
    this.accessibilityList = accessibilityList;
    this.area = area;
    this.attractionDistance = attractionDistance;
    this.attractionLayout = attractionLayout;
    this.attractionTitle = attractionTitle;
    this.bodyContainer = bodyContainer;
    this.contentContainer = contentContainer;
    this.contentTitle = contentTitle;
    this.date = date;
    this.dateLayout = dateLayout;
    this.distance = distance;
    this.eventDetailsContainer = eventDetailsContainer;
    this.expandCollapse = expandCollapse;
    this.expandTextView = expandTextView;
    this.expandableText = expandableText;
    this.getMeHere = getMeHere;
    this.image = image;
    this.linksContainer = linksContainer;
    this.priceFrom = priceFrom;
    this.priceFromContainer = priceFromContainer;
    this.scroller = scroller;
    this.simpleText = simpleText;
    this.textFade = textFade;
    this.titleBarrier = titleBarrier;
    this.topBarrier = topBarrier;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhatsonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws at addView; otherwise the inflater uses parent
   * only to produce layout parameters.
   */
  @NonNull
  public static ActivityWhatsonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the new NestedScrollView rather than the parent.
    View root = inflater.inflate(R.layout.activity_whatson_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWhatsonDetailBinding bind(@NonNull View rootView) {
    int id;
    // If, say, date is missing, the break happens with id equal to R.id.date. The lookups from
    // accessibility_list through content_title have already succeeded, and later IDs are never
    // checked, so only the first gap is reported.
    missingId: {
      id = R.id.accessibility_list;
      // findChildViewById is generic, so the cast to each variable's type happens at the
      // assignment; a view of the wrong class throws ClassCastException instead of taking the
      // missing-ID path.
      ConstraintLayout accessibilityList = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityList == null) {
        break missingId;
      }

      id = R.id.area;
      TextView area = ViewBindings.findChildViewById(rootView, id);
      if (area == null) {
        break missingId;
      }

      id = R.id.attraction_distance;
      TextView attractionDistance = ViewBindings.findChildViewById(rootView, id);
      if (attractionDistance == null) {
        break missingId;
      }

      id = R.id.attraction_layout;
      LinearLayout attractionLayout = ViewBindings.findChildViewById(rootView, id);
      if (attractionLayout == null) {
        break missingId;
      }

      id = R.id.attraction_title;
      TextView attractionTitle = ViewBindings.findChildViewById(rootView, id);
      if (attractionTitle == null) {
        break missingId;
      }

      id = R.id.body_container;
      ConstraintLayout bodyContainer = ViewBindings.findChildViewById(rootView, id);
      if (bodyContainer == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_layout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.event_details_container;
      LinearLayout eventDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailsContainer == null) {
        break missingId;
      }

      id = R.id.expand_collapse;
      MaterialButton expandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.expand_text_view;
      ExpandableTextView expandTextView = ViewBindings.findChildViewById(rootView, id);
      if (expandTextView == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      TextView expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.get_me_here;
      MaterialButton getMeHere = ViewBindings.findChildViewById(rootView, id);
      if (getMeHere == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.links_container;
      LinearLayout linksContainer = ViewBindings.findChildViewById(rootView, id);
      if (linksContainer == null) {
        break missingId;
      }

      id = R.id.price_from;
      TextView priceFrom = ViewBindings.findChildViewById(rootView, id);
      if (priceFrom == null) {
        break missingId;
      }

      id = R.id.price_from_container;
      LinearLayout priceFromContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceFromContainer == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, so no missing-ID check applies. A root that is
      // not a NestedScrollView throws ClassCastException here, after the first 20 lookups have
      // already run.
      NestedScrollView scroller = (NestedScrollView) rootView;

      id = R.id.simple_text;
      ConstraintLayout simpleText = ViewBindings.findChildViewById(rootView, id);
      if (simpleText == null) {
        break missingId;
      }

      id = R.id.text_fade;
      View textFade = ViewBindings.findChildViewById(rootView, id);
      if (textFade == null) {
        break missingId;
      }

      id = R.id.title_barrier;
      Barrier titleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (titleBarrier == null) {
        break missingId;
      }

      id = R.id.top_barrier;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeed. The argument order must match the constructor's
      // parameter list, where many neighbours share a type, such as the several TextViews, so a
      // swap would still compile but bind the wrong view.
      return new ActivityWhatsonDetailBinding((NestedScrollView) rootView, accessibilityList, area,
          attractionDistance, attractionLayout, attractionTitle, bodyContainer, contentContainer,
          contentTitle, date, dateLayout, distance, eventDetailsContainer, expandCollapse,
          expandTextView, expandableText, getMeHere, image, linksContainer, priceFrom,
          priceFromContainer, scroller, simpleText, textFade, titleBarrier, topBarrier);
    }
    // getResourceName returns the full package:type/entry name of the missing ID, and that name
    // becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
