/*
 * Shows attractions in a two-column grid under a row of category chips that narrow it to at most
 * one type. Data arrives from the injected repository through callbacks wrapped by the
 * fragmentReady helpers, and two loaded flags decide which requests loadData sends. The shared
 * Otto bus brings in search terms and the user's location, and it carries error and empty notices
 * out. updateViewState settles which of spinner, grid, empty view and chip row is visible after
 * every load.
 */
package com.bralelio.whatson.ui.attractions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.squareup.picasso.Picasso
import com.bralelio.util.childViews
import com.bralelio.util.fragmentReadyAction
import com.bralelio.util.fragmentReadyBiConsumer
import com.bralelio.util.fragmentReadyConsumer
import com.bralelio.util.htmlToText
import com.bralelio.util.inflate
import com.bralelio.util.parentView
import com.bralelio.whatson.R
import com.bralelio.whatson.api.repository.AttractionRepository
import com.bralelio.whatson.api.models.Attraction
import com.bralelio.whatson.api.models.AttractionType
import com.bralelio.whatson.di.AppComponents
import com.bralelio.whatson.helpers.AnalyticsEvents
import com.bralelio.whatson.helpers.AnalyticsTracker
import com.bralelio.whatson.ui.adapter.ContentAdapter
import com.bralelio.whatson.ui.bus.EmptyEvent
import com.bralelio.whatson.ui.bus.ErrorEvent
import com.bralelio.whatson.ui.bus.SearchTermEvent
import com.bralelio.whatson.ui.bus.UserLocationEvent
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_whats_on_attractions.*

/**
 * Screen that allows browsing all the different attractions.
 */
class AttractionsFragment : Fragment() {
  // These flags make loadData fetch only what is still missing, so each onResume does not reload.
  // A pull-to-refresh clears both flags to force a full reload.
  private var attractionsLoaded: Boolean = false
  private var categoriesLoaded: Boolean = false

  @Inject
  lateinit var ottoBus: Bus

  @Inject
  lateinit var attractionsHelper: AttractionRepository

  // Created with the fragment rather than its view, so the loaded items and the category filter
  // outlive a recreated view and are reattached in onActivityCreated.
  private val attractionsAdapter = ContentAdapter<Attraction>()
  // Replaced wholesale by each successful category load; while empty, it keeps the chip row hidden
  // in both updateCategories and updateViewState.
  private var categories = ArrayList<AttractionType>()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    inflater.inflate(R.layout.fragment_whats_on_attractions, container, false)

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Injection must happen here, before onResume, which first uses ottoBus and attractionsHelper.
    AppComponents.get(activity!!.application).injector.inject(this)

