/*
 * Shows the list of releases in a RecyclerView and records which one the user saw. The adapter is
 * created with the stored last-seen date. The list is filled once releases load, and onPause
 * stores the first listed release as the last one seen.
 */
package com.bralelio.whatsnew.ui

import android.os.Bundle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralelio.analytics.AnalyticsTracker
import com.bralelio.android.baseapi.R
import com.bralelio.ui.BackNavActivity
import com.bralelio.util.ActivityHelper
import com.bralelio.whatsnew.api.changelog.ChangelogRepository
import com.bralelio.whatsnew.storage.ReleasePreferences
import com.bralelio.whatsnew.ui.list.ReleaseAdapter

class ReleasesActivity : BackNavActivity() {

    /**
     * Reads the stored last-seen date when it is first accessed, which happens in onCreate before
     * onPause can overwrite it.
     */
    private val adapter by lazy { ReleaseAdapter(getString(R.string.app_name), preferences.lastReleaseSeen) }

    private val preferences by lazy { ReleasePreferences(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_whats_new_earlier)
        ActivityHelper.setFlag(this, true)

        findViewById<RecyclerView>(R.id.releases).adapter = adapter
        findViewById<RecyclerView>(R.id.releases).itemAnimator = DefaultItemAnimator()
        findViewById<RecyclerView>(R.id.releases).layoutManager = LinearLayoutManager(this)

        // Both callbacks are bound through ActivityHelper. On failure, prepareReleases is given an
        // empty list in place of the loaded releases.
        ChangelogRepository.instance.loadReleases(
            ActivityHelper.bind(this) { releases ->
                adapter.items = ChangelogRepository.instance.prepareReleases(getString(R.string.app_name), releases)
            },
            ActivityHelper.bind(this) { _, _ ->
                adapter.items = ChangelogRepository.instance.prepareReleases(getString(R.string.app_name), arrayListOf())
            }
        )
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logScreenView(this)
    }

    override fun onPause() {
        super.onPause()

        // saves the most recent update as seen
        adapter.items.firstOrNull()?.let { preferences.saveLastReleaseSeen(it) }
    }
}
