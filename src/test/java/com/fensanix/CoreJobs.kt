/*
 * Shared helpers for the core module's Robolectric tests. They switch the API to data.mock, run
 * the main looper until work settles, replace the config's feature flags, and start
 * LaunchActivity. config waits on the repository's version before saving, then reloads, so that
 * the saved config is the one in use.
 */
package com.fensanix

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.fensanix.config.api.Config
import com.fensanix.config.api.ConfigBoolean
import com.fensanix.config.di.configComponent
import data.mock.ConfigMock
import data.mock.impl.MockApiImpl
import org.robolectric.Shadows.shadowOf
import uk.co.bordersbuses.start.StartFlow
import java.time.Duration

/**
 * The program on data.mock for the core's tests: [mock] goes in @BeforeClass (before the application
 * is made); [config] puts a config in place once the start's own config fetch is done.
 */
object CoreJobs {
    fun mock() {
        System.setProperty(MockApiImpl.MOCK_PROPERTY, "true")
    }

    /** Runs the main looper, with time, and the background work until the screen is quiet. */
    fun settle() = repeat(15) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        Thread.sleep(20)
    }

    /** The mock config with these feature flags changed, in use from now on. */
    fun config(vararg features: Pair<String, Boolean>): Config {
        val repository = configComponent().configRepository()
        // Sleeps 20 ms in each of up to 50 rounds where the version is not Int.MAX_VALUE, so at
        // most about one second. Rounds where it reads Int.MAX_VALUE pass without sleeping.
        repeat(50) { if (repository.version() != Int.MAX_VALUE) Thread.sleep(20) }
        // apply changes ConfigMock.CONFIG itself, so the added flags stay on that object for its
        // later uses. Adding the pairs with plus replaces any flag with the same key.
        val config = ConfigMock.CONFIG.apply {
            this.features = this.features + features.map { (key, on) -> key to ConfigBoolean(on) }
        }
        // The config is saved first and the repository reloaded after, so the repository reads
        // what was just saved.
        configComponent().configLoader().save(config)
        repository.reload()
        return config
    }

    /**
     * Extras are applied to the intent before it is followed, and settle runs once the activity is
     * returned so its start work has run.
     */
    fun launch(extras: Intent.() -> Unit = {}): Activity = StartFlow.follow(
        Intent(ApplicationProvider.getApplicationContext(), LaunchActivity::class.java).apply(extras)
    ).also { settle() }
}
