/*
 * Builds the row of attraction category chips inside categoriesContainer: an "All" chip first,
 * then one chip for each category. The presenter is called as a five-argument function. Each
 * chip's tag holds its category value, or "all", and updateSelectedState uses these tags to
 * restyle the existing chips without inflating them again. Tapping a chip sends the change to the
 * view model through toggleCategory or clearCategories.
 */
package com.fensanix.features.attractions.ui.view.presenter

import android.view.View

import androidx.core.view.children

import com.fensanix.api.features.content.AttractionType
import com.fensanix.events.R
import com.fensanix.events.databinding.AttractionCategoryStubBinding
import com.fensanix.events.databinding.FragmentWhatsOnAttractionsBinding
import com.fensanix.events.di.eventsComponent
import com.fensanix.events.util.EventsTracker
import com.fensanix.features.attractions.ui.viewmodel.EventsViewModel
import com.fensanix.features.common.adapter.WhatsOnAdapter
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.util.activityOwner
import com.fensanix.framework.util.childViews
import com.fensanix.framework.util.fromHtml
import com.fensanix.framework.util.layoutInflater
import com.fensanix.framework.util.parentView
import com.fensanix.locales.str

import javax.inject.Inject

@FeatureScope
class AttractionsCategoriesFilterPresenter @Inject constructor() : (
    FragmentWhatsOnAttractionsBinding,
    EventsViewModel,
    WhatsOnAdapter,
    List<AttractionType>?,
    List<AttractionType>
) -> Unit {

    override fun invoke(
        binding: FragmentWhatsOnAttractionsBinding,
        viewModel: EventsViewModel,
        adapter: WhatsOnAdapter,
        categories: List<AttractionType>?,
        selected: List<AttractionType>
    ) {
        // When nothing can be filtered, the whole parent is hidden. Returning before
        // removeAllViews leaves the old chips in place, though they cannot be seen.
        if (categories.isNullOrEmpty() || adapter.items.isEmpty()) {
            binding.categoriesContainer.parentView.visibility = View.GONE
            return
        }

        // The "All" chip is inflated first but added only after the loop, at index 0, so it always
        // sits before the category chips.
        val stubAll = AttractionCategoryStubBinding.inflate(
            binding.categoriesContainer.layoutInflater,
            binding.categoriesContainer,
            false
        )

        binding.categoriesContainer.parentView.visibility = View.VISIBLE
        // Clearing first means a repeated invoke rebuilds the chips instead of adding a second
        // copy of them.
        binding.categoriesContainer.removeAllViews()

        categories.forEach { category ->
            val stub = AttractionCategoryStubBinding.inflate(
                binding.categoriesContainer.layoutInflater,
                binding.categoriesContainer,
                false
            )
            stub.label.text = category.value.fromHtml()
            // With an empty icon URL, the chip keeps whatever image its layout already has.
            if (category.icon.isNotEmpty()) {
                eventsComponent().picassoDelegate().loadImage(
                    category.icon,
                    stub.icon,
                    R.drawable.ic_category_all,
                    rounded = true,
                    allowCache = true
                )
            }
            // This handler does not change isSelected itself; the chip's look changes only when
            // updateSelectedState runs or the chips are rebuilt.
            stub.root.setOnClickListener {
                binding.root.context.activityOwner()?.let { activity ->
                    EventsTracker.toggledAttractionCategory(activity, category.value)
                }
                viewModel.toggleCategory(category)
            }
            stub.root.tag = category.value
            // Selection is matched by category value, not by object identity, so an equal category
            // from a new list still counts as selected.
            stub.root.isSelected = selected.any { cat -> cat.value == category.value }
            binding.categoriesContainer.addView(stub.root)
        }

        stubAll.label.text = str(R.string.category_all)
        stubAll.icon.setImageResource(R.drawable.ic_category_all)
        stubAll.root.tag = "all"
        stubAll.root.isSelected = selected.isEmpty()
        // Unlike a category tap, this updates the selection on screen right away and records no
        // tracking event.
        stubAll.root.setOnClickListener {
            binding.categoriesContainer.childViews.forEach { it.isSelected = false }
            stubAll.root.isSelected = true
            viewModel.clearCategories()
        }
        binding.categoriesContainer.addView(stubAll.root, 0)
    }

    /**
     * If selected is empty, only the "All" chip ends up selected. If selected holds one category,
     * only the chip whose tag equals that category's value is selected, and "All" is not.
     */
    fun updateSelectedState(
        binding: FragmentWhatsOnAttractionsBinding,
        selected: List<AttractionType>
    ) {
        binding.categoriesContainer.children.forEach {
            it.isSelected = selected.any { cat -> cat.value == it.tag }
            if (it.tag == "all" && selected.isEmpty()) {
                it.isSelected = true
            }
        }
    }

}
