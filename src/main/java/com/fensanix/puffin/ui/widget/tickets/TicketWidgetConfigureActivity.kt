/*
 * Lets the user choose a style and an opacity for one home-screen ticket widget, with a live
 * preview built from the widget's normal layout. onCreate stops early if the puffin module is off,
 * the decommissioned feature is on, or no widget id arrives. Otherwise it marks the result as
 * cancelled and calls setUi. setUi inflates the preview, wires the style spinner and opacity seek
 * bar to restyle it, and fills it according to the type TicketWidgetProvider reports for the
 * sorted tickets. Saving stores the settings under the widget id, broadcasts an update for that id
 * and returns RESULT_OK.
 */
package com.fensanix.puffin.ui.widget.tickets

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.isVisible
import com.fensanix.api.features.ticketing.tickets.UserTicket
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.api.ConfigModuleKey
import com.fensanix.features.tickets.api.source.TicketsDatabaseSource
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.alpha
import com.fensanix.framework.util.color
import com.fensanix.framework.util.findChildrenByClass
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ActivityTicketWidgetConfigureBinding
import com.fensanix.puffin.databinding.WidgetTicketNormalBinding
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.puffin.util.UserTicketComparator
import com.google.android.material.button.MaterialButton
import javax.inject.Inject

class TicketWidgetConfigureActivity : BaseActivity() {

    @Inject
    lateinit var preferences: TicketWidgetPreferences

    @Inject
    lateinit var ticketsDatabaseSource: TicketsDatabaseSource

    /**
     * Sorted with UserTicketComparator, so firstOrNull in setUi picks the first ticket in that
     * order. It is first read in setUi, after injection; reading it earlier would touch an
     * uninitialised lateinit source.
     */
    private val tickets: List<UserTicket> by lazy {
        ticketsDatabaseSource.tickets.sortedWith(UserTicketComparator())
    }

    /**
     * Stays invalid unless saved state or the launching intent supplies an id, and an invalid id
     * ends onCreate with finish.
     */
    private var widgetId = AppWidgetManager.INVALID_APPWIDGET_ID

    override val binding by ViewBindingPropertyDelegate(ActivityTicketWidgetConfigureBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing puffin module entry counts as disabled because of the != true check, while a
        // missing decommissioned entry lets the screen open.
        val component = puffinComponent()
        if (
            component.modules()[ConfigModuleKey.puffin] != true ||
            component.features()[ConfigFeatureKey.decommissioned] == true
        ) {
            finish()
            return
        }

        // Injection runs only after the gate passes and must precede setUi, since the lazy tickets
        // list reads ticketsDatabaseSource.
        puffinComponent().inject(this)

        // On recreation the saved bundle wins over the intent extras; a bundle without the key
        // falls back to the current, still invalid, widgetId.
        widgetId = (savedInstanceState ?: intent.extras)?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            widgetId
        ) ?: widgetId

        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        displayUp = true
        // Set before any UI so that leaving by back or up reports cancellation to the widget host;
        // only the save button replaces it with RESULT_OK.
        setResult(RESULT_CANCELED)

