/*
 * Lists the topups that can be bought. On resume it fetches topups through TicketingRepository
 * unless they were already received, showing a progress bar meanwhile; showTopups saves them to
 * TicketDatabase and shows them in TopupListAdapter, or shows an empty container when topups and
 * categories are both empty. After non-empty topups arrive, the user's favourites are fetched and
 * set as pending topups. The received flag and the adapter lists go into instance state, so a
 * recreated activity shows them again without refetching.
 */
package com.bralelio.puffin.mobileticketingui.features.tickets.list;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.puffin.mobileticketingapi.CollectionUtils;
import com.bralelio.puffin.mobileticketingapi.facade.TicketingRepository;
import com.bralelio.puffin.mobileticketingapi.models.users.topups.Topup;
import com.bralelio.puffin.mobileticketingapi.models.users.topups.TopupCategory;
import com.bralelio.puffin.mobileticketingapi.models.users.topups.TopupsResponse;
import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.puffin.mobileticketingui.analytics.EventLogger;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;
import com.bralelio.puffin.mobileticketingui.config.AppGraph;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.adapter.TopupListAdapter;
import com.bralelio.ui.SnackbarHelper;
import com.bralelio.util.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Lists the topups available for purchase.
 */
public class PurchaseTopupListActivity extends AppCompatActivity {

  private static final String TAG = "PurchaseTopupListActivity";

  @Inject public TicketingRepository topupLoader;
  @Inject public TicketDatabase ticketStore;

  private View snackbarView;
  private View noTopupsContainer;
  private ProgressBar loadingProgress;
  private RecyclerView topupsList;

  private TopupListAdapter topupAdapter;

  /**
   * Used by both retry snackbars to rerun the whole fetch.
   */
  private final Function0<Unit> onRetry = new Function0<Unit>() {
    @Override public Unit invoke() {
      loadTopups();
      return null;
    }
  };

  /**
   * Set by showTopups and restored from instance state; while true, onResume skips fetching.
   */
  private boolean topupsReceived = false;

  @Override protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    AppGraph.getInstance(getApplication()).getComponent().inject(this);

    // Enabled before setContentView so it is in effect when the layout is inflated.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    setContentView(R.layout.activity_purchase_ticket_list);
    ActivityHelper.setHomeEnabled(this, true);

    snackbarView = findViewById(R.id.snackbar);
    noTopupsContainer = findViewById(R.id.no_topups_container);
    loadingProgress = (ProgressBar) findViewById(R.id.loading_topups);
    topupsList = (RecyclerView) findViewById(R.id.available_topups);

    topupAdapter = new TopupListAdapter(this, TAG);
    // The extra is only read when the intent carries extras, and defaults to false.
    if (getIntent().getExtras() != null) {
      if (getIntent().getBooleanExtra("as_gift", false)) {
        // Treat this purchase as a gift.
        topupAdapter.setLoading(true);
      }
    }

