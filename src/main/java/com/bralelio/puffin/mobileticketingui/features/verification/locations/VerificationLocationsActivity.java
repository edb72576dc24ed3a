/*
 * Lists the locations passed in its start intent and, when a row's button is tapped, logs
 * analytics and hands the location's name and coordinates to a handler taken from AppModule. Start
 * it with newIntent, since onCreate reads the list back from the same extra key and closes the
 * screen at once when it is absent. The activity is both the screen and the adapter's click
 * listener.
 */
package com.bralelio.puffin.mobileticketingui.features.verification.locations;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.util.ActivityHelper;
import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.puffin.mobileticketingui.analytics.EventLogger;
import com.bralelio.puffin.mobileticketingui.analytics.TicketAnalytics;
import com.bralelio.puffin.mobileticketingui.config.AppGraph;
import com.bralelio.puffin.mobileticketingui.config.AppModule;

import java.util.ArrayList;

import net.callumtaylor.geojson.Feature;
import net.callumtaylor.geojson.LngLatAlt;
import net.callumtaylor.geojson.Point;

public class VerificationLocationsActivity extends AppCompatActivity implements LocationViewHolder.OnLocationClickListener
{
	@SuppressWarnings("unused")
	private static final String TAG = VerificationLocationsActivity.class.getSimpleName();

	public static Intent newIntent(Context context, ArrayList<Feature> feature)
	{
		Intent intent = new Intent(context, VerificationLocationsActivity.class);
		// The list is stored as a Serializable extra, so every Feature in it must be serializable
		// for the intent to be delivered.
		intent.putExtra("EXTRA_LOCATIONS", feature);
		// FLAG_ACTIVITY_NEW_TASK lets a caller holding a non-activity context start this screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppGraph.getInstance(getApplication()).getComponent().inject(this);
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

		setContentView(R.layout.activity_verification_locations_earlier);
		ActivityHelper.setUpToolbar(this, true);

		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.locations);
		LocationsAdapter locationsAdapter = new LocationsAdapter(this, this);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(locationsAdapter);

		ArrayList<Feature> locations = (ArrayList<Feature>) getIntent().getSerializableExtra("EXTRA_LOCATIONS");
		// Without the extra there is nothing to show, so the screen finishes instead of showing an
		// empty list.
		if (locations == null)
		{
			finish();
		}
		else
		{
			locationsAdapter.setFeatures(locations);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		EventLogger.logScreenView(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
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

	@Override
	public void onLocationClick(Feature location)
	{
		EventLogger.logGetMeHerePress(this);
		TicketAnalytics.trackPlanJourneyHereTapped(this);

		// The cast assumes each feature's geometry is a Point; any other geometry type throws
		// ClassCastException here.
		LngLatAlt coordinates = ((Point) location.getGeometry()).getCoordinates();
		// Only latitude and longitude are copied into the platform Location; the altitude is
		// dropped.
		Location locationSafeForMapping = new Location("");
		locationSafeForMapping.setLatitude(coordinates.getLatitude());
		locationSafeForMapping.setLongitude(coordinates.getLongitude());

		AppModule.getInstance()
			.getOnLocation()
			.invoke(String.valueOf(location.getProperties().get("name")), locationSafeForMapping);
	}
}
