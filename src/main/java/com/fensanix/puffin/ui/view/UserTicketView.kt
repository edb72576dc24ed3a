/*
 * Renders a user's ticket as a card whose look follows the ticket's availability and status, with
 * a semicircular notch cut into each side edge near the divider. populate fills the bound views
 * from a UserTicket: it dims and flattens unavailable or disabled tickets, then picks a banner
 * colour, a status label and expiry text. The outline is rebuilt in init and on every changed
 * layout from two AnchoredCutoutEdge instances placed from the divider's y. Separately,
 * onSizeChanged computes a clip path from a style-based shape, and onDraw clips to it before the
 * card draws.
 */
package com.fensanix.puffin.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.fensanix.api.features.ticketing.tickets.TicketStatus
import com.fensanix.api.features.ticketing.tickets.UserTicket
import com.fensanix.features.tickets.ui.view.helper.TicketViewHelper
import com.fensanix.framework.util.asAbsoluteDisplay
import com.fensanix.framework.util.dip
import com.fensanix.framework.util.layoutInflater
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.framework.view.StatusTextView
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.UserTicketViewBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapeAppearancePathProvider
import com.google.android.material.shape.ShapePath
import kotlin.math.sqrt
import org.joda.time.DateTimeZone

class UserTicketView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : MaterialCardView(context, attrs, defStyleAttr) {

    private val binding = UserTicketViewBinding.inflate(layoutInflater, this, true)
    private val pathProvider = ShapeAppearancePathProvider()
    private val path = Path()
    private val rectF = RectF(0f, 0f, 0f, 0f)
    /**
     * Built from the view's style attributes and used only for the clip path in onSizeChanged, not
     * for the outline set in applyEdgeTreatment.
     */
    private val shapeAppearance: ShapeAppearanceModel = ShapeAppearanceModel.builder(
        context, attrs, defStyleAttr,
        R.style.Widget_MaterialComponents_CardView
    ).build()

    init {
        // At construction the views have not been laid out, so divider.y and measuredHeight are
        // not final yet; onLayout repeats the edge setup once they are.
        bindUi()
    }

    private fun bindUi() {
        applyEdgeTreatment()
        setCardBackgroundColor(R.attr.base1_primary.resolveColor(context))
    }

    fun populate(ticket: UserTicket) {
        // Hidden on every call, so it stays hidden unless a status branch below sets text,
        // including when no branch matches.
        binding.expiryText.visibility = View.GONE
        val status = ticket.statusForTicket
        binding.apply {
            // Only an available ticket that is not disabled gets full opacity and an 8dp
            // elevation; any other ticket is dimmed and drawn flat.
            if (ticket.isAvailable && !ticket.disabled) {
                unavailableBanner.visibility = View.GONE
                disableOverlay(false)
                cardElevation = 8f.dip(context)
            } else {
                unavailableBanner.visibility = View.VISIBLE
                disableOverlay(true)
                cardElevation = 0.toFloat()
            }
            ticketTitle.text = ticket.topup.title
            carnetLayout.setCarnet(ticket, status == TicketStatus.ACTIVE)
            passengerClasses.setPassengerClasses(ticket.passengerClasses)
            // The first matching branch wins. An active ticket shows as active even with
            // verification requirements, and a verification requirement takes precedence over
            // EXPIRED and INACTIVE. Any other status sets no banner colour or label, so those keep
            // the values from an earlier call.
            when {
                // ACTIVE
                status === TicketStatus.ACTIVE -> {
                    statusBanner.setBackgroundColor(R.attr.success_primary.resolveColor(context))
                    ticketStatus.status = StatusTextView.Status.Success(R.string.Ticket_Active.str())
                    setActiveExpiryText(ticket)
                }

                // INACTIVE (PENDING VERIFICATION)
                ticket.hasVerificationRequirements() -> {
                    statusBanner.setBackgroundColor(R.attr.error_primary.resolveColor(context))
                    ticketStatus.status = StatusTextView.Status.Error(R.string.Ticket_Verification_Required.str())
                    setInactiveExpiryText(ticket)
                }

                // EXPIRED
                status === TicketStatus.EXPIRED -> {
                    statusBanner.setBackgroundColor(R.attr.error_primary.resolveColor(context))
                    ticketStatus.status = StatusTextView.Status.Error(R.string.payment_method_expired.str())
                    expiryText.setText(R.string.Ticket_Has_Expired)
                    expiryText.visibility = View.VISIBLE
                }

                // INACTIVE
                status === TicketStatus.INACTIVE -> {
                    statusBanner.setBackgroundColor(R.attr.warning_primary.resolveColor(context))
                    ticketStatus.status = StatusTextView.Status.Warning(R.string.Ticket_Activate_To_Travel.str())
                    setInactiveExpiryText(ticket)
                }
            }
        }
    }

    private fun setActiveExpiryText(ticket: UserTicket) {
        // Carnets use their own expiry string; the expiry is converted to the device's default
        // time zone before it is formatted.
        val text = if (ticket.isCarnet) R.string.ticket_carnet_expires else R.string.Ticket_Expires
        binding.expiryText.apply {
            this.text = text.str(
                ticket.expiry.withZone(DateTimeZone.getDefault()).asAbsoluteDisplay()
            )
            visibility = View.VISIBLE
        }
    }

    private fun setInactiveExpiryText(ticket: UserTicket) {
        binding.expiryText.setTextWithVisibility(
            TicketViewHelper.getTicketExpiryText(ticket)
        )
    }


