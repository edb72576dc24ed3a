package com.fensanix.api.features.network.stops

/**
 * Lists the three stop restriction values, named in lower camel case.
 */
enum class StopRestriction {
    pickUpAndSetDown,
    pickUpOnly,
    setDownOnly
}
