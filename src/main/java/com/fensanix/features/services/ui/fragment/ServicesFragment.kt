/*
 * Drives a filterable list screen. Injection supplies the adapter and the view-model factory,
 * bindUi wires the refresh actions, and bindVm collects two view-model flows and passes each value
 * to presenters that update the binding and the host activity. The state collector sets the
 * activity's isRoot flag, and the disruption collector reads it later, so the banner follows the
 * last state handled. The options menu adds a search view whose text goes to
 * viewModel.filterItems; when the menu is rebuilt, the view is refilled from the stored filter
 * text.
 */
package com.fensanix.features.services.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.fensanix.features.services.ui.activity.ServicesActivity
import com.fensanix.features.services.ui.adapter.ServicesAdapter
import com.fensanix.features.services.ui.view.presenter.NetworkAlertBannerPresenter
import com.fensanix.features.services.ui.view.presenter.ServicesViewStatePresenter
import com.fensanix.features.services.ui.view.presenter.ServicesViewUiPresenter
import com.fensanix.features.services.ui.viewmodel.ServicesViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.baseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.findChildrenByClass
import com.fensanix.framework.util.getDrawable
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.resolveInt
import com.fensanix.framework.util.updateMargin
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.FragmentServicesBinding
import com.fensanix.moose.di.mooseComponent

import javax.inject.Inject

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ServicesFragment : BaseFragment() {

  @Inject internal lateinit var adapter: ServicesAdapter
  @Inject internal lateinit var viewModelFactory: ServicesViewModel.Factory

  /**
   * Until this runs, adapter and viewModelFactory are unset lateinit fields, and reading either
   * one throws.
   */
  override val injector: (context: Context) -> Unit = { context ->
    mooseComponent(context)
        .servicesComponent()
        .inject(fragment = this)
  }

  override val binding: FragmentServicesBinding by FragmentViewBindingPropertyDelegate(this, FragmentServicesBinding::inflate)

  private val statePresenter = ServicesViewStatePresenter()
  private val uiPresenter = ServicesViewUiPresenter()
  private val disruptionPresenter = NetworkAlertBannerPresenter()

  /**
   * The view model is created lazily on first access, so viewModelFactory must already be injected
   * by then.
   */
  private val viewModel: ServicesViewModel by viewModels {
    StateViewModelFactory(viewModelFactory, this, arguments)
  }

  /**
   * This getter rebuilds the map on every read, so it always points at the current binding's
   * recyclerView.
   */
  override val insetPaddingViews: Map<Int, List<View>> get() {
    // Inset type mask applied as padding to the list
    return mapOf(
        4353 to listOf(
            binding.recyclerView
        )
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The search menu shows while this fragment is in the activity and goes away with it.
    setHasOptionsMenu(true)
  }

  override fun bindUi() {
    uiPresenter(binding, snackbar, adapter)

    with(binding) {
      // The error view's action and pull-to-refresh both lead to the same refresh call.
      errorView.action = { viewModel.refresh() }
      refreshLayout.setOnRefreshListener { viewModel.refresh() }
    }
  }

  override fun bindVm() {
    // Collection runs only while the view lifecycle is at least RESUMED, and it restarts each time
    // the lifecycle returns there.
    viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
        .onEach { state ->
          (requireActivity() as? ServicesActivity)?.isRoot = state.isRoot()
          // At the root the title is the fixed line_title string; anywhere else it is the name of
          // services.root, which can be null.
          baseActivity.setTitle(if (state.isRoot()) R.string.line_title.str() else state.services?.root?.name)
          statePresenter(requireActivity() as ServicesActivity, binding, adapter, viewModel, state)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

    viewModel.disruptionsFlow
        .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
        .onEach { disruptions ->
          disruptionPresenter(
              activity = baseActivity,
              binding = binding,
              disruptions = disruptions,
              isRoot = (requireActivity() as? ServicesActivity)?.isRoot != false
          )
        }.launchIn(viewLifecycleOwner.lifecycleScope)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) = menuProvider.onCreateMenu(menu, inflater)

  /**
   * Every item falls through to the superclass, because onMenuItemSelected returns false.
   */
  override fun onOptionsItemSelected(item: MenuItem) = menuProvider.onMenuItemSelected(item) || super.onOptionsItemSelected(item)

  /**
   * This is a plain object with no supertype, and it is reached only through the two overrides
   * above.
   */
  private val menuProvider = object {
    fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
      menuInflater.inflate(R.menu.search, menu)
      // If the inflated menu has no action_search item, the search setup stops here.
      val searchItem = menu.findItem(R.id.action_search) ?: return
      searchItem.icon = baseActivity.getDrawable(
          R.drawable.ic_search,
          R.attr.text_brand_primary.resolveColor(requireContext())
      )

      val searchView = searchItem.actionView as SearchView
      searchView.findViewById<View>(R.id.search_edit_frame)?.updateMargin(left = 0, right = 0)
      searchView.findViewById<View>(R.id.search_src_text)
          ?.apply { setPadding(0, paddingTop, paddingRight, paddingBottom) }
      // Together with the zeroed margin and left padding, this lets the field fill the toolbar's
      // width.
      searchView.maxWidth = Int.MAX_VALUE
      searchView.queryHint = R.string.services_filter_hint.str()

      // When a filter is already stored, the action view is expanded and the query is restored
      // without submitting, then focus is cleared.
      viewModel.viewState.services?.filterText
          ?.also { query ->
            searchItem.expandActionView()
            searchView.setQuery(query, false)
            searchView.clearFocus()
          }
      searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
          viewModel.filterItems(query)
          // Returning false leaves SearchView's own submit handling in place.
          return false
        }

        override fun onQueryTextChange(newText: String): Boolean {
          // Empty text that arrives while the fragment is not resumed, with a non-empty stored
          // filter, is ignored, so that stored filter is kept rather than cleared.
          if (newText.isEmpty() && !isResumed && !viewModel.viewState.services?.filterText.isNullOrEmpty()) {
            return false
          }
          viewModel.filterItems(newText)
          return false
        }
      })
      // Each TextView inside the search view gets the brand colour for its text and hint, and the
      // regular font.
      searchView.findChildrenByClass(TextView::class.java).forEach {
        it.setTextColor(R.attr.text_brand_primary.resolveInt(requireContext()))
        it.setHintTextColor(R.attr.text_brand_primary.resolveInt(requireContext()))
        it.typeface = ResourcesCompat.getFont(requireContext(), R.font.regular)
      }
    }

    fun onMenuItemSelected(menuItem: MenuItem): Boolean = false
  }
}
