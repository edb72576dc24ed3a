/*
 * The list is always copied, so changes to the result never reach the caller's list.
 */
package com.bralelio.puffin.mobileticketingapi

object CollectionUtils {

    /**
     * A new list the caller may change; a null list gives an empty one.
     */
    @JvmStatic
    fun <T> toArrayList(items: List<T>?): ArrayList<T> = ArrayList(items ?: emptyList())
}