    /**
     * Disabled tickets get 0.4 alpha and others 1. The value goes onto the four sections below, so
     * a later call with the opposite flag fully restores them.
     */
    private fun disableOverlay(disable: Boolean) {
        val alpha: Float
        if (disable) {
            alpha = 0.4f
        } else {
            alpha = 1f
        }
        binding.apply {
            statusBanner.alpha = alpha
            topContainer.alpha = alpha
            bottomContainer.alpha = alpha
            divider.alpha = alpha
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The notch positions come from the divider's y and the measured height, so the shape is
        // rebuilt only when the bounds actually changed.
        if (changed) {
            applyEdgeTreatment()
        }
    }

    private fun applyEdgeTreatment() {
        val leftEdge = AnchoredCutoutEdge().apply {
            cutDiameter = 12f.dip(context)
            // The notch position is measured from the bottom, unlike the right edge. For example,
            // with height 300, divider y 200 and a 12-pixel diameter, this gives 300 - 200 - 6 =
            // 94.
            topPosition = measuredHeight - binding.divider.y - (cutDiameter / 2)
        }
        val rightEdge = AnchoredCutoutEdge().apply {
            this.cutDiameter = 12f.dip(context)
            // Measured from the top, so with divider y 200 and a 6-pixel radius this gives 194.
            this.topPosition = binding.divider.y - (cutDiameter / 2)
        }
        // Builds a fresh model each time with 6dp rounded corners, replacing the whole shape
        // appearance.
        val builder = ShapeAppearanceModel.Builder()
            .setLeftEdge(leftEdge)
            .setRightEdge(rightEdge)
            .setAllCorners(CornerFamily.ROUNDED, 6f.dip(context))
        setShapeAppearanceModel(builder.build())
    }

    override fun onDraw(canvas: Canvas) {
        // Clipping before super limits everything the card draws to the path computed in
        // onSizeChanged.
        canvas.clipPath(path)
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        rectF.right = w.toFloat()
        rectF.bottom = h.toFloat()
        // Fills the path at interpolation 1 for a rectangle spanning the view's new width and
        // height.
        pathProvider.calculatePath(
            shapeAppearance,
            1f,
            rectF,
            path
        )
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * Draws a straight edge with a circular cut whose depth follows the interpolation. cutDiameter
     * and topPosition must be set before the shape is drawn.
     */
    class AnchoredCutoutEdge : EdgeTreatment() {

        companion object {
            private const val ARC_HALF = 180
            private const val ARC_QUARTER = 90

            private const val ANGLE_UP = 3 * ARC_QUARTER
            private const val ANGLE_LEFT = ARC_HALF
            private const val ROUNDED_CORNER_FAB_OFFSET = 1.75f
        }

        var cutDiameter = 0f
        var topPosition = 0f

        override fun getEdgePath(
            length: Float,
            center: Float,
            interpolation: Float,
            shapePath: ShapePath
        ) {
            // Evaluates to 0 for any interpolation, so distanceBetweenCenters equals cutRadius and
            // distanceY equals verticalOffset.
            val cutPadding = interpolation * 0f
            val cutRadius = cutDiameter / 2f
            // Interpolation 1 gives 0, a full half-circle cut. Interpolation 0 gives cutRadius, no
            // cut. With radius 6 and interpolation 0.5, the offset is 3.
            val verticalOffset = (1 - interpolation) * cutRadius

            // Ratio between the actual cut and the cut radius
            val cutAmount = verticalOffset / cutRadius

            // Once the circle is pushed fully off the edge, the edge is a single straight line.
            if (cutAmount >= 1) {
                shapePath.lineTo(length, 0f)
                return
            }

            val distanceBetweenCenters = cutRadius + cutPadding
            val distanceY = verticalOffset + cutPadding
            // This is the half-width of the cut along the edge, by Pythagoras. With radius 6 and
            // offset 3, x = sqrt(36 - 9) ≈ 5.196.
            val x = sqrt(distanceBetweenCenters * distanceBetweenCenters - distanceY * distanceY)
            val intersectionX1 = center - x
            val intersectionX2 = center + x
            // In the same example, atan(5.196 / 3) gives 60°, so sweepAngleOfArc2 is 30°. When
            // distanceY is 0, x / 0 is infinite, atan gives 90°, and sweepAngleOfArc2 becomes 0.
            val sweepAngle = Math.toDegrees(Math.atan((x / distanceY).toDouble())).toFloat()
            val sweepAngleOfArc2 = ARC_QUARTER - sweepAngle

            shapePath.lineTo(intersectionX1, 0f)

            shapePath.addArc(
                intersectionX1 - cutPadding,
                0f,
                intersectionX1 + cutPadding,
                0f + cutPadding * 2,
                ANGLE_UP.toFloat(),
                sweepAngle
            )
            // The circle is centred at topPosition along the edge and at -verticalOffset across
            // it. The arc starts at 180 - sweepAngleOfArc2 and sweeps 2 * sweepAngleOfArc2 - 180:
            // 150° and -120° in the example, or 180° and -180° (a full half-circle) at
            // interpolation 1.
            shapePath.addArc(
                topPosition - cutRadius,
                -cutRadius - verticalOffset,
                topPosition + cutRadius,
                cutRadius - verticalOffset,
                ARC_HALF - sweepAngleOfArc2,
                sweepAngleOfArc2 * 2 - ARC_HALF
            )
            shapePath.addArc(
                intersectionX2 - cutPadding,
                0f,
                intersectionX2 + cutPadding,
                0f + cutPadding * 2,
                ANGLE_UP - sweepAngle,
                sweepAngle
            )
            // The path must end at length so the next edge continues from the corner.
            shapePath.lineTo(length, 0f)
        }
    }
}
