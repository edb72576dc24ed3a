/*
 * Shows recent tweets from one or more configured Twitter accounts, filtered by a keyword and
 * optionally by age. onCreate reads the configuration from resources. Each onResume rebuilds the
 * username list, using the saved selection in multi-account mode, sets up the account header and
 * starts a background fetch. The fetch thread builds a twitter4j client, gathers up to 50 statuses
 * per account and hands them to showTweets. showTweets filters and sorts on that thread, then
 * posts the view updates with runOnUiThread. A fetch error shows a retry snackbar that restarts
 * the fetch.
 */
package com.bralelio.moose.twitterdisruptions;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.feedback.ReferralTracker;
import com.bralelio.moose.twitterdisruptions.filter.DisruptionsFilterActivity;
import com.bralelio.navigationdrawer.drawer.NavigationDrawerActivity;
import com.bralelio.ui.SnackbarHelper;
import com.bralelio.util.ActivityHelper;
import com.bralelio.util.DrawableUtils;
import com.bralelio.util.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.joda.time.DateTime;
import org.joda.time.Hours;

import twitter4j.Paging;
import twitter4j.ResponseList;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Displays Twitter feeds for the accounts specified in the twitter_username string resource.
 */
public class DisruptionsActivity extends NavigationDrawerActivity {

