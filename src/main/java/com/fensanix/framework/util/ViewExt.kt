package com.fensanix.framework.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.AnimRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.fensanix.framework.R

/**
 * Common initializer to get the root context of the binding
 *
 */
val ViewBinding.context: Context
    get() = root.context

/**
 * Returns if the view is Visible or not; setting it shows or hides the view
 *
 */
var ViewBinding.isVisible: Boolean
    get() = root.visibility == View.VISIBLE
    set(value) {
        // Hiding uses GONE, so the root takes no layout space.
        root.visibility = if (value) View.VISIBLE else View.GONE
    }

/**
 * Sets on click listener for the view
 *
 */
inline fun <reified T : View> T.onClick(crossinline listener: (T) -> Unit): T {
    setOnClickListener { listener(it as T) }
    return this
}

/**
 * A shortcut to inflate layouts for views
 *
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> View.inflate(layoutRes: Int, attach: Boolean = false): T {
    return LayoutInflater.from(context).inflate(layoutRes, this as ViewGroup, attach) as T
}

/**
 * A shortcut to inflate layouts for View Bindings
 *
 */
inline fun <reified T : ViewBinding> View.inflate(
    param: (LayoutInflater, ViewGroup, Boolean) -> ViewBinding,
    attach: Boolean = false,
): T {
    val inflater = LayoutInflater.from(context)
    return param.invoke(inflater, this as ViewGroup, attach) as T
}

/**
 * Inflates the binding [T] into this group through its generated inflate(inflater, parent, attach).
 */
inline fun <reified T : ViewBinding> ViewGroup.inflate(attach: Boolean = false): T =
    T::class.java.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        .invoke(null, LayoutInflater.from(context), this, attach) as T

/**
 * extension function to determine if two view objects intersect on screen
 *
 */
infix fun View.intersects(view2: View): Boolean {
    val point1 = intArrayOf(0, 0)
    val point2 = intArrayOf(0, 0)
    this@intersects.getLocationOnScreen(point1)
    view2.getLocationOnScreen(point2)
    // Uses the measured size, so both views must have been measured; unmeasured views give empty
    // rectangles that never intersect. Rect.intersect also overwrites the first rectangle, which
    // is discarded here.
    return Rect(
        point1[0],
        point1[1],
        point1[0] + measuredWidth,
        point1[1] + measuredHeight
    ).intersect(
        Rect(
            point2[0],
            point2[1],
            point2[0] + view2.measuredWidth,
            point2[1] + view2.measuredHeight
        )
    )
}

/**
 * Hide the soft keyboard from the screen
 *
 */
fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    if (imm != null) {
        // Focus is cleared only when the input service is available, so a missing service leaves
        // focus untouched.
        imm.hideSoftInputFromWindow(this.windowToken, 0)
        this.clearFocus()
    }
}

/**
 * Display the soft keyboard on screen
 *
 */
fun View.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    this.requestFocus()
    imm?.showSoftInput(this, 0)
}

/**
 * Finds children views by their class name (e.g. use it to find EditTexts or TextViews)
 *
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> View.findChildrenByClass(t: Class<T>): ArrayList<T>{
    val children = ArrayList<T>()
    if (this is ViewGroup) {
        // A ViewGroup that itself matches the class is returned alone and its children are not
        // searched. Non-group views, including the receiver, never match here, so a plain matching
        // view passed as the receiver gives an empty list.
        if (t.isAssignableFrom(this.javaClass))
            children.add(this as T)
        else {
            val childCount = this.childCount
            (0 until childCount).forEach { i ->
                val child = this.getChildAt(i)
                // Nested groups are searched recursively; a nested group that matches is added
                // without descending into it.
                if (child is ViewGroup) children.addAll(child.findChildrenByClass(t))
                else if (t.isAssignableFrom(child.javaClass))
                    children.add(child as T)
            }
        }
    }
    return children
}

/**
 * remove children views of typically a LinearLayout by their index in the children
 *
 */
fun ViewGroup.removeViewsFrom(start: Int = 0) {
    // Removes childCount - start - 1 views from index start, so the last child is always kept. The
    // count must fall in 1 until childCount, so nothing happens when only the last child would
    // remain or start is negative. Example: 5 children, start 1 removes indices 1 to 3.
    if (childCount - start - 1 in 1 until childCount) removeViews(start, childCount - start - 1)
}

/**
 * get all sub-views from a parent view
 *
 */
val View.childViews: Sequence<View>
    get() = if (this is ViewGroup) {
        var index = 0
        // getChildAt returns null past the last index, which ends the sequence. The counter is
        // captured once, so the returned sequence can only be iterated a single time; each read of
        // the property builds a new one.
        generateSequence { getChildAt(index++) }
    } else {
        sequenceOf()
    }

