/*
 * Shows one line's timetable as a scrollable table and puts a line toolbar in place of the host
 * activity's toolbar. Data comes from the activity-scoped TimetableViewModel. In bindVm, each
 * state emission goes to toolbarPresenter and statePresenter, which fill the binding and
 * tableAdapter, and each later favourites change updates the row headers' favourite flags in
 * place. bindVm reads tableAdapter and newToolbar, which bindUi creates, so bindUi has to run
 * first. Scroll and selection saved in onSaveInstanceState are read back in onCreate and applied
 * once, on the first state emission after recreation.
 */
package com.fensanix.features.timetables.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.features.network.lines.Timetable
import com.fensanix.api.preference.PromptPreferences
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.services.di.ServicesUiModule
import com.fensanix.features.timetables.api.Cell
import com.fensanix.features.timetables.ui.adapter.TableAdapter
import com.fensanix.features.timetables.ui.view.dialog.TimetableSettingsDialog
import com.fensanix.features.timetables.ui.view.dialog.TimetableSettingsDialog.StopsChoice
import com.fensanix.features.timetables.ui.view.presenter.TimetableTableStatePresenter
import com.fensanix.features.timetables.ui.view.presenter.TimetableTableUiPresenter
import com.fensanix.features.timetables.ui.view.presenter.TimetableToolbarPresenter
import com.fensanix.features.timetables.ui.viewmodel.TimetableViewModel
import com.fensanix.features.timetables.ui.viewmodel.ViewError
import com.fensanix.framework.di.DispatcherDelegate
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.baseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.parentView
import com.fensanix.framework.util.navigateUpTo
import com.fensanix.framework.util.showSnackbar
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.FragmentTimetableBinding
import com.fensanix.moose.databinding.IncludeLineToolbarBinding
import com.fensanix.moose.di.mooseComponent
import com.fensanix.moose.util.filterActive
import com.fensanix.moose.util.filterHref
import com.fensanix.moose.util.toAbsLink
import com.fensanix.moose.view.RestrictionTooltipViewHelper
import com.fensanix.notifications.api.provider.NotificationListPromptProvider
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalTime

/**
 * Fragment showing a line's timetable as a scrollable table.
 */
class TimetableTableFragment : BaseFragment() {

    /**
     * Bundle keys for the table's pixel scroll offset and its selected cell, written in
     * onSaveInstanceState and read in onCreate.
     */
    companion object {
        private const val STATE_SCROLL_X = "scroll_x"
        private const val STATE_SCROLL_Y = "scroll_y"
        private const val STATE_SELECT_X = "select_x"
        private const val STATE_SELECT_Y = "select_y"
    }

    override val binding by FragmentViewBindingPropertyDelegate(this, FragmentTimetableBinding::inflate)
    override val injector: (Context) -> Unit = { it.mooseComponent().timetablesComponent().inject(this) }

    @Inject internal lateinit var toolbarPresenter: TimetableToolbarPresenter
    @Inject internal lateinit var notificationListPromptProvider: NotificationListPromptProvider
    @Inject internal lateinit var viewModelFactory: TimetableViewModel.Factory
    @Inject internal lateinit var promptPrefs: PromptPreferences

    /**
     * Inflated in bindUi and put first in the activity's app bar, then removed again in
     * onDestroyView.
     */
    private lateinit var newToolbar: IncludeLineToolbarBinding
    lateinit var tableAdapter: TableAdapter

    /**
     * Pixel offset that restoreTableScroll scrolls to. The favourites collector also overwrites it
     * with the live offset just before it rebinds the table.
     */
    private var scrollPos: Pair<Int, Int>? = null
    /**
     * Selection pair as saved from tableAdapter.selection. A missing key defaults to -1, the same
     * value the settings dialog uses to clear the first component.
     */
    private var selectPos: Pair<Int, Int>? = null
    /**
     * Set only when both pairs came back from the bundle, and cleared by the first state emission
     * that applies them.
     */
    private var restoreState = false

    /**
     * Becomes true at the first timetable this instance receives, so the overlay prompt is offered
     * at most until then.
     */
    private var viewedTimetable = false

    /**
     * Shared with the host activity, so the state outlives this fragment's view.
     */
    private val viewModel: TimetableViewModel by activityViewModels {
        StateViewModelFactory(viewModelFactory, this)
    }

    private val uiPresenter = TimetableTableUiPresenter()
    private val statePresenter = TimetableTableStatePresenter()

