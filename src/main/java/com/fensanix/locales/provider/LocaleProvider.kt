/*
 * Turns a resource key and format arguments into text, picking the plural form from the quantity
 * for plural resources.
 */
package com.fensanix.locales.provider

/**
 * Gives the text of a string or plural resource; [com.fensanix.locales.str] and
 * [com.fensanix.locales.plu] read through the one set in [com.fensanix.locales.Locales].
 */
interface LocaleProvider {
    fun provide(key: Int, vararg args: Any): String
    fun providePlural(key: Int, quantity: Number, vararg args: Any): String
}
