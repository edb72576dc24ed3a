/*
 * Fills one release row of the what's-new list. populate sets the "new" marker and a version
 * label, then merges the feature notes from all five groups. The notes become a comma-joined title
 * and a bulleted description, and the first row also gets a rating prompt that opens the store.
 * Views are looked up once through the binding, and each populate call sets every visibility
 * again, so a recycled holder shows no leftover marker, label or prompt.
 */
package com.fensanix.features.whatsnew.ui.adapter.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.R
import com.fensanix.databinding.ListReleaseBinding
import com.fensanix.features.whatsnew.api.PassengerRelease
import com.fensanix.features.whatsnew.api.ReleaseNote
import com.fensanix.framework.util.asDateDisplay
import com.fensanix.framework.util.openGooglePlay
import com.fensanix.framework.util.tracking.Tracker
import com.fensanix.locales.str

internal class ReleaseNoteViewHolder(
	itemView: View
): RecyclerView.ViewHolder(itemView) {

	private val binding = ListReleaseBinding.bind(itemView)

	private val newIndicator = binding.releaseTitleNew
	private val title: TextView = binding.releaseTitle
	private val name: TextView = binding.releaseName
	private val notes: TextView = binding.releaseNotes
	private val ratingContainer: LinearLayout = binding.ratingContainer
	private val ratingTitle: TextView = binding.ratingPromptTitle

	fun populate(release: PassengerRelease, isNew: Boolean, first: Boolean, appName: String) {

		newIndicator.visibility = if (isNew) View.VISIBLE else View.GONE

		// Hidden first so a recycled holder doesn't keep an earlier release's label; it is shown
		// only when both version and name are non-null.
		name.visibility = View.GONE
		if (release.version != null && release.name != null) {
			// Example: version "2.3" with name "1" gives "2.3.1", while a blank name gives just
			// "2.3".
			name.text = "${release.version}${if (!release.name.isNullOrBlank()) ".${release.name}" else ""}"
			name.visibility = View.VISIBLE
		}

		// A null group adds nothing, so a release with missing groups still merges the rest.
		val allFeatures = arrayListOf<ReleaseNote>()
		allFeatures.addAll(release.features.moose ?: arrayListOf())
		allFeatures.addAll(release.features.puffin ?: arrayListOf())
		allFeatures.addAll(release.features.user ?: arrayListOf())
		allFeatures.addAll(release.features.events ?: arrayListOf())
		allFeatures.addAll(release.features.additional ?: arrayListOf())

		// Features are merged from all five groups and then ordered by their order field, so the
		// group a note came from only decides between notes of equal order.
		if (allFeatures.size > 1) {
			allFeatures.sortWith(compareBy<ReleaseNote> { it.order })
		}

		val titleBuilder = StringBuilder()
		val descriptionBuilder = StringBuilder()
		// Notes with a null or empty title or description add nothing to that part. Example:
		// titles "A", "", "B" give "A, B", and descriptions "x", "y" give "• x", a blank line,
		// then "• y".
		allFeatures.forEach {
			if (it.title != null && it.title!!.isNotEmpty()) {
				if (titleBuilder.isNotEmpty()) titleBuilder.append(", ")
				titleBuilder.append(it.title)
			}
			if (it.description != null && it.description!!.isNotEmpty()) {
				if (descriptionBuilder.isNotEmpty()) descriptionBuilder.append("\n\n")
				descriptionBuilder.append("\u2022 ").append(it.description)
			}
		}

		// If no note had a title, the release's own title is used, or else "<date> - <version>"
		// with ".<name>" appended when the name isn't blank.
		if (titleBuilder.isEmpty()) {
			var title = release.title
			if (title.isNullOrEmpty()) {
				title =
					"${release.date.asDateDisplay(false)} - ${release.version}${if (!release.name.isNullOrBlank()) ".${release.name}" else ""}"
			}
			titleBuilder.append(title)
		}

		title.text = titleBuilder.toString().trim()
		notes.text = descriptionBuilder.toString().trim()
		// A recycled non-first row may keep an earlier click listener, but the container is gone,
		// so it can't be tapped.
		ratingContainer.visibility = if (first) View.VISIBLE else View.GONE

		if (first) {
			ratingTitle.text = str(R.string.dialog_value, appName)
			ratingContainer.setOnClickListener { view: View ->
				view as LinearLayout
				// The tap is tracked before the store is opened.
				Tracker.tappedOpenAppStore(itemView.context)
				itemView.context.openGooglePlay()
			}
		}

	}
}