    topupsList.setAdapter(topupAdapter);
    topupsList.setItemAnimator(new DefaultItemAnimator());
    topupsList.setLayoutManager(new LinearLayoutManager(this));
  }

  @Override protected void onResume() {
    super.onResume();
    if (!topupsReceived) {
      loadTopups();
    }
    EventLogger.logScreenView(this);
  }

  @Override protected void onPause() {
    super.onPause();
    // If a fetch had not finished, topupsReceived is still false, so the next onResume fetches
    // again.
    topupLoader.dispose();
  }

  @Override protected void onDestroy() {
    ticketStore.close();
    super.onDestroy();
  }

  /**
   * Keys here must match those read in onRestoreInstanceState.
   */
  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("topups_received", topupsReceived);
    outState.putParcelableArrayList("topups", (ArrayList) topupAdapter.getCompletedTopups());
    outState.putParcelableArrayList("favorite_topups", (ArrayList) topupAdapter.getPendingTopups());
    outState.putParcelableArrayList("topups_categories",
        (ArrayList) topupAdapter.getCategories());
  }

  /**
   * Runs before onResume, so a restored true flag makes onResume skip the fetch. Missing lists
   * become empty lists; with the flag false nothing is shown here and onResume fetches instead.
   */
  @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    topupsReceived = savedInstanceState.getBoolean("topups_received");
    ArrayList<Topup> topupsList =
        savedInstanceState.getParcelableArrayList("topups");
    ArrayList<Topup> favoriteTopups =
        savedInstanceState.getParcelableArrayList("favorite_topups");
    ArrayList<TopupCategory> categories =
        savedInstanceState.getParcelableArrayList("topups_categories");

    if (topupsList == null) topupsList = new ArrayList<>();
    if (favoriteTopups == null) favoriteTopups = new ArrayList<>();
    if (categories == null) categories = new ArrayList<>();

    if (!topupsReceived) return;
    // showTopups also writes the restored topups back to the ticket store.
    showTopups(topupsList, categories);
    topupAdapter.setPendingTopups(favoriteTopups);
  }

  private void loadTopups() {
    // The progress bar stays until one of the handlers replaces it.
    showOnly(loadingProgress);
    topupLoader.fetchTopups(onTopupsLoaded, onTopupsError, onTopupsNetworkError);
  }

  private void showTopups (final List<Topup> topups, final List<TopupCategory> categories) {
    ticketStore.saveTopups(topups);
    topupsReceived = true;
    topupAdapter.setTopupsAndCategories(topups, categories);
    // Both lists must be empty for the empty container; zero topups with one category still shows
    // the list.
    if (topups.isEmpty() && categories.isEmpty()) {
      showOnly(noTopupsContainer);
    } else {
      showOnly(topupsList);
    }
  }

  private void showOnly(View view) {
    loadingProgress.setVisibility(View.GONE);
    topupsList.setVisibility(View.GONE);
    noTopupsContainer.setVisibility(View.GONE);

    // With null all three views stay hidden, leaving only a snackbar.
    if (view != null) view.setVisibility(View.VISIBLE);
  }

  // region Tickets Loader handlers

  private final Function1<TopupsResponse, Unit> onTopupsLoaded =
      new Function1<TopupsResponse, Unit>() {
        @Override public Unit invoke(TopupsResponse topups) {
          ArrayList<Topup> topupsList = CollectionUtils.toArrayList(topups.getTopups());

          showTopups(topupsList, topups.getCategories());

          // Favourites are only fetched when the topup list is non-empty.
          if (!topupsList.isEmpty() || !topups.getTopups().isEmpty()) {
            topupLoader.fetchUserFavourites(onCachedTopupsLoaded, onCachedTopupsError, onCachedTopupsDone);
          }
          return null;
        }
      };

  private final Function2<String, Integer, Unit> onTopupsError =
      new Function2<String, Integer, Unit>() {
        @Override public Unit invoke(String message, Integer statusCode) {
          // Everything is hidden, leaving only the retry snackbar.
          showOnly(null);

          if (message == null) message = getString(R.string.generic_unknown_error);
          SnackbarHelper.createRetrySnackbar(PurchaseTopupListActivity.this,
              snackbarView, message, onRetry).show();
          return null;
        }
      };

  private final Function0<Unit> onTopupsNetworkError = new Function0<Unit>() {
    @Override public Unit invoke() {
      showOnly(null);
      SnackbarHelper.createNetworkErrorSnackbar(PurchaseTopupListActivity.this,
          snackbarView, onRetry).show();
      return null;
    }
  };

  // endregion

  // region Cached Topups Loader handlers

  private final Function1<TopupsResponse, Unit> onCachedTopupsLoaded =
      new Function1<TopupsResponse, Unit>() {
        @Override public Unit invoke(TopupsResponse topups) {
          ArrayList<Topup> topupsList = CollectionUtils.toArrayList(topups.getTopups());
          // Favourites are saved to the store and shown as pending topups.
          ticketStore.saveTopups(topupsList);
          topupAdapter.setPendingTopups(topupsList);
          return null;
        }
      };

  private final Function2<String, Integer, Unit> onCachedTopupsError =
      new Function2<String, Integer, Unit>() {
        @Override public Unit invoke(String message, Integer statusCode) {
          return null;
        }
      };

  private final Function0<Unit> onCachedTopupsDone = new Function0<Unit>() {
    @Override public Unit invoke() {
      return null;
    }
  };

  // endregion

  @Override public boolean onOptionsItemSelected(final MenuItem item) {
    // The toolbar home button closes the screen.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }
}
