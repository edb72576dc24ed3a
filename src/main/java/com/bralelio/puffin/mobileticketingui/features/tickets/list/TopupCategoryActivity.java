/*
 * Lists the topups of one category passed in the intent. onCreate injects the dependencies, reads
 * the category and attaches the adapter. onResume fetches unless topups already arrived, and the
 * fetch reports to one of three callbacks. Success filters the topups, saves them to the store and
 * fills the adapter; failure or an empty response hides everything and shows a snackbar whose
 * retry fetches again. The received flag and the adapter lists are kept in instance state, so a
 * recreated activity redraws without refetching. onPause disposes the repository and onDestroy
 * closes the store.
 */
package com.bralelio.puffin.mobileticketingui.features.tickets.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.puffin.mobileticketingapi.TicketFilters;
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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Displays the topup packages from a particular category.
 * <p>The category to display is passed into this Activity as the "EXTRA_CATEGORY".</p>
 */

public class TopupCategoryActivity extends AppCompatActivity
{
    private static final String LOG_TAG = TopupCategoryActivity.class.getSimpleName();

    private View snackbarAnchor;
    private ProgressBar progressBar;
    private View noTopupsContainer;
    private TopupListAdapter adapter;
    private RecyclerView topupsList;
    /**
     * Set only by showTopups and never cleared. After a failed load it stays false, so the next
     * onResume fetches again.
     */
    private boolean topupsReceived = false;

    /**
     * Both fields are set by TopupCategoryActivityMembersInjector through the inject call in
     * onCreate, and must be in place before onResume.
     */
    public TicketingRepository topupService;
    public TicketDatabase topupStore;

    private TopupCategory category;

    /**
     * Shared by both snackbars; it simply restarts loadTopups.
     */
    private final Function0<kotlin.Unit> retryAction = new Function0<Unit>()
    {
        @Override
        public Unit invoke()
        {
            loadTopups();
            return null;
        }
    };

    /**
     * Only the topups pass through TicketFilters.filterTopups; the categories reach showTopups
     * unfiltered.
     */
    private final Function1<TopupsResponse, kotlin.Unit> onTopupsLoaded = new Function1<TopupsResponse, Unit>()
    {
        @Override
        public Unit invoke(final TopupsResponse topupsResponse)
        {
            final ArrayList<Topup> topups = TicketFilters.filterTopups(topupsResponse.getTopups());
            showTopups(topups, topupsResponse.getCategories());
            return null;
        }
    };

    private final Function2<String, Integer, kotlin.Unit> onLoadFailed = new Function2<String, Integer, Unit>()
    {
        @Override
        public Unit invoke(String errorMessage, Integer errorCode)
        {
            // Passing null hides the progress bar, the list and the empty view alike, leaving only
            // the snackbar.
            showOnly(null);

            if (errorMessage == null)
            {
                errorMessage = getString(R.string.generic_unknown_error);
            }
            SnackbarHelper.createRetrySnackbar(TopupCategoryActivity.this, snackbarAnchor, errorMessage, retryAction).show();
            return null;
        }
    };

    /**
     * Handles the repository's third outcome with the network-error snackbar instead of a message
     * one.
     */
    private final Function0<kotlin.Unit> onLoadEmpty = new Function0<Unit>()
    {
        @Override
        public Unit invoke()
        {
            showOnly(null);
            SnackbarHelper.createNetworkErrorSnackbar(TopupCategoryActivity.this, snackbarAnchor, retryAction).show();
            return null;
        }
    };

    /**
     * The category is read back with getParcelableExtra, so it must be Parcelable.
     */
    public static Intent createIntent(Context parentContext, TopupCategory category)
    {
        Intent intent = new Intent(parentContext, TopupCategoryActivity.class);
        intent.putExtra("EXTRA_CATEGORY", category);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Injection has to come before any injected field is used; onDestroy relies on it even
        // when onCreate finishes early.
        AppGraph.getInstance(getApplication()).getComponent().inject(this);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_topup_category);
        ActivityHelper.setupActionBar(this, true);

