/*
 * Hosts the timetable screen. It gets its view-model factory through the timetables subcomponent,
 * builds the view model from the launching intent's extras, and reacts to the view model's state
 * and one-off actions. State is watched only to close the screen on a fatal load error. Favourite
 * and unfavourite actions drive tracking, a widget prompt and a success snackbar.
 */
package com.fensanix.features.timetables.ui.activity

import android.content.Context
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.features.timetables.ui.viewmodel.TimetableViewModel
import com.fensanix.features.timetables.ui.viewmodel.ViewAction
import com.fensanix.features.timetables.ui.viewmodel.ViewError
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.tracking.Tracker
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.ActivityTimetableBinding
import com.fensanix.moose.di.mooseComponent
import com.fensanix.moose.ui.widget.MooseWidgetUtils
import com.fensanix.moose.util.MooseTracker
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

public class TimetableActivity : BaseActivity() {

    override val binding: ActivityTimetableBinding by ViewBindingPropertyDelegate(ActivityTimetableBinding::inflate)

    override val injector: (Context) -> Unit = { context -> // DO NOT MOVE / MODIFY THIS LINE
        context.mooseComponent().timetablesComponent().inject(this)
    }

    @Inject
    internal lateinit var viewModelFactory: TimetableViewModel.Factory

    /**
     * The view model is created lazily on first access, so viewModelFactory must already be
     * injected by then. The intent extras, such as the href and service id set by
     * TimetablesUiModule, are passed to the factory.
     */
    private val viewModel: TimetableViewModel by viewModels {
        StateViewModelFactory(viewModelFactory, this, intent.extras)
    }

    override fun bindVm() {
        // Collected only while the lifecycle is at least STARTED, because flowWithLifecycle pauses
        // collection below that state.
        viewModel.state
            .flowWithLifecycle(lifecycle)
            .onEach {
                // failed to load timetables
                if (it.viewError is ViewError.FatalError) {
                    finish()
                }
            }.launchIn(lifecycleScope)

        viewModel.action
            .flowWithLifecycle(lifecycle)
            .onEach {
                when (it) {
                    is ViewAction.LineUnFavourited -> {
                        MooseTracker.removedFavouritedLine(this, it.line)
                    }
                    is ViewAction.LineFavourited -> {
                        MooseTracker.favouritedLine(this, it.line)

                        // The prompt gets the line's display name, the view model's current
                        // timetableHref and the line id.
                        MooseWidgetUtils.showFavouriteTimetableWidgetPrompt(
                            this,
                            it.line.longNameWithLinkedLines,
                            viewModel.timetableHref,
                            it.line.id,
                        )

                        SnackbarUtils.queueSnackbar(snackbar, str(R.string.timetable_favourited), SnackbarUtils.Style.Success)
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

    override fun onResume() {
        super.onResume()
        // Reports this page to the tracker on every resume, so each return to the screen is
        // counted again.
        Tracker.currentPage(this)
    }
}
