/*
 * Smaller helpers for the user feature's tests. mock sets only the mock property, and open follows
 * the launcher from a deep link without signing in. signIn and acceptTerms are separate calls a
 * test makes before open when it needs them. settle moves the main looper forward 200 ms per
 * round, 3 s in all.
 */
package com.fensanix.user

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.fensanix.LaunchActivity
import com.fensanix.api.repository.UserRepository
import com.fensanix.user.di.userComponent
import data.mock.impl.MockApiImpl
import org.robolectric.Shadows.shadowOf
import uk.co.bordersbuses.start.StartFlow
import java.time.Duration

/**
 * The program on data.mock (call [mock] in @BeforeClass, before the application is made), opened at a
 * deep link as the launcher's `url` extra.
 */
object UserJobs {
    fun mock() {
        System.setProperty(MockApiImpl.MOCK_PROPERTY, "true")
    }

    fun open(path: String): Activity = StartFlow.follow(
        Intent(ApplicationProvider.getApplicationContext(), LaunchActivity::class.java)
            .putExtra("url", "https://transit-api.example$path")
    ).also { settle() }

    /** Runs the main looper, with time, and the background work until the screen is quiet. */
    fun settle() = repeat(15) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        Thread.sleep(20)
    }

    fun signIn(username: String = "ann@example.com") {
        // Saves the login only in the user component's repository, unlike PuffinJobs.signIn.
        userComponent().userRepository().saveLogin(UserRepository.User("token", "refresh", username, "user-id", ""))
    }

    /**
     * Accepts the terms under the version string "1".
     */
    fun acceptTerms() = userComponent().termsPreference().accept("1")
}