        setUi()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Keeps the id across recreation, such as rotation, which onCreate reads back first.
        outState.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
    }

    private fun setUi() {
        // Uses the same sorted list as the ticket shown later, so the chosen type and the
        // displayed ticket agree.
        val type = TicketWidgetProvider.getWidgetType(this, tickets)

        binding.apply {
            // The preview is inflated with the container for layout params but not attached, then
            // the container is cleared, so repeated calls never stack previews. This binding
            // shadows the activity binding inside the apply block.
            val binding = WidgetTicketNormalBinding.inflate(
                layoutInflater,
                previewContainer as ViewGroup,
                false
            )
            previewContainer.removeAllViews()
            previewContainer.addView(binding.root)

            styleSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    v: View?,
                    position: Int,
                    id: Long
                ) {
                    // Collects every TextView in the preview so all text is recoloured, not just
                    // named fields.
                    binding.root.findChildrenByClass(TextView::class.java).also { textViews ->
                        when (position) {
                            // Position 0 uses widget_bg and the dark text color, forced fully
                            // opaque with alpha(255), for text, buy button and icon. Position 1
                            // does the same with light_widget_bg and the other text color. Any
                            // other position changes nothing.
                            0 -> {
                                binding.titleBackground.setBackgroundResource(R.drawable.widget_bg)
                                binding.contentBackground.setBackgroundResource(R.drawable.widget_bg)
                                textViews.forEach { textView ->
                                    textView.setTextColor(
                                        textView.context.color(R.color.passenger_dark_text_base1_primary).alpha(255)
                                    )
                                }
                                binding.buyButton.setImageResource(R.drawable.ic_add)
                                binding.buyButton.setColorFilter(
                                    resources.getColor(R.color.passenger_dark_text_base1_primary).alpha(255)
                                )
                                binding.icon.setImageResource(R.drawable.ic_nav_tickets)
                                binding.icon.setColorFilter(
                                    resources.getColor(R.color.passenger_dark_text_base1_primary).alpha(255)
                                )
                            }

                            1 -> {
                                binding.titleBackground.setBackgroundResource(R.drawable.light_widget_bg)
                                binding.contentBackground.setBackgroundResource(R.drawable.light_widget_bg)
                                textViews.forEach { textView ->
                                    textView.setTextColor(
                                        textView.context.color(R.color.passenger_text_base1_primary).alpha(255)
                                    )
                                }
                                binding.buyButton.setImageResource(R.drawable.ic_add)
                                binding.buyButton.setColorFilter(
                                    resources.getColor(R.color.passenger_text_base1_primary).alpha(255)
                                )
                                binding.icon.setImageResource(R.drawable.ic_nav_tickets)
                                binding.icon.setColorFilter(
                                    resources.getColor(R.color.passenger_text_base1_primary).alpha(255)
                                )
                            }
                        }
                    }
                }

                // With nothing selected the preview keeps its last style.
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

            opacitySeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Opacity is offset by 20, so progress 0 gives alpha 20 and progress 100 gives
                    // 120; both backgrounds change together.
                    binding.titleBackground.background.setAlpha(progress + 20)
                    binding.contentBackground.background.setAlpha(progress + 20)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            })

            saveWidget.setOnClickListener { view ->
                (view as MaterialButton).apply {
                    // Uses the same offset of 20 as the preview, so the saved opacity matches what
                    // the user sees. For example, progress 50 is stored as 70.
                    val opacity = opacitySeek.progress + 20
                    val style = styleSpinner.selectedItemPosition
                    preferences.setConfiguration(widgetId, style, opacity)

                    val intent = Intent(this@TicketWidgetConfigureActivity, TicketWidgetProvider::class.java)
                    // An explicit broadcast to the provider carrying only this id, so only this
                    // widget redraws with the new configuration.
                    intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId))
                    sendBroadcast(intent)

                    // The result carries EXTRA_APPWIDGET_ID, which the widget host expects from a
                    // configuration activity before it accepts the widget.
                    setResult(
                        RESULT_OK,
                        Intent().apply {
                            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                        }
                    )
                    finish()
                }
            }
            // Sets the icon before any spinner callback, so the preview shows it even if no style
            // is applied yet.
            binding.icon.setImageResource(R.drawable.ic_nav_tickets)

            // Both multiple types share the bold multiple-tickets text, and the indicator shows
            // only for MULTIPLE_ACTIVE.
            when (type) {
                TicketWidgetProvider.Type.MULTIPLE_ACTIVE,
                TicketWidgetProvider.Type.MULTIPLE_INACTIVE -> {
                    val text = str(R.string.multiple_tickets)
                    val spannableString = SpannableString(text).apply {
                        // Make text bold
                        setSpan(StyleSpan(Typeface.BOLD), 0, text.length, 0)
                    }
                    binding.multipleTickets.text = spannableString
                    binding.multipleTickets.isVisible = true
                    binding.ticketName.isVisible = false
                    binding.ticketIndicator.isVisible = type == TicketWidgetProvider.Type.MULTIPLE_ACTIVE
                }

                // With no tickets the preview shows a bold buy prompt and the buy button and hides
                // the name, the multiple text and the indicator.
                TicketWidgetProvider.Type.NONE -> {
                    val text = str(R.string.vehicle_feature_buy_a_ticket)
                    val spannableString = SpannableString(text).apply {
                        // Make text bold
                        setSpan(StyleSpan(Typeface.BOLD), 0, text.length, 0)
                    }
                    binding.emptyView.text = spannableString
                    binding.emptyView.isVisible = true
                    binding.buyButton.isVisible = true
                    binding.ticketName.isVisible = false
                    binding.multipleTickets.isVisible = false
                    binding.ticketIndicator.isVisible = false
                }

                else -> tickets.firstOrNull()?.let { ticket ->
                    binding.multipleTickets.isVisible = false
                    // Any other type shows the first sorted ticket's topup title in bold, with the
                    // indicator only for ACTIVE. If the list is empty, firstOrNull yields null and
                    // the preview is left as inflated.
                    binding.ticketName.isVisible = true
                    binding.ticketName.text = SpannableString(ticket.topup.title).apply {
                        // Make text bold
                        setSpan(StyleSpan(Typeface.BOLD), 0, ticket.topup.title.length, 0)
                    }
                    binding.ticketIndicator.isVisible = type == TicketWidgetProvider.Type.ACTIVE
                }
            }
        }
    }
}
