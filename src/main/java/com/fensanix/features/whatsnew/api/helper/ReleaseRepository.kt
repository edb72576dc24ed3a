/*
 * Loads the release list through the API and shapes it for the What's new screen, and separately
 * checks whether a newer release has appeared. process keeps displayable releases from the
 * config's initial release date on, rebuilds each one's notes by platform, app tag and enabled
 * module, and puts the newest release first. checkForUpdates fetches on the shared application
 * scope and at most sets the drawer's highlight flag to true. It never records a release as seen.
 */
package com.fensanix.features.whatsnew.api.helper

import com.fensanix.api.ApiResponse
import com.fensanix.config.api.ConfigModuleKey
import com.fensanix.config.api.ConfigRepository
import com.fensanix.features.whatsnew.api.PassengerRelease
import com.fensanix.features.whatsnew.api.ReleaseFeatures
import com.fensanix.features.whatsnew.api.ReleaseNote
import com.fensanix.features.whatsnew.utils.WhatsNewPreferences
import com.fensanix.framework.di.DispatcherDelegate
import com.fensanix.framework.di.SharedAppScope
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate

/**
 * The app's releases: the notes this app shows, and whether one is newer than the last seen.
 */
@Singleton
class ReleaseRepository @Inject constructor(
    private val api: ReleaseApiService,
    private val preferences: WhatsNewPreferences,
    private val config: ConfigRepository,
    @SharedAppScope private val scope: CoroutineScope
) {

    /**
     * Returns the raw response; no filtering happens here.
     */
    suspend fun getReleaseNotes(): ApiResponse<ArrayList<PassengerRelease>> = api.getReleases()

    /**
     * The releases to show, newest first: those marked for display, from the config's initial
     * release on, each with only the notes of this platform, of the app [appName] (notes tagged for
     * other apps are left out) and of modules the config has on.
     */
    fun process(appName: String, releases: List<PassengerRelease>): ArrayList<PassengerRelease> {
        val modules = config.configModules()
        val since = LocalDate.parse(config.initialRelease())

        // A null list stays null, and so does any list whose config module is off or missing from
        // the map. additional passes no module, so only its notes are filtered. For example, with
        // appName puffin, a note for platforms [ios] or tagged [user] is dropped, while one with
        // no platforms and no tags is kept.
        fun ArrayList<ReleaseNote>?.shown(module: ConfigModuleKey?): ArrayList<ReleaseNote>? =
            if (this == null || (module != null && modules[module] != true)) null
            else filterTo(ArrayList()) { note ->
                (note.platforms.isNullOrEmpty() || note.platforms!!.contains(PLATFORM)) &&
                    (note.tags.isNullOrEmpty() || note.tags!!.contains(appName))
            }.apply { sortBy { it.order } }

        // A display of null counts as shown, and a release dated on the initial release day is
        // kept. onEach replaces features on the caller's own release objects.
        return releases
            .filter { it.display != false && !it.date.isBefore(since) }
            .onEach { release ->
                release.features = with(release.features) {
                    ReleaseFeatures(
                        moose = moose.shown(ConfigModuleKey.moose),
                        user = user.shown(ConfigModuleKey.user),
                        puffin = puffin.shown(ConfigModuleKey.puffin),
                        events = events.shown(ConfigModuleKey.events),
                        additional = additional.shown(null)
                    )
                }
            }
            .sortedByDescending { it.date }
            .toCollection(ArrayList())
    }

    /**
     * Fetches the releases; when one is newer than the last seen, the navigation drawer's icon is
     * highlighted (until What's new is opened).
     */
    fun checkForUpdates() {
        scope.launch {
            // A failed response, or one with no displayable release, ends the check silently.
            val releases = (getReleaseNotes() as? ApiResponse.Success)?.data ?: return@launch
            val newest = releases.filter { it.display != false }.maxOfOrNull { it.date } ?: return@launch
            if (newest.isAfter(preferences.lastReleaseSeen())) {
                withContext(DispatcherDelegate.main) {
                    NavigationDrawerBaseActivity.highlightMenuIcon = true
                }
            }
        }
    }

    private companion object {
        const val PLATFORM = "android"
    }
}
