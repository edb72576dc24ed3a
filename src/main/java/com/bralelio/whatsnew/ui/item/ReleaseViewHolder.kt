/*
 * Fills one release row in a list. bind gathers the release's notes from six feature categories
 * into one list and sorts it by each note's order. It joins the non-empty titles with commas to
 * make the heading, and the descriptions become bulleted paragraphs. If no note has a title, the
 * heading falls back to the release's own title, or else to the formatted date followed by version
 * and name. Fonts are set once in init, so bind only changes text, visibility and the rating click
 * listener.
 */
package com.bralelio.whatsnew.ui.item

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bralelio.analytics.AnalyticsTracker
import com.bralelio.android.baseapi.R
import com.bralelio.util.ActivityHelper
import com.bralelio.util.DateUtils
import com.bralelio.util.toVisibility
import com.bralelio.whatsnew.api.PassengerRelease
import com.bralelio.whatsnew.api.ReleaseNote
import com.bralelio.whatsnew.ui.ReleaseTracker

class ReleaseViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val newIndicator = itemView.findViewById<TextView>(R.id.release_title_new)
    private val title = itemView.findViewById<TextView>(R.id.release_title)
    private val name = itemView.findViewById<TextView>(R.id.release_name)
    private val notes = itemView.findViewById<TextView>(R.id.release_notes)
    private val ratingContainer = itemView.findViewById<LinearLayout>(R.id.rating_container)
    private val ratingTitle = itemView.findViewById<TextView>(R.id.rating_prompt_title)
    private val ratingPrompt = itemView.findViewById<TextView>(R.id.rating_prompt)

    init {
        // Fonts are set once per holder here rather than in bind, because RecyclerView reuses a
        // holder for many bind calls.
        arrayListOf(title, notes, ratingTitle, ratingPrompt).forEach {
            val typeface = ResourcesCompat.getFont(itemView.context, R.font.regular)
            it.typeface = typeface
        }

        newIndicator.typeface = ResourcesCompat.getFont(itemView.context, R.font.medium)
        name.typeface = ResourcesCompat.getFont(itemView.context, R.font.light)
    }

    fun bind(release: PassengerRelease, showNew: Boolean, showRating: Boolean, appName: String) {
        newIndicator.visibility = showNew.toVisibility()

        // The name is hidden first because a recycled holder may still show an earlier release's
        // name. With version 3 and name 2, the row shows "3.2".
        name.visibility = View.GONE
        if (release.version != null && release.name != null) {
            name.text = "${release.version}.${release.name}"
            name.visibility = View.VISIBLE
        }

        val notesList = ArrayList<ReleaseNote>()
        notesList.addAll(release.features?.moose ?: listOf())
        notesList.addAll(release.features?.user ?: listOf())
        notesList.addAll(release.features?.puffin ?: listOf())
        notesList.addAll(release.features?.events ?: listOf())
        notesList.addAll(release.features?.watch ?: listOf())
        notesList.addAll(release.features?.additional ?: listOf())
        // Lists of zero or one note skip the sort. sortWith is stable, so notes with equal order
        // keep their category order.
        if (notesList.size > 1) {
            notesList.sortWith(ReleaseNoteComparator())
        }

        var notesBuilder = StringBuilder()
        var titleBuilder = StringBuilder()
        notesList.forEach {
            if (!it.title.isNullOrEmpty()) {
                // The separator goes only between non-empty titles, so titles "A", "" and "B" give
                // "A, B".
                if (titleBuilder.isNotEmpty()) {
                    titleBuilder.append(", ")
                }
                titleBuilder.append(it.title)
            }

            if (!it.description.isNullOrEmpty()) {
                // Each description gets a bullet, and descriptions are separated by a blank line.
                if (notesBuilder.isNotEmpty()) {
                    notesBuilder.append("\n\n")
                }
                notesBuilder.append("\u2022 ")
                notesBuilder.append(it.description)
            }
        }

        if (titleBuilder.isEmpty()) {
            titleBuilder = StringBuilder(if (release.title.isNullOrEmpty()) "${DateUtils.formatLocalDate(release.date, itemView.context, false)} - " + "${release.version}.${release.name}" else release.title!!)
        }
        title.text = titleBuilder.toString().trim()
        notes.text = notesBuilder.toString().trim()

        ratingContainer.visibility = showRating.toVisibility()
        // The click listener is set only for rows that show the rating prompt. Otherwise the
        // container is hidden.
        if (showRating) {
            ratingTitle.text = itemView.context.getString(R.string.enjoying_app_name, appName)
            ratingContainer.setOnClickListener {
                AnalyticsTracker.logOpenedExternalApp(itemView.context)
                ReleaseTracker.trackGooglePlayOpened(itemView.context)
                ActivityHelper.openGooglePlay(itemView.context)
            }
        }
    }

    /**
     * Sorts notes by their order field in ascending order. Each argument is cast to ReleaseNote.
     */
    class ReleaseNoteComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int = compareValues((a as ReleaseNote).order, (b as ReleaseNote).order)
    }

}
