/*
 * Binds one topup category row: title, description, optional remote logo and background, and a
 * click that opens the category's topups. Colours come from the category when it has any and from
 * theme attributes otherwise. One text colour is shared by title, description and chevron. A click
 * records a tracking event, then asks the first registered TicketsUiModule for an intent.
 */
package com.fensanix.features.tickets.ui.adapter.viewholders

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.ticketing.tickets.TopupCategory
import com.fensanix.core_ui.delegate.PicassoDelegate
import com.fensanix.features.tickets.di.TicketsUiModule
import com.fensanix.framework.framework
import com.fensanix.framework.util.asColorStateList
import com.fensanix.framework.util.getDrawable
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.framework.util.resolveInt
import com.fensanix.framework.util.resolveRes
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ListTopupsCategoryBinding
import com.fensanix.puffin.util.PuffinTracker.viewedTicketList

class TopupCategoryViewHolder(val picassoDelegate: PicassoDelegate, itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ListTopupsCategoryBinding.bind(itemView)
    private val title: TextView = binding.topupCategoryName
    private val description: TextView = binding.topupCategoryDescription
    private val categoryLogo: ImageView = binding.topupCategoryLogo
    private val ticketLogo: ImageView = binding.ticketLogo
    private val arrow: ImageView = binding.topupCategoryArrow
    private val background: RelativeLayout = binding.background

    fun bind(category: TopupCategory, root: Boolean = false, fromGift: Boolean = false) {

        title.text = category.title
        description.text = category.description
        ticketLogo.visibility = View.GONE


        // The category's background string tints the themed base1 drawable, and its foreground
        // string becomes the text colour. Color.parseColor throws IllegalArgumentException on a
        // string it cannot parse.
        val textColor = if (category.colors.isNotEmpty()) {
            val backgroundColor = Color.parseColor(category.colors.background)
                .asColorStateList(true)
            background.background = R.attr.base1.resolveRes(itemView.context)
                .resolveDrawable(itemView.context).apply { this!!.setTintList(backgroundColor) }

            Color.parseColor(category.colors.foreground)
        } else {
            // Setting the untinted theme drawable here means a recycled row drops the previous
            // category's tint.
            background.background = R.attr.base1.resolveRes(itemView.context)
                .resolveDrawable(itemView.context)
            R.attr.text_base1_primary.resolveInt(itemView.context)
        }

        title.setTextColor(textColor)
        description.setTextColor(textColor)

        arrow.setImageDrawable(
            itemView.context.getDrawable(
                R.drawable.ic_chevron_right,
                textColor
            )
        )

        // Visibility is reset first because a recycled holder may still have the title hidden and
        // the logo shown from its last category.
        title.visibility = View.VISIBLE
        categoryLogo.visibility = View.GONE
        // Cancelling first keeps a load started for an earlier category from landing in this
        // reused ImageView.
        picassoDelegate.cancel(categoryLogo)
        val logo = category.logo
        if (logo != null) {
            picassoDelegate.loadImage(logo, categoryLogo,
                    resize = false, centerCrop = false, config = Bitmap.Config.ARGB_8888
            )
            // The title becomes the logo's content description, so screen readers still announce
            // the category when the text is hidden.
            categoryLogo.contentDescription = category.title
            title.visibility = View.GONE
            categoryLogo.visibility = View.VISIBLE
        }


        // fromGift is captured from this bind call. With no TicketsUiModule, or a null intent, the
        // click only records the tracking event.
        itemView.setOnClickListener {
            itemView.context.viewedTicketList(category)
            it.context.framework()
                .uiModules()
                .filterIsInstance<TicketsUiModule>()
                .firstOrNull()
                ?.run {
                    createTopupsIntent(
                        context = it.context,
                        href = category.href,
                        fromGift = fromGift
                    )?.launch(it.context)
                }
        }
    }
}
