/*
 * Keeps a device-local list of favourite links in SharedPreferences. The links sit in four buckets
 * (lines, stops, plans and unknown), each saved as a string set of absolute hrefs. favourite and
 * unfavourite load the whole list with retrieve, change it once per item (for a Line, also once
 * per linked line), then write everything back with store. addToList picks a bucket from a class
 * token, while removeFromList drops a href from every bucket. Nothing is cached, so each call
 * reads or writes preferences directly.
 */
package com.fensanix.features.favourites.api.preferences

import android.content.SharedPreferences
import androidx.core.content.edit
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.favourites.FavouritesApiLinks
import com.fensanix.api.features.network.journeyplanner.SavedJourney
import com.fensanix.api.features.network.lines.Line
import com.fensanix.api.features.network.stops.Stop
import com.fensanix.framework.util.toLink
import com.fensanix.moose.di.FavouriteSharedPreferences
import com.fensanix.moose.util.toAbs
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FavouritesPreference @Inject constructor(
        @FavouriteSharedPreferences val preferences: SharedPreferences) {
    /**
     * Until a value is saved, each read returns a new random UUID because the default is not
     * stored; the first store call persists whichever UUID it reads at that moment.
     */
    var listId: String = ""
        get() = preferences.getString("list_id", UUID.randomUUID().toString())!!
        set(id) {
            field = id
            preferences.edit { putString("list_id", id) }
        }

    /**
     * Falls back to an empty string when no user id has been saved.
     */
    var listUserId: String = ""
        get() = preferences.getString("list_user_id", "")!!
        set(id) {
            field = id
            preferences.edit { putString("list_user_id", id) }
        }

    /**
     * Removes every key, including list_id and list_user_id, so the next listId read produces a
     * new UUID.
     */
    fun clear() {
        preferences.edit { clear() }
    }

    fun favourite(item: Any) {
        val original = retrieve()
        // favouriteSingle changes ref in place and returns it, or returns null for an unsupported
        // type; the elvis keeps the current list in both cases.
        var ref = favouriteSingle(original, item)?: original
        if (item is Line) { // Also favourite the line's linked lines.
            item.links.lines.forEach {
                ref = favouriteSingle(ref, it) ?: ref
            }
        }

        // Result of all of the above is that no changes will have been made if unsupported
        // type is passed in
        store(ref)
    }

    /**
     * String and Link items both end up in the unknown bucket, because their class tokens reach
     * the last branch of addToList.
     */
    private fun favouriteSingle(ref: FavouritesApiLinks, item: Any): FavouritesApiLinks? {
        return when(item) {
            is Stop -> addToList(item.href, Stop::class.java, ref)
            is Line -> addToList(item.href, Line::class.java, ref)
            is SavedJourney -> addToList(item.href, SavedJourney::class.java, ref)
            is String -> addToList(item, String::class.java, ref)
            is Link -> addToList(item.href, Link::class.java, ref)
            else -> null
        }
    }

    fun unfavourite(item: Any) {
        val original = retrieve()
        var ref = unfavouriteSingle(original, item) ?: original
        if (item is Line) { // Also unfavourite the line's linked lines.
            item.links.lines.forEach {
                ref = unfavouriteSingle(ref, it) ?: ref
            }
        }

        // Result of all of the above is that no changes will have been made if unsupported
        // type is passed in
        store(ref)
    }

    /**
     * Every branch only turns the href into an absolute Link; removeFromList ignores the item's
     * type and removes that href from all four buckets.
     */
    private fun unfavouriteSingle(ref: FavouritesApiLinks, item: Any): FavouritesApiLinks? {
        return when(item) {
            is Stop -> removeFromList(item.href.toLink().toAbs(), ref)
            is Line -> removeFromList(item.href.toLink().toAbs(), ref)
            is SavedJourney -> removeFromList(item.href.toLink().toAbs(), ref)
            is String -> removeFromList(item.toLink().toAbs(), ref)
            is Link -> removeFromList(item.toAbs(), ref)
            else -> null
        }
    }

    /**
     * The buckets are lists, so favouriting an existing href adds a second copy in memory; store's
     * toSet folds it back to one. A type that matches no branch returns the list unchanged.
     */
    fun addToList(href: String,
                  type: Class<*>,
                  favouriteLinks: FavouritesApiLinks = retrieve()
    ): FavouritesApiLinks {
        // isAssignableFrom runs from the declared type to Stop, so any supertype of Stop matches
        // here first; Link is not a supertype of any of the four, so Link hrefs are stored in the
        // unknown list.
        if (type.isAssignableFrom(Stop::class.java)) {
            favouriteLinks.stops.add(href.toLink().toAbs())
        } else if (type.isAssignableFrom(Line::class.java)) {
            favouriteLinks.lines.add(href.toLink().toAbs())
        } else if (type.isAssignableFrom(SavedJourney::class.java)) {
            favouriteLinks.plans.add(href.toLink().toAbs())
        } else if (type.isAssignableFrom(String::class.java) || type.isAssignableFrom(Link::class.java)) {
            favouriteLinks.unknown.add(href.toLink().toAbs())
        }
        return favouriteLinks
    }

    fun removeFromList(
            link: Link,
            favouriteLinks: FavouritesApiLinks = retrieve()
    ): FavouritesApiLinks {
        // Stored hrefs are absolute, so the argument is made absolute before comparing; removeAll
        // drops every matching copy.
        favouriteLinks.lines.removeAll { it.href == link.toAbs().href }
        favouriteLinks.stops.removeAll { it.href == link.toAbs().href }
        favouriteLinks.plans.removeAll { it.href == link.toAbs().href }
        favouriteLinks.unknown.removeAll { it.href == link.toAbs().href }

        return  favouriteLinks
    }

    /**
     * Converts the string and delegates; each check rereads all four sets from preferences.
     */
    fun isFavourite(link: String): Boolean = isFavourite(link.toLink())
    fun isFavourite(link: Link): Boolean {
        val list = retrieve()
        return list.lines.any { it.href == link.toAbs().href } ||
                list.stops.any { it.href == link.toAbs().href } ||
                list.plans.any { it.href == link.toAbs().href } ||
                list.unknown.any { it.href == link.toAbs().href }
    }

    /**
     * Each putStringSet replaces the whole key, so whatever was removed from favourites disappears
     * from storage.
     */
    fun store(favourites: FavouritesApiLinks) {
        preferences.edit {
            putStringSet("lines", favourites.lines.map { it.toAbs().href }.toSet())
            putStringSet("stops", favourites.stops.map { it.toAbs().href }.toSet())
            putStringSet("plans", favourites.plans.map { SavedJourney(it.toAbs().href).href }.toSet())
            putStringSet("unknown", favourites.unknown.map { it.toAbs().href }.toSet())
            // Reading listId here persists a UUID generated on the fly if none was saved yet.
            putString("list_id", listId)
            putString("list_user_id", listUserId)
        }
    }

    fun retrieve(): FavouritesApiLinks {
        // The elvis guards against getStringSet returning null despite the default.
        val lines = preferences.getStringSet("lines", setOf()) ?: setOf()
        val stops =  preferences.getStringSet("stops", setOf()) ?: setOf()
        val plans =  preferences.getStringSet("plans", setOf()) ?: setOf()
        val unknown =  preferences.getStringSet("unknown", setOf()) ?: setOf()

        // Copies into ArrayLists so addToList and removeFromList can mutate them; changes are not
        // saved until store is called.
        return FavouritesApiLinks(ArrayList(lines.map { Link(it) }),
                ArrayList(stops.map { Link(it) }),
                ArrayList(plans.map { Link(it) }),
                ArrayList(unknown.map { Link(it) }),
        )
    }
}
