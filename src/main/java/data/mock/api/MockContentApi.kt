/*
 * Serves the attractions API from canned data instead of the network. Each method first asks
 * MockApiImpl.preApi for an early result and returns it when non-null. Otherwise it wraps a value
 * from ContentMockSupplier.contentMockProvider in ApiResponse.Success. Methods that take a link
 * pass it to preApi, but only the SVG icon uses the link to choose what comes back.
 */
package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.content.Attraction
import com.fensanix.api.features.content.AttractionType
import com.fensanix.api.features.content.AttractionsApiService
import com.fensanix.api.features.content.Event

import data.mock.data.Svg
import data.mock.impl.MockApiImpl
import data.mock.provider.ContentMockSupplier

import okhttp3.MediaType
import okhttp3.ResponseBody

class MockContentApi : AttractionsApiService {

    override suspend fun getAttractions(): ApiResponse<ArrayList<Attraction>> {
        // A non-null preApi result replaces the canned data, so whatever it returns reaches the
        // caller unchanged.
        MockApiImpl.preApi()?.let { return it }
        return ApiResponse.Success(ContentMockSupplier.contentMockProvider.API_ATTRACTIONS)
    }

    override suspend fun getAttractionTypes(): ApiResponse<ArrayList<AttractionType>> {
        MockApiImpl.preApi()?.let { return it }
        return ApiResponse.Success(ContentMockSupplier.contentMockProvider.API_ATTRACTION_TYPES)
    }

    override suspend fun getEventsThisMonth(): ApiResponse<ArrayList<Event>> {
        MockApiImpl.preApi()?.let { return it }
        return ApiResponse.Success(ContentMockSupplier.contentMockProvider.API_EVENTS_THIS_MONTH)
    }

    override suspend fun getEventsLaterThisYear(): ApiResponse<ArrayList<Event>> {
        MockApiImpl.preApi()?.let { return it }
        return ApiResponse.Success(ContentMockSupplier.contentMockProvider.API_EVENTS_THIS_YEAR)
    }

    override suspend fun getAttraction(attractionLink: String): ApiResponse<Attraction> {
        MockApiImpl.preApi(attractionLink)?.let { return it }
        // Any link yields the first canned attraction, and first() throws NoSuchElementException
        // if API_ATTRACTIONS is empty.
        return ApiResponse.Success(ContentMockSupplier.contentMockProvider.API_ATTRACTIONS.first())
    }

    override suspend fun getTranslation(link: String): ApiResponse<Attraction> {
        MockApiImpl.preApi(link)?.let { return it }
        return ApiResponse.Success(ContentMockSupplier.contentMockProvider.API_ATTRACTIONS.first())
    }

    override suspend fun getSvgIcon(link: String): ApiResponse<ResponseBody> {
        MockApiImpl.preApi(link)?.let { return it }
        // Svg.get(link) supplies the body, which is labelled text/plain.
        return ApiResponse.Success(ResponseBody.create(MediaType.get("text/plain"), Svg.get(link)))
    }
}
