/*
 * Binds PassengerRelease items to ReleaseNoteViewHolder rows. Each row is told whether its date is
 * after the stored last-seen date, whether it is the first row, and the app name.
 */
package com.fensanix.features.whatsnew.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.R
import com.fensanix.di.appComponent
import com.fensanix.features.whatsnew.api.PassengerRelease
import com.fensanix.features.whatsnew.ui.adapter.viewholder.ReleaseNoteViewHolder
import com.fensanix.framework.util.inflate
import org.joda.time.LocalDate

internal class ReleasesAdapter(var appName: String) : RecyclerView.Adapter<ReleaseNoteViewHolder>() {

    var items : ArrayList<PassengerRelease> = arrayListOf()
        set(value) {
            // Copies the given elements into the existing list and redraws every row, so the
            // caller's list is not held by reference.
            field.clear()
            field.addAll(value)
            notifyDataSetChanged()
        }

    /**
     * Read from preferences on each access, so every bind compares against the current stored
     * date.
     */
    private val lastRelease: LocalDate get() = appComponent().whatsNewComponent().preferences().lastReleaseSeen()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReleaseNoteViewHolder {
        return ReleaseNoteViewHolder(parent.inflate(R.layout.list_release))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ReleaseNoteViewHolder, position: Int) {
        holder.populate(items[position], items[position].date.isAfter(lastRelease), position == 0, appName)
    }
}
