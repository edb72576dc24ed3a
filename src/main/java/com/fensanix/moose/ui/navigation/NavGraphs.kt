package com.fensanix.moose.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.createGraph
import androidx.navigation.fragment.fragment
import com.fensanix.features.journeyplanner.ui.fragment.SearchFragment
import com.fensanix.features.journeyplanner.ui.fragment.SearchResultsFragment
import com.fensanix.features.journeyplanner.ui.fragment.ViewPlanFragment
import com.fensanix.features.services.ui.fragment.NetworkChangeDetailFragment
import com.fensanix.features.services.ui.fragment.ServicesFragment
import com.fensanix.locales.str
import com.fensanix.moose.R

/*
 * The navigation graphs of the network screens that hold several fragments, built in code; the
 * destination and action ids are in values_fmoose.xml.
 */

/** The journey planner: the search form, its results, then one plan. */
fun NavController.journeyPlannerGraph(): NavGraph = createGraph(startDestination = R.id.journeyPlannerFragment) {
    fragment<SearchFragment>(R.id.journeyPlannerFragment) { label = str(R.string.journey_planner_title) }
    fragment<SearchResultsFragment>(R.id.journeyPlannerResultsFragment) { label = str(R.string.journey_planner_title) }
    fragment<ViewPlanFragment>(R.id.journeyPlannerPlanFragment) { label = str(R.string.journey_planner_title) }
}

/**
 * The services list (a category opens as another services list) and a network change's detail;
 * ServicesUiModule routes to both by their action ids.
 */
fun NavController.servicesGraph(): NavGraph = createGraph(startDestination = R.id.servicesFragment) {
    fragment<ServicesFragment>(R.id.servicesFragment) {
        action(R.id.action_servicesFragment_to_networkchangeDetailFragment) {
            destinationId = R.id.networkchangeDetailFragment
        }
        action(R.id.action_servicesFragment_to_servicesFragment) {
            destinationId = R.id.servicesFragment
        }
    }
    fragment<NetworkChangeDetailFragment>(R.id.networkchangeDetailFragment)
}
