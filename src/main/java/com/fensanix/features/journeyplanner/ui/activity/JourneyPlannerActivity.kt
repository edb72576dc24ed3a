/*
 * Hosts the journey planner screen and routes the view model's intent flow to navigation or an
 * error snackbar. The navigation graph, built in code, is wired into the toolbar and drawer.
 * Launch arguments carrying an origin and a destination start one search before the base class
 * binds the arguments. A bottom sheet collapses on back and is hidden on every destination except
 * the plan screen. The view model is built from the intent extras through an injected factory.
 */
package com.fensanix.features.journeyplanner.ui.activity

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.fensanix.features.journeyplanner.di.journeyPlannerComponent
import com.fensanix.features.journeyplanner.ui.viewmodel.JourneyPlannerViewModel
import com.fensanix.framework.BaseFrameworkApplication
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.ui.navigation.journeyPlannerGraph
import com.fensanix.moose.databinding.ActivityJourneyPlannerBinding
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.joda.time.DateTime
import org.joda.time.LocalDate
import javax.inject.Inject

class JourneyPlannerActivity : NavigationDrawerBaseActivity() {
    override val binding by ViewBindingPropertyDelegate(ActivityJourneyPlannerBinding::inflate)
    override val injector: (Context) -> Unit = { journeyPlannerComponent(it).inject(this) }
    /**
     * The factory is read lazily on first access to viewModel, so injection must have set
     * viewModelFactory before then.
     */
    private val viewModel: JourneyPlannerViewModel by viewModels {
        StateViewModelFactory(viewModelFactory,
            this,
            intent.extras)
    }

    @Inject
    internal lateinit var viewModelFactory: JourneyPlannerViewModel.Factory

    override fun bindArguments(args: Bundle?) {
        // The flag key is removed once read, so a later call with the same Bundle does not search
        // again.
        if (args != null && args.containsKey("extra.search")) {
            val origin = args.getParcelable<Parcelable>("extra.origin") as? LatLng
            val dest = args.getParcelable<Parcelable>("extra.dest") as? LatLng
            args.remove("extra.search")

            // Both extras must be LatLng: a missing or other-typed parcel means no search. Both
            // points get the same placeholder name.
            if (origin != null && dest != null) {
                viewModel.setSearch(
                    JourneyPlannerViewModel.JourneyPoint(origin, str(R.string.modal_middle_of_nowhere)),
                    JourneyPlannerViewModel.JourneyPoint(dest, str(R.string.modal_middle_of_nowhere))
                )
                viewModel.searchJourneys()
            }
        }
        super.bindArguments(args)
    }

    override fun onBackPressed() {
        // An expanded sheet makes the if yield Unit, which is non-null, so back only collapses it.
        // In any other state the null branch falls through to the default back handling.
        val behavior = BottomSheetBehavior.from(bottomSheet)
        (if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else null) ?: super.onBackPressed()
    }

    override fun bindVm() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        // The graph is built in code (moose.ui.navigation), so it is set before anything reads it.
        if (navController.currentDestination == null) navController.graph = navController.journeyPlannerGraph()

        toolbar?.setupWithNavController(navController, getNavigationDrawer())

        // Leaving the plan screen hides the sheet through both its behavior state and its view.
        // The tab layout shows only on the plan screen, and the title falls back to the current
        // one when the destination has no label.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id != R.id.journeyPlannerPlanFragment) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_HIDDEN
                bottomSheet.isVisible = false
            }
            tablayout?.isVisible = destination.id == R.id.journeyPlannerPlanFragment
            title = BaseFrameworkApplication.FEATURE_TITLE_PROCESSOR(destination.label ?: title)
        }

        viewModel.intent.flowWithLifecycle(lifecycle).onEach { intent ->
            if (intent.dest == -1) return@onEach
            // An intent aimed at the current destination is ignored. A null current destination
            // lets it through, because the let yields null and null != false.
            if (navController.currentDestination?.let { intent.dest != it.id } != false) when (intent) {
                is JourneyPlannerViewModel.Intent.Results -> {
                    // A single journey departing today is opened directly
                    if (intent.response.size == 1) {
                        val plan = intent.response.first()
                        val leg = plan.embeds.legs.first()
                        // A first leg with no departure time opens the results screen instead of
                        // the plan.
                        val depDate = if (leg.departureDateTime != null) DateTime(leg.departureDateTime) else null

                        // For example, a single plan whose first leg departs today goes to
                        // viewModel.viewPlan instead of navigating. A departure on another day, or
                        // none, navigates to intent.dest.
                        if (depDate != null && depDate.toLocalDate() == LocalDate()) viewModel.viewPlan(plan)
                        else navController.navigate(intent.dest)
                    }
                    else if (intent.response.isEmpty()) {
                        // An empty result shows an error snackbar and stays on the current screen.
                        SnackbarUtils.queueSnackbar(snackbar, str(R.string.journey_planner_error_no_journeys), SnackbarUtils.Style.Error)
                    } else {
                        navController.navigate(intent.dest)
                    }
                }

                is JourneyPlannerViewModel.Intent.Search -> navController.navigate(intent.dest)
                is JourneyPlannerViewModel.Intent.ViewPlan -> navController.navigate(intent.dest)
            }
        }.launchIn(lifecycleScope)
    }

    companion object {
        const val EXTRA_WIDGET_LAUNCH: String = "EXTRA_WIDGET_LAUNCH"
        const val EXTRA_SAVED_JOURNEY: String = "EXTRA_SAVED_JOURNEY"
    }
}
