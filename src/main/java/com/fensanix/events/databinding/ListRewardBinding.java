package com.fensanix.events.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.events.R;

/**
 * View binding for list_reward, one reward row. It holds the root LinearLayout, a nested
 * LinearLayout container and five child views: business, distance, image, summary and title. The
 * binding comes from inflate() or bind(). bind() finds each child by ID in a fixed order and
 * builds the binding only when all are present. Otherwise it throws NullPointerException naming
 * the first missing ID.
 */
public final class ListRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The nested container is typed as LinearLayout, so in the layout it must be one for the lookup
   * to be assigned correctly.
   */
  @NonNull
  public final LinearLayout businessContainer;

  @NonNull
  public final TextView rewardBusiness;

  @NonNull
  public final TextView rewardDistance;

  @NonNull
  public final ImageView rewardImage;

  @NonNull
  public final TextView rewardSummary;

  @NonNull
  public final TextView rewardTitle;

  /**
   * Private; bind() is the only path, so every field is non-null once constructed.
   */
  private ListRewardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout businessContainer, @NonNull TextView rewardBusiness, @NonNull TextView rewardDistance, @NonNull ImageView rewardImage, @NonNull TextView rewardSummary, @NonNull TextView rewardTitle) {
    this.rootView = rootView;
    this.businessContainer = businessContainer;
    this.rewardBusiness = rewardBusiness;
    this.rewardDistance = rewardDistance;
    this.rewardImage = rewardImage;
    this.rewardSummary = rewardSummary;
    this.rewardTitle = rewardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, which requires a non-null parent when it
    // is true.
    View root = inflater.inflate(R.layout.list_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRewardBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id set to the view that was not found.
    missingId: {
      id = R.id.business_container;
      LinearLayout businessContainer = ViewBindings.findChildViewById(rootView, id);
      if (businessContainer == null) {
        break missingId;
      }

      id = R.id.reward_business;
      TextView rewardBusiness = ViewBindings.findChildViewById(rootView, id);
      if (rewardBusiness == null) {
        break missingId;
      }

      // If reward_distance is absent, the error names it even when later views such as
      // reward_title are also missing.
      id = R.id.reward_distance;
      TextView rewardDistance = ViewBindings.findChildViewById(rootView, id);
      if (rewardDistance == null) {
        break missingId;
      }

      id = R.id.reward_image;
      ImageView rewardImage = ViewBindings.findChildViewById(rootView, id);
      if (rewardImage == null) {
        break missingId;
      }

      id = R.id.reward_summary;
      TextView rewardSummary = ViewBindings.findChildViewById(rootView, id);
      if (rewardSummary == null) {
        break missingId;
      }

      id = R.id.reward_title;
      TextView rewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardTitle == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed; a root that is not a LinearLayout fails the cast.
      return new ListRewardBinding((LinearLayout) rootView, businessContainer, rewardBusiness, rewardDistance, rewardImage, rewardSummary, rewardTitle);
    }
    // The numeric ID is turned into its resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
