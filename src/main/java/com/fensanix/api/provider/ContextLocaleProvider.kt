/*
 * Resolves localized strings and plurals through the given context's resources, passing any format
 * arguments through unchanged.
 */
package com.fensanix.api.provider

import android.content.Context
import com.fensanix.locales.provider.LocaleProvider

/**
 * A LocaleProvider that gets strings from a context
 */
class ContextLocaleProvider(
    val appContext: Context
) : LocaleProvider {

    override fun provide(key: Int, vararg args: Any): String {
        return appContext.resources.getString(key, *args)
    }

    override fun providePlural(key: Int, quantity: Number, vararg args: Any): String {
        // The quantity is truncated to an Int before the plural form is chosen, so 1.9 picks the
        // same form as 1.
        return appContext.resources.getQuantityString(key, quantity.toInt(), *args)
    }
}
