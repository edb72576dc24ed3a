/*
 * Stand-in for com.cleveroad:adaptivetablelayout, which no registry serves here: a scrollable table
 * with a fixed header row and header column, written from the program's callers (the timetable).
 */
package com.cleveroad.adaptivetablelayout

import android.view.View

/**
 * Holds the view of one table cell or header.
 */
open class ViewHolderImpl(val itemView: View)
