/*
 * Lists the feature keys, each optionally naming the one ConfigModuleKey it depends on. keyOf
 * turns a raw string into a constant by an exact, case-sensitive match on the constant name and
 * returns null for unknown strings. Renaming a constant therefore changes which strings resolve.
 */
package com.fensanix.config.api

/**
 * Keys supported by the feature API, plus any optional required modules for it to work.
 */
enum class ConfigFeatureKey(val requires: ConfigModuleKey? = null) : ConfigKey {
    cancelledJourneys(ConfigModuleKey.moose),
    contactless(ConfigModuleKey.puffin),
    contactlessFareCaps(ConfigModuleKey.puffin),
    /**
     * This entry passes no module, so its requires is null, as it is for featurePreview.
     */
    decommissioned,
    departureBoard(ConfigModuleKey.moose),
    discountCodes(ConfigModuleKey.puffin),
    explore(ConfigModuleKey.moose),
    exploreBikeShare(ConfigModuleKey.moose),
    exploreBikeShareOverview(ConfigModuleKey.moose),
    exploreLiveBuses(ConfigModuleKey.moose),
    exploreStopOverview(ConfigModuleKey.moose),
    featurePreview,
    googlePay(ConfigModuleKey.puffin),
    journeyPlanner(ConfigModuleKey.moose),
    journeyPlannerFares(ConfigModuleKey.moose),
    liveBuses(ConfigModuleKey.moose),
    mobileTickets(ConfigModuleKey.puffin),
    operatorNames(ConfigModuleKey.moose),
    passengerDisruptions(ConfigModuleKey.moose),
    personalisedTravelAlerts(ConfigModuleKey.moose),
    registrationPolicyNotice(ConfigModuleKey.user),
    rewards(ConfigModuleKey.events),
    sellerNames(ConfigModuleKey.puffin),
    serviceTimetable(ConfigModuleKey.moose),
    servicesList(ConfigModuleKey.moose),
    subscriptions(ConfigModuleKey.puffin),
    ticketingLocationSort(ConfigModuleKey.puffin),
    timetableAllSwitch(ConfigModuleKey.moose),
    vouchers(ConfigModuleKey.puffin);

    companion object {
        /**
         * This is a linear scan over values(), which builds a new array on every call.
         */
        fun keyOf(key: String) = values().find { it.name == key }
    }
}
