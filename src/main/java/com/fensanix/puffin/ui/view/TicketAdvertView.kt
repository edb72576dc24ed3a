/*
 * Shows a banner that either prompts the user to get a ticket or links to their tickets, and opens
 * the ticketing screen when tapped. The banner kind is held in type: populate derives it from
 * login state and the ticket data source, setType sets it directly, and both then call
 * renderAdvert to restyle the banner. While the view is attached to a lifecycle owner, every
 * emission of the user flow runs populate again, and detaching cancels that collection.
 */
package com.fensanix.puffin.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.flowWithLifecycle
import com.fensanix.framework.framework
import com.fensanix.framework.util.bolden
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.framework.util.resolveRes
import com.fensanix.framework.util.setImageResource
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.AdvertTicketBinding
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.puffin.util.PuffinTracker
import com.fensanix.features.tickets.di.TicketsUiModule
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.Locale

/**
 * This is the TicketAdvertView. It prompts the user to get a ticket, or links to their tickets when they
 * already have some, and is refreshed whenever the user changes. Clicking on it opens the ticketing screen.
 */

class TicketAdvertView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this layout at construction, before init runs populate.
     */
    private val binding = AdvertTicketBinding.inflate((LayoutInflater.from(context)), this, true)
    /**
     * Passed along with the ticketing intent when the banner is tapped.
     */
    var extras = bundleOf()
        set(value) {
            field = value
        }

    private var type: AdvertType = AdvertType.NoTickets

    /** Collects user updates while attached; null while detached. */
    private var userUpdates: Job? = null

    init {
        // Renders once straight away, so the banner is styled even if no user updates are ever
        // collected.
        populate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The lifecycle owner is looked up on each attach. If none is found, no user updates are
        // collected, and the view only refreshes through setType.
        val lifecycle = ViewTreeLifecycleOwner.get(this)?.lifecycle ?: return
        // Collects only while the lifecycle is at least RESUMED, and every emission re-derives the
        // type through populate.
        userUpdates = puffinComponent().userRepository().user.flowWithLifecycle(
            lifecycle, Lifecycle.State.RESUMED
        ).onEach { populate() }.launchIn(lifecycle.coroutineScope)
    }

    override fun onDetachedFromWindow() {
        // Stopped on detach, so a view its screen has replaced does not keep collecting.
        userUpdates?.cancel()
        userUpdates = null
        super.onDetachedFromWindow()
    }

    /**
     * Starts from NoTickets, so a logged-out user always gets the prompt; only a logged-in user
     * with at least one ticket gets HasTickets.
     */
    private fun populate() {
        type = AdvertType.NoTickets
        val userRepository = puffinComponent().userRepository()
        val ticketsData = puffinComponent().ticketsDataSource()
        if (userRepository.isLoggedIn()) {
            type = when {
                ticketsData.tickets.isNotEmpty() -> AdvertType.HasTickets
                else -> AdvertType.NoTickets
            }
        }
        renderAdvert()
    }

    /**
     * A type set here stays only until the next user emission, because populate then overwrites
     * it.
     */
    fun setType(type: AdvertType) {
        this.type = type
        renderAdvert()
    }

    private fun renderAdvert() {
        // The same accent colour is applied to the icon, the chevron and the label below.
        val accentColor = when (type) {
            AdvertType.NoTickets -> R.attr.text_accent_primary
            else -> R.attr.alt_accent_primary
        }.resolveColor(context)
        binding.divider.isVisible = type == AdvertType.HasTickets
        binding.icon.setImageResource(R.drawable.ic_ticket_advert, accentColor)
        binding.chevron.setImageResource(R.drawable.ic_chevron_right, accentColor)
        binding.label.setTextColor(accentColor)

        binding.label.text = when (type) {
            AdvertType.NoTickets -> {
                // The prompt text is passed to bolden together with a second localized string.
                str(R.string.advert_need_ticket).bolden(
                    str(R.string.advert_bold_need)
                )
            }
            else -> {
                str(R.string.Menu_My_Tickets).uppercase(Locale.getDefault()).bolden()
            }
        }

        binding.root.background =
            when (type) {
                AdvertType.NoTickets -> R.attr.accent
                else -> R.attr.base2
            }.resolveRes(context).resolveDrawable(context)

        // Mirrors the label so accessibility services read the same text that is shown.
        binding.root.contentDescription = binding.label.text
        // Tapping is tracked first. The first ui module that is a TicketsUiModule creates the
        // intent, and if no such module is registered nothing is launched.
        binding.root.setOnClickListener {
            PuffinTracker.tappedTicketAdvert(context)
            ((context.framework().uiModules().find { it is TicketsUiModule } as TicketsUiModule?)?.run {
                this.createTicketingIntent(context)
            })?.launch(context, extras)
        }
    }


    enum class AdvertType {
        HasTickets,
        NoTickets
    }
}
