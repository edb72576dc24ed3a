/*
 * Shows the fares of the current journey plan in a bottom sheet, reading them from the
 * JourneyPlannerViewModel shared with the host activity. onAttach injects the factory that the
 * lazy view model needs, then onViewCreated hooks the activity's bottom sheet behaviour, wires the
 * sticky header and collects view state so that each emitted plan rebuilds the list through
 * populateFares. populateFares groups fares by passenger class into expandable sections, and
 * mapFareView builds the rows inside each fare. onDestroyView removes the sheet callback, because
 * the behaviour belongs to the activity and outlives this view.
 */
package com.fensanix.features.journeyplanner.ui.fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.features.network.journeyplanner.PlanFare
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.di.configComponent
import com.fensanix.features.journeyplanner.di.journeyPlannerComponent
import com.fensanix.features.journeyplanner.ui.viewmodel.JourneyPlannerViewModel
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.baseActivity
import com.fensanix.framework.util.asCurrencyUnit
import com.fensanix.framework.util.fromHtml
import com.fensanix.framework.util.parentView
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.plusAssign
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.FragmentJourneyFareModalBinding
import com.fensanix.moose.databinding.ListJourneyFareItemBinding
import com.fensanix.moose.databinding.StubJourneyFareFulfilmentBinding
import com.fensanix.moose.databinding.StubJourneyFareGroupBinding
import com.fensanix.moose.databinding.StubJourneyFareMoreBinding
import com.fensanix.moose.util.MooseTracker
import com.github.chuross.library.ExpandableLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FaresDialogFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentJourneyFareModalBinding? = null
    /**
     * Only valid after onCreateView has set _binding; reading it earlier throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * The same instance is kept so onDestroyView can remove exactly the callback that was added.
     */
    private var sheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    @Inject
    internal lateinit var viewModelFactory: JourneyPlannerViewModel.Factory

    /**
     * The view model is scoped to the activity, so this sheet sees the plan the planner already
     * holds; viewModelFactory must be injected before this lazy delegate is first read.
     */
    private val viewModel: JourneyPlannerViewModel by activityViewModels {
        StateViewModelFactory(viewModelFactory, this, arguments)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection has to happen here, before onViewCreated reads viewModel, or the lateinit
        // factory throws.
        context.journeyPlannerComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        state: Bundle?
    ): View {
        _binding = FragmentJourneyFareModalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The behaviour wraps the activity's bottomSheet view, not a sheet owned by this dialog,
        // so expanding and collapsing move that shared view.
        val behavior = BottomSheetBehavior.from(
            baseActivity.bottomSheet
        )
        val callback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                val fares = viewModel.viewState.viewPlan?.embeds?.fares
                // Tracking fires only on reaching the expanded state and only when the current
                // plan has fares; sliding and collapsing record nothing.
                if (newState == BottomSheetBehavior.STATE_EXPANDED && fares != null) {
                    MooseTracker.viewJourneyFares(fares)
                }
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }
        sheetCallback = callback
        behavior.addBottomSheetCallback(callback)
        binding.stickyHeader.setOnClickListener {
            // toggle the bottom sheet state and move accessibility focus to the dialog
            behavior.state = if(behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                BottomSheetBehavior.STATE_COLLAPSED
            } else {
                BottomSheetBehavior.STATE_EXPANDED
            }
            binding.root.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
        }

        // Collection pauses while the view lifecycle is below STARTED and resumes when it starts
        // again; states without a plan are skipped and leave the previous list in place.
        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach {
            it.viewPlan?.let { plan ->
                populateFares(plan.price, plan.embeds.fares)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onDestroyView() {
        // Without this removal the activity's behaviour would keep calling a callback that reads
        // this fragment's view model after its view is gone.
        sheetCallback?.let {
            BottomSheetBehavior.from(baseActivity.bottomSheet).removeBottomSheetCallback(it)
        }
        sheetCallback = null
        super.onDestroyView()
    }

    /**
     * Each call clears the container and rebuilds every section, and groupViews collects all
     * expander layouts so each header's click handler can reach every section.
     */
    private fun populateFares(price: String? = null, fares: List<PlanFare>) {
        val groupViews = mutableListOf<ExpandableLayout>()
        binding.faresContainer.removeAllViews()
        // Fares without embeds are dropped, because grouping, headers and costs all read
        // embeds.passengerClass.
        val compatFares = fares.filter { fare -> fare.embeds != null }
        val fareViews = compatFares
            .groupBy { it.embeds!!.passengerClass.id }
            .map { group ->
                val fulfilmentCount = group.value.sumOf { it.embeds?.fulfilment?.size ?: 0 }
                // For each fare the amounts of its fulfilments are added up, and the cheapest fare
                // wins: fulfilments of 150 and 200 against a single one of 300 give 300. A fare
                // without a fulfilment list counts as 0.
                val fulfilmentCost = group.value.minOf { it.embeds?.fulfilment?.sumOf { it.amount } ?: 0 }
                val groupBinding = StubJourneyFareGroupBinding.inflate(layoutInflater, binding.faresContainer, false)
                groupViews += groupBinding.expanderLayout
                groupBinding.expanderContainer.removeAllViews()
                // The header name is looked up by mapping every passenger class by id and picking
                // the group's key; with duplicate ids, associateBy keeps the last class.
                groupBinding.headerText.text = compatFares.map { it.embeds!!.passengerClass }
                        .associateBy { it.id }[group.key]?.name
                groupBinding.fareText.text = str(R.string.fares_from_price, fulfilmentCost.asCurrencyUnit())
                // The header description below reads toggleString once, when the section is built.
                var toggleString = str(R.string.content_description_expanded)
                groupBinding.groupHeader.setOnClickListener {
                    // This works like an accordion: a click on a collapsed section expands it and
                    // collapses all others, while a click on an open section collapses it and
                    // leaves every section closed. Each chevron is found through the layout's
                    // parent view.
                    groupViews.forEach {
                        if (it == groupBinding.expanderLayout && !it.isExpanded) {
                            it.expand(true)
                            it.parentView.findViewById<ImageView>(R.id.collapse_expand)
                                .setImageResource(R.drawable.ic_chevron_up)
                            toggleString = str(R.string.content_description_expanded)
                        } else {
                            it.collapse(true)
                            it.parentView.findViewById<ImageView>(R.id.collapse_expand)
                                .setImageResource(R.drawable.ic_chevron_down)
                            toggleString = str(R.string.content_description_collapsed)
                        }
                    }
                }
                groupBinding.groupHeader.contentDescription = str(
                    R.string.content_description_fares_section_title,
                    groupBinding.headerText.text,
                    toggleString,
                    groupBinding.fareText.text
                )
                // The index passed in is the fare's position within this group, not within the
                // whole list.
                groupBinding.expanderContainer += group.value.mapIndexed { index, fare ->
                    mapFareView(index, fare, fulfilmentCount)
                }
                groupBinding.root.rootView
            }
            .toMutableList()
        // The more-fares link is added only when the mobileTickets flag is exactly true; a null or
        // false value leaves it out.
        if (configComponent().features().get(ConfigFeatureKey.mobileTickets) == true) {
            val moreFaresBinding = StubJourneyFareMoreBinding.inflate(layoutInflater, binding.faresContainer, false)
            moreFaresBinding.moreFares.setOnClickListener {
                val buyTicketsDeepLinkUri = Uri.parse("app://localhost/ticketing/topups?referrer=journey-planner")
                // The first UI module that returns a non-null result for the deep link handles it;
                // if none do, the click does nothing.
                frameworkComponent()
                    .uiModules()
                    .firstNotNullOfOrNull { it.handleDeepLink(requireContext(), buyTicketsDeepLinkUri) }
                    ?.apply {
                        launch(requireContext())
                    }
            }
            fareViews += moreFaresBinding.root
        }
        binding.faresContainer += fareViews

        // Posting defers opening the first section until the new views are in the container, and
        // its chevron is set to point up to match.
        binding.faresContainer.post {
            groupViews.firstOrNull()?.run {
                this.parentView.findViewById<ImageView>(R.id.collapse_expand)
                    .setImageResource(R.drawable.ic_chevron_up)
                expand()
            }
        }
        binding.stickyHeader.contentDescription = String.format("%s. %s",
            price?.fromHtml(), binding.stickyHeaderSubtitle.text)
    }

    /**
     * Builds one fare card with a row for each fulfilment; fareIndex is the fare's position in its
     * group and totalFares is the group's total row count.
     */
    fun mapFareView(fareIndex: Int, fare: PlanFare, totalFares: Int): View {
        val fareBinding = ListJourneyFareItemBinding.inflate(layoutInflater, binding.faresContainer, false)
        fareBinding.header.text = fare.title
        fareBinding.fulfilmentContainer.removeAllViews()
        fare.embeds?.fulfilment?.forEachIndexed { index, fulfilment ->
            val fulfilmentBinding = StubJourneyFareFulfilmentBinding.inflate(layoutInflater, fareBinding.fulfilmentContainer, false)
            fulfilmentBinding.type.text = fulfilment.description.fromHtml()
            fulfilmentBinding.price.text = fulfilment.amount.asCurrencyUnit()
            // Only the media value "mobileApp" gets the mobile icon; any other value, including an
            // unknown one, shows the paper icon.
            fulfilmentBinding.icon.setImageResource(when(fulfilment.media){
                "mobileApp" -> R.drawable.ic_fulfilment_mobile
                else -> R.drawable.ic_fulfilment_paper
            })
            fulfilmentBinding.legCount.isVisible = false
            // With more than one leg, the single icon is replaced by a count badge and the
            // itinerary text is shown: 3 legs give "x3" and 12 legs give ">9".
            if(fulfilment.embeds.legs.size > 1){
                fulfilmentBinding.icon.isVisible = false
                fulfilmentBinding.iconCountContainer.isVisible = true
                fulfilmentBinding.legCountIcon.text = when(fulfilment.embeds.legs.size){
                    in 1..<10 -> "x${fulfilment.embeds.legs.size}"
                    in 10..Int.MAX_VALUE -> ">9"
                    else -> ""
                }
                fulfilmentBinding.legCount.isVisible = true
                fulfilmentBinding.legCount.text = fulfilment.itineraryDescription?.fromHtml()
            }
            // When a topup link exists, the whole row becomes a focusable tap target, and the
            // button forwards its click to the row. The row records the selection and opens the
            // view-topup deep link.
            fulfilment.links.topup?.run {
                fulfilmentBinding.buyButton.isVisible = true
                fulfilmentBinding.buyButton.text = str(R.string.ticket_buy_now)
                fulfilmentBinding.root.isClickable = true
                fulfilmentBinding.root.isFocusable = true
                fulfilmentBinding.root.isFocusableInTouchMode = true
                fulfilmentBinding.buyButton.setOnClickListener {
                    fulfilmentBinding.root.performClick()
                }
                fulfilmentBinding.root.setOnClickListener {
                    MooseTracker.selectedJourneyFare(fare, fulfilment)
                    val referrerSuffix = "?referrer=journey-planner"
                    val buyTicketsDeepLinkUri = Uri.parse("app://localhost/view-topup/${id}$referrerSuffix")
                    frameworkComponent()
                        .uiModules()
                        .firstNotNullOfOrNull { it.handleDeepLink(requireContext(), buyTicketsDeepLinkUri) }
                        ?.apply {
                            startActivity(this)
                        }
                }
            } ?: run {
                fulfilmentBinding.buyButton.isVisible = true
                fulfilmentBinding.buyButton.text = str(R.string.jp_fares_more_details)
                fulfilmentBinding.root.isClickable = false
                fulfilmentBinding.root.isFocusable = false
                fulfilmentBinding.root.isFocusableInTouchMode = false
                fulfilmentBinding.buyButton.setOnClickListener {
                    fulfilmentBinding.root.performClick()
                }
                fulfilmentBinding.root.setOnClickListener {
                    FareDetailsModalDialogFragment.newInstance(fare, fulfilment)
                        .show(baseActivity.supportFragmentManager, "details")
                }
            }
            // The spoken position adds the fare's index and the row's index plus one: the second
            // row of the fare at index 1 reads as 3 of totalFares.
            fulfilmentBinding.root.contentDescription = String.format("%s. %s. %s. %s. %s",
                str(R.string.content_description_index_of_total, fareIndex+index+1, totalFares),
                fare.title,
                fulfilmentBinding.type.text,
                fulfilmentBinding.price.text,
                fulfilmentBinding.buyButton.text
            )
            fareBinding.fulfilmentContainer.addView(fulfilmentBinding.root)
        }
        // The divider appears only when the card holds more than one fulfilment row.
        fareBinding.divider.isVisible = fareBinding.fulfilmentContainer.childCount > 1
        return fareBinding.root
    }

    companion object {
        /**
         * The fragment is created without arguments, so the view model factory receives whatever
         * arguments the caller sets afterwards.
         */
        fun newInstance() =
            FaresDialogFragment()
    }
}
