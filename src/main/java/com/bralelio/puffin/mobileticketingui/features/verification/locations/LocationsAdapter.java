/*
 * Feeds a list of GeoJSON features to a RecyclerView, inflating one row layout per holder and
 * binding each row to the feature at its position with the shared click listener; the list starts
 * empty and is replaced wholesale by setFeatures.
 */
package com.bralelio.puffin.mobileticketingui.features.verification.locations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.puffin.mobileticketingui.R;

import java.util.ArrayList;

import net.callumtaylor.geojson.Feature;

class LocationsAdapter extends RecyclerView.Adapter<LocationViewHolder>
{
	@SuppressWarnings("unused")
	private static final String TAG = "b";

	private final Context context;
	private final LocationViewHolder.OnLocationClickListener listener;
	private ArrayList<Feature> features;

	LocationsAdapter(Context context, LocationViewHolder.OnLocationClickListener listener)
	{
		this.features = new ArrayList<>();
		this.context = context;
		this.listener = listener;
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so an id follows the index rather than the feature.
		return position;
	}

	@Override
	public LocationViewHolder onCreateViewHolder(ViewGroup viewGroup, int position)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.list_verification_location, viewGroup, false);
		return new LocationViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final LocationViewHolder viewHolder, int position)
	{
		viewHolder.bind(features.get(position), listener);
	}

	@Override
	public int getItemCount()
	{
		return features.size();
	}

	void setFeatures(ArrayList<Feature> features)
	{
		// The caller's list is kept by reference, and every row is redrawn after the swap.
		this.features = features;
		notifyDataSetChanged();
	}
}
