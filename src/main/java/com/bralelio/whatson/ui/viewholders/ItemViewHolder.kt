package com.bralelio.whatson.ui.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base [RecyclerView.ViewHolder] for our list items
 */
open class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
