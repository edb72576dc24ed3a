/*
 * Drives a tooltip that switches between a collapsed info icon and an expanded strip showing the
 * pickup and set-down legends. bind stores the root view, and every change to expanded, including
 * toggleExpand, re-runs invalidate, which rebinds the stub and rewrites the click listener, width,
 * legend visibility and icon from that one flag. Before bind, invalidate returns at once, so a
 * change to expanded only updates the flag and the layout catches up on the next bind.
 */
package com.fensanix.moose.view

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.fensanix.framework.util.dip
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.StubVisitRestrictionTooltipBinding

class RestrictionTooltipViewHelper {
    private var view: View? = null
    private var onClick: ((View) -> Unit) = { }
    var expanded: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The listener installed in invalidate reads onClick only when tapped, so a listener set after
     * bind still takes effect.
     */
    fun onClick(listener: ((View) -> Unit)) {
        onClick = listener
    }

    fun bind(view: StubVisitRestrictionTooltipBinding) {
        this.view = view.root
        invalidate()
    }

    fun toggleExpand() { expanded = !expanded }

    fun invalidate() {
        val view = this.view ?: return
        val binding = StubVisitRestrictionTooltipBinding.bind(view)
        // The root must be a ConstraintLayout, or this cast throws on click.
        binding.root.setOnClickListener { onClick.invoke(it as ConstraintLayout) }
        binding.setdownIcon.text = "= " + str(R.string.timetable_info_tip_setdown)
        binding.pickupIcon.text = "= " + str(R.string.timetable_info_tip_pickup)
        // Collapsed, the width is a fixed 56dp converted by dip; expanded, it is MATCH_CONSTRAINT,
        // so the constraints decide the width. Reassigning layoutParams below applies the change.
        val params = (view.layoutParams as ConstraintLayout.LayoutParams)
        params.width = if (expanded) {
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        } else {
            56.dip(view.context)
        }
        binding.pickupIcon.visibility = if (expanded) View.VISIBLE else View.GONE
        binding.setdownIcon.visibility = if (expanded) View.VISIBLE else View.GONE
        view.layoutParams = params
        binding.infoIcon.setImageResource(if (expanded) R.drawable.ic_close else R.drawable.ic_info)
        if (expanded) {
            // Posted so the selection is set after the current layout work, and skipped if the
            // view was detached in the meantime.
            view.post {
                if (!binding.root.isAttachedToWindow) {
                    return@post
                }
                binding.pickupIcon.isSelected = true
                binding.setdownIcon.isSelected = true
            }
        }
    }
}
