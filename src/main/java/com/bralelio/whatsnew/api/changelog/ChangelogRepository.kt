package com.bralelio.whatsnew.api.changelog

import com.squareup.moshi.Moshi
import com.bralelio.android.baseapi.ConfigApi
import com.bralelio.android.baseapi.adapters.MoshiFactory
import com.bralelio.android.baseapi.network.NetworkConfig
import com.bralelio.config.ConfigLoader
import com.bralelio.injection.AppConfig
import com.bralelio.util.asLocalDate
import com.bralelio.util.runBlock
import com.bralelio.whatsnew.api.PassengerRelease
import com.bralelio.whatsnew.api.ReleaseFeatures
import com.bralelio.whatsnew.api.ReleaseNote
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.Cache
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.io.IOException
import java.util.Comparator
import kotlin.comparisons.compareValues
import org.joda.time.LocalDate

/**
 * Singleton repository for fetching and processing data for the changelog.
 */
object ChangelogRepository {
    val instance get() = this

    /**
     * Network api for fetching config and content
     */
    private var networkApi: ConfigApi = run {
        val networkConfig = NetworkConfig.instance.configBlock
        val client = networkConfig.createOkHttpBuilder().apply {
            cache(null as Cache?)
        }.build()

        val retrofit = Retrofit.Builder()
            .baseUrl(networkConfig.baseUrl)
            .client(client)
            .addConverterFactory(MoshiFactory.createConverterFactory(Moshi.Builder()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()

        retrofit.create(ConfigApi::class.java)
    }

    /**
     * Loads the release history, ignoring any errors.
     */
    fun loadReleases(retrieved: (ArrayList<PassengerRelease>) -> Unit): Disposable =
        loadReleases(retrieved, { _, _ -> }, {})

    /**
     * Loads the release history from the network api.
     *
     * IO failures are reported through [networkError], any other error through [retrieveError]
     * with the response code, or -1 if there is none.
     */
    fun loadReleases(
        retrieved: (ArrayList<PassengerRelease>) -> Unit = { _ -> },
        retrieveError: (String?, Int) -> Unit = { _, _ -> },
        networkError: () -> Unit = {}
    ): Disposable =
        networkApi.getReleases()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( /* next */ Consumer<ArrayList<PassengerRelease>> {
                retrieved(it)
            },

                /* error */ Consumer<Throwable> {
                    it.printStackTrace()
                    if (it is IOException) {
                        networkError()
                    } else {
                        // Non-IO errors report the HTTP code when the error carries one, otherwise
                        // -1.
                        retrieveError(null, (it as? HttpException)?.code() ?: -1)
                    }
                }
            )

    /**
     * Builds the release history
     *
     * Only releases that have some content saved to their properties are kept.
     */
    fun prepareReleases(appName: String, notes: ArrayList<PassengerRelease>): ArrayList<PassengerRelease> {
        val config = ConfigLoader.instance

        val initialRelease = LocalDate.parse(config.config.initialRelease)
        // Kept aside before filtering so the initial release is always shown, even if it has no
        // displayable content of its own.
        val lastRelease = notes.firstOrNull() { it.date == initialRelease } ?: PassengerRelease().apply {
            date = initialRelease
            features = ReleaseFeatures()
            title = "Initial Release"
            features?.additional = arrayListOf(ReleaseNote(description = "Welcome to $appName"))
        }


        // Remove any releases before the initial release
        notes.removeAll { it.date.isBefore(initialRelease) }

        // Save current features to restore later
        val currentFeatures = config.config.features.map()
        val currentModules = config.config.modules.map()

        // Populate from streaming configs
        for (changeConfig in config.config.changelog.entries) {
            // Config dates without a matching note get an empty displayed release so their toggles
            // still take effect in the walk below.
            if (notes.none { it.date == changeConfig.key.asLocalDate() }) {
                notes.add(
                    PassengerRelease(
                        date = changeConfig.key.asLocalDate(),
                        display = true
                    )
                )
            }
        }

        // Remove releases that are not set to display
        notes.removeAll { it.display != true }

        if (notes.size > 1) {
            // Newest first is required by the backwards walk over configs below; prevDate starts
            // at today for the newest release.
            notes.sortWith(ReleaseDateComparator())
        }

        /**
         * Utility function to set a map of toggle values
         *
         * Takes a map of override values and inverts them if requested; toggles without an override keep their value
         */
        fun Map<String, Boolean>?.apply(invert: Boolean) {
            if (this == null) {
                return
            }

            // Apply the features config
            for (feature in currentFeatures) {
                // xor flips the override only when inverting; a toggle absent from the map keeps
                // its current value, e.g. override true with invert true gives false.
                val override: Boolean = this[feature.key]?.xor(invert) ?: feature.value
                currentFeatures[feature.key] = override
            }

            // Apply the modules override
            for (module in currentModules) {
                val override: Boolean = this[module.key]?.xor(invert) ?: module.value
                currentModules[module.key] = override
            }
        }

        // Iterate through release notes
        var prevDate = LocalDate.now()
        for (release in notes) {

            // Get the first changelog config that applies to the release note's date OR a configs date between the release
            // note dates. So there is a chance that we skip applying a changelog if a note does not exist.
            val changeConfigDate = config.config.changelog.keys.firstOrNull {
                // Matches either the release's own date or a config dated strictly between this
                // release and the newer one before it, so a config with no note of its own is
                // still applied once.
                it == release.date.toString("yyyy-MM-dd") || (
                        it.asLocalDate().isAfter(release.date) && it.asLocalDate().isBefore(prevDate))
            }

            prevDate = release.date

            changeConfigDate?.let {
                // The flag is true when the config date lies after this release, i.e. the change
                // came in later than the release, so its values are inverted to undo it before
                // judging this release's notes.
                config.config.changelog[it]?.apply(it.asLocalDate().isAfter(release.date))
            }

            // Remove list items that is not required (as per config)
            if (currentModules["moose"] == false) {
                release.features?.moose?.clear()
            }
            if (currentModules["user"] == false) {
                release.features?.user?.clear()
            }
            if (currentModules["puffin"] == false) {
                release.features?.puffin?.clear()
            }
            if (currentModules["events"] == false) {
                release.features?.events?.clear()
            }
            if (currentModules["watch"] == false) {
                release.features?.watch?.clear()
            }

            arrayListOf(
                release.features?.moose,
                release.features?.user,
                release.features?.puffin,
                release.features?.events,
                release.features?.watch,
                release.features?.additional
            ).forEach {
                it?.removeAll {
                    // Remove platforms on a tag by tag basis
                    if (!it.platforms.isNullOrEmpty() && !it.platforms!!.contains("Android")) {
                        return@removeAll true
                    }

                    if (it.tags.isNullOrEmpty()) {
                        return@removeAll false
                    }

                    // Keep the note only if all of its tags are enabled in the features config
                    !it.tags!!.all { currentFeatures[it] ?: false }
                }
            }

            // Re-applies the same config without inversion restoring it, so toggles walking back
            // in time accumulate the right state for older releases; notes are sorted newest first
            // for this to hold.
            changeConfigDate?.let {
                config.config.changelog[it]?.apply(true)
            }
        }

        // Remove any empty release notes
        notes.removeAll {
            // Runs after module and tag filtering, so a release emptied by them is dropped too.
            it.features?.moose.isNullOrEmpty() &&
                    it.features?.user.isNullOrEmpty() &&
                    it.features?.puffin.isNullOrEmpty() &&
                    it.features?.events.isNullOrEmpty() &&
                    it.features?.watch.isNullOrEmpty() &&
                    it.features?.additional.isNullOrEmpty()
        }

        // Push the initial release
        if (notes.none { it.date == lastRelease.date }) {
            // Added after the empty check so it survives it, and appended last as the oldest
            // entry.
            notes.add(lastRelease)
        }

        // Remove API notes for future releases
        runBlock {
            // Expects a build name with at least two dot parts; a non-numeric part reads as 0.
            val buildNumbers = AppConfig.factory.create().buildName.split(".")
            val major = buildNumbers[0].toIntOrNull() ?: 0
            val minor = buildNumbers[1].toIntOrNull() ?: 0

            notes.removeAll {
                // A version without a dot fails the destructuring; a missing version reads as 0.0
                // and is always kept.
                val (noteMajor, noteMinor) = (it.version ?: "0.0").split(".")
                val noteMajorInt = noteMajor.toIntOrNull() ?: 0
                val noteMinorInt = noteMinor.toIntOrNull() ?: 0

                // Hides notes for versions newer than this build, e.g. build 3.4 drops 3.5 and 4.0
                // but keeps 3.4.
                noteMajorInt > major || (noteMajorInt == major && noteMinorInt > minor)
            }
        }

        // Remove releases dates after today
        notes.removeAll { it.date.isAfter(LocalDate.now()) }

        return notes
    }

    /**
     * Comparator for sorting releases by their dates, newest first.
     */
    class ReleaseDateComparator : Comparator<PassengerRelease> {
        override fun compare(o1: PassengerRelease, o2: PassengerRelease): Int =
            compareValues(-o1.date.toDateTimeAtStartOfDay().millis, -o2.date.toDateTimeAtStartOfDay().millis)
    }
}
