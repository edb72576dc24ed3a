/*
 * Checks that each Links subclass listed, built with its own link and then given a self link,
 * comes back from a Parcel equal to what was written and with the same self href. Each instance is
 * written with writeParcelable, the parcel is rewound and read back as Links, and the parcel is
 * recycled before the asserts run.
 */
package com.fensanix.api

import android.os.Parcel
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.favourites.FavouritesApiLinks
import com.fensanix.api.features.network.linejourney.JourneyLinks
import com.fensanix.api.features.network.lines.LineBrandLinks
import com.fensanix.api.features.network.lines.LinesApiLinks
import com.fensanix.api.features.network.vehicles.BikeShareApiLinks
import com.fensanix.api.features.network.vehicles.BikeShareSchemeApiLinks
import com.fensanix.api.features.network.vehicles.BikeShareStationLinks
import com.fensanix.api.features.network.vehicles.BikeShareVehicleLinks
import com.fensanix.api.features.ticketing.tickets.TopupsApiLinks
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Links that extend [Links] keep the inherited self link through a Parcel. */
@RunWith(RobolectricTestRunner::class)
class LinksParcelTest {

    @Test
    fun parcelledLinksKeepTheirSelfLink() {
        // The constructors here take one named link, a list of links or no arguments, so the self
        // link is the only value the checks below can compare across all of them.
        listOf(
            JourneyLinks(shapes = Link("https://api.example/shapes")),
            LineBrandLinks(logo = Link("https://api.example/logo")),
            BikeShareStationLinks(scheme = Link("https://api.example/scheme")),
            BikeShareVehicleLinks(scheme = Link("https://api.example/scheme")),
            BikeShareApiLinks(scheme = Link("https://api.example/scheme")),
            BikeShareSchemeApiLinks(arrayListOf(Link("https://api.example/scheme"))),
            TopupsApiLinks(favourites = Link("https://api.example/favourites")),
            FavouritesApiLinks(lines = arrayListOf(Link("https://api.example/line"))),
            LinesApiLinks(),
        ).forEach { links ->
            links.self = Link("https://api.example/self")
            val parcel = Parcel.obtain()
            parcel.writeParcelable(links, 0)
            // Writing leaves the data position at the end, so without rewinding to zero the read
            // would find nothing.
            parcel.setDataPosition(0)
            val back = parcel.readParcelable<Links>(javaClass.classLoader)!!
            parcel.recycle()
            assertEquals(links, back)
            // The class's simple name is the failure message, which tells which subclass lost its
            // self link.
            assertEquals(links.javaClass.simpleName, "https://api.example/self", back.self.href)
        }
    }
}
