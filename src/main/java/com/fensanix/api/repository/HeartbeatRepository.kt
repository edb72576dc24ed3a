/*
 * Tracks how long it has been since the last recorded refresh, kept in the preferences, and turns
 * that age into a heartbeat state. Recording a heartbeat stores the time, resets the
 * database-cleared flag and restarts a loop that recomputes the state every minute. The loop is
 * shared eagerly in the app scope and starts as Hidden. The configured refresh limit decides when
 * the state becomes Disabled.
 */
package com.fensanix.api.repository

import com.fensanix.api.preference.HeartbeatPreferences
import com.fensanix.config.api.ConfigModuleKey
import com.fensanix.config.api.ConfigRepository
import com.fensanix.config.api.ConfigSettingsKey
import com.fensanix.framework.di.SharedAppScope
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Seconds

@Singleton
class HeartbeatRepository @Inject constructor(
    val prefs: HeartbeatPreferences,
    val config: ConfigRepository,
    @SharedAppScope val appScope: CoroutineScope
) {

    sealed class HeartbeatState {
        data object Hidden : HeartbeatState()
        class Warning(val lastRefreshed: DateTime) : HeartbeatState()
        class Beat(val lastRefreshed: DateTime) : HeartbeatState()
        data object Disabled : HeartbeatState()
    }

    /**
     * Holds the time of the last restart. StateFlow skips equal values, so two restarts in the
     * same millisecond start the loop only once.
     */
    private val _trigger: MutableStateFlow<Long> = MutableStateFlow(0)

    // each trigger restarts the periodic recalculation of the heartbeat state
    @OptIn(ExperimentalCoroutinesApi::class)
    val heartbeatState: Flow<HeartbeatState> = _trigger.flatMapLatest {
        // flatMapLatest cancels the previous loop on each trigger, so the one-minute delay counts
        // again from zero.
        flow {
            while (true) {
                emit(calculateHeartbeatState())
                delay(REFRESH_TIMEOUT)
            }
        }
    }.stateIn(appScope, SharingStarted.Eagerly, HeartbeatState.Hidden)

    fun restartHeartbeat() {
        appScope.launch {
            _trigger.emit(System.currentTimeMillis())
        }
    }

    fun recordHeartbeat(record: DateTime = DateTime()) {
        prefs.recordRefreshDate(record)
        prefs.setDatabaseCleared(false)
        restartHeartbeat()
    }

    /**
     * A last refresh later than now counts as the clock being set back. With no refresh recorded,
     * the result is false.
     */
    fun hasClockSetBack(now: DateTime = DateTime.now()): Boolean {
        return prefs.getLastRefreshDate()?.let { last ->
            now.isBefore(DateTime(last))
        } ?: false
    }

    fun warnUser(): Boolean {
        return hasItBeenMoreThan(MAXIMUM_SECONDS_BEFORE_WARNING)
    }

    fun disableTravel(): Boolean {
        return hasItBeenMoreThan(getMaxSecondsBeforeRefresh())
    }

    private fun hasItBeenMoreThan(maxSeconds: Int): Boolean {
        return prefs.getLastRefreshDate()?.let { last ->
            val now = DateTime.now()
            // Whole seconds are compared. For example, a refresh at 10:00:00 checked at 10:10:00
            // gives 600, which meets the warning threshold.
            Seconds.secondsBetween(DateTime(last), now).seconds >= maxSeconds
        } ?: false
    }

    fun calculateDisableDate(): DateTime? {
        // Returns null if no refresh was ever recorded. With a limit of 3600, the result is one
        // hour after the last refresh.
        return prefs.getLastRefreshDate()?.let { lastRefresh ->
            lastRefresh.plusSeconds(getMaxSecondsBeforeRefresh())
        }
    }

    fun calculateHeartbeatState(): HeartbeatState {
        prefs.getLastRefreshDate()?.let { last ->
            if (disableTravel() || hasClockSetBack()) {
                if (!prefs.wasDatabaseCleared()) {
                    // disabled, so flag the database as cleared
                    prefs.setDatabaseCleared(true)
                }
                return HeartbeatState.Disabled
            } else if (warnUser()) {
                return HeartbeatState.Warning(last)
            }
            return HeartbeatState.Beat(last)
        } ?: return HeartbeatState.Hidden
    }

    fun getMaxSecondsBeforeRefresh(): Int {
        val heartbeat = config.configSettings()[ConfigModuleKey.puffin]?.get(ConfigSettingsKey.heartbeat)
            ?: ConfigSettingsKey.heartbeat.default
        // A missing or non-numeric setting falls back to three days. A value of 10 becomes 40, and
        // 500000 becomes 259200.
        return ((heartbeat as? Number)?.toInt() ?: MAXIMUM_HEARTBEAT)
            .coerceAtLeast(40).coerceAtMost(MAXIMUM_HEARTBEAT)
    }

    companion object {
        const val MAXIMUM_HEARTBEAT = 60 * 60 * 24 * 3
        const val MAXIMUM_SECONDS_BEFORE_WARNING = 60 * 10
        const val REFRESH_TIMEOUT = 1000L * 60
    }
}
