/*
 * Row view for one tweet. bind fills in the text with the filter keyword removed and a relative
 * time. In multi-account mode it also shows the author's circular avatar and names. Tapping a row
 * logs an analytics event and opens the tweet in the Twitter app, or on the web as a fallback.
 * Holders are reused, so bind resets every visibility and the click listener on each call.
 */
package com.bralelio.moose.twitterdisruptions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.bralelio.analytics.AnalyticsDispatcher;
import com.bralelio.analytics.AnalyticsEvent;
import com.bralelio.analytics.AnalyticsEventType;
import com.bralelio.util.TextUtils;

import java.util.Map;

import org.joda.time.DateTime;

import twitter4j.Status;

class TweetViewHolder extends RecyclerView.ViewHolder {

  private final TextView textView;
  private final TextView timeView;
  private final ImageView pictureView;
  private final TextView usernameView;
  private final TextView screenNameView;
  private final View shadowView;

  TweetViewHolder(View view) {
    super(view);
    pictureView = view.findViewById(R.id.tweet_picture);
    textView = view.findViewById(R.id.tweet_text);
    timeView = view.findViewById(R.id.tweet_time);
    usernameView = view.findViewById(R.id.tweet_username);
    screenNameView = view.findViewById(R.id.tweet_screen_name);
    shadowView = view.findViewById(R.id.shadow);
  }

  void bind(final Status status, String filter, boolean isLastItem) {
    String statusText = status.getText();
    // An empty filter skips removal.
    if (!filter.isEmpty()) {
      statusText = statusText.replaceAll("(?i)" + filter, "");
    }
    statusText = statusText.trim();
    textView.setText(statusText);
    DateTime createdAt = new DateTime(status.getCreatedAt());
    // The label is computed against the time of binding, so it only changes when the row is bound
    // again.
    timeView.setText(RelativeTimeFormatter.formatRelativeTime(createdAt, itemView.getContext()));

    // Reads the same multi-account flag as the activity, so the avatar and names appear only when
    // tweets from several accounts are mixed.
    if (itemView.getContext().getResources().getBoolean(R.bool.twitter_multi)) {
      pictureView.setVisibility(View.VISIBLE);
      usernameView.setVisibility(View.VISIBLE);
      screenNameView.setVisibility(View.VISIBLE);
      // Picasso loads the original-size profile image asynchronously and crops it to a circle
      // before setting it on the view.
      Picasso.get()
          .load(status.getUser().getOriginalProfileImageURL())
          .transform(new CircleImageTransformation())
          .into(pictureView);
      usernameView.setText(itemView.getContext()
          .getString(R.string.twitter_username_with_at, status.getUser().getScreenName()));
      screenNameView.setText(status.getUser().getName());
    } else {
      pictureView.setVisibility(View.GONE);
      usernameView.setVisibility(View.GONE);
      screenNameView.setVisibility(View.GONE);
    }

    // A new listener is set on each bind, so a reused row opens its current tweet rather than the
    // one it showed before.
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        trackSelection();
        openTweet(status);
      }
    });
    // Both branches set the visibility, because a recycled holder may still show the shadow from
    // an earlier last row.
    if (isLastItem) {
      shadowView.setVisibility(View.VISIBLE);
    } else {
      shadowView.setVisibility(View.GONE);
    }
  }

  private void trackSelection() {
    Map<String, String> pageAttributes = AnalyticsDispatcher.buildPageAttributes("DisruptionsActivity");
    AnalyticsDispatcher.dispatch(
        new AnalyticsEvent("Selected Disruption", AnalyticsEventType.event, pageAttributes,
            null), itemView.getContext());
  }

  /**
   * Tries the Twitter app's status link first. If the package is missing or the launch fails, it
   * opens the tweet's web address, built from the author's screen name and the status id.
   */
  private void openTweet(Status status) {
    try {
      itemView.getContext().getPackageManager().getPackageInfo("com.twitter.android", 0);
      Intent i =
          new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://status?status_id=" + status.getId()));
      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      itemView.getContext().startActivity(i);
    } catch (Exception e) {
      TextUtils.openUrl("https://twitter.com/"
          + status.getUser().getScreenName()
          + "/statuses/"
          + status.getId(), itemView.getContext());
    }
  }
}
