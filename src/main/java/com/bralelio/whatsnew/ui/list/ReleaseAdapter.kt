/*
 * Shows a list of releases, with one ReleaseViewHolder per release inflated from the list_release
 * layout. A release is marked new when its date is after lastRelease. Only the row at position 0
 * shows the rating prompt.
 */
package com.bralelio.whatsnew.ui.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralelio.android.baseapi.R
import com.bralelio.util.inflate2
import com.bralelio.whatsnew.api.PassengerRelease
import com.bralelio.whatsnew.ui.item.ReleaseViewHolder
import org.joda.time.LocalDate

internal class ReleaseAdapter constructor(private val appName: String,
                                          private val lastRelease: LocalDate) : RecyclerView.Adapter<ReleaseViewHolder>() {

    /**
     * The setter copies the contents of the given list into the existing list instead of replacing
     * it, then redraws every row.
     */
    var items = ArrayList<PassengerRelease>()
        set(value) {
            items.clear()
            items.addAll(value)
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReleaseViewHolder {
        return ReleaseViewHolder(parent.inflate2(R.layout.list_release))
    }

    override fun onBindViewHolder(holder: ReleaseViewHolder, position: Int) {
        val release = items[position]
        // isAfter is strict, so a release dated exactly on lastRelease is not marked new.
        holder.bind(release, release.date.isAfter(lastRelease), position == 0, appName)
    }

    override fun getItemCount() = items.size

}
