package com.fensanix.mapping.api.repository

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import com.fensanix.framework.api.Nonce
import com.fensanix.framework.di.AppContext
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.mapping.ui.util.GpsUtils
import com.fensanix.mapping.ui.util.GpsUtils.GpsState
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.R
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.asDeferred

/**
 * Singleton that is also a coroutine scope on the main dispatcher; close() and listen() launch
 * into it, and the shared listener flow runs in it from construction.
 */
@Singleton
class LocationRepository @Inject constructor(
    @AppContext appContext: Context,
    val requestType: LocationRequestType = LocationRequestType.Fine
) : CoroutineScope by MainScope() {

    private val context = appContext.applicationContext
    private val provider: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    /**
     * Null until the first close() or listen() call, and listener maps null to DisabledListening.
     * Each new trigger makes transformLatest cancel the previous inner flow, which also ends any
     * active location subscription.
     */
    private val restart = MutableStateFlow<Trigger?>(null)
    /**
     * Written by the location callback on every fix, so it keeps the most recent fix even after
     * tracking stops.
     */
    var lastLocation: Result.LocationUpdate? = null
        private set

    // Each trigger carries a fresh nonce, so repeated triggers are never equal and the state flow re-emits
    private sealed class Trigger {
        data class StartTracking(val _nonce: String = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce()) : Trigger()

        data class StopTracking(val _nonce: String = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce()) : Trigger()
    }

    /**
     * Listening is open so that LocationUpdate is a subtype of it: an "is Listening" check matches
     * both the plain started signal and every fix.
     */
    sealed class Result {
        data object Ignored : Result()
        data object DeniedPermission : Result()
        open class Listening : Result()
        data class LocationUpdate(val location: Location) : Listening()
        data object PermissionRequired : Result()
        data object DisabledAdapter : Result()
        data object DisabledListening : Result()
    }

    /**
     * Cold flow: each collection registers a new callback with the fused provider. awaitClose
     * keeps that registration alive until the collector is cancelled, then removes it. Without
     * awaitClose the block would end and updates would stop at once.
     */
    private val _locationUpdates: Flow<Result> = callbackFlow {
        if (!hasServices) {
            close()
            return@callbackFlow
        }
        val callback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                // Results that carry no last location are skipped rather than sent.
                val location = result.lastLocation ?: return
                lastLocation = Result.LocationUpdate(location = location)
                trySend(lastLocation!!)
            }
        }
        if (GpsUtils.hasLocationPermission(context)) {
            // Updates are delivered on the main looper. If the request fails, the channel closes
            // with the error, which ends the flow for the collector.
            provider.requestLocationUpdates(
                requestType.provideRequest(),
                callback,
                Looper.getMainLooper()
            ).addOnFailureListener { e ->
                close(e)
            }
            // After registering, a single status is sent so collectors know whether GPS is usable;
            // other states send nothing extra.
            when (GpsUtils.getGpsState(context)) {
                GpsState.PermissionOnGpsOn -> trySend(Result.Listening())
                GpsState.Unavailable, GpsState.PermissionOnGpsOff -> trySend(Result.DisabledAdapter)
                else -> { }
            }
        } else {
            // Without permission only the current state is reported and the channel is closed
            val result = when (GpsUtils.getGpsState(context)) {
                GpsState.PermissionOnGpsOff -> Result.DisabledAdapter
                // When listen(force = true) has set forcePrompt, this state reports
                // PermissionRequired instead of Ignored.
                GpsState.PermissionOffOpenSettings -> if (forcePrompt) Result.PermissionRequired else Result.Ignored
                GpsState.PermissionOffCanPrompt -> Result.PermissionRequired
                GpsState.Unavailable -> Result.DisabledAdapter
                else -> Result.DisabledListening
            }
            trySend(result)
            // Closing lets awaitClose return right away, so the flow completes after this single
            // result.
            close()
        }
        awaitClose { provider.removeLocationUpdates(callback) }
    }

    @SuppressLint("MissingPermission")
    private val listener: StateFlow<Result> = restart.transformLatest {
        emitAll(
            when {
                !hasServices -> flowOf(Result.DisabledListening)
                it == null -> flowOf(Result.DisabledListening)
                it is Trigger.StopTracking -> {
                    flowOf(
                        when (GpsUtils.getGpsState(context)) {
                            GpsUtils.GpsState.PermissionOnGpsOff -> Result.DisabledAdapter
                            GpsUtils.GpsState.PermissionOffCanPrompt -> Result.PermissionRequired
                            GpsUtils.GpsState.PermissionOffOpenSettings -> Result.Ignored
                            GpsUtils.GpsState.Unavailable -> Result.DisabledAdapter
                            else -> Result.DisabledListening
                        }
                    )
                }
                else -> flow {
                    // The provider's cached fix, if there is one, is emitted first so collectors
                    // get a position before the first live update.
                    if (GpsUtils.hasLocationPermission(context) && hasServices) {
                        provider.lastLocation.asDeferred().await()?.let { result ->
                            emit(Result.LocationUpdate(location = result))
                        }
                    }
                    emitAll(_locationUpdates)
                }
            }
        )
    }.stateIn(this, SharingStarted.Eagerly, Result.DisabledListening)

    /**
     * Evaluated on each access, so availability is checked again every time; it is compared
     * against the services version the app was built with.
     */
    private val hasServices: Boolean
        get() = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
            context, context.resources.getInteger(R.integer.google_play_services_version)
        ) == ConnectionResult.SUCCESS

    @SuppressLint("MissingPermission")
    fun getLastLocation(callback: (LatLng) -> Unit) {
        if (!hasServices) return
        provider.lastLocation.addOnSuccessListener { location ->
            if (location != null)
                callback(LatLng(location.latitude, location.longitude))
        }
    }

    /**
     * Every caller gets the same shared state flow. With autoListen a StartTracking is emitted,
     * which restarts tracking even if it is already running.
     */
    fun locationFlow(autoListen: Boolean = true): Flow<Result> = listener.also {
        if (autoListen) listen()
    }
    /**
     * Asynchronous: the state changes only after the launched coroutine emits.
     */
    fun close() = launch { restart.emit(Trigger.StopTracking()) }
    /**
     * Starts tracking; with [force] a refused permission is asked for again (the result is
     * PermissionRequired instead of Ignored).
     */
    fun listen(force: Boolean = false) = launch {
        // Set before the emit so the restarted update flow sees the new value when it reads the
        // permission state.
        forcePrompt = force
        restart.emit(Trigger.StartTracking())
    }

    @Volatile
    private var forcePrompt = false

    fun requestPermission(activity: BaseActivity) {
        // Only fine location permission is requested, and the outcome goes to the activity's
        // launcher.
        activity.permissionRequest.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Starts listening and returns true only when permission is granted and GPS is on; any other
     * state starts nothing and returns false.
     */
    fun permissionResult(): Boolean = when (GpsUtils.getGpsState(context)) {
        GpsState.PermissionOnGpsOn -> {
            listen()
            true
        }
        else -> false
    }

    /**
     * A snapshot of the listener's current value; reading it does not start listening.
     */
    val status: Result
        get() = listener.value
}
