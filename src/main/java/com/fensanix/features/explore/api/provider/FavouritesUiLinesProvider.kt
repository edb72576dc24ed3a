/*
 * Supplies favourite lines: the full line list is fetched once through LineHelper and cached,
 * while favourite status is read from FavouritesRepository on each call, so provideLines follows
 * favourite changes without fetching again. loadLines reports through toggleCallback whether live
 * buses are enabled and any lines were loaded. displayDialog opens a dialog where lines are
 * favourited or unfavourited, and reports again when the dialog is dismissed.
 */
package com.fensanix.features.explore.api.provider

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.features.network.lines.Line
import com.fensanix.api.preference.MapPreferences
import com.fensanix.features.explore.ui.dialog.FavouriteLinesDialogFragment
import com.fensanix.features.favourites.api.repository.FavouritesRepository
import com.fensanix.features.lines.api.helper.LineHelper
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.util.inflate
import com.fensanix.framework.util.isReady
import com.fensanix.framework.util.toLink
import com.fensanix.moose.R
import com.fensanix.moose.util.toAbs
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

@FeatureScope
class FavouritesUiLinesProvider @Inject constructor(
    val linesHelper: LineHelper,
    val mapPrefs: MapPreferences,
    val favouritesRepository: FavouritesRepository
) : LinesProvider() {

    /**
     * Set only inside the getLines callback, so it stays false until the first fetch returns, and
     * each call before then starts another fetch.
     */
    private var linesLoaded: Boolean = false
    /**
     * Every loaded line, favourite or not; provideLines does the filtering.
     */
    private val lines = arrayListOf<Line>()

    override fun provideLines(): ArrayList<Line> {
        // Returns a new list, e.g. 10 loaded lines with 2 favourited hrefs gives 2.
        return ArrayList(lines.filter { line -> favouritesRepository.isFavourite(line.href) })
    }

    /**
     * Counts favourites only, unlike the toggle in loadLines, which checks all loaded lines.
     */
    override fun isNotEmpty(): Boolean {
        return provideLines().isNotEmpty()
    }

    override fun loadLines(scope: CoroutineScope) {
        if (!linesLoaded) {
            linesHelper.getLines(scope) { lineHal ->
                linesLoaded = true
                // Cleared first so the cache holds only the latest response; missing embeds leave
                // it empty.
                lines.clear()

                val newLines: ArrayList<Line> = lineHal.embeds?.lines ?: arrayListOf()
                lines += newLines

                val nonEmpty = lines.isNotEmpty()
                // True only when the live buses preference is on and at least one line loaded.
                toggleCallback.invoke(mapPrefs.isLiveBusesEnabled && nonEmpty)
            }
        } else {
            val nonEmpty = lines.isNotEmpty()
            // Lines are already cached, so the same state is reported without another fetch.
            toggleCallback.invoke(mapPrefs.isLiveBusesEnabled && nonEmpty)
        }
    }

    override fun provideUi(container: View) {
        // Inflates the live buses layout into container and shows it.
        container.inflate<View>(R.layout.include_live_buses_layout, attach = true)
        container.isVisible = true
    }

    override fun displayDialog(activity: AppCompatActivity) {
        if (activity.isReady) {
            // Matches each favourite's href against each loaded line's href made absolute, keeping
            // the favourites' order and skipping favourites with no loaded match; on dismiss, the
            // toggle reports whether the returned list is non-empty, without checking the
            // preference.
            val loadAndShowLambda = {
                //Favourites
                val favourites = favouritesRepository.getFavourites()

                val favLinesLinks = favourites.lines.map { it.href }

                val favLines = arrayListOf<Line>()
                favLinesLinks.forEach { link ->
                    lines.firstOrNull { line ->
                        link == line.href.toLink().toAbs().href
                    }?.let { favLines.add(it) }
                }

                val favouriteTypes = FavouriteLinesDialogFragment.newInstance(
                    lines = lines,
                    favourites = favLines
                )
                favouriteTypes.favouriteCallback = { line, favourite ->
                    if (favourite) {
                        // Each change is written straight to the repository, so provideLines
                        // reflects it at once.
                        favouritesRepository.favourite(line)
                    } else {
                        favouritesRepository.unfavourite(line)
                    }
                }
                favouriteTypes.dismissListener = { list ->
                    toggleCallback.invoke(list.isNotEmpty())
                }
                favouriteTypes.show(activity.supportFragmentManager, "live-buses-config")
            }

            // Before lines load, this call only starts loading and shows no dialog; a later call
            // shows it.
            if (!linesLoaded) {
                loadLines(activity.lifecycleScope)
            } else {
                loadAndShowLambda.invoke()
            }
        }
    }
}
