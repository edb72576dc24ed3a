/*
 * Shows snackbar messages one at a time from a FIFO queue held in this object and shared by every
 * caller. queueSnackbar wraps a request in SnackbarParams and either shows it at once, if
 * important, or appends it and calls poll, which shows the queue head only while isShowing is
 * false. The head stays queued while visible, and the dismissal callback is what moves the queue
 * forward. currentSnackbar is kept only so clearQueue can dismiss the visible snackbar.
 */
package com.fensanix.framework.util

import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import com.fensanix.framework.R
import com.fensanix.locales.str
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import java.lang.ref.WeakReference
import java.util.LinkedList

object SnackbarUtils {
    /**
     * Holds pending messages plus the one on screen, which leaves only when it is dismissed.
     */
    private val snackbarQueue = LinkedList<SnackbarParams>()
    private var isShowing: Boolean = false
    private var currentSnackbar: Snackbar? = null

    /**
     * The queue is emptied before dismissing, so the poll in onDismissed finds nothing left to
     * show.
     */
    fun clearQueue() {
        isShowing = false
        snackbarQueue.clear()
        currentSnackbar?.dismiss()
    }

    /**
     * An actionText of 0 becomes null, so no action button is added.
     */
    fun queueSnackbar(
        container: View?,
        @StringRes message: Int,
        @StringRes actionText: Int = 0,
        actionListener: (View) -> Unit = {},
        style: Style = Style.Neutral,
        length: Int = Snackbar.LENGTH_SHORT,
        important: Boolean = false,
        collapseKey: String = ""
    ) = queueSnackbar(
        container,
        message.str(),
        if(actionText == 0) null else actionText.str(),
        actionListener,
        style,
        length,
        important,
        collapseKey
    )


    /**
     * Named arguments route to the full overload, with LENGTH_SHORT and not important.
     */
    fun queueSnackbar(
        container: View?,
        message: String,
        style: Style = Style.Neutral,
        collapseKey: String = ""
    ) = queueSnackbar(container, message, null, {}, style, important = false, collapseKey = collapseKey)

    fun queueSnackbar(
        container: View?,
        message: String,
        actionText: String? = null,
        actionListener: (View) -> Unit = {},
        style: Style = Style.Neutral,
        length: Int = Snackbar.LENGTH_SHORT,
        important: Boolean = false,
        collapseKey: String = ""
    ) {
        // A null container drops the message without queueing it.
        container?.also {
            val params = SnackbarParams(
                WeakReference(it),
                message,
                actionText,
                actionListener,
                length,
                style,
                collapseKey
            )

            // Important messages skip the queue and replace any visible snackbar, whose dismissal
            // then arrives as DISMISS_EVENT_CONSECUTIVE and leaves isShowing true.
            if (important) {
                showSnackbar(params)
            } else {
                // An empty collapseKey never collapses. A non-empty key drops the new message when
                // any queued entry, including the one on screen, has the same key: two messages
                // keyed "sync" sent back to back show once.
                val sameCollapseKeyNonEmpty = collapseKey.isNotEmpty() && snackbarQueue.any { it.collapseKey == collapseKey }
                if (!sameCollapseKeyNonEmpty) {
                    snackbarQueue.add(params)
                    poll()
                }
            }
        }
    }

    /**
     * peek, not poll: the head must stay queued until its callback removes it.
     */
    private fun poll() {
        if (!isShowing) snackbarQueue.peek()?.let { showSnackbar(it) }
    }

