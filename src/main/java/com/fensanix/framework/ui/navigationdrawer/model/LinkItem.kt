/*
 * Renders a feature row, then replaces its click listener. A tap opens the URL returned by link,
 * and the feature click (callback, drawer close, navigation) does not run.
 */
package com.fensanix.framework.ui.navigationdrawer.model

import android.widget.FrameLayout
import com.fensanix.framework.databinding.ListNavigationItemBinding
import com.fensanix.framework.util.openUrl

open class LinkItem(
    val link: () -> String = { "" }
) : FeatureMenuItem(
    viewRenderer = { item, adapter, view ->
        featureRenderer(item, adapter, view)
        ListNavigationItemBinding.bind(view).root.setOnClickListener {
            val context = (it as FrameLayout).context
            (item as LinkItem).link().openUrl(context)
        }
    }
)
