/*
 * Keeps the user's favourite stops, lines, journey plans and other links as sets of absolute hrefs
 * in a private SharedPreferences file, and pushes them to a remote favourites service. Every add
 * or remove loads the stored sets, changes them, writes them back and then calls scheduleSync,
 * which waits 2.5 seconds and uploads the current state. The server's reply replaces the local
 * sets. On first construction, favourites from the legacy databases are imported, then those
 * databases are deleted. A session listener resets the stored data when a different user signs in,
 * and starts a sync when a new access token arrives.
 */
package com.bralelio.moose.mooseui.features.favourites.database

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.bralelio.android.baseapi.helpers.createLink
import com.bralelio.android.baseapi.models.Link
import com.bralelio.moose.mooseapi.models.favourites.FavouritesResponse
import com.bralelio.moose.mooseapi.models.favourites.FavouritesResponseLinks
import com.bralelio.moose.mooseapi.models.journeyplanner.PlanUri
import com.bralelio.moose.mooseapi.models.lines.Line
import com.bralelio.moose.mooseapi.models.lines.LinesResponse
import com.bralelio.moose.mooseapi.models.stops.Stop
import com.bralelio.moose.mooseapi.providers.FavouritesUseCase
import com.bralelio.moose.mooseapi.providers.LinesService
import com.bralelio.moose.mooseui.di.AppComponentHolder
import com.bralelio.moose.mooseui.utils.toAbsolute
import com.bralelio.moose.watchapi.transport.WatchNotifier
import com.bralelio.userapi.UserSession
import com.bralelio.userui.menu.CacheClearingTask
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import javax.inject.Inject

/**
 * Construction injects dependencies and assigns the single UserSession.listener, so a later
 * instance replaces an earlier one's listener.
 */