/**
 * get the parent view of a view
 *
 */
val <T : View> T.parentView: View
    get() = this.parent as View

/**
 * Remove all item decorations from a recycler view
 *
 */
fun RecyclerView.removeAllItemDecorations() {
    repeat(this.itemDecorationCount) {
        // Index 0 is removed each time because removal shifts the remaining decorations down; the
        // count is read once before the loop.
        this.removeItemDecorationAt(0)
    }
}

/**
 * Returns the layout inflater from the view instance
 *
 */
val View.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(this.context)

/**
 * Invokes the callback once the view has been measured with a non-zero size
 *
 */
fun <T : View> T.afterMeasured(callback: T.() -> Unit) {
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            // Layout can run with a zero size first; the listener stays attached until both
            // dimensions are positive, then removes itself so the callback runs at most once.
            if (measuredWidth > 0 && measuredHeight > 0) {
                removeOnLayoutChangeListener(this)
                callback(this@afterMeasured)
            }
        }
    })
}

/**
 * Returns a float value of a given integer for view measurements
 *
 */
fun Int.dimen(context: Context) = context.resources.getDimension(this)

/**
 * Full pixel dimension for a given resource in layout resources
 *
 */
fun Int.dimenPx(context: Context) = context.resources.getDimensionPixelSize(this)

/**
 * Returns the float resource value for this resource ID
 *
 */
fun Int.float(context: Context) = ResourcesCompat.getFloat(context.resources, this)


/**
 * Gets the value of a given resource by its ID and converts it into a float
 *
 */
fun View.dimen(@DimenRes resId: Int): Float {
    return resources.getDimension(resId)
}

/**
 * Returns the dimensional pixel value of a given resource reference ID
 *
 */
fun View.dimenPx(@DimenRes resId: Int): Int {
    return resources.getDimensionPixelSize(resId)
}

fun View.color(@ColorRes resId: Int): Int {
    return resources.getColor(resId)
}

/**
 * Sets visibility of the TextView based on its content, either hides or shows TextView.
 *
 */
fun TextView.setTextWithVisibility(str: String?) {
    this.text = str
    // Blank text such as spaces is still set on the view, but the view is hidden.
    this.visibility = if (str.isNullOrBlank()) View.GONE else View.VISIBLE
}

/**
 * this function will scan through children of a viewgroup and find out if all children
 * visibilities are set to GONE then means that been collapsed too.
 * need to be called in afterMeasured{} if children are still being computed at runtime.
 *
 */
fun View.collapseHiddenChildren(): Boolean {
    var hidden = true
    childViews.forEach {
        if (it.visibility == View.VISIBLE) hidden = false
    }
    visibility = if (hidden) View.GONE else View.VISIBLE
    // Returns true when at least one direct child is visible; a view with no children counts as
    // hidden and becomes GONE.
    return visibility == View.VISIBLE
}

/**
 * Updates the spacing margins surrounding a View on the grid
 *
 */
fun View.updateMargin(
    left: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
    top: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
    right: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
    bottom: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0,
) {
    // Throws if the view has no layout params yet, because the cast is not a safe cast.
    layoutParams = (layoutParams as ViewGroup.LayoutParams)
        .apply {
            (this as? ViewGroup.MarginLayoutParams)?.setMargins(left, top, right, bottom)
        }
}

/**
 * Animates a view using an animation resource ID
 *
 */
fun View.animate(@AnimRes res: Int, onComplete: (View) -> Unit = {}) {
    AnimationUtils.loadAnimation(context, res).apply {
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                onComplete(this@animate)
            }
            override fun onAnimationStart(animation: Animation?) {}
        })
        startAnimation(this)
    }
}

/**
 * Moves the cursor to the end of the EditText
 *
 */
fun EditText.selectEnd() = setSelection(length())

/**
 * Moves the cursor to the beginning of the EditText
 *
 */
fun EditText.selectStart() = setSelection(0)

/**
 * displays the error message from an EditText field view object
 *
 */
fun EditText.showError(errorStr: String? = null) {
    if (errorStr != null){
        this.setBackgroundResource(R.drawable.input_background_error_bordered_primary)
        // A blank message switches to the error background without setting the error text; a
        // previous error message is kept.
        if (errorStr.isNotBlank()) this.error = errorStr
    } else {
        this.setBackgroundResource(R.drawable.input_background_bordered_primary)
        this.error = null
    }
}

/**
 * Builds a highlighted string in a SpannableString based on an input pattern
 *
 */
