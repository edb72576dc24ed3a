package data.mock.provider

import com.fensanix.api.features.network.vehicles.BikeShareApiResponse
import com.fensanix.api.features.network.vehicles.BikeShareSchemeApiLinks

/**
 * Interface for mocked bike share API responses: the schemes' links and one scheme's stations and
 * vehicles.
 */
interface BikeShareMockProvider {
    val API_SCHEMES: BikeShareSchemeApiLinks
    val API_BIKESHARE: BikeShareApiResponse
}
