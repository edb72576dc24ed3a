/*
 * Runs the journey planner screen, where the user picks an origin and a destination and a
 * departure or arrival time, then asks the plan service for journeys. Locations come from four
 * sources: a saved journey passed in the intent, search results for the two text fields, a one-off
 * GPS fix that fills whichever field is empty, and pins long-pressed on the map. Each source
 * updates the field text and its LatLng together, then calls onSearchCleared to gate the search
 * button and onDateTimeOk to redraw markers and the route line. Search results go to the plans
 * screen, and errors and failures are shown in a snackbar.
 */
package com.bralelio.moose.mooseui.features.journeyplanner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.bralelio.navigationdrawer.drawer.NavigationDrawerActivity;
import com.bralelio.ui.SnackbarHelper;
import com.bralelio.util.ActivityHelper;
import com.bralelio.util.DateUtils;
import com.bralelio.moose.mooseapi.providers.PlanService;
import com.bralelio.moose.mooseapi.models.journeyplanner.PlanResponse;
import com.bralelio.moose.mooseapi.models.journeyplanner.PlanUri;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.di.AppComponentHolder;
import com.bralelio.moose.mooseui.features.explore.ExploreActivity;
import com.bralelio.moose.mooseui.dialog.DateTimePickerDialog;
import com.bralelio.moose.mooseui.features.journeyplanner.plans.JourneyPlannerPlansActivity;
import com.bralelio.moose.mooseui.features.search.journeyplanner.SearchActivity;
import com.bralelio.moose.mooseui.utils.HrefParser;
import com.bralelio.moose.mooseui.utils.MapController;
import com.bralelio.moose.mooseui.utils.MapUtils;
import com.bralelio.moose.mooseui.utils.MarkerIconFactory;
import com.bralelio.moose.mooseui.utils.gps.GpsUtils;
import com.bralelio.moose.mooseui.utils.gps.LocationUpdater;
import com.bralelio.moose.mooseui.utils.gps.ui.GpsPanel;
import com.bralelio.moose.mooseui.utils.gps.ui.JourneyPlannerGpsPanel;
import com.bralelio.moose.mooseui.utils.PlayServicesChecker;
import com.bralelio.moose.mooseui.utils.AnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class JourneyPlannerActivity extends NavigationDrawerActivity implements MapController.MapReadyListener, LocationUpdater.LocationCallback, GpsPanel.GpsPanelListener {

  private static final String TAG = "JourneyPlannerActivity";
  /**
   * Both extra keys are read back in onCreate, and the saved journey extra holds a PlanUri
   * parcelable.
   */
  private static final String EXTRA_SAVED_JOURNEY = "EXTRA_SAVED_JOURNEY";
  private static final String EXTRA_WIDGET_LAUNCH = "EXTRA_WIDGET_LAUNCH";
  @Inject public PlanService journeyPlannerApi;
  @Inject public MapController mapHelper;
  @Inject public LocationUpdater locationTracker;
  @Inject public JourneyPlannerGpsPanel gpsController;
  /**
   * The snackbar view is shown before each message and hidden whenever the user changes a location
   * or the time, so old errors do not linger.
   */
  private View snackbar;
  private View fromEditTextFrame;
  private EditText fromEditText;
  private View toEditTextFrame;
  private EditText toEditText;
  private View journeyPlannerSwitch;
  private View dateSettingsContainer;
  private TextView dateSettings;
  private Button findJourneyButton;
  private ProgressBar progressBar;
  private View buttonLayout;
  private Button fromButton;
  private Button toButton;
  private SupportMapFragment mapFragment;
  /**
   * The two LatLng fields always change together with the text in their matching EditText, because
   * markers and plan labels read both.
   */
  private LatLng fromLocation;
  private LatLng toLocation;
  /**
   * A null departTime means "now"; only a time in the future picked in the dialog sets it.
   */
  private DateTime departTime;
  /**
   * These markers are rebuilt on every redraw, and their snippets are compared with a tapped
   * marker's to tell origin and destination apart from dropped pins.
   */
  private Marker fromMarker;
  private Marker toMarker;
  private DateTimePickerDialog.TimeMode timeType = DateTimePickerDialog.TimeMode.DepartAt;
  /**
   * When set, back navigation goes to ExploreActivity instead of the previous screen, because a
   * widget launch starts a fresh task.
   */
  private boolean widgetLaunch = false;

  // @formatter:off
  private final Function0<Unit> retryAction = new Function0<Unit>() { // @formatter:on
    @Override
    public Unit invoke() {
      // Both locations may have been cleared or swapped to null since the failed request, and
      // searchJourney dereferences both.
      if (toLocation != null && fromLocation != null) {
        searchJourney();
      }
      return null;
    }
  };

  // @formatter:off
  private final Function1<PlanResponse, Unit> planCallback = new Function1<PlanResponse, Unit>() { // @formatter:on
    @Override
    public Unit invoke(PlanResponse plans) {
      // The search button was disabled in searchJourney, and this re-enables it if the locations
      // still allow a search.
      onSearchCleared();
      progressBar.setVisibility(View.GONE);

      if (plans.getPlans().isEmpty()) {
        snackbar.setVisibility(View.VISIBLE);
        showError(false, getString(R.string.journey_planner_error_no_journeys));
      } else {
        // The plan URI is rebuilt from the response's self link, then the current labels and
        // coordinates are attached so the plans screen can show and save the journey as searched.
        PlanUri planUri = new PlanUri(HrefParser.parse(plans.getSelfHref()).getUri());
        planUri.setOriginLabel(fromEditText.getText().toString());
        planUri.setDestinationLabel(toEditText.getText().toString());
        planUri.setOrigin(fromLocation);
        planUri.setDestination(toLocation);
        // The date label text, such as the depart-now wording, is passed as shown and is not
        // re-derived from departTime.
        Intent intent = JourneyPlannerPlansActivity.createIntent(JourneyPlannerActivity.this, plans, planUri, dateSettings.getText().toString());
        startActivity(intent);
      }

      return null;
    }
  };
  // @formatter:off
  private final Function2<String, Integer, Unit> errorCallback = new Function2<String, Integer, Unit>() { // @formatter:on
    @Override
    public Unit invoke(String errorMessage, Integer responseCode) {
      onSearchCleared();
      progressBar.setVisibility(View.GONE);
      snackbar.setVisibility(View.VISIBLE);

      // A null message from the service falls back to the generic unknown-error string.
      String msg = errorMessage == null ? getString(R.string.generic_unknown_error) : errorMessage;
      SnackbarHelper.createLongErrorSnackbar(JourneyPlannerActivity.this, snackbar, msg).show();
      return null;
    }
  };
  // @formatter:off
  public final Function0<Unit> failureCallback = new Function0<Unit>() { // @formatter:on
    @Override
    public Unit invoke() {
      onSearchCleared();
      progressBar.setVisibility(View.GONE);
      snackbar.setVisibility(View.VISIBLE);
      // The network-error snackbar gets retryAction, so a retry repeats the search with whatever
      // locations are set at that moment.
      SnackbarHelper.createNetworkErrorSnackbar(JourneyPlannerActivity.this, snackbar, retryAction).show();
      return null;
    }
  };

  public static Intent createIntent(Context context, PlanUri savedUri) {
    Intent intent = new Intent(context, JourneyPlannerActivity.class);
    intent.putExtra(EXTRA_SAVED_JOURNEY, savedUri);

    return intent;
  }

  public static Intent createWidgetIntent(Context context, PlanUri uri) {
    Intent intent = JourneyPlannerActivity.createIntent(context, uri);
    intent.putExtra(EXTRA_WIDGET_LAUNCH, true);
    // NEW_TASK is needed because a widget starts the activity from outside any task, and CLEAR_TOP
    // reuses an existing instance instead of stacking another.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must run before gpsController.attach and mapHelper below, since those fields are
    // null until then.
    AppComponentHolder.getInstance(getApplication()).getComponent().inject(this);
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    setContentView(R.layout.activity_journey_planner_earlier);

    snackbar = findViewById(R.id.snackbar);
    fromEditTextFrame = findViewById(R.id.from_edit_text_frame);
    fromEditText = findViewById(R.id.from_edit_text);
    toEditTextFrame = findViewById(R.id.to_edit_text_frame);
    toEditText = findViewById(R.id.to_edit_text);
    journeyPlannerSwitch = findViewById(R.id.journey_planner_switch);
    buttonLayout = findViewById(R.id.button_layout);
    fromButton = findViewById(R.id.from_button);
    toButton = findViewById(R.id.to_button);
    dateSettingsContainer = findViewById(R.id.date_settings_container);
    dateSettings = findViewById(R.id.date_settings);
    progressBar = findViewById(R.id.progress_bar);
    findJourneyButton = findViewById(R.id.find_journey);

    // Listeners and the default "depart now" label must be set up before the saved journey is
    // restored, because the restore only fills in values over these defaults.
    onWrongDateTime();
    gpsController.attach(this, this);

    if (getIntent().getExtras() != null) {
      PlanUri savedUri = getIntent().getParcelableExtra(EXTRA_SAVED_JOURNEY);
      // A side saved as the localized "my location" label is left empty on purpose, so the GPS fix
      // in onLocationReceived fills it with the current position.
      if (!isFromMyLocation(savedUri)) {
        fromLocation = savedUri.getOrigin();
        fromEditText.setText(savedUri.getOriginLabel());
      }
      if (!isToMyLocation(savedUri)) {
        toLocation = savedUri.getDestination();
        toEditText.setText(savedUri.getDestinationLabel());
      }
      // The button is re-gated only when both sides came from the saved journey. Otherwise it
      // stays disabled until the GPS fix arrives.
      if (!isFromMyLocation(savedUri) && !isToMyLocation(savedUri)) {
        onSearchCleared();
      }
      widgetLaunch = getIntent().getBooleanExtra(EXTRA_WIDGET_LAUNCH, false);
      if (widgetLaunch) {
        AnalyticsEvents.logJourneyWidgetPressed(this, savedUri);
        LegacyAnalyticsEvents.trackSavedJourneyWidgetTapped(savedUri.getOriginLabel(), savedUri.getDestinationLabel(), this);
      }

    }

    // The map fragment is found and loaded only when Play Services are available. If the fragment
    // is missing, the screen runs without a map, and every map method returns early on a null map.
    if (PlayServicesChecker.checkPlayServices(this, this, null, mapFragment != null ? mapFragment.getView() : null)) {
      mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
      if (mapFragment == null) {
        return;
      }

      mapHelper.loadMap(mapFragment, this);
    }
  }

  /**
   * Wires every control on the form, then disables the search button, sets the label to depart now
   * and hides the pin buttons.
   */
  private void onWrongDateTime() {
    journeyPlannerSwitch.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        snackbar.setVisibility(View.GONE);

        // Swaps the text and the coordinates together, then redraws. The button state needs no
        // change because swapping keeps both set and distinct.
        String fromEditTextData = fromEditText.getText().toString();
        fromEditText.setText(toEditText.getText().toString());
        toEditText.setText(fromEditTextData);
        LatLng latLng = fromLocation;
        fromLocation = toLocation;
        toLocation = latLng;
        onDateTimeOk();
      }
    });

    dateSettingsContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        new DateTimePickerDialog(JourneyPlannerActivity.this, timeType, departTime, new DateTimePickerDialog.OnTimeSelectedListener() {
          @Override
          public void onTimeSelected(DateTime dateTime, DateTimePickerDialog.TimeMode timeType) {
            snackbar.setVisibility(View.GONE);
            JourneyPlannerActivity.this.timeType = timeType;
            String depart;
            String at;

            // A cleared or past time falls back to "now": departTime becomes null, so
            // searchJourney sends the current time, and the label shows the arrive or depart
            // wording followed by "now".
            if (dateTime == null || dateTime.isBefore(new DateTime())) {
              depart = timeType == DateTimePickerDialog.TimeMode.ArriveBy ?
                  JourneyPlannerActivity.this.getString(R.string.journey_planner_arrive)
                  :
                  JourneyPlannerActivity.this.getString(R.string.journey_planner_depart);
              at = getString(R.string.journey_planner_now);
              departTime = null;


            } else {
              depart = timeType == DateTimePickerDialog.TimeMode.ArriveBy ?
                  JourneyPlannerActivity.this.getString(R.string.journey_planner_arrive_by)
                  :
                  JourneyPlannerActivity.this.getString(R.string.journey_planner_depart_at);
              at = DateUtils.formatDateTime(dateTime, JourneyPlannerActivity.this, false);
              departTime = dateTime;
            }

            String dateSettingsText = depart + " " + at;
            dateSettings.setText(dateSettingsText);
          }
        }).show();
      }
    });

    fromEditTextFrame.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        LegacyAnalyticsEvents.trackSearchSelected(TAG, JourneyPlannerActivity.this);
        Intent intent = SearchActivity.createIntent(JourneyPlannerActivity.this,
            fromEditText.getText().toString());
        // The request codes 1122 and 1133 are what onActivityResult uses to tell whether the
        // result belongs to the origin field or the destination field.
        startActivityForResult(intent, 1122);
      }
    });

    toEditTextFrame.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        LegacyAnalyticsEvents.trackSearchSelected(TAG, JourneyPlannerActivity.this);
        Intent intent = SearchActivity.createIntent(JourneyPlannerActivity.this,
            toEditText.getText().toString());
        startActivityForResult(intent, 1133);
      }
    });

    findJourneyButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        searchJourney();
      }
    });

    onSearchCleared();

    String at = getString(R.string.journey_planner_depart) + " " + getString(R.string.journey_planner_now);
    dateSettings.setText(at);
    buttonLayout.setVisibility(View.GONE);
  }

  @Override
  protected void onResume() {
    super.onResume();
    ActivityHelper.setUpActivity(this, null);
    gpsController.resumeGps();

    // The blue my-location layer is turned on only when permission is granted and GPS is on, and
    // only once the map has loaded.
    if (GpsUtils.getPermissionState(this) == GpsUtils.PermissionState.PermissionOnGpsOn && mapHelper.getMap() != null) {
      mapHelper.setMyLocationVisible(true);
    }

    AnalyticsEvents.trackActivity(this);
  }

  @Override
  public void onBackPressed() {
    if (widgetLaunch) {
      Intent intent = new Intent(this, ExploreActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
      finish();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    gpsController.pauseGps();
    journeyPlannerApi.clear();
  }

  @Override
  protected void onStop() {
    super.onStop();
    locationTracker.stop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    gpsController.stopGps();
    mapHelper.disableMyLocation();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request 1258 belongs to the GPS panel and is handled whatever the result code is. Every
    // other request needs RESULT_OK and a data intent carrying EXTRA_TITLE and EXTRA_LOCATION.
    if (requestCode == 1258) {
      gpsController.handleActivityResult();
      return;
    }
    if (resultCode != RESULT_OK) {
      return;
    }

    snackbar.setVisibility(View.GONE);
    String title = data.getStringExtra("EXTRA_TITLE");
    LatLng location = data.getParcelableExtra("EXTRA_LOCATION");

    if (requestCode == 1122) { // The user has searched for a From location
      fromEditText.setText(title);
      fromLocation = location;
    } else if (requestCode == 1133) { // The user has search for a To location
      toEditText.setText(title);
      toLocation = location;
    }
    onSearchCleared();

    onDateTimeOk();
    // The pin buttons are hidden because redrawing cleared the map, including any dropped pin they
    // referred to.
    buttonLayout.setVisibility(View.GONE);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode == 19) {
      gpsController.destroyGps();
    }
  }

  @Override
  public void onLocationReceived(LatLng location) {
    // Only a single fix is wanted, so tracking stops on the first location.
    locationTracker.stop();
    boolean isFromEmpty = fromEditText.getText().toString().isEmpty();
    boolean isToEmpty = toEditText.getText().toString().isEmpty();
    // When both fields already have text, the fix is ignored. Otherwise the origin is filled
    // first, and the destination is filled only when the origin already has text.
    if (!isFromEmpty && !isToEmpty) {
      return;
    }

    if (isFromEmpty) {
      fromEditText.setText(R.string.my_location);
      fromLocation = location;
    } else {
      toEditText.setText(R.string.my_location);
      toLocation = location;
    }
    onSearchCleared();

    onDateTimeOk();
  }

  @Override
  public void onSetupComplete() {
    // The map can be null here if loading failed, and every listener below needs it.
    if (mapHelper.getMap() == null) {
      return;
    }

    mapHelper.getMap().setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
      @Override
      public void onMapLongClick(LatLng latLng) {
        String address = MapUtils.getStreetName(JourneyPlannerActivity.this, latLng);

        // The snippet doubles as an identity key: it joins the address and both coordinates, so
        // "Main St" at -33.86, 151.2 gives "Main St-33.86151.2". getInfoContents compares these
        // keys to tell dropped pins from the origin and destination markers.
        MarkerOptions markerOptions = new MarkerOptions()
            .title(address)
            .position(latLng)
            .anchor(0.5f, 0.5f)
            .snippet(address + latLng.latitude + latLng.longitude)
            .icon(MarkerIconFactory.createScaledCircleMarker(JourneyPlannerActivity.this, false, R.color.passenger_dark_primary_text));

        JourneyPlannerActivity.this.mapHelper.getMap().addMarker(markerOptions).showInfoWindow();
        JourneyPlannerActivity.this.mapHelper.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, JourneyPlannerActivity.this.mapHelper.getMap().getCameraPosition().zoom));
        AnalyticsEvents.logDroppedPinSelected(JourneyPlannerActivity.this, address);
        LegacyAnalyticsEvents.trackMapPinDropped(address, TAG, JourneyPlannerActivity.this);
      }
    });

    mapHelper.getMap().setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
      @Override
      public View getInfoWindow(Marker marker) {
        // Returning null keeps the default info-window frame, so only its contents come from
        // getInfoContents.
        return null;
      }

      @Override
      public View getInfoContents(final Marker marker) {
        View view = View.inflate(JourneyPlannerActivity.this, R.layout.journey_planner_to_from_info, null);
        TextView nameText = view.findViewById(R.id.label);
        nameText.setText(marker.getTitle());

        // Tapping the origin or destination marker hides the pin buttons. Any other marker shows
        // them, and their listeners capture that marker so they can assign its position and title.
        if ((fromMarker != null && marker.getSnippet()
            .equals(fromMarker.getSnippet())) || (toMarker != null && marker.getSnippet()
            .equals(toMarker.getSnippet()))) {
          buttonLayout.setVisibility(View.GONE);
        } else {
          buttonLayout.setVisibility(View.VISIBLE);
          fromButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              snackbar.setVisibility(View.GONE);
              buttonLayout.setVisibility(View.GONE);
              // Position and title are taken from the marker as it was tapped. The redraw that
              // follows clears the map, so this dropped pin disappears and is replaced by an
              // origin or destination marker.
              fromLocation = marker.getPosition();
              fromEditText.setText(marker.getTitle());
              onSearchCleared();

              onDateTimeOk();
              updateMapPadding();
            }
          });

          toButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              snackbar.setVisibility(View.GONE);
              buttonLayout.setVisibility(View.GONE);
              toLocation = marker.getPosition();
              toEditText.setText(marker.getTitle());
              onSearchCleared();

              onDateTimeOk();
              updateMapPadding();
            }
          });
        }

        updateMapPadding();
        return view;
      }
    });

    mapHelper.getMap().setOnMapClickListener(new GoogleMap.OnMapClickListener() {
      @Override
      public void onMapClick(LatLng latLng) {
        buttonLayout.setVisibility(View.GONE);
        updateMapPadding();
      }
    });

    // Delayed so the button height is known after layout
    Handler handler = new Handler();
    // Besides setting the padding, this first pass draws any locations restored in onCreate, which
    // onDateTimeOk skipped while the map was still null.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (mapHelper.getMap() == null) {
          return;
        }

        int buttonsHeight = findJourneyButton.getHeight() + getResources().getDimensionPixelSize(R.dimen.puffin_button_margin);

        mapHelper.getMap().setPadding(0, 0, 0, buttonsHeight);
        onDateTimeOk();
      }
    }, 25);
  }

  /**
   * Redraws the whole map from the two locations. clear() removes dropped pins and the old line as
   * well as the markers, so the marker fields are reset before they are rebuilt.
   */
  private void onDateTimeOk() {
    if (mapHelper.getMap() == null) {
      return;
    }

    mapHelper.getMap().clear();

    fromMarker = null;
    toMarker = null;

    if (fromLocation != null) {
      MarkerOptions fromMarkerOptions = new MarkerOptions()
          .title(fromEditText.getText().toString())
          .position(fromLocation)
          .snippet(fromEditText.getText().toString() + fromLocation.latitude + fromLocation.longitude)
          .anchor(0.3f, 1.0f)
          .icon(MarkerIconFactory.createStatusMarker(this, true));
      fromMarker = mapHelper.getMap().addMarker(fromMarkerOptions);
    }
    if (toLocation != null) {
      MarkerOptions toMarkerOptions = new MarkerOptions()
          .title(toEditText.getText().toString())
          .position(toLocation)
          .snippet(toEditText.getText().toString() + toLocation.latitude + toLocation.longitude)
          .anchor(0.3f, 1.0f)
          .icon(MarkerIconFactory.createStatusMarker(this, false));
      toMarker = mapHelper.getMap().addMarker(toMarkerOptions);
    }

    if (fromLocation != null && toLocation != null) { // Both To and From have a location
      // When both points are equal, no line is drawn and the camera centres on the point at zoom
      // 14, the same zoom used when only one side is set.
      if (fromLocation.equals(toLocation)) {
        mapHelper.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(fromLocation, 14.0f));
      } else {
        PolylineOptions options = new PolylineOptions().color(ContextCompat.getColor(this, R.color.passenger_dark_primary_text));
        options.add(fromLocation);
        options.add(toLocation);
        mapHelper.getMap().addPolyline(options);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(fromLocation);
        builder.include(toLocation);

        int padding = 0;
        if (mapFragment != null && mapFragment.getView() != null) {
          // The padding is 20% of the map view's smaller side, for example 216 px on a 1080 × 1600
          // view. It stays 0 when the view is missing.
          padding = (int) (Math.min(mapFragment.getView().getWidth(), mapFragment.getView().getHeight()) * 0.2);
        }
        mapHelper.getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
      }

    } else if (fromLocation != null) { // Only From has a location
      mapHelper.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(fromLocation, 14.0f));

    } else if (toLocation != null) { // Only To has a location
      mapHelper.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(toLocation, 14.0f));
    }
  }

  private void onSearchCleared() {
    // The search is allowed only with two distinct locations. A null on either side or identical
    // coordinates disables it.
    if (fromLocation == null || toLocation == null || fromLocation.equals(toLocation)) {
      findJourneyButton.setEnabled(false);
    } else {
      findJourneyButton.setEnabled(true);
    }

  }

  private boolean isDepartAt() {
    return timeType == DateTimePickerDialog.TimeMode.DepartAt;
  }

  private boolean isNowSelected() {
    return departTime == null;
  }

  /**
   * Precondition: both locations are non-null. The button gating and the check in retryAction
   * ensure this. The button stays disabled until one of the three callbacks calls onSearchCleared.
   */
  private void searchJourney() {
    snackbar.setVisibility(View.GONE);
    progressBar.setVisibility(View.VISIBLE);
    findJourneyButton.setEnabled(false);

    final String departAtDateTimeString = getDepartAtDateString();
    final String arriveByDateTimeString = getArriveByDateString();
    // The time used for analytics is the depart-at string if there is one, else the arrive-by
    // string, else the current time in the same pattern.
    String dateTimeString = departAtDateTimeString != null ? departAtDateTimeString : (
        arriveByDateTimeString != null ? arriveByDateTimeString : null);
    if (dateTimeString == null) {
      dateTimeString = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ").print(new DateTime());
    }

    AnalyticsEvents.logJourneySearch(this, dateTimeString, departTime == null ? "now" : DateUtils.formatDateTime(departTime, this, false), toEditText.getText().toString(), toEditText.getText().toString());
    LegacyAnalyticsEvents.trackLookingForJourney(fromEditText.getText().toString(), toEditText.getText().toString(), dateTimeString, departTime == null ? "now" : DateUtils.formatDateTime(departTime, this, false), this);

    // Exactly one of the two time parameters is sent non-null. "Now" is sent as a depart-at of the
    // current time, and an arrive-by search sends a null depart-at.
    String departAtParam = departAtDateTimeString == null && arriveByDateTimeString == null ? dateTimeString : departAtDateTimeString;
    // Coordinates are sent as "lat,lng" strings built by plain concatenation, for example
    // "-33.86,151.2".
    journeyPlannerApi.getPlanWithDestination(fromLocation.latitude + "," + fromLocation.longitude,
        toLocation.latitude + "," + toLocation.longitude,
        departAtParam, arriveByDateTimeString, planCallback, errorCallback, failureCallback);
  }

  /**
   * Both getters print departTime with the same offset-bearing pattern, and at most one of them
   * returns non-null for a given time mode.
   */
  private String getDepartAtDateString() {
    if (!isNowSelected() && isDepartAt()) {
      return DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ").print(departTime);
    }
    return null;
  }

  private String getArriveByDateString() {
    if (!isNowSelected() && !isDepartAt()) {
      return DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ").print(departTime);
    }
    return null;
  }

  /**
   * The 25 ms delay lets a visibility change take effect before heights are read. The bottom
   * padding covers the search button and its margin, plus the pin buttons when they are visible.
   */
  private void updateMapPadding() {
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (mapHelper.getMap() == null) {
          return;
        }

        int buttonsHeight = findJourneyButton.getHeight() + getResources().getDimensionPixelSize(R.dimen.puffin_button_margin);
        int mapPadding = buttonsHeight;
        if (buttonLayout.getVisibility() == View.VISIBLE) {
          mapPadding += buttonLayout.getHeight();
        }

        mapHelper.getMap().setPadding(0, 0, 0, mapPadding);
      }
    }, 25);
  }

  @Override
  public void showError(boolean isSuccessMessage, String message) {
    if (isSuccessMessage) {
      SnackbarHelper.createSuccessSnackbar(this, snackbar, message).show();
    } else {
      SnackbarHelper.createLongErrorSnackbar(this, snackbar, message).show();
    }
  }

  @Override
  public void onSettingsChanged() {
  }

  @Override
  public void closeScreen() {
    // Leaving the GPS panel with an empty origin starts a single location request, and
    // onLocationReceived then fills the origin with the current position.
    if (fromEditText.getText().toString().isEmpty()) {
      locationTracker.start(this, this);
    }
  }

  /**
   * Both checks compare the saved label with the localized "my location" string, so they assume a
   * non-null label on the PlanUri.
   */
  public boolean isFromMyLocation(PlanUri planUri) {
    return planUri.getOriginLabel()
        .equals(getString(R.string.my_location));
  }

  public boolean isToMyLocation(PlanUri planUri) {
    return planUri.getDestinationLabel()
        .equals(getString(R.string.my_location));
  }
}
