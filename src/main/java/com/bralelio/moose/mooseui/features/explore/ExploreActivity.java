/*
 * Runs the explore map screen, which pulls in its helpers, views, search bar, GPS panel and
 * date-time banner, then loads the map. Once the map reports it is ready, the presenter is
 * attached and the search bar is enabled. A search result that comes back before the map exists is
 * held in pendingResultIntent and replayed at that point. The activity listens on the event bus
 * only between onResume and onPause, and it refreshes disruptions on creation when the cached copy
 * is more than a minute old.
 */
package com.bralelio.moose.mooseui.features.explore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.SupportMapFragment;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.bralelio.android.baseapi.features.wrongdatetime.WrongDateTimeBanner;
import com.bralelio.android.baseapi.network.NetworkConfig;
import com.bralelio.injection.AppConfig;
import com.bralelio.moose.mooseapi.models.disruptions.DisruptionsResponse;
import com.bralelio.moose.mooseapi.models.search.SearchResult;
import com.bralelio.moose.mooseapi.providers.DisruptionsUseCase;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.cache.DisruptionCache;
import com.bralelio.moose.mooseui.di.AppComponentHolder;
import com.bralelio.moose.mooseui.event.DisruptionChangeEvent;
import com.bralelio.moose.mooseui.features.explore.marker.ExploreMapPresenter;
import com.bralelio.moose.mooseui.features.explore.savedjourneys.SavedJourneysSection;
import com.bralelio.moose.mooseui.utils.MapController;
import com.bralelio.moose.mooseui.utils.PlayServicesChecker;
import com.bralelio.moose.mooseui.utils.AnalyticsEvents;
import com.bralelio.moose.mooseui.utils.gps.GpsUtils;
import com.bralelio.moose.mooseui.utils.gps.ui.ExploreGpsPanel;
import com.bralelio.moose.mooseui.utils.gps.ui.GpsPanel;
import com.bralelio.navigationdrawer.drawer.MenuIconFactory;
import com.bralelio.navigationdrawer.drawer.NavigationDrawerActivity;
import com.bralelio.ui.SnackbarHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class ExploreActivity extends NavigationDrawerActivity implements WrongDateTimeBanner.WrongDateTimeBannerListener, ExploreMapPresenter.MapView, SearchBarController.SearchBarListener, MapController.MapReadyListener, GpsPanel.GpsPanelListener {

    private static final String TAG = "ExploreActivity";
    public ExploreMapPresenter presenter;
    public OperatorDataLoader operatorDataLoader;
    public SavedJourneysSection savedJourneysSection;
    public ExploreGpsPanel gpsController;
    public WrongDateTimeBanner dateTimeChecker;
    public SearchBarController searchBarController;
    public MapController mapHelper;
    public DisruptionsUseCase disruptionsUseCase;
    public Bus eventBus;
    public DisruptionCache disruptionStore;
    private ImageView menuIcon;
    private View snackbarView;
    private SupportMapFragment mapFragment;
    private Intent pendingResultIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every public field from presenter to disruptionStore stays null until this call fills
        // it, so injection has to happen before any helper below is used.
        AppComponentHolder.getInstance(getApplication()).getComponent().inject(this);
        setContentView(R.layout.activity_explore);

        setSupportActionBar((Toolbar) findViewById(R.id.default_toolbar));
        // getSupportActionBar can return null, and the title is hidden only when a bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        menuIcon = findViewById(R.id.menu_icon);
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDrawerAndRefresh();
            }
        });

        snackbarView = findViewById(R.id.snackbar);
        // The helpers are bound before setupMap because onSetupComplete calls
        // searchBarController.enable(), and enable uses the search frame that bind looks up.
        savedJourneysSection.attachActivity(this);
        gpsController.attach(this, this);
        searchBarController.bind(this, this);
        dateTimeChecker.show(this, TAG, this, NetworkConfig.getInstance().getBaseUrl(), true);

        setupMap();

        // Update disruptions if needed
        if (System.currentTimeMillis() - disruptionStore.getTimestamp() > DateUtils.MINUTE_IN_MILLIS) {

            // With MINUTE_IN_MILLIS at 60,000 ms, a cache stamped 90,000 ms ago triggers a fetch,
            // while one stamped 30,000 ms ago does not. On success the cache is updated before
            // DisruptionChangeEvent is posted, so subscribers read the new data. The other two
            // callbacks do nothing.
            disruptionsUseCase.fetchDisruptions(new Function1<DisruptionsResponse, Unit>() {
                @Override
                public Unit invoke(DisruptionsResponse disruptionsResponse) {
                    disruptionStore.updateDisruptions(disruptionsResponse);
                    eventBus.post(new DisruptionChangeEvent(disruptionsResponse));
                    return null;
                }
            }, new Function2<String, Integer, Unit>() {
                @Override
                public Unit invoke(String s, Integer integer) {
                    return null;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    return null;
                }
            });

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registering here and unregistering in onPause means onDisruptionChangeEvent only runs
        // while the screen is resumed.
        eventBus.register(this);
        menuIcon.setImageDrawable(MenuIconFactory.createMenuIcon(this, R.color.passenger_dark_primary_text, AppConfig.getInstance().getShowDrawerIcon()));

        savedJourneysSection.refresh();
        operatorDataLoader.loadOperator();
        presenter.refreshIcons();
        dateTimeChecker.recheck();
        // The my-location layer is switched on only when permission and GPS are both on and the
        // map has already loaded, because getMap() is null before then.
        if (GpsUtils.getPermissionState(this) == GpsUtils.PermissionState.PermissionOnGpsOn && mapHelper.getMap() != null) {
            mapHelper.setMyLocationVisible(true);
        }
        AnalyticsEvents.trackActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        eventBus.unregister(this);
        operatorDataLoader.reset();
        gpsController.pauseGps();
        presenter.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Location updates stop in onStop, while presenter.pause() already ran in onPause.
        presenter.stopLocationUpdates();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mapHelper.disableMyLocation();
        gpsController.stopGps();
        presenter.cancelStopsFetch();
    }

    @Override
    public void onBackPressed() {
        // A back press that clears a map selection is used up by that; the screen closes only when
        // clearSelection reports that nothing was cleared.
        if (presenter.clearSelection() == false) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For request code 19 the GPS panel is destroyed whatever grantResults holds.
        if (requestCode == 19) {
            gpsController.destroyGps();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This check comes before the RESULT_OK guard, so the GPS panel sees results for code 1258
        // even when the user cancelled.
        if (requestCode == 1258) {
            gpsController.handleActivityResult();
        }
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == SearchBarController.REQUEST_CODE_SEARCH) {
            // If the map has not loaded yet, the Intent is parked and onSetupComplete replays it.
            // Only the latest such result is kept.
            if (mapHelper.getMap() == null) {
                pendingResultIntent = data;
            } else {
                searchBarController.onSearchResultReceived(data);
            }
        }
    }

    @Override
    public void onSearchCleared() {
        presenter.clearSelectedMarker();
    }

    @Override
    public void onSearchSelected(SearchResult searchResult) {
        presenter.selectSearchResult(searchResult);
    }

    private void setupMap() {
        // On the first call mapFragment is still null, so the checker gets a null view. The
        // fragment is looked up only after the check passes, and without it loadMap is skipped.
        if (PlayServicesChecker.checkPlayServices(this, this, null, mapFragment != null ? mapFragment.getView() : null)) {
            mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            if (mapFragment == null) return;
            mapHelper.loadMap(mapFragment, this);
        }
    }

    @Override
    public void onSetupComplete() {
        // presenter.attach needs a non-null map, so nothing is enabled until one exists.
        if (mapHelper.getMap() == null) return;

        presenter.attach(this, mapHelper.getMap(), this);
        searchBarController.enable();
        // The parked search result is delivered only after the presenter is attached, so the
        // selection reaches a live map, and it is cleared so it is not delivered twice.
        if (pendingResultIntent != null) {
            searchBarController.onSearchResultReceived(pendingResultIntent);
            pendingResultIntent = null;
        }
    }

    @Override
    public void showError(boolean success, String message) {
        // A true success flag shows a success snackbar, and false shows a long error snackbar.
        if (success) {
            SnackbarHelper.createSuccessSnackbar(this, snackbarView, message).show();
        } else {
            SnackbarHelper.createLongErrorSnackbar(this, snackbarView, message).show();
        }
    }

    @Override
    public void setRetryAction(Function0<Unit> callback) {
        SnackbarHelper.createNetworkErrorSnackbar(this, snackbarView, callback).show();
    }

    @Override
    public void closeScreen() {
        // Tracking goes back on here, while onSettingsChanged turns it off.
        presenter.showLiveOn();
        presenter.setTrackingEnabled(true);
    }

    @Override
    public void onSettingsChanged() {
        presenter.setTrackingEnabled(false);
    }

    @Override
    public int getTopPadding() {
        // For example, a 120 px search frame plus a 200 px saved-journeys container gives 320 px.
        return searchBarController.getSearchFrameHeight() + savedJourneysSection.getContainerHeight();
    }

    @Override
    public void onWrongDateTime() {
        // onDateTimeOk later resumes GPS only, so panel visibility and tracking stay as they were
        // set here.
        gpsController.setPanelVisible(false);
        presenter.setTrackingEnabled(false);

    }

    @Override
    public void onDateTimeOk() {
        gpsController.resumeGps();
    }

    @Subscribe
    public void onDisruptionChangeEvent(DisruptionChangeEvent event) {
        presenter.updateDisruptionBanner();
    }
}
