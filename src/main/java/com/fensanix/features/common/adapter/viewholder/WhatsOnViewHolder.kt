package com.fensanix.features.common.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the what's on lists (attractions, events, rewards).
 */
open class WhatsOnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
