package com.bralelio.appupdate.models

/**
 * A distribution platform an app update can come from.
 */
enum class DistributionPlatform {

    /**
     * Amazon Appstore.
     */
    AMAZON,

    /**
     * Google Play.
     */
    GOOGLE

}
