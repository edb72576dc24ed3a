/*
 * Shows the departure board for a stop, backed by a DepartureViewModel that an injected factory
 * builds with the intent extras. The injector lambda fills in the factory, bindArguments reads the
 * widget flag, and bindUi and bindVm wire the toolbar and the view model's streams. When the
 * screen was opened from a widget, both back and toolbar up go to the explore module's root intent
 * instead of the previous screen. Favourite actions are handled only while the activity is
 * resumed.
 */
package com.fensanix.features.departureboard.ui.activity

import android.content.Context
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.features.departureboard.di.departuresComponent
import com.fensanix.features.departureboard.ui.viewmodel.DepartureViewModel
import com.fensanix.features.departureboard.ui.viewmodel.ViewAction
import com.fensanix.features.explore.di.ExploreUiModule
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.navigateUpTo
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.ActivityNewStopDepartureBoardBinding
import com.fensanix.moose.ui.widget.MooseWidgetUtils
import com.fensanix.moose.util.MooseTracker
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DepartureBoardActivity : BaseActivity() {

    @Inject
    internal lateinit var viewModelFactory: DepartureViewModel.Factory

    override val binding by ViewBindingPropertyDelegate(ActivityNewStopDepartureBoardBinding::inflate)

    /**
     * Created lazily on first access, so viewModelFactory must already be injected by then; the
     * intent extras are passed to StateViewModelFactory along with the factory.
     */
    private val viewModel: DepartureViewModel by viewModels { StateViewModelFactory(viewModelFactory, this, intent.extras) }

    // Set when opened from a home screen widget; going back then returns to the explore root.
    private var fromWidget: Boolean = false

    override val injector: (Context) -> Unit = {
        departuresComponent().inject(this)
    }

    override fun bindArguments(args: Bundle?) {
        // A null bundle or a missing "widget" key both leave the flag false.
        fromWidget = args?.getBoolean("widget", false) ?: false
    }

    override fun onBackPressed() {
        if (fromWidget) {
            // If no ExploreUiModule is registered, the chain yields null and nothing is navigated.
            // The return still skips the default back handling.
            frameworkComponent().uiModules().filterIsInstance<ExploreUiModule>().firstOrNull()?.createRootIntent(this)
                ?.navigateUpTo(this, true)
            return
        }
        super.onBackPressed()
    }

    override fun bindUi() {
        setDisplayUp(true)
        toolbar?.setNavigationOnClickListener {
            if (fromWidget) {
                frameworkComponent().uiModules().filterIsInstance<ExploreUiModule>().firstOrNull()?.createRootIntent(this)
                    ?.navigateUpTo(this, true)
                // Unlike back, toolbar up finishes this activity in both branches.
                finish()
            } else finish()
        }
    }

    override fun bindVm() {
        // Collection runs only while the activity is at least RESUMED, and each action is skipped
        // if the view state has no stop yet.
        viewModel.action.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .onEach { action ->
                val stop = viewModel.viewState.stop ?: return@onEach
                when (action) {
                    ViewAction.StopFavourited -> {
                        MooseTracker.favouritedStop(this, stop)
                        MooseWidgetUtils.showFavouriteStopWidgetPrompt(
                            this,
                            "StopDepartureBoardActivity",
                            stop.href,
                            stop.commonName,
                            stop.stopType
                        )
                        // The snackbar is queued only for favouriting; unfavouriting just records
                        // the tracking event.
                        SnackbarUtils.queueSnackbar(snackbar, str(R.string.stop_favourited), SnackbarUtils.Style.Success)
                    }
                    ViewAction.StopUnFavourited -> MooseTracker.removedFavouritedStop(this, stop)
                }
            }
            .launchIn(lifecycleScope)

        // Collected with an empty handler, so state changes cause no view updates from this
        // activity.
        viewModel.state.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .onEach {
            }
            .launchIn(lifecycleScope)
    }

}
