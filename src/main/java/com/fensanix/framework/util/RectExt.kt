/*
 * Builds Rects with zero defaults and updates existing ones in place with named per-side
 * overrides.
 */
package com.fensanix.framework.util

import android.graphics.Rect

fun rect(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0): Rect = Rect(left, top, right, bottom)

fun Rect.update(
	left: Int = this.left,
	top: Int = this.top,
	right: Int = this.right,
	bottom: Int = this.bottom): Rect {
	// Mutates and returns the same Rect, so calls can be chained.
	this.left = left
	this.top = top
	this.right = right
	this.bottom = bottom

	return this
}
