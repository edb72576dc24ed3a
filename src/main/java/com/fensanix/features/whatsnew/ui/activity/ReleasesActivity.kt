/*
 * Shows release notes in a list. On creation it injects the repository, wires the RecyclerView to
 * a ReleasesAdapter, then loads notes asynchronously. It hands the processed list to the adapter,
 * or an empty list when the response is not a success. On pause, the first shown release is
 * recorded as seen, and the navigation drawer's highlight flag is recomputed against the stored
 * last-seen date.
 */
package com.fensanix.features.whatsnew.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensanix.R
import com.fensanix.api.ApiResponse
import com.fensanix.databinding.ActivityWhatsNewBinding
import com.fensanix.di.appComponent
import com.fensanix.features.whatsnew.api.helper.ReleaseRepository
import com.fensanix.features.whatsnew.ui.adapter.ReleasesAdapter
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.tracking.Tracker
import com.fensanix.locales.str
import javax.inject.Inject

class ReleasesActivity : BaseActivity() {
    override val binding: ActivityWhatsNewBinding by ViewBindingPropertyDelegate(ActivityWhatsNewBinding::inflate)
    @Inject internal lateinit var releaseRepository: ReleaseRepository
    private val adapter by lazy { ReleasesAdapter(str(R.string.app_name)) }
    override val insetPaddingViews: Map<Int, List<View>>
        get() = mapOf(
            4096 to listOf(binding.releases),
            1 to listOf(binding.releases),
            256 to listOf(binding.releases))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before the coroutine below reads releaseRepository, since reading a
        // lateinit property before it is set throws.
        appComponent().whatsNewComponent().inject(this)

        displayUp = true

        binding.releases.adapter = adapter
        binding.releases.itemAnimator = DefaultItemAnimator()

        binding.releases.layoutManager = LinearLayoutManager(this)
        binding.releases.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        lifecycleScope.launchWhenCreated {
            val response = releaseRepository.getReleaseNotes()

            // Any response other than Success yields an empty list, so the screen shows no rows.
            adapter.items = if(response is ApiResponse.Success) {
                releaseRepository.process(str(R.string.app_name), response.data)
            } else {
                arrayListOf()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        Tracker.currentPage(this)
    }

    override fun onPause() {
        super.onPause()

        // Only the first item is recorded. With an empty list, from a failed or unfinished load,
        // nothing is written and the highlight flag keeps its previous value.
        adapter.items.firstOrNull()?.let {
            appComponent().whatsNewComponent().preferences().recordLastReleaseSeen(it)
            NavigationDrawerBaseActivity.highlightMenuIcon = (it.date.isAfter(appComponent().whatsNewComponent().preferences().lastReleaseSeen()))
        }
    }
}
