/*
 * Decides whether a row comes before the last one in the adapter, for example positions 0 to 3
 * when itemCount is 5.
 */
package com.bralelio.puffin.mobileticketingui.features.vouchers.inject

import androidx.recyclerview.widget.RecyclerView

internal val NotLastItemFilter = { position: Int,
                                   _: RecyclerView.ViewHolder,
                                   adapter: RecyclerView.Adapter<RecyclerView.ViewHolder> ->
    position < adapter.itemCount - 1
}