fun TextView.highlight(highlight: String? = null) {
    if (highlight != null){
        this.text = this.text.toString().highlight(highlight,
            R.attr.caution_primary.resolveColor(context))
    } else this.text = this.text.toString()
}

/**
 * Adds view bindings to the parent view's grid as children (typically done for LinearLayouts)
 *
 */
fun View.addChildren(views: List<ViewBinding>) {
    // Does nothing when this view is not a ViewGroup.
    views.asSequence().forEach { ((this as? ViewGroup)?.addView(it.root)) }
}

/**
 * Adds each view in the list as a child of this view group (e.g. typically a LinearLayout)
 *
 */
operator fun ViewGroup.plusAssign(views: List<View>) {
    views.forEach { this.addView(it) }
}

/**
 * Add a view binding as a child of the parent view's grid
 *
 */
operator fun ViewGroup.plusAssign(binding: ViewBinding) {
    this.addView(binding.root)
}

/**
 * Sets a window insets listener that passes the system bar insets together with
 * the view's initial padding and margin
 *
 */
fun View.doOnApplyWindowInsets(
    applicator: (View, Rect, Rect, Rect) -> Unit,
) {
    // Create a snapshot of the view's padding state
    val paddingState = Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)
    // Create a snapshot of the view's margin state
    val marginState = Rect(
        (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
        (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
        (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
        (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0,
    )
    // Set the real listener of the view using the ViewCompat wrapper
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        // Create a snapshot of the insets
        val insetsState = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Invoke the function with the view and the view state
        applicator(
            view,
            Rect(insetsState.left, insetsState.top, insetsState.right, insetsState.bottom),
            paddingState,
            marginState,
        )
        // Return the original window insets
        insets
    }
}

/**
 * Apply padding and margin Insets based on their ID (bit flags checked with a bitwise and)
 *
 */
fun Pair<Int, View>.applyInsets(padding: Boolean = false, margin: Boolean = false) =
    mapOf(first to listOf(second)).applyInsets(padding, margin).also {
        second.requestApplyInsets()
    }

/**
 * Apply margin and padding insets to the view
 *
 */
@Suppress("unused")
fun Map<Int, List<View>>.applyInsets(padding: Boolean = false, margin: Boolean = false) {
    // for each of the views
    this.values.flatten().distinct().forEach { view ->
        // apply window insets
        view.doOnApplyWindowInsets { v, insets, basePadding, baseMargin ->
            // filter insets by behavior; keys are bit flags: 0x1 left, 0x10 top, 0x100 right, 0x1000 bottom
            val left = this.keys.filter { it and 0x1 == 0x1 }
                .any { this.getOrDefault(it, listOf()).contains(v) }
            // Key bits are tested independently, so one key such as 0x1001 applies both left and
            // bottom insets. A view may appear under several keys; each side is true if any
            // matching key lists it.
            val right = this.keys.filter { it and 0x100 == 0x100 }
                .any { this.getOrDefault(it, listOf()).contains(v) }
            val top = this.keys.filter { it and 0x10 == 0x10 }
                .any { this.getOrDefault(it, listOf()).contains(v) }
            val bottom = this.keys.filter { it and 0x1000 == 0x1000 }
                .any { this.getOrDefault(it, listOf()).contains(v) }
            // Padding always starts from the snapshot taken when the listener was installed, so
            // repeated insets passes replace the inset instead of adding it again. Clipping is
            // turned off so content can scroll under the padded area.
            if (padding) {
                (view as? ViewGroup)?.clipToPadding = false
                view.setPadding(
                    basePadding.left + if (left) insets.left else 0,
                    basePadding.top + if (top) insets.top else 0,
                    basePadding.right + if (right) insets.right else 0,
                    basePadding.bottom + if (bottom) insets.bottom else 0,
                )
            }
            // Margins are rebuilt from the snapshot margin for the same reason; views whose layout
            // params are not margin params are left unchanged by updateMargin.
            if (margin) {
                view.updateMargin(
                    baseMargin.left + if (left) insets.left else 0,
                    baseMargin.top + if (top) insets.top else 0,
                    baseMargin.right + if (right) insets.right else 0,
                    baseMargin.bottom + if (bottom) insets.bottom else 0,
                )
            }
        }
    }
}

/**
 * animates fade-out view effect animation
 *
 */
fun View.fadeOut() {
    animate().apply {
        alpha(0f)
        duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Only the visibility is changed at the end; alpha stays at zero, so showing the
                // view again also needs alpha restored.
                visibility = View.GONE
            }
        })
    }
}

/**
 * Removes on click listener for the view
 *
 */
fun View.clearClick() {
    setOnClickListener(null)
}
