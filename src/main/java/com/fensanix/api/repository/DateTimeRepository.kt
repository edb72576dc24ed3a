package com.fensanix.api.repository

import com.fensanix.framework.apiComponent
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.di.DispatcherDelegate
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Singleton
import javax.net.ssl.SSLHandshakeException
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Minutes

/**
 * Get the time from the API and compare it to the internal one
 */
@Singleton
class DateTimeRepository @Inject constructor(
) {

    sealed class ClientState {
        data object Valid : ClientState()
        open class Error: ClientState()
        class Invalid(
            val timezoneExpected: Boolean,
            val expected: DateTime,
            val current: DateTime
        ): Error()
    }

    private val _clientTimeState = MutableStateFlow<ClientState>(ClientState.Valid)
    val clientTimeState: Flow<ClientState> = _clientTimeState

    /**
     * Check the date time against the server time
     * - Valid if the time and timezone are correct, or the server time can't be parsed
     * - Invalid if our time is a minute or more out or the timezone isn't the expected one
     * - Error if the server couldn't be reached securely or didn't respond successfully
     */
    fun checkDateTime(coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            val apiTime = getServerTimeAsync()
            if (apiTime == null) {
                _clientTimeState.emit(ClientState.Error())
                return@launch
            }
            try {
                // Parsed with an English locale so day and month names in the header match
                // regardless of device language.
                val apiDateTime = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH).parse(apiTime)
                val apiJodaDateTime = DateTime(apiDateTime.time)
                val myJodaDateTime = DateTime()
                // Whole minutes are truncated, so a gap of 59 seconds counts as 0 and passes the
                // check.
                val minutesApart = abs(Minutes.minutesBetween(myJodaDateTime, apiJodaDateTime).minutes)
                // The device must be in the Europe/London zone; any other zone is Invalid even
                // when the clock agrees.
                val timezoneMatch = DateTimeZone.forID("Europe/London").id  == TimeZone.getDefault().id
                // valid only when under a minute apart and in the expected timezone
                val status = if (minutesApart < 1 && timezoneMatch) ClientState.Valid else ClientState.Invalid(timezoneMatch, apiJodaDateTime, myJodaDateTime)
                _clientTimeState.emit(status)
            } catch (e: Exception) {
                frameworkComponent().tracker().logException(e)
                // An unparseable server time is treated as Valid so a bad header never blocks the
                // user.
                _clientTimeState.emit(ClientState.Valid)
            }
        }
    }

    suspend fun getServerTimeAsync(): String? {
        return withContext(DispatcherDelegate.io) {
            val client = OkHttpClient()
            val request: Request = Request.Builder().url(apiComponent().apiUrl()).build()
            // Any failure other than an SSL handshake falls through with a null response and
            // returns an empty string, not null.
            val response: Response? = try {
                client.newCall(request).execute()
            } catch (e: SSLHandshakeException) {
                frameworkComponent().tracker().logException(e)
                return@withContext null
            } catch (e: Exception) {
                frameworkComponent().tracker().logException(e)
                e.printStackTrace()
                null
            }

            return@withContext if (response != null) {
                response.use {
                    if (!response.isSuccessful) {
                        return@withContext null
                    }
                    // A successful response with no Date header gives an empty string, which fails
                    // parsing below and so ends as Valid rather than Error.
                    response.headers()["Date"] ?: ""
                }
            } else ""
        }
    }
}
