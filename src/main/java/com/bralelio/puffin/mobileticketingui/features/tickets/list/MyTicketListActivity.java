/*
 * Shows the user's stored tickets when there are any, and otherwise a list of topups to buy,
 * switching between a loading indicator, the list, an empty-topups prompt and the buy/redeem
 * controls. Each resume re-reads the login state, then refreshContent picks which
 * TicketingRepository fetch to start: tickets for a logged-in user, that user's topups once
 * tickets are known to be none, or public topups for an anonymous user. Results come back through
 * the Function handler fields, which write to TicketDatabase or PermitsDatabase, fill the
 * adapters, set flags and may call refreshContent again. The flags topupsRequested, topupsPending
 * and ticketsLoaded stop refreshContent from repeating a finished fetch; a login change resets all
 * three and onStop resets ticketsLoaded.
 */
package com.bralelio.puffin.mobileticketingui.features.tickets.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.android.baseapi.features.wrongdatetime.WrongDateTimeBanner;
import com.bralelio.android.baseapi.network.NetworkConfig;
import com.bralelio.navigationdrawer.drawer.NavigationDrawerActivity;
import com.bralelio.puffin.mobileticketingapi.CollectionUtils;
import com.bralelio.puffin.mobileticketingapi.facade.TicketingRepository;
import com.bralelio.puffin.mobileticketingapi.models.users.permits.PermitsResponse;
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicket;
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicketsResponse;
import com.bralelio.puffin.mobileticketingapi.models.users.topups.Topup;
import com.bralelio.puffin.mobileticketingapi.models.users.topups.TopupCategory;
import com.bralelio.puffin.mobileticketingapi.models.users.topups.TopupsResponse;
import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.puffin.mobileticketingui.analytics.EventLogger;
import com.bralelio.puffin.mobileticketingui.analytics.TicketAnalytics;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;
import com.bralelio.puffin.mobileticketingui.config.AppGraph;
import com.bralelio.puffin.mobileticketingui.features.notifications.tickets.ExpiredTicketNotificationJobService;
import com.bralelio.puffin.mobileticketingui.features.notifications.tickets.HeartbeatJobService;
import com.bralelio.puffin.mobileticketingui.features.notifications.tickets.HeartbeatNotificationJobService;
import com.bralelio.puffin.mobileticketingui.features.notifications.tickets.TicketNotificationSettingsActivity;
import com.bralelio.puffin.mobileticketingui.features.permits.PermitMigrator;
import com.bralelio.puffin.mobileticketingui.features.permits.PermitsDatabase;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.adapter.TopupVoucherListAdapter;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.adapter.UserTicketAdapter;
import com.bralelio.puffin.mobileticketingui.features.vouchers.activity.VoucherRedeemActivity;
import com.bralelio.puffin.mobileticketingui.features.widget.tickets.TicketWidgetUtils;
import com.bralelio.ui.BaseApplication;
import com.bralelio.ui.SnackbarHelper;
import com.bralelio.userui.menu.CacheClearingTask;
import com.bralelio.util.ActivityHelper;
import com.bralelio.util.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class MyTicketListActivity extends NavigationDrawerActivity
    implements WrongDateTimeBanner.WrongDateTimeBannerListener, HeartbeatController.Host {

  /**
   * Passed as the screen identifier to the wrong-date-time banner, the topup adapter and redeem
   * analytics.
   */
  private static final String TAG = "MyTicketListActivity";

  @Inject public TicketingRepository ticketLoader;
  @Inject public HeartbeatController heartbeatController;
  @Inject public WrongDateTimeBanner wrongDateTimeChecker;
  @Inject public TicketDatabase ticketStore;
  @Inject public TicketImageLoader ticketImageLoader;
  @Inject public PermitsDatabase permitStore;

  private Toolbar toolbar;
  private View snackbarView;
  private RecyclerView ticketsRecyclerView;
  private View loadingIndicator;
  private View addTicketLayout;
  private View redeemContainer;
  private Button redeemButton;
  private Button addTicketButton;
  private TextView noTopupsPrompt;
  private MenuItem notificationsMenuItem;

  private UserTicketAdapter ticketAdapter;
  private TopupVoucherListAdapter topupAdapter;
  /**
   * Given to every retry snackbar; it reruns refreshContent, so a retry goes through the same
   * branch choice as a resume.
   */
  private Function0<Unit> retryAction = new Function0<Unit>() {
    @Override
    public Unit invoke() {
      refreshContent();
      return null;
    }
  };

  /**
   * Set once a logged-in user's topups have loaded, so refreshContent shows the list instead of
   * fetching user topups again.
   */
  private boolean topupsRequested = false;
  /**
   * Set when anonymous topups have loaded; refreshContent then only shows the list rather than
   * refetching.
   */
  private boolean topupsPending = false;
  private boolean loggedIn = false;
  /**
   * True after a ticket fetch has succeeded; while true and no tickets are stored, refreshContent
   * moves on to fetching user topups.
   */
  private boolean ticketsLoaded = false;

  /**
   * Captured in onPause and reapplied with scrollToPositionWithOffset: if item 3 is the first
   * visible item and sits 40px above the top, getTop gives -40 and restoring puts item 3 back at
   * -40.
   */
  private int scrollOffset = 0;
  private int scrollPosition = 0;

  @Override protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must run before setUpViews, which uses the injected heartbeatController and
    // wrongDateTimeChecker.
    AppGraph.getInstance(getApplication()).getComponent().inject(this);
    setContentView(R.layout.activity_my_ticket_list);

    toolbar = (Toolbar) findViewById(R.id.default_toolbar);
    snackbarView = findViewById(R.id.snackbar);
    ticketsRecyclerView = (RecyclerView) findViewById(R.id.tickets_and_topups);
    loadingIndicator = findViewById(R.id.loading_indicator);
    addTicketLayout = findViewById(R.id.add_ticket_layout);
    redeemContainer = findViewById(R.id.redeem_container);
    redeemButton = (Button) findViewById(R.id.redeem_button);
    addTicketButton = (Button) findViewById(R.id.add_ticket);
    noTopupsPrompt = (TextView) findViewById(R.id.no_topups_prompt);

    setUpViews();

    // Read here so onCreateOptionsMenu and the launch intent see it; checkLoginChange compares
    // against this value, so the first resume is not treated as a change.
    loggedIn = CacheClearingTask.isLoggedIn(getApplicationContext());

    MyTicketListIntents.handleLaunchIntent(getIntent(),
        this,
        loggedIn);
  }

  /**
   * Creates both adapters without attaching either; refreshContent, the fetch handlers and
   * showError decide which one the RecyclerView shows.
   */
  private void setUpViews() {
    heartbeatController.bind(this, this);
    wrongDateTimeChecker.show(this, TAG, this, NetworkConfig.getInstance().getBaseUrl(), false);

    ticketAdapter = new UserTicketAdapter(this, this);
    topupAdapter = new TopupVoucherListAdapter(this, this, TAG);

    ticketsRecyclerView.setItemAnimator(new DefaultItemAnimator());
    ticketsRecyclerView.setLayoutManager(new LinearLayoutManager(this));

    addTicketButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        TicketAnalytics.trackBuyTicketSelected(MyTicketListActivity.this);
        Intent purchaseList = new Intent(MyTicketListActivity.this, PurchaseTopupListActivity.class);
        startActivity(purchaseList);
      }
    });

    redeemButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        EventLogger.logRedeemVoucherPress((Context) MyTicketListActivity.this);
        TicketAnalytics.trackRedeemVoucherTapped(MyTicketListActivity.this, TAG);
        startActivity(new Intent(v.getContext(), VoucherRedeemActivity.class));
      }
    });
  }

  /**
   * checkLoginChange must run before updateTitle and refreshContent, since both branch on loggedIn
   * and a changed login first clears the adapters and flags.
   */
  @Override protected void onResume() {
    super.onResume();
    ActivityHelper.setHomeEnabled((AppCompatActivity) this, null);
    checkLoginChange();
    updateTitle();
    refreshContent();
    heartbeatController.refresh();
    wrongDateTimeChecker.recheck();
    EventLogger.logScreenView(this);
  }

  /**
   * The repository is disposed on every pause, and the next resume starts new fetches through
   * refreshContent.
   */
  @Override protected void onPause() {
    super.onPause();
    ticketLoader.dispose();
    heartbeatController.cancelHide();

    scrollPosition = ((LinearLayoutManager) ticketsRecyclerView.getLayoutManager())
        .findFirstVisibleItemPosition();
    // getChildAt(0) is null when the list has no laid-out children, in which case the offset falls
    // back to 0.
    View firstItem = ticketsRecyclerView.getChildAt(0);
    scrollOffset = firstItem != null ? firstItem.getTop() : 0;
  }

  /**
   * Clearing ticketsLoaded makes the next refreshContent for a logged-in user with no stored
   * tickets fetch tickets again instead of going straight to topups.
   */
  @Override protected void onStop() {
    super.onStop();
    ticketsLoaded = false;
    heartbeatController.resetWarning();
  }

  @Override protected void onDestroy() {
    ticketStore.close();
    permitStore.close();
    super.onDestroy();
  }

  @Override public boolean onCreateOptionsMenu(final Menu menu) {
    getMenuInflater().inflate(R.menu.notifications, menu);

    notificationsMenuItem = menu.findItem(R.id.action_notifications);
    Drawable notificationsDrawable = DrawableUtils.getTintedDrawable(this,
        R.drawable.ic_notifications,
        androidx.core.content.ContextCompat.getColor(this, R.color.app_action_bar_text));
    notificationsMenuItem.setIcon(notificationsDrawable);
    // The notifications entry is only offered to logged-in users; checkLoginChange keeps this in
    // step after the menu exists.
    notificationsMenuItem.setVisible(loggedIn);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_notifications) {
      TicketAnalytics.trackNotificationsMenuItemTapped(this);

      Intent ticketNotifications =
          new Intent(MyTicketListActivity.this, TicketNotificationSettingsActivity.class);
      startActivity(ticketNotifications);
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * On a login flip in either direction, clears all three flags and both adapters so nothing from
   * the previous state is shown, and asks the ticket widget to update.
   */
  private void checkLoginChange() {
    boolean wasLoggedIn = loggedIn;
    loggedIn = CacheClearingTask.isLoggedIn(getApplicationContext());

    if (loggedIn != wasLoggedIn) {
      topupsPending = false;
      topupsRequested = false;
      ticketsLoaded = false;
      ticketAdapter.setTickets(new ArrayList<UserTicket>());
      topupAdapter.setTopupsAndCategories(new ArrayList<Topup>(), new ArrayList<TopupCategory>());

      TicketWidgetUtils.requestUpdate(this);
    }

    // The menu item is null until onCreateOptionsMenu has run, which can happen after the first
    // resume.
    if (notificationsMenuItem != null) {
      notificationsMenuItem.setVisible(loggedIn);
    }
  }

  /**
   * The "your tickets" title needs both a login and stored tickets; any other case also drops the
   * list padding.
   */
  private void updateTitle() {
    if (loggedIn && hasTicketsToShow()) {
      toolbar.setTitle(R.string.title_activity_your_ticket_list);
    } else {
      toolbar.setTitle(R.string.title_activity_mobile_ticket_list);
      ticketsRecyclerView.setPadding(0, 0, 0, 0);
    }
  }

  /**
   * Logged in with no stored tickets: the first call fetches tickets; if onTicketsLoaded saves
   * none it sets ticketsLoaded and calls back here, which now fetches user topups; after those
   * load topupsRequested is set and later calls only show the list. With stored tickets they are
   * shown from the database at once and refetched.
   */
  private void refreshContent() {
    if (hasTicketsToShow()) {
      ticketsRecyclerView.setAdapter(ticketAdapter);
      ticketAdapter.setTickets(ticketStore.getAllTickets());
      ((LinearLayoutManager) ticketsRecyclerView.getLayoutManager())
          .scrollToPositionWithOffset(scrollPosition, scrollOffset);
      showOnly(ticketsRecyclerView);
    } else {
      // The loading indicator stays until a handler replaces it.
      showOnly(loadingIndicator);
    }

    if (!loggedIn) {
      if (!topupsPending) {
        ticketLoader.fetchTopups(onTopupsLoaded, onTopupsError, onTopupsNetworkError);
      } else {
        showOnly(ticketsRecyclerView);
      }
    } else if (hasTicketsToShow()) {
      ticketLoader.fetchUserTickets(onTicketsLoaded, onTicketsError, onTicketsNetworkError);
    } else if (!ticketsLoaded) {
      ticketLoader.fetchUserTickets(onTicketsLoaded, onTicketsError, onTicketsNetworkError);
    } else if (!topupsRequested) {
      ticketLoader.fetchUserTopups(onTopupsLoaded, onTopupsError, onTopupsNetworkError);
    } else {
      showOnly(ticketsRecyclerView);
    }
  }

  /**
   * Hides all five views and shows only the given one; null leaves everything hidden so only a
   * snackbar remains.
   */
  private void showOnly(View view) {
    ticketsRecyclerView.setVisibility(View.GONE);
    loadingIndicator.setVisibility(View.GONE);
    noTopupsPrompt.setVisibility(View.GONE);
    addTicketLayout.setVisibility(View.GONE);
    redeemContainer.setVisibility(View.GONE);

    if (view != null) {
      view.setVisibility(View.VISIBLE);

      // The buy and redeem controls only appear alongside the list when stored tickets are
      // present, not when the list holds topups.
      if (view == ticketsRecyclerView && hasTicketsToShow()) {
        addTicketLayout.setVisibility(View.VISIBLE);
        redeemContainer.setVisibility(View.VISIBLE);
      }
    }
  }

  // region Tickets loading
  /**
   * Handlers for tickets loading events.
   */

  private final Function1<UserTicketsResponse, Unit> onTicketsLoaded =
      new Function1<UserTicketsResponse, Unit>() {
        @Override public Unit invoke(UserTicketsResponse ticketsResponse) {
          ArrayList<UserTicket> tickets = CollectionUtils.toArrayList(ticketsResponse.getTickets());
          // Permit migration runs against both stores before the new tickets are saved.
          heartbeatController.recordHeartbeat();
          PermitMigrator.migrate(permitStore, ticketStore);
          ticketStore.saveTickets(tickets);

          // Resetting the topup flags lets an account that later has no tickets fetch its topups
          // again.
          topupsRequested = false;
          topupsPending = false;
          ticketsLoaded = true;
          updateTitle();

          // Decided from the store after saving, so it reflects what was just written.
          if (hasTicketsToShow()) {
            List<UserTicket> storedTickets = ticketStore.getAllTickets();
            ticketsRecyclerView.setAdapter(ticketAdapter);
            ticketAdapter.setTickets(storedTickets);
            showOnly(ticketsRecyclerView);
            heartbeatController.refreshDelayed();

            HeartbeatJobService.scheduleWakeUpAndRefresh(MyTicketListActivity.this);
            ticketImageLoader.loadTickets(storedTickets);
            // Permits are fetched here only when tickets are present.
            ticketLoader.fetchUserPermits(onPermitsLoaded, onPermitsError, onPermitsDone);
            ((LinearLayoutManager) ticketsRecyclerView.getLayoutManager()).scrollToPositionWithOffset(
                scrollPosition,
                scrollOffset);
          } else {
            // With ticketsLoaded now true and no tickets stored, this call goes on to fetch user
            // topups.
            refreshContent();
            HeartbeatJobService.cancel(MyTicketListActivity.this);
            ExpiredTicketNotificationJobService.cancel(MyTicketListActivity.this);
          }

          // Runs whether or not any tickets were found.
          HeartbeatNotificationJobService.schedule(MyTicketListActivity.this);
          ExpiredTicketNotificationJobService.schedule(MyTicketListActivity.this);

          return null;
        }
      };

  private final Function2<String, Integer, Unit> onTicketsError =
      new Function2<String, Integer, Unit>() {
        @Override public Unit invoke(String message, Integer statusCode) {
          // A null message is replaced by generic text; the status code is not used.
          if (message == null) message = getString(R.string.generic_unknown_error);
          showError(message);
          return null;
        }
      };

  private final Function0<Unit> onTicketsNetworkError = new Function0<Unit>() {
    @Override public Unit invoke() {
      showError(getString(R.string.generic_network_error));
      return null;
    }
  };

  /**
   * Handlers for fetching topups.
   */

  private final Function1<TopupsResponse, Unit> onTopupsLoaded =
      new Function1<TopupsResponse, Unit>() {
        @Override public Unit invoke(TopupsResponse topupsResponse) {
          // Clears everything in the ticket store before saving the topups, so the stored tickets
          // are gone from then on.
          ArrayList<Topup> topups = CollectionUtils.toArrayList(topupsResponse.getTopups());

          ticketStore.clearAll();
          ticketStore.saveTopups(topups);

          // A logged-in user also gets favourites and permits fetched; an anonymous user is marked
          // pending so refreshContent stops refetching.
          if (loggedIn) {
            topupsRequested = true;
            ticketLoader.fetchUserFavourites(onCachedTopupsLoaded, onCachedTopupsError, onCachedTopupsDone);
            ticketLoader.fetchUserPermits(onPermitsLoaded, onPermitsError, onPermitsDone);
          } else {
            topupsPending = true;
          }

          ticketsRecyclerView.setAdapter(topupAdapter);
          topupAdapter.setTopupsAndCategories(topups, topupsResponse.getCategories());

          // The empty prompt needs both topups and categories to be empty; one category with no
          // topups still shows the list.
          if (topups.isEmpty() && topupsResponse.getCategories().isEmpty()) {
            showOnly(noTopupsPrompt);
          } else {
            showOnly(ticketsRecyclerView);
          }

          // Shortcuts are only set up when the application is a BaseApplication.
          if (getApplication() instanceof BaseApplication) {
            ((BaseApplication) getApplication()).setupShortcuts();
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
          SnackbarHelper.createRetrySnackbar(
              MyTicketListActivity.this,
              snackbarView,
              message,
              retryAction).show();
          return null;
        }
      };

  private final Function0<Unit> onTopupsNetworkError = new Function0<Unit>() {
    @Override public Unit invoke() {
      showOnly(null);
      SnackbarHelper.createNetworkErrorSnackbar(
          MyTicketListActivity.this,
          snackbarView,
          retryAction).show();
      return null;
    }
  };

  /**
   * Handlers for fetching cached topups.
   */

  private final Function1<TopupsResponse, Unit> onCachedTopupsLoaded =
      new Function1<TopupsResponse, Unit>() {
        @Override public Unit invoke(TopupsResponse topupsResponse) {
          // Favourites are saved to the store and handed to the adapter as pending topups.
          ArrayList<Topup> topups = CollectionUtils.toArrayList(topupsResponse.getTopups());

          ticketStore.saveTopups(topups);
          topupAdapter.setPendingTopups(topups);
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

  /**
   * Handlers for fetching permits.
   */

  private final Function1<PermitsResponse, Unit> onPermitsLoaded =
      new Function1<PermitsResponse, Unit>() {
        @Override public Unit invoke(PermitsResponse permitsResponse) {
          // Drops the response when ActivityHelper reports the activity as no longer valid, before
          // permitStore is touched.
          if (!ActivityHelper.isActivityValid(MyTicketListActivity.this)) return null;

          permitStore.savePermits(permitsResponse.getPermits());
          return null;
        }
      };

  private final Function2<String, Integer, Unit> onPermitsError =
      new Function2<String, Integer, Unit>() {
        @Override public Unit invoke(String message, Integer statusCode) {
          return null;
        }
      };

  private final Function0<Unit> onPermitsDone = new Function0<Unit>() {
    @Override public Unit invoke() {
      return null;
    }
  };

  // endregion

  // region Error handling
  /**
   * Methods for showing generic errors.
   */

  private void showError(String message) {
    // Re-reads the store so tickets saved earlier stay visible after a failed refresh; with none,
    // everything is hidden and only the retry snackbar remains.
    ticketsRecyclerView.setAdapter(ticketAdapter);
    ticketAdapter.setTickets(ticketStore.getAllTickets());

    if (hasTicketsToShow()) {
      showOnly(ticketsRecyclerView);
    } else {
      showOnly(null);
    }

    SnackbarHelper.createRetrySnackbar(this, snackbarView, message, retryAction).show();

    // Runs on every error path, whether or not tickets are shown.
    heartbeatController.refreshDelayed();
  }

  @Override public void showError(boolean success, String message) {
    if (success) {
      // Success messages use a short snackbar, failures a long error snackbar.
      SnackbarHelper.createSuccessSnackbar(this, snackbarView, message).show();
    } else {
      SnackbarHelper.createLongErrorSnackbar(this, snackbarView, message).show();
    }
  }

  // endregion

  @Override public boolean hasTicketsToShow() {
    // Every visibility and branch decision reads the database rather than the adapter, so it
    // reflects the last save or clearAll.
    return ticketStore.hasTickets();
  }

  @Override public void onSetupComplete() {
    // Reruns the whole branch choice in refreshContent.
    refreshContent();
  }

  @Override public void onWarningStarted() {
    // Wipes stored data and empties the list, leaving every view hidden.
    ticketStore.clearAll();
    ticketAdapter.setTickets(new ArrayList<UserTicket>());
    showOnly(null);
  }

  @Override public void onWrongDateTime() {
  }

  @Override public void onDateTimeOk() {
  }

  @Override public View getAnchorView() {
    // Returns the last child currently laid out in the list, or null when it has none.
    return ticketsRecyclerView.getChildCount() - 1 >= 0
        ? ticketsRecyclerView.getChildAt(ticketsRecyclerView.getChildCount() - 1)
        : null;
  }
}
