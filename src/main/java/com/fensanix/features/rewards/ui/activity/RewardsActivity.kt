/*
 * Shows a rewards list that can be searched and refreshed. bindUi attaches the presenter to the
 * binding and adapter, then starts a fetch through RewardsHelper. loadFromApi switches the
 * progress, list, empty and error views around that fetch. The offersRetrieved flag makes it skip
 * later calls until pull-to-refresh or an error retry clears the flag. bindVm passes location
 * updates to the adapter while the screen is resumed, and the search view's text sets the adapter
 * filter as the user types.
 */
package com.fensanix.features.rewards.ui.activity

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.fensanix.events.R
import com.fensanix.events.databinding.ActivityWhatsOnRewardsBinding
import com.fensanix.events.di.eventsComponent
import com.fensanix.events.util.EventsTracker
import com.fensanix.features.common.adapter.WhatsOnAdapter
import com.fensanix.features.rewards.api.helper.RewardsHelper
import com.fensanix.features.rewards.ui.view.presenter.RewardsUiPresenter
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity
import com.fensanix.framework.util.findChildrenByClass
import com.fensanix.framework.util.getDrawable
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.resolveInt
import com.fensanix.framework.util.setupToolbar
import com.fensanix.framework.util.updateMargin
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.locales.str
import com.fensanix.mapping.api.repository.LocationRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RewardsActivity : NavigationDrawerBaseActivity() {
    @Inject
    internal lateinit var adapter: WhatsOnAdapter

    @Inject
    internal lateinit var locationRepository: LocationRepository

    @Inject
    lateinit var offersHelper: RewardsHelper

    /**
     * Created here rather than injected; it is invoked once in bindUi with the binding and
     * adapter.
     */
    private val uiPresenter = RewardsUiPresenter()

    // Skips reloading once rewards have been fetched; reset to force a refresh
    internal var offersRetrieved = false

    override val binding: ActivityWhatsOnRewardsBinding by ViewBindingPropertyDelegate(ActivityWhatsOnRewardsBinding::inflate)

    private var searchTerm: String? = null

    override val injector: (Context) -> Unit = {
        it.eventsComponent().rewardsComponent().inject(this@RewardsActivity)
    }

    override fun bindUi() {
        uiPresenter(binding, adapter)
        // The flag must be cleared first. Otherwise loadFromApi returns at once, and isRefreshing
        // is never set back to false, so the swipe spinner keeps spinning.
        binding.refreshContainer.setOnRefreshListener {
            offersRetrieved = false
            binding.progressBar.isVisible = true
            binding.rewards.isVisible = false
            loadFromApi()
        }
        // Initial fetch; it does nothing if this instance has already loaded rewards.
        loadFromApi()
    }

    override fun bindVm() {
        // flowWithLifecycle collects only while RESUMED and restarts when the screen comes back,
        // so no updates arrive in the background. Results other than LocationUpdate are ignored,
        // and the adapter keeps its last location.
        locationRepository.locationFlow()
            .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .onEach {
                if (it is LocationRepository.Result.LocationUpdate) {
                    adapter.userLocation = it.location
                }
            }
            .launchIn(lifecycleScope)
    }

    override fun onResume() {
        super.onResume()
        EventsTracker.currentPage(this)
        setupToolbar(null)
    }

    /**
     * The success lambda is passed second and the failure handler is the trailing lambda. Only
     * success sets offersRetrieved, so after a failure the next call fetches again.
     */
    internal fun loadFromApi() {
        if (!offersRetrieved) {
            binding.progressBar.isVisible = true
            binding.rewards.isVisible = false
            binding.errorView.clearError()
            offersHelper.getRewards(lifecycleScope, { items ->
                offersRetrieved = true
                adapter.items = items
                binding.refreshContainer.isRefreshing = false
                binding.progressBar.isVisible = false
                binding.errorView.clearError()
                // Both views follow adapter.itemCount after the assignment. For example, zero
                // items hide the list and show emptyView, while three items do the reverse.
                binding.rewards.isVisible = adapter.itemCount > 0
                binding.emptyView.isVisible = adapter.itemCount == 0
            }) {
                binding.refreshContainer.isRefreshing = false
                binding.progressBar.isVisible = false
                binding.rewards.isVisible = false
                binding.emptyView.isVisible = false
                // The retry action clears the flag before reloading, for the same reason as
                // pull-to-refresh.
                binding.errorView.setError(it) {
                    offersRetrieved = false
                    loadFromApi()
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search, menu)
        val searchItem = menu.findItem(R.id.action_search)
        // Tints the search icon with the brand text color taken from the theme attribute.
        searchItem.icon = getDrawable(
            R.drawable.ic_search,
            resolveColor(R.attr.text_brand_primary, this)
        )
        val searchView = searchItem.actionView as SearchView
        // Removes the side margins of the appcompat search layout and its text's start padding.
        // The safe calls cover a search layout that lacks these internal ids.
        searchView.findViewById<View>(androidx.appcompat.R.id.search_edit_frame)?.updateMargin(
            left = 0, right = 0
        )
        searchView.findViewById<View>(androidx.appcompat.R.id.search_src_text)?.let {
            it.setPadding(0, it.paddingTop, it.paddingRight, it.paddingBottom)
        }
        // Lets the expanded search view take the full toolbar width instead of the default cap.
        searchView.maxWidth = Int.MAX_VALUE
        searchView.queryHint = str(R.string.rewards_search_placeholder)
        // Submit and every keystroke both set the adapter filter, so results narrow as the user
        // types. Returning false leaves SearchView's default handling in place.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                searchTerm = query
                adapter.filter = query
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                searchTerm = newText
                adapter.filter = newText
                return false
            }
        })
        // Applies the brand color and regular font to every TextView inside the search view, hint
        // included.
        searchView.findChildrenByClass(TextView::class.java).forEach { textView: TextView ->
            textView.setTextColor(resolveInt(R.attr.text_brand_primary, this))
            textView.setHintTextColor(resolveInt(R.attr.text_brand_primary, this))
            textView.typeface = ResourcesCompat.getFont(this, R.font.regular)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returning true marks the search item as handled, so the drawer base activity does
            // not act on it.
            R.id.action_search -> true
            else -> super.onOptionsItemSelected(item)
        }
    }
}