    attractions.adapter = attractionsAdapter
    attractions.itemAnimator = DefaultItemAnimator()
    attractions.layoutManager = GridLayoutManager(context!!, 2)
    attractions.isNestedScrollingEnabled = false
    // The spinner shows and the grid and chips hide before reloading, so stale content is not
    // visible; whichever load callback arrives runs updateViewState, which undoes this.
    refresh_container.setOnRefreshListener {
      categoriesLoaded = false
      attractionsLoaded = false
      progress_bar.visibility = View.VISIBLE
      attractions.visibility = View.GONE
      categories_container.parentView().visibility = View.GONE
      loadData()
    }

  }

  override fun onResume() {
    super.onResume()
    // Registration is paired with the unregister in onPause, so search and location events arrive
    // only while the screen is resumed.
    ottoBus.register(this)
    // Runs on every resume; the loaded flags make it send nothing once both requests have
    // succeeded.
    loadData()
  }

  private fun loadData() {
    // categoriesLoaded becomes true only in the success callback, so until types arrive, each
    // resume or refresh asks for them again.
    if (!categoriesLoaded) {
      categories_container.parentView().visibility = View.GONE
      attractionsHelper.loadAttractionTypes(
        fragmentReadyConsumer {
          categoriesLoaded = true
          categories = it
          updateCategories()
        })
    }
    if (!attractionsLoaded) {
      progress_bar.visibility = View.VISIBLE
      empty_view.visibility = View.GONE
      attractions.visibility = View.GONE
      // All three callbacks run updateViewState, so any outcome ends the spinner and the
      // pull-to-refresh indicator.
      attractionsHelper.loadAttractions(
        fragmentReadyConsumer {
          attractionsLoaded = true
          attractionsAdapter.items = it!!
          updateViewState()
        },
        fragmentReadyBiConsumer { errorMessage: String?, _ ->
          updateViewState()
          ottoBus.post(ErrorEvent(errorMessage ?: getString(R.string.generic_unknown_error)))
        },
        fragmentReadyAction {
          updateViewState()
          ottoBus.post(EmptyEvent())
        }
      )
    }
  }

  private fun updateCategories() {
    // The category row stays hidden when there are no categories, or when attractions have
    // finished loading and are empty. If attractions are still loading, it is built anyway.
    if (categories.isEmpty() || (attractionsAdapter.items.isEmpty() && attractionsLoaded)) {
      categories_container.parentView().visibility = View.GONE
      return
    }

    categories.forEach {
      // This overwrites each value with plain text, so the labels and the analytics calls in
      // toggleCategory use the converted text.
      it.value = htmlToText(it.value).toString()
    }

    categories_container.parentView().visibility = View.VISIBLE
    // Old chips are cleared so that a refresh does not add the categories a second time.
    categories_container.removeAllViews()

    categories.forEach { category ->
      val toggleCat = categories_container.inflate(R.layout.attraction_category_stub)
      toggleCat.findViewById<TextView>(R.id.label).text = htmlToText(category.value)
      // An empty icon string skips Picasso and leaves the icon view as inflated; otherwise fit()
      // waits until the view is measured and scales the image inside it.
      if (category.icon.isNotEmpty()) {
        Picasso.get().load(category.icon).fit().centerInside().into(toggleCat.findViewById<AppCompatImageView>(R.id.icon))
      }
      // The tag stays unset until the first toggle, but toggleCategory reads isSelected, so the
      // unset tag is never read before it is written.
      toggleCat.isSelected = false
      toggleCat.setOnClickListener {
        toggleCategory(it, category)
      }
      categories_container.addView(toggleCat)
    }
    // add the "all attractions" view
    val toggleAll = categories_container.inflate(R.layout.attraction_category_stub)
    // This chip starts selected, which matches the adapter's empty attractionTypes filter.
    toggleAll.isSelected = true
    toggleAll.findViewById<TextView>(R.id.label).text = getString(R.string.category_all)
    toggleAll.findViewById<AppCompatImageView>(R.id.icon).setImageResource(R.drawable.ic_category_all)
    // Clears every chip, itself included, then reselects itself; an empty attractionTypes set
    // makes the adapter show every attraction again.
    toggleAll.setOnClickListener {
      categories_container.childViews().forEach {
        it.isSelected = false
        it.tag = false
      }
      it.isSelected = true
      attractionsAdapter.attractionTypes.clear()
      attractionsAdapter.notifyDataSetChanged()
    }
    // This is added last but at index 0, so it appears before the categories.
    categories_container.addView(toggleAll, 0)
  }

  private fun toggleCategory(view: View, category: AttractionType) {
    // The previous state is read before every chip is cleared below. That lets a second tap on a
    // selected category deselect it.
    val isSelected = view.isSelected

    categories_container.childViews().forEach {
      it.isSelected = false
      it.tag = false
    }

    // Example: tapping an unselected chip reads false, clears all chips, then sets its tag and
    // selection to true. Tapping it again reads true and leaves every chip cleared, the All chip
    // included, with an empty filter.
    view.tag = !isSelected
    view.isSelected = view.tag as Boolean // can only be a bool anyway

    // The filter holds at most one category; if none is selected, every attraction is shown.
    attractionsAdapter.attractionTypes.clear()
    if (view.isSelected) {
      // Two analytics paths record the same toggle, each with the converted category text.
      AnalyticsTracker.trackCategoryToggle(requireActivity(), category.value)
      AnalyticsEvents.logCategory(view.context, category.value)
      attractionsAdapter.attractionTypes.add(category)
    }
    attractionsAdapter.notifyDataSetChanged()
  }

  private fun updateViewState() {
    refresh_container.isRefreshing = false
    progress_bar.visibility = View.GONE
    // The category row is shown only when there are attractions to show and categories exist.
    categories_container.parentView().visibility = View.GONE
    if (attractionsAdapter.itemCount > 0) {
      if (!categories.isEmpty()) {
        categories_container.parentView().visibility = View.VISIBLE
      }
      attractions.visibility = View.VISIBLE
      empty_view.visibility = View.GONE
    } else {
      if (attractionsAdapter.items.isEmpty()) {
        categories_container.parentView().visibility = View.GONE
      }
      attractions.visibility = View.GONE
      empty_view.visibility = View.VISIBLE
    }
  }

  override fun onPause() {
    super.onPause()
    ottoBus.unregister(this)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  // This repository instance belongs to this fragment alone, since the component builds a new one
  // per inject; its provider is shared with other screens.
  override fun onDestroy() {
    super.onDestroy()
    // The cache is cleared only when the fragment is destroyed, not when its view is.
    attractionsHelper.clearCache()
  }

  @Subscribe
  fun onSearchTermChanged(event: SearchTermEvent) {
    // A null search term clears the filter.
    attractionsAdapter.filterText = event.searchTerm ?: ""
    // Re-evaluated so the grid or empty view follows the new filter text.
    updateViewState()
  }

  @Subscribe
  fun userLocationRetrieved(event: UserLocationEvent) {
    // Only the adapter learns the location; no view-state update follows, so visibility stays as
    // it was.
    attractionsAdapter.setLocation(event.location)
  }

}
