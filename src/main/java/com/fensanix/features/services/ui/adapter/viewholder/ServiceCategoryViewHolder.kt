/*
 * Row holder for a services sub-category. bind fills the name, description, count and logo. A tap
 * asks the first registered ServicesUiModule for an intent that opens the category.
 */
package com.fensanix.features.services.ui.adapter.viewholder

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.network.services.JServiceList
import com.fensanix.core_ui.delegate.PicassoDelegate
import com.fensanix.features.services.di.ServicesUiModule
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.layoutInflater
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.moose.databinding.ListServiceCategoryBinding

/**
 * A sub-category of the services list, with its logo and number of services; a tap opens it.
 */
class ServiceCategoryViewHolder(
    private val picassoDelegate: PicassoDelegate,
    parent: ViewGroup
) : RecyclerView.ViewHolder(ListServiceCategoryBinding.inflate(parent.layoutInflater, parent, false).root) {

    private val binding = ListServiceCategoryBinding.bind(itemView)

    fun bind(category: JServiceList, root: JServiceList) = with(binding) {
        categoryName.text = category.name
        categoryDescription.setTextWithVisibility(category.description)
        categoryCount.text = category.count.toString()
        // With no logo the image view is hidden and Picasso is not called, so a recycled row does
        // not show the previous logo.
        categoryLogo.isVisible = category.logo != null
        category.logo?.let { picassoDelegate.loadImage(it, categoryLogo, resize = false) }
        // Set on every bind so a recycled row opens its current category; with no
        // ServicesUiModule, or no intent, the tap does nothing.
        itemView.setOnClickListener { view ->
            frameworkComponent().uiModules()
                .filterIsInstance<ServicesUiModule>()
                .firstOrNull()
                ?.createViewCategoryIntent(view.context, category)
                ?.launch(view.context)
        }
    }
}