  private static final String TAG = "DisruptionsActivity";
  private RecyclerView recyclerView;
  private TweetAdapter adapter;
  private String consumerKey;
  private String consumerSecret;
  private String accessToken;
  private String accessTokenSecret;
  private TextView emptyView;
  private ProgressBar progressBar;
  private TextView tweetUserFullNameView;
  private TextView tweetUserUsernameView;
  private View twitterInfoView;
  /**
   * A tweet's lower-cased text must contain this keyword for the tweet to be listed. The keyword
   * is also passed to the adapter so it can be stripped from the displayed text.
   */
  private String filter;
  private View feedbackLayout;
  /**
   * When true, tweets timeLimitHours or more old are dropped. timeLimitHours is only loaded from
   * resources when this flag is true.
   */
  private boolean filterByTime;
  private int timeLimitHours;
  /**
   * The accounts fetched on the current resume. It is rebuilt in every onResume and read by the
   * fetch thread and the header click listener.
   */
  private List<String> usernames;
  /**
   * Chooses between one fixed account with a name header, and several user-selectable accounts
   * whose tweets are merged and sorted by time.
   */
  private boolean multiAccount;
  private View snackbarView;
  /**
   * Persists which of the configured accounts the user keeps in multi-account mode.
   */
  private SelectedAccountsStore selectedAccountsStore;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_twitter_disruptions);
    recyclerView = findViewById(R.id.tweets);
    snackbarView = findViewById(R.id.snackbar);
    progressBar = findViewById(R.id.progress_bar);
    tweetUserFullNameView = findViewById(R.id.tweet_user_full_name);
    tweetUserUsernameView = findViewById(R.id.tweet_user_username);
    twitterInfoView = findViewById(R.id.twitter_info);
    emptyView = findViewById(R.id.empty_view);
    feedbackLayout = findViewById(R.id.disruptions_feedback_layout);
    adapter = new TweetAdapter(this);
    recyclerView.setAdapter(adapter);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    selectedAccountsStore = new SelectedAccountsStore(this);
    // The list, header, empty text and feedback prompt all start hidden. onResume and the fetch
    // callbacks decide what to show.
    recyclerView.setVisibility(View.GONE);
    twitterInfoView.setVisibility(View.GONE);
    emptyView.setVisibility(View.GONE);
    feedbackLayout.setVisibility(View.GONE);
    // The OAuth credentials are read once here and reused by each fetch thread.
    consumerKey = getString(R.string.twitter_consumer_key);
    consumerSecret = getString(R.string.twitter_consumer_secret);
    accessToken = getString(R.string.twitter_access_token);
    accessTokenSecret = getString(R.string.twitter_access_token_secret);
    filter = getString(R.string.twitter_filter);
    filterByTime = getResources().getBoolean(R.bool.twitter_filter_by_time);
    if (filterByTime) {
      timeLimitHours = getResources().getInteger(R.integer.twitter_time_limit_hours);
    }
    multiAccount = getResources().getBoolean(R.bool.twitter_multi);
    // Tapping the feedback prompt records an analytics event and sends a referral tagged with this
    // screen's name.
    feedbackLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        DisruptionsAnalytics.trackFeedbackPrompt(DisruptionsActivity.this);
        ReferralTracker.sendReferral(getApplication(), "DisruptionsActivity", "");
      }
    });
  }

  /**
   * Sets up the account header. It is hidden in multi-account mode; otherwise it shows the single
   * username with an @ prefix and opens that profile on tap. It reads usernames, so onResume calls
   * it only after building the list.
   */
  private void onWrongDateTime() {
    if (multiAccount) {
      twitterInfoView.setVisibility(View.GONE);
    } else {
      twitterInfoView.setVisibility(View.VISIBLE);
      tweetUserUsernameView.setText(getString(R.string.twitter_username_with_at, usernames.get(0)));
      twitterInfoView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          openUserProfile(usernames.get(0));
        }
      });
    }
  }

  /**
   * This runs on every return to the screen, so the saved account selection is re-read and tweets
   * are fetched afresh each time.
   */
  @Override protected void onResume() {
    super.onResume();
    ActivityHelper.onActivityResumed(this, null);
    usernames = new ArrayList<>();
    if (multiAccount) {
      // The resource holds the configured accounts as a comma-separated list. For example, "a,b,c"
      // gives three usernames.
      List<String> allServices = Arrays.asList(getString(R.string.twitter_username).split(","));
      List<String> selectedServices = selectedAccountsStore.getSelectedAccounts();
      // Null means no selection has been saved yet. A saved empty selection is different: it
      // leaves usernames empty.
      if (selectedServices == null) {
        // they will all now be selected as default.
        usernames = allServices;

        // save a copy of the configured usernames as the initial selection.
        List<String> selectedAccounts = new ArrayList<>();
        selectedAccounts.addAll(usernames);
        selectedAccountsStore.saveSelectedAccounts(selectedAccounts);
      } else {
        // otherwise remove any that have been deselected from the list.
        usernames.clear();
        for (String username : allServices) {
          if (selectedServices.contains(username)) {
            usernames.add(username);
          }
        }
      }
    } else {
      // In single-account mode the whole resource string is the one username.
      usernames.add(getString(R.string.twitter_username));
    }
    // Old results are hidden while the new fetch runs.
    emptyView.setVisibility(View.GONE);
    recyclerView.setVisibility(View.GONE);
    onWrongDateTime();
    onDateTimeOk();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.filter, menu);

    MenuItem item = menu.findItem(R.id.action_filter);
    item.setIcon(DrawableUtils.getTintedDrawable(this, R.drawable.ic_filter,
        ContextCompat.getColor(this, R.color.app_action_bar_text)));
    // The filter action is only shown in multi-account mode.
    item.setVisible(multiAccount);

    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_filter) {
      DisruptionsAnalytics.trackFilterMenuTap(this);
      // When this screen returns, onResume re-reads the saved selection.
      startActivity(new Intent(this, DisruptionsFilterActivity.class));
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Shows the progress bar and fetches the timelines on a new thread, because Android forbids
   * network calls on the UI thread.
   */
  private void onDateTimeOk() {
    progressBar.setVisibility(View.VISIBLE);
    new Thread(new Runnable() {
      @Override public void run() {
        ConfigurationBuilder cb = new ConfigurationBuilder();
        cb.setDebugEnabled(true)
            .setTweetModeExtended(true)
            .setOAuthConsumerKey(consumerKey)
            .setOAuthConsumerSecret(consumerSecret)
            .setOAuthAccessToken(accessToken)
            .setOAuthAccessTokenSecret(accessTokenSecret);
        TwitterFactory tf = new TwitterFactory(cb.build());
        Twitter twitter = tf.getInstance();

        // statuses stays null until the first timeline arrives, and later timelines are appended
        // to that first list. Results are therefore grouped by account in usernames order. With no
        // usernames the list stays null, and showTweets receives null.
        ResponseList<Status> statuses = null;
        try {
          // Page 1 with a count of 50 asks for at most 50 recent tweets per account.
          Paging paging = new Paging(1, 50);
          for (String username : usernames) {
            if (statuses == null) {
              statuses = twitter.timelines().getUserTimeline(username, paging);
            } else {
              statuses.addAll(twitter.timelines().getUserTimeline(username, paging));
            }
          }
        } catch (TwitterException e) {
          // A failure on any account aborts the whole fetch. Tweets already collected are
          // discarded and the retry snackbar is shown instead.
          onSearchCleared();
          return;
        }

        // showTweets itself moves the view changes back to the UI thread.
        showTweets(statuses);
      }
    }).start();
  }

  /**
   * Error path: on the UI thread it hides the spinner and feedback prompt, then shows a snackbar
   * whose retry action reruns onDateTimeOk with the current usernames.
   */
  private void onSearchCleared() {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        progressBar.setVisibility(View.GONE);
        feedbackLayout.setVisibility(View.GONE);
        SnackbarHelper.createRetrySnackbar(
            DisruptionsActivity.this, snackbarView, getString(R.string.tweet_error), new Function0() {
              @Override public Object invoke() {
                return retry();
              }

              public Unit retry() {
                onDateTimeOk();
                return null;
              }
            }).show();
      }
    });
  }

  /**
   * Builds the list to show and updates the screen. A tweet is kept only if it is not a reply and
   * its lower-cased text contains filter. When time filtering is on, it must also be younger than
   * timeLimitHours.
   */
  private void showTweets(final ResponseList<Status> tweets) {
    final String title;
    // The title is only used in single-account mode. It is the display name of the first tweet's
    // author, taken before filtering.
    if (multiAccount) {
      title = null;
    } else if (tweets == null || tweets.isEmpty()) {
      title = null;
    } else {
      title = tweets.get(0).getUser().getName();
    }

    final List<Status> filtered = new ArrayList<>();
    if (tweets != null) {
      for (Status tweet : tweets) {
        // A reply is recognised by a non-empty in-reply-to screen name. Text is lower-cased with
        // Locale.US so the match does not depend on the device locale.
        if ((tweet.getInReplyToScreenName() == null || tweet.getInReplyToScreenName().isEmpty())
            && tweet.getText().toLowerCase(Locale.US).contains(filter)) {
          if (filterByTime) {
            DateTime from = new DateTime(tweet.getCreatedAt());
            DateTime to = new DateTime();
            Hours hours = Hours.hoursBetween(from, to);
            // hoursBetween counts whole hours only. With a 24-hour limit, a tweet 23h59m old gives
            // 23 and is kept, while one exactly 24h old gives 24 and is dropped.
            if (hours.getHours() < timeLimitHours) {
              filtered.add(tweet);
            }
          } else {
            filtered.add(tweet);
          }
        }
      }
    }
    // Merged timelines arrive grouped by account, so in multi-account mode they are re-sorted
    // across accounts. A single timeline is left in the order returned.
    if (multiAccount) {
      Collections.sort(filtered, new Comparator<Status>() {
        @Override public int compare(Status o1, Status o2) {
          // Comparing o2 to o1 reverses the natural date order, so the newest tweets come first.
          return o2.getCreatedAt().compareTo(o1.getCreatedAt());
        }
      });
    }
    runOnUiThread(new Runnable() {
      @Override public void run() {
        // The feedback prompt appears only after a successful fetch.
        feedbackLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        if (!multiAccount) {
          if (title != null) {
            tweetUserFullNameView.setText(title);
            tweetUserFullNameView.setVisibility(View.VISIBLE);
          } else {
            tweetUserFullNameView.setVisibility(View.GONE);
          }
        }
        if (filtered.isEmpty()) {
          // When several accounts are configured but none is selected, a separate empty message is
          // used instead of the no-disruptions one.
          if (multiAccount && usernames.isEmpty()) {
            emptyView.setText(R.string.twitter_no_services);
          } else {
            emptyView.setText(R.string.twitter_no_disruptions);
          }
          emptyView.setVisibility(View.VISIBLE);
          recyclerView.setVisibility(View.GONE);
        } else {
          // The adapter keeps this list as its data and uses filter to remove the keyword from
          // each displayed tweet.
          adapter.setTweets(filtered, filter);
          recyclerView.setVisibility(View.VISIBLE);
          emptyView.setVisibility(View.GONE);
        }
      }
    });
  }

  /**
   * Opens the profile in the Twitter app when that app is installed, otherwise in the browser.
   */
  private void openUserProfile(String username) {
    try {
      // getPackageInfo throws when the Twitter app is missing, which sends control to the browser
      // fallback. Any other exception from starting the intent falls back the same way.
      getPackageManager().getPackageInfo("com.twitter.android", 0);
      Intent intent =
          new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + username));
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
    } catch (Exception e) {
      TextUtils.openUrl("https://twitter.com/" + username, this);
    }
  }

  /**
   * Overrides the base activity's message hook. A success message gets a success snackbar and
   * anything else a long error snackbar; both are anchored to snackbarView.
   */
  @Override public void showError(boolean success, String errorMessage) {
    if (success) {
      SnackbarHelper.createSuccessSnackbar(this, snackbarView, errorMessage).show();
    } else {
      SnackbarHelper.createLongErrorSnackbar(this, snackbarView, errorMessage).show();
    }
  }
}
