/*
 * Decides whether a row is the last one in the adapter, for example position 4 when itemCount is
 * 5.
 */
package com.bralelio.puffin.mobileticketingui.features.vouchers.inject

import androidx.recyclerview.widget.RecyclerView

internal val LastItemFilter = { position: Int,
                                _: RecyclerView.ViewHolder,
                                adapter: RecyclerView.Adapter<RecyclerView.ViewHolder> ->
    position >= adapter.itemCount - 1
}
