/*
 * Supplies fixed favourites data: one line, one stop and one plan link, wrapped in the
 * FavouritesApiLinks that the provider interface exposes.
 */
package data.mock

import com.fensanix.api.features.common.Link
import com.fensanix.api.features.favourites.FavouritesApiLinks
import com.fensanix.moose.util.toAbs

import data.mock.provider.FavouritesMockProvider

object FavouritesMock: FavouritesMockProvider {

    val FAVOURITE_STOP get() = StopsMock.STOP_1.links.self.toAbs()
    val FAVOURITE_LINE get() = LinesMock.LINE_1.links.self.toAbs()

    val FAVOURITE_PLAN get() = Link("https://localhost/plan?origin_label=Origin&destination_label=Destination&destination=50.73331,-1.78760&origin-50.78121,-2.01412")

    /**
     * Built once on first access and then cached, unlike the getters above, which make new links
     * on every read.
     */
    override val API_FAVOURITES: FavouritesApiLinks by lazy {
        FavouritesApiLinks(arrayListOf(FAVOURITE_LINE), arrayListOf(FAVOURITE_STOP), arrayListOf(FAVOURITE_PLAN))
    }
}
