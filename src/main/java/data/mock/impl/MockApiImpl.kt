package data.mock.impl

import android.util.Log

import com.fensanix.api.ApiResponse

import kotlinx.coroutines.delay

/**
 * A catch-all object to handle mock delays and
 * anything else which might be useful across all [Mock.*] implementations
 */
object MockApiImpl {

    /**
     * The one setting that puts data.mock's offline backend in place of the network API: the system
     * property `fensanix.mock` set to true. The modules that provide the API services read it.
     */
    const val MOCK_PROPERTY = "fensanix.mock"

    val enabled: Boolean
        get() = System.getProperty(MOCK_PROPERTY).toBoolean()

    /**
     * Every mock call runs this first. A non-null result should be returned in place of mock data,
     * but the current body always returns null after the delay.
     */
    suspend fun preApi(requestLog: String? = null): ApiResponse.Error? {
        // Log the request, if set
        requestLog?.apply { Log.e("[MOCK]", this) }

        // Mock delay time
        delay(150)

        // Null tells callers to go on and return their mock success value.
        return null
    }
}
