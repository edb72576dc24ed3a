/*
 * Builds one Topups result from a topup listing response. getTopups picks an endpoint, then copies
 * the title, operator, coverage, supported topups, category links and parent link into a fresh
 * Topups. It groups category hrefs by the embedded groupBy rules and loads favourites with a
 * second request. The caller gets Success with the assembled object, or the first response's Error
 * unchanged.
 */
package com.fensanix.features.tickets.api.repository

import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.common.ApiGroup
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.common.Operator
import com.fensanix.api.features.ticketing.coverage.Coverage
import com.fensanix.api.features.ticketing.tickets.Topup
import com.fensanix.api.features.ticketing.tickets.TopupCategory
import com.fensanix.api.features.ticketing.tickets.TopupsApiService
import com.fensanix.api.repository.UserRepository
import com.fensanix.puffin.util.filterSuppported

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TopupsRepository @Inject constructor(
	private val userRepository: UserRepository,
	@HalApi private val apiService: TopupsApiService
) {

	/**
	 * Mutable holder filled in by getTopups; empty lists and null fields mean the response lacked
	 * that part.
	 */
	class Topups(
		var parent: Link? = null,
		var category: String = "",
		val favourites: ArrayList<Topup> = arrayListOf(),
		val topups: ArrayList<Topup> = arrayListOf(),
		val categories: ArrayList<TopupCategory> = arrayListOf(),
		var categoryGroups: List<Pair<ApiGroup, List<String>>>? = null,
		var operator: Operator? = null,
		var coverage: Coverage? = null
	)

	suspend fun getTopups(href: String? = null): ApiResponse<Topups> {
		val topups = Topups()
		/**
		 * A given href is always requested as is; with no href, a logged-in user gets
		 * getUserTopups and everyone else gets getTopups().
		 */
		val response = if (!userRepository.isLoggedIn() || href != null) {
			if (href == null) with(apiService) { getTopups() } else with(apiService) { getTopups(href) }
		} else with(apiService) { getUserTopups() }
		if (response is ApiResponse.Success) {
			response.data.title.let {
				// A null title becomes "Root".
				topups.category = it ?: "Root"
			}
			val embeds = response.data.embeds
			val links = response.data.links
			if (embeds != null) {
				if (links != null) {
					val groups = arrayListOf<Pair<ApiGroup, List<String>>>()
					// For each groupBy rule, keeps the hrefs of category links whose JSON field
					// named by the rule's property equals the rule's value; a blank property gives
					// no matches.
					embeds.render?.groupBy?.forEach { group ->
						val matches = arrayListOf<String>()
						if (!group.property.isNullOrBlank()) {
							val property = group.property ?: ""
							links.categories.filter {
								it.jsonMap()[property] == group.value
							}.map {
								it.href
							}.let {
								matches.addAll(it)
							}
						}
						groups.add(group to matches)
					}
					// Rules without matches are dropped, so with two rules of which one matches, a
					// single pair remains; with none left, categoryGroups stays null.
					groups.removeAll { it.second.isEmpty() }
					topups.categoryGroups = groups.ifEmpty { null }
				}
				embeds.operator?.also {
					topups.operator = it
				}
				embeds.coverage?.also {
					topups.coverage = it
				}
				topups.topups.addAll(filterSuppported(embeds.topups))
			}
			if (links != null) {
				topups.categories.addAll(links.categories)
				if (links.parent != null) topups.parent = links.parent

				// Favourites are loaded from their own link when one is provided
				links.favourites.let {
					// Favourites use getUserTopups on their own href; a missing link or a failed
					// call leaves favourites empty without failing the whole result.
					val next = it?.href?.let { favouritesHref -> with(apiService) { getUserTopups(favouritesHref) } }
					if (next is ApiResponse.Success) {
						next.data.embeds?.also {
							if (it.topups != null) topups.favourites.addAll(filterSuppported(it.topups))
						}
					}
				}
			}
			return ApiResponse.Success(topups)
		}
		/**
		 * Any response that is neither Success nor Error still yields Success with an empty
		 * Topups.
		 */
		return if (response is ApiResponse.Error) {
			response
		} else ApiResponse.Success(topups)
	}

}
