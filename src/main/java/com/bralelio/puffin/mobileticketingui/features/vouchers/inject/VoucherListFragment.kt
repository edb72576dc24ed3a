/*
 * Shows the user's vouchers in a list, with a button to buy a gift top-up. The request helper is
 * injected in onActivityCreated. Each onResume rebuilds the list setup and starts a load. The
 * shared loading flag stops a second request while one is running and tells applyVisibility which
 * views to show. The scroll position saved in onPause is restored once new data arrives. Each
 * failure path resets the flag and reports the error in a snackbar, and one of them offers a
 * retry.
 */
package com.bralelio.puffin.mobileticketingui.features.vouchers.inject

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralelio.puffin.mobileticketingapi.facade.VoucherRequests
import com.bralelio.puffin.mobileticketingui.R
import com.bralelio.puffin.mobileticketingui.config.AppGraph
import com.bralelio.puffin.mobileticketingui.features.tickets.list.PurchaseTopupListActivity
import com.bralelio.puffin.mobileticketingui.features.vouchers.list.VoucherListAdapter
import com.bralelio.ui.DividerItemDecoration
import com.bralelio.ui.SnackbarHelper
import com.bralelio.util.ActivityHelper
import com.bralelio.util.intersects
import com.bralelio.util.runWhenFragmentReady
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_vouchers_earlier.*

class VoucherListFragment: Fragment() {

    // Set in onActivityCreated, which runs before onResume, so it is ready by the time
    // loadVouchers first runs.
    @Inject
    lateinit var voucherHelper: VoucherRequests

    // Set to true when a request starts and set back to false in each of the three result
    // callbacks.
    private var loading = false

    // Taken in onPause and used again after the next successful load, so the list reopens where
    // the user left it.
    private var scrollPosition = 0
    // Pixel top of the first visible child, which is negative when that row is partly scrolled
    // off.
    private var scrollOffset = 0

    // Created once with the fragment and attached to the recycler again on each resume, so it
    // keeps its vouchers between setups.
    private val adapter = VoucherListAdapter()
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_vouchers_earlier,
            container,
            false
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The activity!! throws if the fragment is not attached at this point.
        AppGraph.getInstance(activity!!.application)
            .component.run {
                inject(this@VoucherListFragment)
            }
    }

    override fun onResume() {
        super.onResume()

        setupRecyclerView()
    }

    override fun onPause() {
        super.onPause()

        scrollPosition = (recycler.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        // This is 0 when the recycler has no children.
        scrollOffset = recycler.getChildAt(0)?.top ?: 0
    }

    private fun loadVouchers(): Unit = ActivityHelper.run {
        // An overlapping call returns here, so only one request runs at a time.
        if (loading) {
            return
        }
        loading = true

        voucherHelper.getVouchers({
            runWhenFragmentReady {
                loading = false
                // Replaces the list contents with the vouchers from the response.
                adapter.setVouchers(it.embeds.voucher)

                // The flag is cleared first, because applyVisibility would otherwise keep showing
                // the progress bar.
                applyVisibility()
                (recycler.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(scrollPosition, scrollOffset)
            }
        }, { message, code ->
            runWhenFragmentReady {
                loading = false
                applyVisibility()
                // Falls back to the generic error text when the server sends no message.
                val errorMessage = message ?: getString(R.string.generic_unknown_error)
                showSnackbar(errorMessage, false)
            }
        }, {
            // This path skips applyVisibility. showLoadErrorSnackbar hides the progress bar itself
            // and offers a retry.
            runWhenFragmentReady {
                loading = false
                showLoadErrorSnackbar()
            }
        })
    }

    private fun setupRecyclerView() {
        recycler.adapter = adapter
        recycler.layoutManager = LinearLayoutManager(context)
        (0 until recycler.itemDecorationCount).forEach { recycler.removeItemDecorationAt(0) }
        // Draws the normal divider under every row except the last.
        recycler.addItemDecoration(
            DividerItemDecoration(
                context!!,
                LinearLayoutManager.VERTICAL,
                showDivider = NotLastItemFilter
            ).apply {
                divider = resources.getDrawable(R.drawable.divider)
            }
        )
        // Draws the shadow separator only on the last row.
        recycler.addItemDecoration(
            DividerItemDecoration(
                context!!,
                LinearLayoutManager.VERTICAL,
                showDivider = LastItemFilter
            ).apply {
                divider = resources.getDrawable(R.drawable.list_shadow_top_separator)
            }
        )

        buy_gift.setOnClickListener {
            it.context.apply {
                this@VoucherListFragment.startActivity(
                    Intent(
                        this,
                        PurchaseTopupListActivity::class.java
                    ).putExtra("as_gift", true)
                )
            }
        }

        loadVouchers()
        // loadVouchers has already set loading to true, or it returned because a load was running,
        // so this call shows the progress bar.
        applyVisibility()
    }

    // Hides all four views and then shows the set that matches the state. Loading takes precedence
    // over the item count. For example, with loading false and 0 items, the empty view and the
    // gift button are shown.
    private fun applyVisibility() {
        progress_bar.visibility = View.GONE
        recycler_group.visibility = View.GONE
        empty.visibility = View.GONE
        buy_gift_container.visibility = View.GONE

        when {
            loading -> arrayOf(progress_bar)
            adapter.itemCount == 0 -> arrayOf(empty, buy_gift_container)
            adapter.itemCount > 0 -> arrayOf(recycler_group, buy_gift_container)
            else -> null
        }?.forEach { it.visibility = View.VISIBLE }

        // Once the list has been laid out, recolour the ticker depending on whether it
        // overlaps the recycler.
        recycler.post {
            // When the ticker overlaps the list it gets a dark background with light text.
            // Otherwise it gets a transparent background with accent text.
            val relativeVisibility = visibility_ticker.intersects(recycler)
            visibility_ticker.setBackgroundColor(
                ContextCompat.getColor(
                    visibility_ticker.context,
                    if (relativeVisibility) {
                        R.color.passenger_dark_primary_text
                    } else {
                        android.R.color.transparent
                    }
                )
            )
            visibility_ticker.setTextColor(
                ContextCompat.getColor(
                    visibility_ticker.context,
                    if (relativeVisibility) {
                        R.color.passenger_light_primary_text
                    } else {
                        R.color.passenger_accent_primary_text
                    }
                )
            )
        }
    }

    private fun showSnackbar(message: String, success: Boolean) {
        // Does nothing when the fragment has no context.
        context?.let {
            if (success) {
                SnackbarHelper.createSuccessSnackbar(
                    it,
                    include_snackbar as CoordinatorLayout,
                    message
                ).show()
            } else {
                SnackbarHelper.createLongErrorSnackbar(
                    it,
                    include_snackbar as CoordinatorLayout,
                    message
                ).show()
            }
        }
    }

    private fun showLoadErrorSnackbar() {
        context?.let {
            progress_bar.visibility = View.GONE
            // The retry action shows the progress bar again and starts a new load.
            SnackbarHelper.createNetworkErrorSnackbar(
                it,
                include_snackbar as CoordinatorLayout
            ) {
                progress_bar.visibility = View.VISIBLE
                loadVouchers()
            }.show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
