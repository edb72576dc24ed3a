package com.fensanix.framework.view.divider

import android.content.Context
import com.fensanix.framework.R

/**
 * A shadow under the rows that end a section (those for which [predicate] holds; every row but the
 * last by default).
 */
class BottomShadowDivider(
    context: Context,
    predicate: DividerPredicate = { _, _, _ -> true }
) : SomeDividerItemDecoration(
    context = context,
    separatorRes = R.drawable.list_shadow_top_separator,
    dimens = false,
    predicate = predicate
)
