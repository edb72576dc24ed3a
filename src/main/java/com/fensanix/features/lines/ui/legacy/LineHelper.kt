/*
 * Turns a line's optional secondary colour strings into colour ints, falling back to theme accent
 * attributes when a string is null or empty.
 */
package com.fensanix.features.lines.ui.legacy

import android.content.Context
import android.graphics.Color
import com.fensanix.api.features.network.lines.Line
import com.fensanix.framework.util.resolveColor
import com.fensanix.moose.R

@Deprecated("To be removed")
fun Line.getLineSecondaryBackgroundColour( context: Context ): Int {
    // Any non-empty string must be in a format Color.parseColor accepts, or it throws.
    return when( colors.secondaryBackground.isNullOrEmpty() ) {
        true -> resolveColor( R.attr.accent_primary, context )
        false -> Color.parseColor( colors.secondaryBackground )
    }
}

@Deprecated("To be removed")
fun Line.getLineSecondaryForegroundColour( context: Context ): Int {
    // A custom foreground is used only when a background is also set, so it never sits on the
    // theme accent background.
    if( colors.secondaryBackground.isNullOrEmpty() ||
        colors.secondaryForeground.isNullOrEmpty() ) {
        return resolveColor( R.attr.text_accent_primary, context )
    }
    return Color.parseColor( colors.secondaryForeground )
}