    /**
     * Set in bindUi from a feature flag and changed through the settings dialog. Every change is
     * copied into tableAdapter.stopsChoice.
     */
    var stopsChoice = StopsChoice.Major

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // Restore saved scroll and selection positions
            if (it.containsKey(STATE_SCROLL_X)) {
                scrollPos = Pair(
                        it.getInt(STATE_SCROLL_X, 0),
                        it.getInt(STATE_SCROLL_Y, 0)
                )
            }
            if (it.containsKey(STATE_SELECT_X)) {
                selectPos = Pair(
                        it.getInt(STATE_SELECT_X, -1),
                        it.getInt(STATE_SELECT_Y, -1)
                )
            }
            // onSaveInstanceState writes all four keys together, so after a normal save this is
            // true.
            restoreState = scrollPos != null && selectPos != null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(STATE_SCROLL_X, binding.timetable.tableScrollX)
        outState.putInt(STATE_SCROLL_Y, binding.timetable.tableScrollY)
        outState.putInt(STATE_SELECT_X, tableAdapter.selection.first)
        outState.putInt(STATE_SELECT_Y, tableAdapter.selection.second)
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        // Saved here so that bindUi gives the next adapter the same expanded setting.
        promptPrefs.timetableStopsExpanded = tableAdapter.expanded

