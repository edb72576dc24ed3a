/*
 * Shows one GeoJSON location in a list row. The holder looks up its four views once, and bind
 * fills the name, address and an optional description from the feature's properties. It also
 * routes the button tap to a caller's listener, passing back the same feature.
 */
package com.bralelio.puffin.mobileticketingui.features.verification.locations;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.puffin.mobileticketingui.R;

import net.callumtaylor.geojson.Feature;

class LocationViewHolder extends RecyclerView.ViewHolder
{
	private final TextView nameView;
	private final TextView addressView;
	private final TextView descriptionView;
	private final Button getHereButton;

	LocationViewHolder(View itemView)
	{
		super(itemView);

		nameView = (TextView) itemView.findViewById(R.id.location_name);
		addressView = (TextView) itemView.findViewById(R.id.location_address);
		descriptionView = (TextView) itemView.findViewById(R.id.location_description);
		getHereButton = (Button) itemView.findViewById(R.id.location_get_me_here);
	}

	void bind(final Feature location, final OnLocationClickListener listener)
	{
		nameView.setText(String.valueOf(location.getProperties().get("name")));
		addressView.setText(String.valueOf(location.getProperties().get("address")));

		// String.valueOf turns a missing property into the text "null", which is not empty, so
		// only an empty-string description hides the view.
		String description = String.valueOf(location.getProperties().get("description"));
		if (description.isEmpty())
		{
			// Both branches set visibility because a recycled holder may still carry the previous
			// row's state.
			descriptionView.setVisibility(View.GONE);
		}
		else
		{
			descriptionView.setText(description);
			descriptionView.setVisibility(View.VISIBLE);
		}

		getHereButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				listener.onLocationClick(location);
			}
		});
	}

	public interface OnLocationClickListener
	{
		void onLocationClick(Feature location);
	}
}
