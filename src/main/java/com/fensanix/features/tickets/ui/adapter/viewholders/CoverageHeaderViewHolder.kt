/*
 * Shows a coverage's name and optional description, plus a button that opens the coverage feature
 * through whichever CoverageUiModule the framework has registered.
 */
package com.fensanix.features.tickets.ui.adapter.viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.ticketing.coverage.Coverage
import com.fensanix.features.coverage.di.CoverageUiModule
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.launch
import com.fensanix.puffin.databinding.ListTopupsCoverageHeaderBinding
import com.google.android.material.button.MaterialButton

class CoverageHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ListTopupsCoverageHeaderBinding.bind(itemView)
    private val title: TextView = binding.title
    private val description = binding.description
    private val coverageButton = binding.coverageButton

    fun bind(coverage: Coverage) {
        title.text = coverage.name
        description.text = coverage.description
        // A null or blank description is set to GONE, so it takes no space in the header.
        description.visibility = if (coverage.description.isNullOrBlank()) View.GONE else View.VISIBLE

        // True only when area is non-null and non-empty, because a null area makes the comparison
        // null == false, which is false.
        val hasArea = coverage.links.area?.isEmpty() == false
        coverageButton.visibility = if (hasArea) View.VISIBLE else View.GONE
        // The listener is attached even while the button is hidden. If no CoverageUiModule is
        // registered, or the module returns a null intent, the click does nothing.
        coverageButton.setOnClickListener {
            frameworkComponent()
                .uiModules()
                .filterIsInstance<CoverageUiModule>()
                .firstOrNull()
                ?.run {
                    createRootIntent(
                        context = (it as MaterialButton).context,
                        area = coverage.links.self.href
                    )?.launch(it.context)
                }
        }
    }
}
