/*
 * Builds Material Snackbars with one action button and custom styling: a success variant, and
 * error variants that dismiss, retry or run a caller-supplied action. Each public factory creates
 * the Snackbar, attaches its action, applies a colour scheme and returns it without showing it, so
 * callers must call show(). The success and error styles differ only in background colour and text
 * style. Both go through styleText, which restyles the Snackbar's own message and action views.
 */
package com.bralelio.ui

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.snackbar.Snackbar
import com.bralelio.common.R
import com.bralelio.util.DrawableUtils
import java.util.Locale

object SnackbarHelper {
    @JvmStatic
    fun createSuccessSnackbar(context: Context, snackbarView: View, message: String): Snackbar {
        // Short-lived, with a dismiss button and the success colours.
        val snackbar = Snackbar.make(snackbarView, message, Snackbar.LENGTH_SHORT)
        addDismissAction(context, snackbar)
        applySuccessStyle(context, snackbar)
        return snackbar
    }

    @JvmStatic fun createLongErrorSnackbar(context: Context, snackbarView: View, message: String): Snackbar {
        val snackbar = Snackbar.make(snackbarView, message, Snackbar.LENGTH_LONG)
        addDismissAction(context, snackbar)
        applyErrorStyle(context, snackbar)
        return snackbar
    }

    @JvmStatic fun createActionSnackbar(context: Context, snackbarView: View, message: String, actionListener: () -> Unit, actionText: String, long: Boolean): Snackbar {
        // Here long=false gives an indefinite Snackbar, not a short one, which stays until the
        // action is taken or it is dismissed; the error styling is applied either way.
        val snackbar = Snackbar.make(snackbarView, message, if (long) Snackbar.LENGTH_LONG else Snackbar.LENGTH_INDEFINITE)
        // Uppercasing with Locale.US keeps the label independent of the device locale, where rules
        // such as the Turkish dotted i would otherwise change letters.
        snackbar.setAction(actionText.toUpperCase(Locale.US)) { actionListener() }
        applyErrorStyle(context, snackbar)
        return snackbar
    }

    @JvmStatic fun createRetrySnackbar(context: Context, snackbarView: View, message: String, actionListener: () -> Unit): Snackbar {
        // Indefinite, so the retry button stays available until it is tapped or the Snackbar is
        // dismissed.
        val snackbar = Snackbar.make(snackbarView, message, Snackbar.LENGTH_INDEFINITE)
        addRetryAction(context, snackbar, actionListener)
        applyErrorStyle(context, snackbar)
        return snackbar
    }

    /**
     * A retry Snackbar with the generic unknown-error text; the network variant below differs only
     * in its message.
     */
    @JvmStatic fun createUnknownErrorSnackbar(context: Context, snackbarView: View, actionListener: () -> Unit): Snackbar {
        val errorMessage = context.getString(R.string.generic_unknown_error)
        return createRetrySnackbar(context, snackbarView, errorMessage, actionListener)
    }

    @JvmStatic fun createNetworkErrorSnackbar(context: Context, snackbarView: View, actionListener: () -> Unit): Snackbar {
        val errorMessage = context.getString(R.string.generic_network_error)
        return createRetrySnackbar(context, snackbarView, errorMessage, actionListener)
    }

    private fun addDismissAction(context: Context, snackbar: Snackbar) {
        val retryButtonText = context.getString(R.string.generic_dismiss).toUpperCase(Locale.US)
        // A Snackbar dismisses itself when its action is tapped, so a no-op listener yields a
        // plain dismiss button.
        snackbar.setAction(retryButtonText, NoOpClickListener)
    }

    private fun addRetryAction(context: Context, snackbar: Snackbar, actionListener: () -> Unit) {
        val retryButtonText = context.getString(R.string.generic_retry).toUpperCase(Locale.US)
        // ActionClickListener adapts the lambda, which runs on each tap before the Snackbar
        // dismisses.
        snackbar.setAction(retryButtonText, ActionClickListener(actionListener))
    }

    private fun applyErrorStyle(context: Context, snackbar: Snackbar) {
        val snackbarLayout = snackbar.view
        // Colours the Snackbar's root view, behind both the message and the action.
        snackbarLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.passenger_error_normal))

        // Light primary text is passed as the default colour alongside the error text style.
        styleText(context, snackbar, R.style.PassengerErrorText, R.color.passenger_light_primary_text)
    }

    private fun applySuccessStyle(context: Context, snackbar: Snackbar) {
        val snackbarLayout = snackbar.view
        snackbarLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.passenger_success_normal))

        styleText(context, snackbar, R.style.PassengerSuccessText, R.color.passenger_light_primary_text)
    }

    private fun styleText(context: Context, snackbar: Snackbar, @StyleRes textStyle: Int, @ColorRes defaultTextColour: Int) {
        val snackbarLayout = snackbar.view
        // Relies on the Snackbar's layout containing views with ids snackbar_text and
        // snackbar_action.
        val snackbarText = snackbarLayout.findViewById<TextView>(R.id.snackbar_text)
        snackbarText.setTextColor(DrawableUtils.getTextStyleColor(context, textStyle, defaultTextColour))
        snackbarText.typeface = ResourcesCompat.getFont(context, R.font.regular)
        // Lets long messages wrap onto several lines instead of being cut to one.
        snackbarText.isSingleLine = false
        val snackbarAction = snackbarLayout.findViewById<Button>(R.id.snackbar_action)
        // The action text gets the same colour as the message, but the medium font.
        snackbarAction.setTextColor(DrawableUtils.getTextStyleColor(context, textStyle, defaultTextColour))
        snackbarAction.typeface = ResourcesCompat.getFont(context, R.font.medium)
    }
}