        super.onStop()
    }

    override fun onDestroyView() {
        // The line toolbar added in bindUi is taken out and the activity's own toolbar shown again.
        if (::newToolbar.isInitialized) {
            baseActivity.appbarLayout.removeView(newToolbar.root)
        }
        baseActivity.toolbar?.visibility = View.VISIBLE
        super.onDestroyView()
    }

    override fun bindUi() {
        tableAdapter = TableAdapter(resources)

        // Only an explicit false forces All. A true or null flag leaves Major, so a missing config
        // shows major stops.
        stopsChoice = if (mooseComponent().features().get(ConfigFeatureKey.timetableAllSwitch) == false) {
            StopsChoice.All
        } else StopsChoice.Major

        tableAdapter.stopsChoice = stopsChoice
        tableAdapter.expanded = promptPrefs.timetableStopsExpanded

        // Inflated without attaching, then added at index 0 so that it sits above the other app
        // bar children while the activity toolbar is hidden.
        newToolbar = IncludeLineToolbarBinding.inflate(layoutInflater, baseActivity.appbarLayout, false)
        baseActivity.toolbar?.visibility = View.GONE
        baseActivity.appbarLayout.addView(newToolbar.root, 0)

        newToolbar.timetableToolbarBack.setOnClickListener {
            // Navigates up through the first ServicesUiModule's root intent. With no such module,
            // or a null intent, the click does nothing.
            frameworkComponent().uiModules().filterIsInstance<ServicesUiModule>().firstOrNull()?.let {
                it.createRootIntent(requireContext())?.navigateUpTo(baseActivity)
            }
        }

        newToolbar.timetableFavourite.visibility = View.GONE
        newToolbar.timetableFavourite.setOnClickListener { viewModel.toggleFavourite() }

        binding.settingsContainer.parentView.visibility = View.GONE
        binding.settingsContainer.setOnClickListener {
            val state = viewModel.viewState
            val directions = state.timetable?.links?.directions
            // Index of the direction whose href equals the current direction's self link. With
            // directions [A, B] and B current this is 1. With no match indexOfFirst gives -1, and
            // only a null list gives 0.
            val dirChoice = directions?.indexOfFirst { it.href == state.direction?.links?.self?.href } ?: 0
            TimetableSettingsDialog(requireContext(), dirChoice, directions ?: arrayListOf(),
                    stopsChoice, state.selectedDate) { choice, date, stops ->
                if (stopsChoice != stops) {
                    // A stops change scrolls the table back to the top, clears the first selection
                    // component and redraws every cell, since rows differ between the choices.
                    stopsChoice = stops ?: stopsChoice
                    binding.timetable.scrollBy(0, -binding.timetable.tableScrollY)
                    tableAdapter.stopsChoice = stopsChoice
                    tableAdapter.selection = -1 to tableAdapter.selection.second
                    tableAdapter.notifyDataSetChanged()
                }
                // Reloads only when the direction or the date changed. getOrNull skips the reload
                // for an index outside the list.
                if (choice != dirChoice || date != state.selectedDate) {
                    directions?.getOrNull(choice)?.let { viewModel.reloadTimetable(it, date) }
                }
            }.show()
        }

        binding.gotItButton.setOnClickListener {
            promptPrefs.timetablePromptHidden()
            // Redraws with tableDataChanged and showOverlayPrompt both false, which takes the
            // dismissed prompt off screen.
            statePresenter(binding, viewModel.viewState, tableAdapter, notificationListPromptProvider, false, false)
        }

        RestrictionTooltipViewHelper().apply {
            bind(binding.restrictionInfoFab)
            // The tooltip's expanded state is kept in preferences and written back after each
            // toggle.
            expanded = promptPrefs.timetableIconTipExpanded
            onClick {
                toggleExpand()
                promptPrefs.timetableIconTipExpanded = expanded
            }
        }

        uiPresenter(binding, tableAdapter, snackbar, notificationListPromptProvider)
    }

    override fun bindVm() {
        // Local to this collection and compared by equality to detect new table data. It starts at
        // null, so the first non-null timetable counts as changed.
        var lastTimetable: Timetable? = null

        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach { state ->

            if (state.viewError is ViewError.ApiError) {
                // On an API error only the spinner is hidden and a snackbar with retry is shown.
                // The rest is skipped and lastTimetable keeps its old value.
                binding.progressBar.visibility = View.GONE
                state.viewError.error?.showSnackbar(baseActivity, str(R.string.common_retry) to { _: View -> viewModel.reload() })

            } else {

                state.service?.let {
                    val timetable = it.links.timetable
                    // A timetable date is turned into a DateTime at the current time of day, or
                    // now is used when there is none. Disruptions active then that match the
                    // service href or its lines reach the toolbar.
                    val timetableDate = timetable?.date?.toDateTime(DateTime.now()) ?: DateTime.now()

                    val relevantDisruptions = state.disruptions
                            .filterActive(timetableDate)
                            .filterHref(it.href, it.links.lines)

                    toolbarPresenter(newToolbar, it, relevantDisruptions.toList(), state.favourite)
                }

                // Worked out before viewedTimetable is set, so the emission that first carries a
                // timetable can still show the prompt.
                val showOverlayPrompt = promptPrefs.getShouldShowTimetablePrompt() && viewedTimetable.not()

                if (state.timetable != null) {
                    viewedTimetable = true
                    promptPrefs.timetableShown()
                }

                val tableDataChanged = lastTimetable != state.timetable

                statePresenter(binding, state, tableAdapter, notificationListPromptProvider, tableDataChanged, showOverlayPrompt)

                // New data normally jumps to the current time. A pending restore wins once, and
                // later changes reset again.
                if (tableDataChanged && !restoreState) {
                    resetTableScroll(state.selectedDate)
                }

                if (restoreState) {
                    restoreTableScroll()
                    restoreState = false
                }

                lastTimetable = state.timetable
            }
        }.launchIn(lifecycleScope)

        // drop(1) skips the value present at subscription, so only later favourite changes touch
        // the table.
        viewModel.favourites.flowWithLifecycle(viewLifecycleOwner.lifecycle).drop(1).distinctUntilChanged().onEach {
            val state = viewModel.viewState
            // An empty stop list clears every row flag. Otherwise a row is flagged when its stop's
            // absolute href is in the list. The dataset cells are changed in place.
            if (it.stops.isEmpty()) {
                state.dataset?.data?.forEach {
                    (it.first() as? Cell.RowHeader)?.isFavourite = false
                }
            } else {
                state.dataset?.data?.forEach { row ->
                    val header = row.first() as? Cell.RowHeader
                    header?.let { h -> h.isFavourite = it.stops.contains(h.stop.href.toAbsLink()) }
                }
            }
            // The live offset is captured so that restoreTableScroll can return to it after the
            // same source is assigned again to redraw the changed flags.
            scrollPos = Pair(binding.timetable.tableScrollX, binding.timetable.tableScrollY)

            tableAdapter.tableSource = tableAdapter.tableSource
            restoreTableScroll()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun restoreTableScroll() {
        binding.timetable.apply {
            // Before layout, or while one is pending, the scroll is applied from a one-shot layout
            // listener that removes itself. Otherwise it is applied straight away.
            if (!(isLaidOut && !isLayoutRequested)) {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int,
                                                bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        removeOnLayoutChangeListener(this)
                        tableAdapter.selection = selectPos ?: tableAdapter.selection
                        binding.timetable.resetScroll()
                        // Missing positions fall back to the origin, and a missing selection keeps
                        // the adapter's current one.
                        binding.timetable.scrollTo(scrollPos?.first ?: 0, scrollPos?.second ?: 0)
                    }
                })
            } else {
                tableAdapter.selection = selectPos ?: tableAdapter.selection
                binding.timetable.resetScroll()
                binding.timetable.scrollTo(scrollPos?.first ?: 0, scrollPos?.second ?: 0)
            }
        }
    }

    private fun resetTableScroll(date: LocalDate) {
        binding.timetable.resetScroll()

        // Only today's table is moved to the current time. Other dates stay at the origin.
        if (date != LocalDate.now()) return

        val lastMinute = LocalTime.now().minusSeconds(59)
        val defaultWidth = tableAdapter.getColumnWidth(1)
        val currentColumn = tableAdapter.tableData.findCellIndexForTime(lastMinute)
        // Column 1's width is used for every column. With width 100 and column 5, scrollXDefault
        // is 400 and scrollX is 300, and the animation then covers the last 100 px. With column 2,
        // scrollX is 0, which is below the width, so the table stays at 0.
        val scrollXDefault = defaultWidth * (currentColumn - 1).coerceAtLeast(0)
        val scrollX = scrollXDefault - defaultWidth

        binding.timetable.scrollTo(scrollX.coerceAtLeast(0), 0)
        if (scrollX < defaultWidth) return

        // Animate the last column into view in small steps
        lifecycleScope.launch(DispatcherDelegate.default) {
            // Moves one column width in 5 px steps from a background coroutine, running each
            // scroll on main. A width of 100 gives 20 steps, and a width not divisible by 5 goes
            // up to 4 px further.
            var interval = defaultWidth
            while (interval > 0) {
                withContext(DispatcherDelegate.main) { binding.timetable.scrollBy(5, 0) }
                interval -= 5
                delay(1)
            }
        }
    }
}
