/*
 * Loads service category documents from the API and publishes each result on a replaying shared
 * flow keyed by href. categoriesFlow gets or creates the flow for an href, stores it in the map
 * and calls refresh. refresh launches the load on the shared app scope, and loadFromApi turns the
 * API response into either a Category or an Error result.
 */
package com.fensanix.features.services.api.repository

import com.fensanix.api.ApiResponse
import com.fensanix.api.JsonApi
import com.fensanix.api.features.network.services.JServiceList
import com.fensanix.api.features.network.services.ServicesApiService
import com.fensanix.framework.di.SharedAppScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ServicesRepository @Inject constructor(
  @JsonApi val api: ServicesApiService,
  @SharedAppScope val externalScope: CoroutineScope
) {
  sealed class Result {
    data class Category(val requestHref: String, val serviceList: JServiceList, val included: List<Any>) : Result()
    data class Error(val apiError: ApiResponse.Error) : Result()
  }

  /**
   * One flow per href, kept for the repository's lifetime because nothing here removes entries, so
   * all callers asking for the same href share one flow.
   */
  private val _categoriesSharedFlows = mutableMapOf<String, MutableSharedFlow<Result>>()

  fun refresh(href: String) {
    externalScope.launch {
      val result = loadFromApi(href)
      // The latest result is replayed, so a collector that starts after this emit still
      // receives it. If no flow exists for href, the result is dropped.
      _categoriesSharedFlows[href]?.emit(result)
    }
  }

  fun categoriesFlow(href: String): Flow<Result> {
    // getOrElse does not insert the new flow into the map, so the next line stores it; for an href
    // that already has a flow, it writes back the same object.
    val flow = _categoriesSharedFlows.getOrElse(href) {
      MutableSharedFlow(replay = 1, extraBufferCapacity = 0)
    }
    _categoriesSharedFlows[href] = flow
    // Every call starts a new load, so a new collector also triggers a reload that all collectors
    // of that href receive.
    refresh(href)
    return flow
  }

  private suspend fun loadFromApi(href: String): Result {
    // "/" requests the top-level category list
    val apiResponse = if (href != "/") {
      api.getNetworkCategoryDocument(href)
    } else {
      api.getNetworkCategoriesDocument()
    }

    return when (apiResponse) {
      is ApiResponse.Success -> {
        val category = apiResponse.data.data!!
        // A missing included list becomes an empty list, so a Category result never holds null.
        val included = apiResponse.data.included ?: listOf()
        Result.Category(href, category, included)
      }
      is ApiResponse.Error -> {
        Result.Error(apiResponse)
      }
      else -> throw IllegalStateException("Could not handle response $apiResponse")
    }
  }

}
