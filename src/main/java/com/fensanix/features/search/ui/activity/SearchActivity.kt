/*
 * Hosts a search screen where a toolbar SearchView feeds typed or submitted text into
 * SearchViewModel, and a ViewPager shows results through SearchFragmentAdapter, with or without
 * tabs. Launch arguments set the hint, an initial term and whether timetables and tabs appear.
 * bindArguments stores them in fields that bindUi, bindVm and onCreateOptionsMenu read, so those
 * fields reflect the arguments only if it runs first. Error states from the view model become
 * snackbars, and leaving by close or back uses the same fade as entry.
 */
package com.fensanix.features.search.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.get
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.features.search.ui.adapter.SearchFragmentAdapter
import com.fensanix.features.search.ui.viewmodel.SearchViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.findChildrenByClass
import com.fensanix.framework.util.resolveInt
import com.fensanix.framework.util.showSnackbar
import com.fensanix.framework.util.updateMargin
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.ActivitySearchV2Binding
import com.fensanix.moose.di.mooseComponent
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SearchActivity : BaseActivity() {

  @Inject
  internal lateinit var viewModelFactory: SearchViewModel.Factory

  /**
   * The factory lambda runs on first access and reads viewModelFactory, so injection must have
   * happened before viewModel is first used.
   */
  private val viewModel by viewModels<SearchViewModel> {
    StateViewModelFactory(viewModelFactory, this)
  }

  /**
   * String resource id for the query hint; zero skips setting a hint.
   */
  private var placeholder: Int = R.string.search_hint_destination
  /**
   * Consumed once in bindVm and then cleared, so a repeated bindVm call does not rerun the initial
   * search.
   */
  private var prefilled: String = ""

  private var showTabs: Boolean = true
  var showPlaces: Boolean = true
  var showTimetables: Boolean = true

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
  }

  override val binding by ViewBindingPropertyDelegate(ActivitySearchV2Binding::inflate)

  override fun bindUi() {
    setDisplayUp(true)

    supportActionBar?.setDisplayShowTitleEnabled(false)
    // Hide the toolbar's own title view, the search field replaces it
    if (toolbar?.get(0) is AppCompatTextView) {
      toolbar?.get(0)?.visibility = View.GONE
    }

    val adapter = SearchFragmentAdapter(
      fragmentManager = supportFragmentManager,
      showTimetables = showTimetables,
    )

    if (showTabs) {
      // With tabs, the adapter goes through setTabPagerAdapter; otherwise it is set on the pager
      // directly.
      setTabPagerAdapter(binding.viewPager, adapter)
    } else {
      binding.viewPager.adapter = adapter
    }
  }

  override fun bindArguments(args: Bundle?) {
    super.bindArguments(args)
    // Each getter gets the current field as its default and the elvis keeps it when args is null,
    // so a missing key and a null bundle both leave the default, e.g. no "ui.tabs" keeps showTabs
    // true.
    placeholder = args?.getInt("search.placeholder", placeholder) ?: placeholder
    prefilled = args?.getString("search.term") ?: prefilled

    showTabs = args?.getBoolean("ui.tabs", showTabs) ?: showTabs
    showPlaces = args?.getBoolean("ui.places", showPlaces) ?: showPlaces
    showTimetables = args?.getBoolean("ui.timetables", showTimetables) ?: showTimetables
  }

  override fun bindVm() {
    // Blank or whitespace-only terms are not searched.
    if (prefilled.isNotBlank()) {
      viewModel.search(prefilled)
      prefilled = ""
    }

    // flowWithLifecycle collects only while the activity is at least started, and every emitted
    // state with an error shows a snackbar.
    viewModel.state
      .flowWithLifecycle(lifecycle)
      .onEach { state ->
        state.error?.error?.showSnackbar(snackbar)
      }
      .launchIn(lifecycleScope)
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.always_search, menu)
    // Without a SearchView the method returns false, so the menu is not shown.
    val searchView = (menu?.findItem(R.id.action_search)?.actionView as? SearchView)
      ?: return false

    // Zero the horizontal margins of the `search_edit_frame` view so the SearchView fills the toolbar.
    searchView.findViewById<View>(R.id.search_edit_frame)?.updateMargin(
      left = 0,
      right = 0,
    )

    // Also zero the start padding of the `search_src_text` view.
    searchView.findViewById<View>(R.id.search_src_text)?.let { searchSrcText ->
      searchSrcText.setPadding(0, searchSrcText.paddingTop, searchSrcText.paddingRight, searchSrcText.paddingBottom)
    }

    // Let the SearchView take the full width and keep it expanded.
    searchView.maxWidth = Int.MAX_VALUE
    // Not iconified means the field starts expanded.
    searchView.isIconified = false

    if (placeholder != 0) {
      searchView.queryHint = str(placeholder)
    }

    val searchClose = searchView.findViewById<View>(R.id.search_close_btn)
    searchClose?.visibility = when {
      // Uses the term already in the view model so the close button and query text match it when
      // the menu is rebuilt.
      viewModel.searchTerm.isNotBlank() -> View.VISIBLE
      else -> View.GONE
    }
    if (viewModel.searchTerm.isNotBlank()) {
      searchView.setQuery(viewModel.searchTerm, false)
    }

    // Closing the field ends the screen; returning true consumes the close.
    searchView.setOnCloseListener {
      finish()
      true
    }

    searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
      override fun onQueryTextSubmit(query: String): Boolean {
        viewModel.search(query)
        return true
      }

      override fun onQueryTextChange(newText: String): Boolean {
        val searchClose = searchView.findViewById<View>(R.id.search_close_btn)
        searchClose?.visibility = when {
          newText.isNotBlank() -> View.VISIBLE
          else -> View.GONE
        }
        // Every change searches, including empty text after clearing, and submit searches again.
        viewModel.search(newText)
        return true
      }
    })

    // Every TextView inside the SearchView gets the same theme colour for text and hint, plus the
    // regular font.
    searchView.findChildrenByClass(TextView::class.java).forEach { textView ->
      textView.setTextColor(R.attr.text_brand_primary.resolveInt(this@SearchActivity))
      textView.setHintTextColor(R.attr.text_brand_primary.resolveInt(this@SearchActivity))
      textView.typeface = ResourcesCompat.getFont(this@SearchActivity, R.font.regular)
    }

    return true
  }

  override fun finish() {
    super.finish()
    // Runs after every finish, including back presses, so leaving fades like entering.
    overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
  }

  @Deprecated("Deprecated in Java")
  override fun onBackPressed() = finish()

  /**
   * Injection supplies viewModelFactory, which the viewModel delegate needs.
   */
  override val injector: (context: Context) -> Unit = { context ->
    context
      .mooseComponent()
      .searchComponent()
      .inject(this@SearchActivity)
  }
}
