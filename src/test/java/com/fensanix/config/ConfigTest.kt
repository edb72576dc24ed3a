/*
 * Checks how ConfigRepository chooses its config with the network unreachable: the config
 * AppConfigLoader saved, else the one bundled with the app. It also checks that switching a module
 * off turns off its features. The mock API property is cleared for the class and restored after
 * it. Each repository gets a service that always answers NetworkError, so only the loader's
 * contents decide the result.
 */
package com.fensanix.config

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.fensanix.api.loader.AppConfigLoader
import com.fensanix.config.api.ConfigBoolean
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.api.ConfigRepository
import com.fensanix.config.api.ConfigApiService
import com.fensanix.api.ApiResponse
import data.mock.impl.MockApiImpl
import kotlinx.coroutines.GlobalScope
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigTest {
    companion object {
        /**
         * Holds the property's value from before the class, or null when it was unset, so restore
         * sets it back only when there was one.
         */
        private var mock: String? = null

        /** The application's own start would save the mock's config over the one these tests save. */
        @BeforeClass @JvmStatic fun offline() { mock = System.clearProperty(MockApiImpl.MOCK_PROPERTY) }

        @AfterClass @JvmStatic fun restore() { mock?.let { System.setProperty(MockApiImpl.MOCK_PROPERTY, it) } }
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val offline = object : ConfigApiService {
        override suspend fun getLatestConfig() = ApiResponse.NetworkError
    }

    @Test
    fun savedConfigElseTheBundledOne() {
        val loader = AppConfigLoader(context)
        val bundled = loader.load()
        // Before anything is saved in this test, load gives the bundled config, version 1.
        assertEquals(1, bundled.version)

        // The newer config is the loaded one with version 2 and journeyPlanner false. A new loader
        // and repository then read it back, showing the saved config wins over the bundled one.
        val newer = AppConfigLoader(context).load().apply { version = 2; features = features + ("journeyPlanner" to ConfigBoolean(false)) }
        loader.save(newer)
        val repository = ConfigRepository(offline, AppConfigLoader(context), GlobalScope)
        assertEquals(2, repository.version())
        assertEquals(false, repository.configFeatures()[ConfigFeatureKey.journeyPlanner])
    }

    @Test
    fun featureIsOffWhileItsModuleIsOff() {
        val loader = AppConfigLoader(context)
        // Version 3 turns the moose module off. explore is expected off with it while
        // mobileTickets stays on, and the !! fails if a key is missing from the features.
        loader.save(AppConfigLoader(context).load().apply { version = 3; modules = modules + ("moose" to ConfigBoolean(false)) })
        val features = ConfigRepository(offline, AppConfigLoader(context), GlobalScope).configFeatures()
        assertFalse(features[ConfigFeatureKey.explore]!!)
        assertTrue(features[ConfigFeatureKey.mobileTickets]!!)
    }
}
