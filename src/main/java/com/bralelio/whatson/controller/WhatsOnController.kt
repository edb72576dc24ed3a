/*
 * Fills the What's on advert from a location. initialize injects the repository, wires the list to
 * a shared adapter and hides the advert. Each onLocation then loads attractions, keeps those with
 * a location, sorts them by distance and shows the first three. The advert becomes visible only
 * when at least one remains, and any failure hides it. initialize must run before onLocation,
 * which uses the lateinit advert view.
 */
package com.bralelio.whatson.controller

import android.content.Context
import android.location.Location
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralelio.android.baseapi.helpers.distanceFrom
import com.bralelio.whatson.R
import com.bralelio.whatson.api.models.Attraction
import com.bralelio.whatson.api.repository.AttractionRepository
import com.bralelio.whatson.di.AppComponents
import com.bralelio.whatson.ui.adapter.ContentAdapter
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * The What's on advert below moose's search results (layout advert_search): the attractions
 * nearest the searched place, closest first.
 */
class WhatsOnController {

    @Inject
    lateinit var attractionsHelper: AttractionRepository

    private lateinit var advert: View
    private val adapter = ContentAdapter<Attraction>().apply { isAdvertStyle = true }
    private var loading: Disposable? = null

    fun initialize(context: Context, view: View) {
        AppComponents.get(context.applicationContext as android.app.Application).injector.inject(this)
        advert = view
        view.findViewById<RecyclerView>(R.id.whatson_advert_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@WhatsOnController.adapter
        }
        view.visibility = View.GONE
    }

    /**
     * Shows the nearest attractions to the location; without one the advert stays hidden.
     */
    fun onLocation(name: String?, location: Location?) {
        // A null location leaves the advert, and any load in progress, as they are.
        if (location == null) {
            return
        }
        // Cancels the previous load so that an older result cannot overwrite the list for the new
        // location.
        loading?.dispose()
        loading = attractionsHelper.loadAttractions({ attractions ->
            adapter.setLocation(location)
            // For example, four attractions at 2, 0.5, 3 and 1 km plus one with no location give a
            // list of 0.5, 1 and 2 km.
            adapter.items = attractions.filter { it.location != null }
                .sortedBy { it.location.distanceFrom(location) }
                .take(ADVERT_SIZE)
                .toCollection(ArrayList())
            advert.visibility = if (adapter.itemCount > 0) View.VISIBLE else View.GONE
        }, { _, _ -> advert.visibility = View.GONE }, { advert.visibility = View.GONE })
    }

    fun clear() {
        loading?.dispose()
        loading = null
    }

    companion object {
        private const val ADVERT_SIZE = 3
    }
}