    /**
     * Returns null when the container view has been collected.
     */
    fun showSnackbar(params: SnackbarParams): Snackbar? {
        var snackbar: Snackbar? = null
        // If the weak reference is cleared, the params are dropped and the next message is tried,
        // so a dead view cannot stall the queue.
        params.container.get()?.let { container ->
            snackbar = Snackbar.make(container, params.message.fromHtml(), params.length)
                .apply {
                    ((view as? ViewGroup)?.getChildAt(0) as? SnackbarContentLayout)?.messageView?.apply {
                        // don't let super long text take up everything
                        maxLines = 4
                    }
                    params.actionText?.let {
                        // The params are removed before the listener runs; the dismissal that
                        // follows the click then finds nothing to remove.
                        setAction(it) { view ->
                            snackbarQueue.remove(params)
                            params.actionListener(view)
                        }
                    }

                    // Elevation 100 keeps the snackbar drawn above sibling views with lower
                    // elevation.
                    ViewCompat.setElevation(view, 100f)

                    // The callback ties this snackbar's dismissal to its params, which is what
                    // advances the queue.
                    setCallback(RemoveCallback(params))

                    // Neutral keeps the default look; every other style tints the background
                    // through tintDrawable and sets message and action text to the style's theme
                    // colors from the container's context.
                    when (params.style) {
                        Style.Neutral -> {
                        }
                        Style.Success -> {
                            view.background = view.background.tintDrawable(
                                R.attr.success_primary.resolveColor(container.context)
                            )
                            setActionTextColor(
                                R.attr.text_success_primary.resolveColor(
                                    container.context
                                )
                            )
                            setTextColor(
                                R.attr.text_success_primary.resolveColor(
                                    container.context
                                )
                            )
                        }
                        Style.Error -> {
                            view.background = view.background.tintDrawable(
                                R.attr.error_primary.resolveColor(
                                    container.context
                                )
                            )
                            setActionTextColor(
                                R.attr.text_error_primary.resolveColor(
                                    container.context
                                )
                            )
                            setTextColor(
                                R.attr.text_error_primary.resolveColor(
                                    container.context
                                )
                            )
                        }
                        Style.Caution -> {
                            view.background = view.background.tintDrawable(
                                R.attr.caution_primary.resolveColor(
                                    container.context
                                )
                            )
                            setActionTextColor(
                                R.attr.text_caution_primary.resolveColor(
                                    container.context
                                )
                            )
                            setTextColor(
                                R.attr.text_caution_primary.resolveColor(
                                    container.context
                                )
                            )
                        }
                        Style.Warning -> {
                            view.background = view.background.tintDrawable(
                                R.attr.warning_primary.resolveColor(
                                    container.context
                                )
                            )
                            setActionTextColor(
                                R.attr.text_warning_primary.resolveColor(
                                    container.context
                                )
                            )
                            setTextColor(
                                R.attr.text_warning_primary.resolveColor(
                                    container.context
                                )
                            )
                        }
                    }
                }.also {
                    // The flag is set before show(), so a queueSnackbar call arriving before
                    // onShown still waits in the queue.
                    isShowing = true
                    it.show()
                }
        } ?: run {
            snackbarQueue.remove(params)
            poll()
        }

        return snackbar
    }

    private class RemoveCallback(val params: SnackbarParams) : Snackbar.Callback() {

        /**
         * Records the visible snackbar so clearQueue can dismiss it.
         */
        override fun onShown(sb: Snackbar?) {
            currentSnackbar = sb
        }

        /**
         * Runs for every dismissal cause, including timeout, swipe, action and clearQueue. Unless
         * another snackbar replaced this one, it frees the slot and shows the next queued message.
         */
        override fun onDismissed(
            transientBottomBar: Snackbar?,
            event: Int
        ) {
            snackbarQueue.remove(params)
            transientBottomBar?.removeCallback(this)
            currentSnackbar = null
            // The replacing snackbar holds the slot; its own dismissal frees it.
            if (event == Snackbar.Callback.DISMISS_EVENT_CONSECUTIVE) return
            isShowing = false
            poll()
        }
    }

    /**
     * A plain class, not a data class, so queue removal matches this exact instance; two identical
     * messages stay separate entries.
     */
    class SnackbarParams(
        val container: WeakReference<View>,
        val message: String,
        val actionText: String? = null,
        val actionListener: (View) -> Unit = {},
        val length: Int = Snackbar.LENGTH_SHORT,
        val style: Style = Style.Neutral,
        val collapseKey: String
    )

    enum class Style {
        Neutral, Success, Error, Warning, Caution
    }
}
