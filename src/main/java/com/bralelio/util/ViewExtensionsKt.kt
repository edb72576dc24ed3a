/*
 * Kotlin extension helpers for Android views: inflating layouts into a parent, testing on-screen
 * overlap, hiding the soft keyboard, collecting descendants of a class, iterating children,
 * trimming children and toggling visibility. The functions keep no shared state, and each acts
 * only on its receiver and arguments.
 */
@file:JvmName("ViewExtensionsKt")

package com.bralelio.util

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

fun <T : View> View.inflate2(layoutId: Int, attachToRoot: Boolean = false): T {
    @Suppress("UNCHECKED_CAST")
    return LayoutInflater.from(context).inflate(layoutId, this as ViewGroup, attachToRoot) as T
}

/**
 * The bounds of both views come from their screen positions plus their measured sizes, so the
 * result only means something after layout. For example, a 100x50 view at (0,0) and a 100x50 view
 * at (90,40) overlap in a 10x10 area, so this returns true.
 */
fun View.intersects(view2: View): Boolean {

    val v1 = IntArray(2)
    val v2 = IntArray(2)
    this.getLocationOnScreen(v1)
    view2.getLocationOnScreen(v2)

    val rc1 = Rect(v1[0], v1[1], v1[0] + this.measuredWidth, v1[1] + this.measuredHeight)
    val rc2 = Rect(v2[0], v2[1], v2[0] + view2.measuredWidth, v2[1] + view2.measuredHeight)

    return rc1.intersect(rc2)

}

/**
 * Asks the input method service to hide any soft keyboard open for this view's window. If the
 * service is unavailable, nothing happens.
 */
fun View.hideKeyboard() {
    val imm = context
        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Collects views of the given class depth-first, in child order. If the receiver is itself a
 * matching ViewGroup, only the receiver is returned, and the same rule stops the search from
 * descending into any matching child group. A receiver that is not a ViewGroup yields an empty
 * list.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> View.findChildrenByClass(clazz: Class<T>): ArrayList<T> {
    val list = ArrayList<T>()

    if (this is ViewGroup) {

        if (clazz.isAssignableFrom(this.javaClass)) {
            list.add(this as T)
        } else {
            var i = 0
            while (i < this.childCount) {
                val child = this.getChildAt(i)

                when {
                    child is ViewGroup -> list.addAll(child.findChildrenByClass(clazz))
                    clazz.isAssignableFrom(child!!.javaClass) -> list.add(child as T)
                }

                i++
            }
        }
    }

    return list
}

/**
 * Lazily yields the children in index order. getChildAt returns null past the last child, which
 * ends the sequence. The lambda captures the position counter, so the sequence can be iterated
 * only once.
 */
fun <T : View> T.childViews(): Sequence<View> {
    return if (this is ViewGroup) {
        var position = 0
        generateSequence { this.getChildAt(position++) }
    } else {
        sequenceOf()
    }
}

fun <T : View> T.parentView(): View = parent as View

fun ViewGroup.removeViewsFrom(index: Int) {
    val diff = this.childCount - index - 1
    val range = 1..this.childCount - 1
    val inRange = diff in range
    if (inRange)
        this.removeViews(index, this.childCount - index - 1)
}

fun View.setVisible(visible: Boolean) {
    visibility = BoolUtils.toVisibility(visible)
}

fun View.getString2(resId: Int) = resources.getString(resId)

fun ViewGroup.inflate(layoutId: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
