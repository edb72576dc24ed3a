/*
 * Draws a square ticket barcode bitmap sized to the view's laid-out width, and rebuilds it every
 * ten seconds while a barcode is set. Assigning barcode cancels any running refresh loop, starts a
 * new one on scope and requests layout. onLayout then records the size in viewBounds and calls
 * recreateBarcode, which picks a generator by barcode subtype, scales the result to that width and
 * sets barcodeBounds. onDraw stretches the bitmap from barcodeBounds into viewBounds. The painted
 * flag, shared by these paths, marks whether the current bitmap matches the current barcode and
 * size.
 */
package com.fensanix.features.tickets.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.coroutineScope

import com.fensanix.api.features.ticketing.tickets.InitBarcode
import com.fensanix.api.features.ticketing.tickets.PassengerBarcode
import com.fensanix.api.features.ticketing.tickets.TicketerBarcode
import com.fensanix.api.features.ticketing.tickets.UserTicketBarcode
import com.fensanix.config.di.configComponent
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.di.DispatcherDelegate
import com.fensanix.framework.util.dip
import com.fensanix.framework.util.dimen
import com.fensanix.framework.util.float
import com.fensanix.puffin.R
import com.fensanix.puffin.util.BarcodeUtils
import com.fensanix.puffin.util.generateBarcodeData
import com.fensanix.puffin.util.generateQrData
import com.fensanix.puffin.util.getCurrentKey

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.joda.time.DateTime

