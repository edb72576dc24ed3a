package data.mock.provider

import com.fensanix.config.api.Config

/**
 * The config the mock config API answers with.
 */
interface ConfigMockProvider {
    val API_CONFIG: Config
}