class FavouritesManager(
        val context: Context
) {
    /**
     * Holds the favourite sets, "migrated", "list_id" and "list_user_id"; opened lazily on first
     * access.
     */
    private val preferences: SharedPreferences by lazy { context.getSharedPreferences("com.bralelio.moose.mooseui.favourites_sync", Context.MODE_PRIVATE) }
    @Inject lateinit var favouritesHelper: FavouritesUseCase
    @Inject lateinit var linesApiHelper: LinesService
    /**
     * The sync task still waiting to run, if any, so the next scheduleSync can cancel it.
     */
    private var refreshTask: TimerTask? = null

    /**
     * Injection must come first, since migration uses linesApiHelper and scheduleSync checks
     * favouritesHelper.
     */
    init {
        AppComponentHolder
                .getInstance(context.applicationContext as Application)
                .component.inject(this)
        // One-time migration of favourites stored in the legacy databases
        if (!preferences.getBoolean("migrated", false)) {
            // Sets the flag so the import never repeats, queues an upload, then deletes the legacy
            // databases after the fillResponse calls below have run.
            fun migrate() {
                preferences.edit().putBoolean("migrated", true).apply()
                scheduleSync {}
                context.applicationContext.deleteDatabase("FavoriteTimetables")
                context.applicationContext.deleteDatabase("FavoriteStops")
                context.applicationContext.deleteDatabase("SavedJourneys")
            }

            if (context.getDatabasePath("FavoriteTimetables").exists()) {
                TimetablesDbHelper(context).fillResponse(this)
            }

            if (context.getDatabasePath("FavoriteStops").exists()) {
                StopsDbHelper(context).fillResponse(this)
            }

            // Saved journeys are imported whenever the "SavedJourneys" database exists.
            if (context.getDatabasePath("SavedJourneys").exists()) {
                SavedJourneysDbHelper(context).fillResponse(this)
            }

            // Read after the imports, so the lines loaded here include imported ones.
            val favourites = loadFavourites()
            if (favourites.lines.isNotEmpty()) {
                // Success and both failure callbacks end in migrate, so a failed lookup still
                // finishes migration, only without the related lines.
                linesApiHelper.getLines({ linesResponse: LinesResponse ->
                    val relatedLinks = mutableListOf<Link>()
                    // For example, a favourite line with two related lines matched in the response
                    // adds both related links.
                    favourites.lines.forEach { link ->
                        linesResponse.lines
                                .firstOrNull { it.resolveHref().createLink().toAbsolute() == link }
                                ?.let {
                                    relatedLinks.addAll(it.relatedLines.map { it.resolveHref().createLink().toAbsolute() })
                                }
                    }
                    // Collected separately and appended after the loop, so the list being iterated
                    // is not changed inside forEach.
                    favourites.lines.addAll(relatedLinks)
                    saveFavourites(favourites)
                    migrate()
                }, { _, _ -> migrate() },
                { migrate() })
            } else migrate()
        }

        UserSession.listener = object : UserSession.UserSessionListener {
            override fun onUserIdChanged(userId: String?) {
                // A null or empty id changes nothing.
                if (!userId.isNullOrEmpty()) {
                    if (listUserId.isEmpty()) {
                        preferences.edit().putString("list_user_id", userId).apply()
                    } else if (listUserId != userId) {
                        val migrated = preferences.getBoolean("migrated", false)
                        // A different user wipes every stored favourite and the list id, but keeps
                        // the migrated flag so legacy data is not imported again.
                        preferences.edit().clear().putString("list_user_id", userId).putBoolean("migrated", migrated).apply()
                    }
                }
            }

            override fun onAccessTokenChanged(token: String?) {
                if (!token.isNullOrBlank()) {
                    scheduleSync()
                }
            }

            override fun onRefreshTokenChanged(refreshToken: String?) {}
            override fun onEmailChanged(email: String?) {}
        }
    }

    /**
     * Until saveFavourites writes "list_id", each read returns a new random UUID.
     */
    val listId: String get() = preferences.getString("list_id", UUID.randomUUID().toString())!!
    /**
     * Empty until a user id is first stored.
     */
    val listUserId: String get() = preferences.getString("list_user_id", "")!!

    fun addFavourite(obj: Any) {
        fun favouriteLinks(obj: Any, favouriteLinks: FavouritesResponseLinks = loadFavourites()) : FavouritesResponseLinks {
            return when(obj) {
                is Stop -> addLink(obj.url, Stop::class.java, favouriteLinks)
                is Line -> addLink(obj.resolveHref(), Line::class.java, favouriteLinks)
                is PlanUri -> addLink(obj.href, PlanUri::class.java, favouriteLinks)
                is String -> addLink(obj, String::class.java, favouriteLinks)
                is Link -> addLink(obj.href, Link::class.java, favouriteLinks)
                else -> favouriteLinks
            }
        }

        var favouriteLinks = loadFavourites()
        favouriteLinks = favouriteLinks(obj, favouriteLinks)

        // Related lines are added one level deep; their own related lines are not followed.
        if (obj is Line) {
            obj.relatedLines.forEach {
                favouriteLinks = favouriteLinks(it, favouriteLinks)
            }
        }

        // An unsupported type leaves the sets unchanged, but they are still saved and a sync is
        // still queued.
        saveFavourites(favouriteLinks)
        scheduleSync()
    }

    fun addFavouriteHref(href: String, type: Class<*>) {
        saveFavourites(addLink(href, type))
        scheduleSync()
    }

    /**
     * Changes and returns the passed object; nothing is stored until saveFavourites. The first
     * matching check wins, and a check matches when type is that class or one of its supertypes.
     */
    fun addLink(href: String, type: Class<*>, favouriteLinks: FavouritesResponseLinks = loadFavourites()): FavouritesResponseLinks {
        // isAssignableFrom on the stored type means a subtype of Any matches nothing, and Link
        // favourites are kept with the unknown links.
        when {
            // Any::class.java passes this first check, so it is stored as a stop.
            type.isAssignableFrom(Stop::class.java) -> {
                favouriteLinks.stops.add(href.createLink().toAbsolute())
                // Sends the whole stops list, not just the new one.
                WatchNotifier.sendFavStops(context, favouriteLinks.stops)
            }
            type.isAssignableFrom(Line::class.java) -> favouriteLinks.lines.add(href.createLink().toAbsolute())
            type.isAssignableFrom(PlanUri::class.java) -> favouriteLinks.plans.add(href.createLink().toAbsolute())
            // String::class.java fails the three checks above because no other class can extend
            // String, so it lands here.
            type.isAssignableFrom(String::class.java) -> favouriteLinks.unknown.add(href.createLink().toAbsolute())
            type.isAssignableFrom(Link::class.java) -> favouriteLinks.unknown.add(href.createLink().toAbsolute())
        }
        return favouriteLinks
    }

    fun removeFavourite(obj: Any) {
        fun favouriteLinks(obj: Any, favouriteLinks: FavouritesResponseLinks = loadFavourites()) : FavouritesResponseLinks {
            return when(obj) {
                is Stop -> removeLink(obj.url.createLink().toAbsolute(), favouriteLinks)
                is Line -> removeLink(obj.resolveHref().createLink().toAbsolute(), favouriteLinks)
                is PlanUri -> removeLink(obj.href.createLink().toAbsolute(), favouriteLinks)
                is String -> removeLink(obj.createLink().toAbsolute(), favouriteLinks)
                is Link -> removeLink(obj.toAbsolute(), favouriteLinks)
                else -> favouriteLinks
            }
        }

        var favouriteLinks = loadFavourites()
        favouriteLinks = favouriteLinks(obj, favouriteLinks)

        if (obj is Line) {
            obj.relatedLines.forEach {
                favouriteLinks = favouriteLinks(it, favouriteLinks)
            }
        }
        saveFavourites(favouriteLinks)
        scheduleSync()
    }

    /**
     * Compares absolute hrefs in all four categories, so a matching link is removed wherever it
     * appears.
     */
    fun removeLink(link: Link, favouriteLinks: FavouritesResponseLinks): FavouritesResponseLinks {
        favouriteLinks.lines.removeAll { it.href == link.toAbsolute().href }
        // The watch is notified only when a stop was actually removed.
        if (favouriteLinks.stops.removeAll { it.href == link.toAbsolute().href }) {
            WatchNotifier.sendFavStops(context, favouriteLinks.stops)
        }
        favouriteLinks.plans.removeAll { it.href == link.toAbsolute().href }
        favouriteLinks.unknown.removeAll { it.href == link.toAbsolute().href }
        return favouriteLinks
    }

    /**
     * A link matches by absolute href, whatever category it is stored in.
     */
    fun isFavourite(link: Link): Boolean {
        val favouriteLinks = loadFavourites()
        return listOf(favouriteLinks.lines, favouriteLinks.stops, favouriteLinks.plans, favouriteLinks.unknown)
                .any { it.any { it.href == link.toAbsolute().href } }
    }

    /**
     * A null href is never a favourite.
     */
    fun isFavouriteHref(href: String?): Boolean = href?.createLink()?.let { isFavourite(it) } ?: false

    /**
     * Converting to sets drops duplicate hrefs, such as a line added twice.
     */
    fun saveFavourites(favourites: FavouritesResponseLinks) {
        val editor = preferences.edit()
        editor.putStringSet("lines", favourites.lines.map { it.toAbsolute().href }.toSet())
        editor.putStringSet("stops", favourites.stops.map { it.toAbsolute().href }.toSet())
        // Plan hrefs pass through PlanUri before storage.
        editor.putStringSet("plans", favourites.plans.map { PlanUri(it.toAbsolute().href).href }.toSet())
        editor.putStringSet("unknown", favourites.unknown.map { it.toAbsolute().href }.toSet())
        // Storing listId here fixes the list id from the first save on.
        editor.putString("list_id", listId)
        editor.putString("list_user_id", listUserId)
        // apply updates the in-memory preferences at once, so a loadFavourites right after this
        // sees the new sets.
        editor.apply()
    }

    /**
     * Returns fresh lists on each call; set order is not kept, and changes persist only through
     * saveFavourites.
     */
    fun loadFavourites(): FavouritesResponseLinks {
        val lines = preferences.getStringSet("lines", emptySet()) ?: emptySet()
        val stops = preferences.getStringSet("stops", emptySet()) ?: emptySet()
        val plans = preferences.getStringSet("plans", emptySet()) ?: emptySet()
        val unknown = preferences.getStringSet("unknown", emptySet()) ?: emptySet()
        return FavouritesResponseLinks(
                lines.mapTo(ArrayList()) { Link(it) },
                stops.mapTo(ArrayList()) { Link(it) },
                plans.mapTo(ArrayList()) { Link(it) },
                unknown.mapTo(ArrayList()) { Link(it) }
        )
    }

    /**
     * The callback runs only if a sync is scheduled and the upload reports success; when logged
     * out, nothing is scheduled.
     */
    fun scheduleSync(callback: (FavouritesResponse) -> Unit = {}) {
        if (CacheClearingTask.isLoggedIn(context) && ::favouritesHelper.isInitialized) {
            // A pending sync is replaced so rapid changes are uploaded once
            refreshTask?.let {
                it.cancel()
                refreshTask = null
            }
            // Each scheduled sync creates its own Timer.
            val timer = Timer()
            val timerTask = object: TimerTask()  {
                override fun run() {
                    // Favourites are read when the task runs, not when it is scheduled, so changes
                    // made during the delay are included.
                    favouritesHelper.clear()
                    favouritesHelper.putFavourites(listId, loadFavourites(), {
                        // The server's links overwrite the local sets; this runs on the timer's
                        // thread.
                        saveFavourites(it.links)
                        callback(it)
                    })
                }
            }
            // For example, changes at 0 s and 1 s lead to one upload at 3.5 s, because the first
            // task is cancelled.
            timer.schedule(timerTask, 2500L)
            refreshTask = timerTask
        }
    }
}
