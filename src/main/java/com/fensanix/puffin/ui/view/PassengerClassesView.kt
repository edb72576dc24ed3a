package com.fensanix.puffin.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.fensanix.api.features.ticketing.tickets.PassengerClass
import com.fensanix.framework.util.addChildren
import com.fensanix.framework.util.dimen
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.LayoutPassengerClassBinding

/**
 * This class is responsible for showing the users passenger types, eg 1 x Child, 1 x Adult
 * If [showSingle] is true, then it will show for even 1 x Adult (if its all they have to show)
 */

class PassengerClassesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : LinearLayout(context, attrs, defStyleAttr) {

    private var bigTitle: Boolean = false

    init {
        orientation = VERTICAL
    }

    fun setPassengerClasses(
        classes: List<PassengerClass>,
        showSingle: Boolean = false
    ) {
        // hide when there is nothing to show, or only a single passenger unless showSingle is set
        isVisible = classes.isNotEmpty() && (classes.sumOf { it.quantity } > 1 || showSingle)

        showDividers = SHOW_DIVIDER_MIDDLE
        dividerDrawable = R.drawable.spacer_2dp.resolveDrawable(context)
        // Old rows are cleared first, so setting the classes again replaces the list.
        removeAllViews()
        // Each passenger class becomes one row reading "quantity x name", with spacer dividers
        // only between rows.
        classes.map {
            LayoutPassengerClassBinding.inflate(LayoutInflater.from(context), this@PassengerClassesView, false).apply {
                passengerClassName.text = "${it.quantity} x ${it.name}"
                // bigTitle is never set in this class, so the body size is always used here.
                if (bigTitle) passengerClassName.setTextSize(TypedValue.COMPLEX_UNIT_PX, R.dimen.passenger_title1_size.dimen(context))
                else passengerClassName.setTextSize(TypedValue.COMPLEX_UNIT_PX, R.dimen.passenger_body_size.dimen(context))
            }
        }.let { addChildren(it) }
    }
}