        snackbarAnchor = findViewById(R.id.snackbar);
        noTopupsContainer = findViewById(R.id.no_topups_container);
        progressBar = (ProgressBar)findViewById(R.id.loading_topups);
        topupsList = (RecyclerView)findViewById(R.id.available_topups);

        // Calling finish inside onCreate sends the activity straight to onDestroy, so onResume,
        // which reads category, never runs without it.
        category = (TopupCategory)getIntent().getParcelableExtra("EXTRA_CATEGORY");
        if (null == category)
        {
            Log.d(LOG_TAG, "launched without category");
            finish();
            return;
        }
        setTitle(category.getTitle());

        adapter = new TopupListAdapter(this, "TopupCategoryActivity");

        if (getIntent().getExtras() != null)
        {
            if (getIntent().getBooleanExtra("from_gift", false))
            {
                adapter.setLoading(true);
            }
        }

        topupsList.setAdapter(adapter);
        topupsList.setItemAnimator(new DefaultItemAnimator());
        topupsList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // onRestoreInstanceState runs before onResume, so a restored true flag suppresses the
        // fetch here.
        if (!topupsReceived)
        {
            loadTopups();
        }
        EventLogger.logScreenView(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // If no result arrived before the pause, topupsReceived is still false and the next
        // onResume fetches again.
        topupService.dispose();
    }

    @Override
    protected void onDestroy()
    {
        topupStore.close();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("topups_received", topupsReceived);
        // The casts require the adapter to return ArrayList instances; any other List type throws
        // ClassCastException. Completed topups go under "topups" and pending ones under
        // "favorite_topups", and restore maps them back the same way.
        outState.putParcelableArrayList("topups", (ArrayList<Topup>)adapter.getCompletedTopups());
        outState.putParcelableArrayList("favorite_topups", (ArrayList<Topup>)adapter.getPendingTopups());
        outState.putParcelableArrayList("topups_categories", (ArrayList<TopupCategory>)adapter.getCategories());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        topupsReceived = savedInstanceState.getBoolean("topups_received");
        ArrayList<Topup> topups = savedInstanceState.getParcelableArrayList("topups");
        ArrayList<Topup> favoriteTopups = savedInstanceState.getParcelableArrayList("favorite_topups");
        ArrayList<TopupCategory> categories = savedInstanceState.getParcelableArrayList("topups_categories");

        // A missing list becomes an empty one, so the adapter never receives null.
        if (topups == null)
        {
            topups = new ArrayList<>();
        }
        if (favoriteTopups == null)
        {
            favoriteTopups = new ArrayList<>();
        }
        if (categories == null)
        {
            categories = new ArrayList<>();
        }

        // Restored topups go through showTopups, which also saves them to the store again. Pending
        // topups are applied afterwards whether or not any were received.
        if (topupsReceived)
        {
            showTopups(topups, categories);
        }
        adapter.setPendingTopups(favoriteTopups);
    }

    private void loadTopups()
    {
        // The progress bar alone is shown until one of the three callbacks replaces it.
        showOnly(progressBar);
        topupService.fetchTopupsForLink(category.getHref(), onTopupsLoaded, onLoadFailed, onLoadEmpty);
    }

    private void showTopups(List<Topup> topups, List<TopupCategory> categories)
    {
        // keep the received topups in the database
        topupStore.saveTopups(topups);
        topupsReceived = true;

        adapter.setTopupsAndCategories(topups, categories);

        // An empty list, for example when filterTopups removes every topup, shows the no-topups
        // container instead of the list.
        if (topups.size() > 0)
        {
            showOnly(topupsList);
        }
        else
        {
            showOnly(noTopupsContainer);
        }
    }

    /**
     * Hides all three content views, then shows only the one given; null leaves all three hidden.
     */
    private void showOnly(View view)
    {
        progressBar.setVisibility(View.GONE);
        topupsList.setVisibility(View.GONE);
        noTopupsContainer.setVisibility(View.GONE);
        if (view != null)
        {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The action bar's home button finishes this activity rather than navigating to a parent
        // screen.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }
        else
        {
            return super.onOptionsItemSelected(item);
        }
    }
}
