/*
 * Sets up the about screen's list by wiring the given adapter to the binding's RecyclerView, with
 * an item animator, a vertical linear layout and two divider decorations. Each decoration chooses
 * rows through a predicate that checks the next row's view type. A plain separator falls between
 * rows of one section, and a shadow separator closes each section.
 */
package com.fensanix.features.about.ui.view.presenter

import android.content.Context
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.R
import com.fensanix.databinding.ActivityAboutBinding
import com.fensanix.features.about.ui.adapter.AboutAdapter
import com.fensanix.features.about.ui.adapter.viewholder.AboutItemViewHolder
import com.fensanix.framework.util.context
import com.fensanix.framework.util.removeAllItemDecorations
import com.fensanix.framework.view.divider.SomeDividerItemDecoration

class AboutUiPresenter : (ActivityAboutBinding, AboutAdapter) -> Unit {

    override fun invoke(binding: ActivityAboutBinding, adapter: AboutAdapter) {
        val context = binding.context

        binding.aboutList.adapter = adapter
        binding.aboutList.itemAnimator = DefaultItemAnimator()

        // Clearing existing decorations first keeps repeated calls on the same binding from
        // stacking duplicate dividers.
        binding.aboutList.removeAllItemDecorations()
        binding.aboutList.layoutManager = LinearLayoutManager(context)
        // Plain divider under an item row whose next row is not a header. The last row gets none
        // because pos + 1 must be below itemCount. Header detection relies on the adapter using
        // the HeaderItem class hash code as that row's view type.
        binding.aboutList.addItemDecoration(
            SomeDividerItemDecoration(
                context = context!!,
                orientation = RecyclerView.VERTICAL,
                separatorPredicate = { pos: Int, holder: RecyclerView.ViewHolder, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder> ->
                    holder is AboutItemViewHolder && (
                            pos + 1 < adapter.itemCount &&
                                    /* Separator only when the next item is not a header */
                                    (adapter.getItemViewType(pos + 1) != AboutAdapter.ItemWrapper.HeaderItem::class.java.hashCode())
                            )
                }
            )
        )

        // With rows [header, A, B, header, C], A gets the plain divider, while B (next is a
        // header) and C (pos 4 == itemCount - 1) get this shadow separator instead.
        binding.aboutList.addItemDecoration(
            SomeDividerItemDecoration(
                context = context,
                orientation = RecyclerView.VERTICAL,
                separatorRes = R.drawable.list_shadow_top_separator,
                separatorPredicate = { pos: Int, holder: RecyclerView.ViewHolder, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder> ->
                    /* Shadow line when the next item is a header or this is the last item */
                    holder is AboutItemViewHolder && (
                            (adapter.itemCount - 1 > pos && adapter.getItemViewType(pos + 1) == AboutAdapter.ItemWrapper.HeaderItem::class.java.hashCode())
                                    ||
                                    (pos == adapter.itemCount - 1)
                            )
                }
            )
        )
    }

}
