/*
 * Builds a horizontal attractions carousel inside an advert item view. setUp injects dependencies,
 * attaches an advert-mode WhatsOnAdapter and requests attractions in this helper's own scope. A
 * result fills and shows the list, and either error callback hides it. search writes to the
 * lateinit adapter, so it needs setUp first.
 */
package com.fensanix.events.util

import android.app.Application
import android.location.Location
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.events.R
import com.fensanix.events.di.eventsComponent
import com.fensanix.features.attractions.api.helper.AttractionsHelper
import com.fensanix.features.common.adapter.WhatsOnAdapter
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren

/**
 * Performs advert-related functionality.
 * The caller should call [setUp] with the relevant item view before use,
 * then call [destroy] when it's done with the class to cancel its running work.
 */
class AdvertHelper : CoroutineScope by MainScope() {

    internal lateinit var adapter: WhatsOnAdapter

    @Inject lateinit var attractionsHelper: AttractionsHelper
    private lateinit var attractionsList: RecyclerView

    fun setUp(application: Application, itemView: View) {
        // Injection must run first so attractionsHelper is set before getAttractions below.
        eventsComponent(application).inject(this)

        adapter = WhatsOnAdapter(eventsComponent(this).picassoDelegate())
        adapter.advertMode = true

        with (itemView.findViewById<RecyclerView>(R.id.attractions)) {
            attractionsList = this

            // Qualified because inside with the bare name resolves to the RecyclerView's own
            // adapter property.
            adapter = this@AdvertHelper.adapter
            itemAnimator = DefaultItemAnimator()
            setHasFixedSize(false)

            layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false).apply {
                isAutoMeasureEnabled = true
                isMeasurementCacheEnabled = false
            }
        }

        // Here this is the helper, so the request runs in MainScope, callbacks touch views on the
        // main thread, and destroy can cancel it.
        attractionsHelper.getAttractions(
            scope = this,
            retrieved = {
                attractionsList.visibility = View.VISIBLE
                adapter.items = it
            },
            retrieveError = { _, _ -> attractionsList.visibility = View.GONE },
            error = { attractionsList.visibility = View.GONE })
    }

    fun destroy() {
        // cancelChildren stops running work but leaves the scope's Job active, so setUp could
        // launch again.
        coroutineContext[Job]?.cancelChildren()
    }

    fun search(searchTerm: String?, location: Location?) {
        // A null term clears the filter, while a null location keeps the previous one.
        adapter.filter = searchTerm.orEmpty()

        if (location != null) {
            adapter.userLocation = location
        }
    }
}