class BarcodeView : View {
    /**
     * Upper bound in pixels for the measured side; -1 means no cap. It comes from the maxSize
     * attribute and may be replaced by an experiment flag in the constructor.
     */
    var maxSize = -1
    /**
     * Makes the showed_content event and log line fire at most once per view instance, on the
     * first rebuild that reaches the scaling step.
     */
    private var trackingSent = false
    /**
     * A 1x1 placeholder, so onDraw has a bitmap to draw before the first rebuild; each rebuild
     * replaces it.
     */
    private var barcodeBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565)
    val barcodePaint = Paint()
    var viewBounds = Rect(0, 0, 0, 0)
    var barcodeBounds = Rect(0, 0, 0, 0)
    /**
     * Called again on every rebuild, so InitBarcode and PassengerBarcode data are generated with
     * the time of that rebuild.
     */
    var currentDate: () -> DateTime = { DateTime.now() }
    var activationDate: DateTime = DateTime.now()
    var usingPt = false
    /**
     * Any assignment, even of the same value, marks the bitmap stale, restarts the refresh loop
     * and requests layout, so the next onLayout rebuilds it.
     */
    var barcode: UserTicketBarcode? = null
        set(value) {
            field = value
            painted = false
            timerTask?.cancel()
            // Regenerate the barcode periodically while the scope is active
            timerTask = scope.launch {
                // The first refresh waits a full period, because the initial bitmap comes from
                // onLayout.
                delay(REPAINT_TIMEOUT)
                while (isActive) {
                    painted = false
                    // The rebuild replaces view state, so it is switched onto the main dispatcher
                    // before invalidate is called.
                    withContext(DispatcherDelegate.main) {
                        recreateBarcode()
                    }
                    invalidate()
                    delay(REPAINT_TIMEOUT)
                }
            }
            requestLayout()
            invalidate()
        }

    private var painted = false
    private var timerTask: Job? = null

    /**
     * Bound to the view tree's lifecycle when one exists, so the loop stops with it; otherwise a
     * standalone main-thread scope is used, and the loop is stopped on detach.
     */
    private val scope: CoroutineScope by lazy {
        ViewTreeLifecycleOwner.get(this)?.lifecycle?.coroutineScope ?: CoroutineScope(Job() + DispatcherDelegate.main)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // onDetachedFromWindow cancels the loop, so on reattach the barcode is reassigned to
        // itself; this reruns the setter and restarts the loop.
        if (timerTask?.isActive != true) {
            barcode?.let { barcode = it }
        }
    }

    override fun onDetachedFromWindow() {
        timerTask?.cancel()
        super.onDetachedFromWindow()
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defaultStyle: Int) : super(context, attrs, defaultStyle) {
        // Reads maxSize in pixels, with -1 when the attribute is absent; the typed array is
        // recycled even if the read throws.
        var typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.BarcodeView, defaultStyle, 0)
        try {
            maxSize = typedArray.getDimensionPixelSize(R.styleable.BarcodeView_maxSize, -1)
        } finally {
            typedArray.recycle()
        }
        // Experiment flags are checked in order, and the first true size flag replaces the
        // attribute value. A further flag switches onMeasure from the density-based width to the
        // dimension-based width. Any exception from the config lookup leaves the earlier values in
        // place.
        try {
            if (configComponent().experiments()["2024-05-03-QRMaxSize220"] == true) {
                maxSize = 220.dip(context)
            } else if (configComponent().experiments()["2024-05-03-QRMaxSize250"] == true) {
                maxSize = 250.dip(context)
            } else if (configComponent().experiments()["2024-05-03-QRMaxSize300"] == true) {
                maxSize = 300.dip(context)
            }
            if (configComponent().experiments()["2024-04-16-ptQRSize"] == true) {
                usingDensity = false
                usingPt = true
            }
        } catch (e: Exception) {
        }
    }

    companion object {
        /**
         * These are shared by every instance, so changing scaleFactor or densitySize affects each
         * BarcodeView measured afterwards.
         */
        var defaultScaleFactor = ScaleFactor.x1_4
        var scaleFactor = ScaleFactor.x1_4
        /**
         * The stable device density in dpi, used directly as the base side length in pixels for
         * wrap_content.
         */
        var densitySize = DisplayMetrics.DENSITY_DEVICE_STABLE
        private const val REPAINT_TIMEOUT = 10 * 1000L
    }

    /**
     * This initializer runs before the secondary constructor body, so the experiment check in the
     * constructor can still turn it off.
     */
    var usingDensity = true
    /**
     * Pixel size of the qr_code_size dimension, read once per instance; it is the base side length
     * when usingPt is set.
     */
    val ptInch = R.dimen.qr_code_size.dimen(context)

    private fun recreateBarcode() {
        val data = barcode ?: return
        val size = (viewBounds.right - viewBounds.left)
        // Before the first layout the width is 0, so the method returns with painted still false,
        // and onLayout tries again.
        if (size == 0) {
            return
        }
        var barcodeType = ""
        try {
            when (data) {
                is TicketerBarcode -> {
                    // With no current key there is nothing to encode. The early return keeps the
                    // old bitmap and leaves painted false, so the next layout or timer tick
                    // retries.
                    data.getCurrentKey()?.let {
                        // Generated at the generator's own size; the scaling step below brings it
                        // to the view width.
                        barcodeBitmap = BarcodeUtils.generateQrCode(data.generateQrData(), 0)
                        barcodeType = "Ticketer"
                    } ?: return
                }

                is InitBarcode -> {
                    // The Aztec code is generated directly at the view width.
                    barcodeBitmap = BarcodeUtils.generateAztecCode(
                        data.generateBarcodeData(activationDate, currentDate()),
                        size
                    )
                    barcodeType = "Init"
                }

                is PassengerBarcode -> {
                    barcodeBitmap = BarcodeUtils.generateQrCode(data.generateQrData(currentDate().millis), 0)
                    barcodeType = "Passenger"
                }
            }
        } catch (e: Exception) {
            // After a failed generation the previous bitmap is kept; it is still rescaled and
            // drawn below.
            e.printStackTrace()
            frameworkComponent().tracker().logException(e)
        }
        // Scaling runs without filtering, so modules keep hard edges. For example, a 300-pixel
        // view turns a 41x41 code into 300x300, and barcodeBounds becomes (0,0,300,300).
        barcodeBitmap = Bitmap.createScaledBitmap(barcodeBitmap, size, size, false)
        barcodeBounds = Rect(0, 0, barcodeBitmap.width, barcodeBitmap.height)
        if (!trackingSent) {
            trackingSent = true
            try {
                val barcodeBoundString =
                    "b[${barcodeBounds.left}, ${barcodeBounds.top}, ${barcodeBounds.right}, ${barcodeBounds.bottom}]"
                val viewBoundString =
                    "v[${viewBounds.left}, ${viewBounds.top}, ${viewBounds.right}, ${viewBounds.bottom}]"
                val debugString =
                    "[${resources.getResourceEntryName(id)}, $maxSize, $densitySize] $barcodeBoundString, $viewBoundString, Density: ${usingDensity} ${densitySize}, pt: ${usingPt} ${ptInch}, Scale factor: ${scaleFactor.multiplier.float(context)}"
                frameworkComponent().tracker().logEvent(
                    "showed_content",
                    bundleOf(
                        "content_type" to "$barcodeType Barcode",
                        "barcode_debug" to debugString,
                        "barcode_density" to densitySize.toString(),
                        "barcode_bounds" to barcodeBoundString,
                        "barcode_view" to viewBoundString
                    )
                )
                Log.e("barcode", debugString)
            } catch (e: Exception) {
                // ignore
            }
        }

        painted = true
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (!painted) {
            recreateBarcode()
            invalidate()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Bounds are relative to the view's own origin, which is the coordinate space onDraw uses.
        viewBounds.set(0, 0, right - left, bottom - top)
        // A size change or a new barcode means the bitmap no longer matches, so it is rebuilt at
        // the current width.
        if (changed || !painted) {
            painted = false
            recreateBarcode()
        }
    }

    /**
     * Only the width spec is read, and the same value is used for both sides. Example with
     * usingDensity, densitySize 420 and a multiplier resolving to 1.4: wrap_content gives 588; a
     * maxSize of 550 caps it to 550, and a parent limit of 500 caps it to 500.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpecTm: Int
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        widthMeasureSpecTm = resolveSizeAndState(widthSize, widthMeasureSpec, 1)
        if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (usingDensity) {
                widthSize = (densitySize * scaleFactor.multiplier.float(context)).toInt()
                widthMeasureSpecTm = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY)
            } else if (usingPt) {
                widthSize = (ptInch * scaleFactor.multiplier.float(context)).toInt()
                widthMeasureSpecTm = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY)
            }
        }
        if (widthSize > maxSize && maxSize > -1) {
            widthSize = widthSize.coerceAtMost(maxSize)
            widthMeasureSpecTm = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST)
        }
        // The parent's offered width is the final cap, applied after maxSize.
        val maxPossibleSize = MeasureSpec.getSize(widthMeasureSpec)
        if (widthSize > maxPossibleSize) {
            widthSize = widthSize.coerceAtMost(maxPossibleSize)
            widthMeasureSpecTm = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST)
        }
        setMeasuredDimension(widthMeasureSpecTm, widthMeasureSpecTm)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Maps the whole bitmap onto the view bounds, stretching it if the two differ.
        canvas.drawBitmap(barcodeBitmap, barcodeBounds, viewBounds, barcodePaint)
    }

    /**
     * Each constant holds an integer resource id, and float(context) resolves it to the
     * multiplier, so the resource value sets the factor.
     */
    enum class ScaleFactor(val multiplier: Int) {
        x0_8(R.integer.qr_factor_0),
        x1_0(R.integer.qr_factor_1),
        x1_2(R.integer.qr_factor_2),
        x1_4(R.integer.qr_factor_3),
        x1_6(R.integer.qr_factor_4);
    }
}
