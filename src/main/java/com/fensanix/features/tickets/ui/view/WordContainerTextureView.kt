/*
 * Draws an animated banner on a TextureView: a background thread keeps locking the canvas,
 * clearing it, drawing a centred word and two circles that move in opposite directions, each with
 * a radius that changes with its position. The surface callbacks set the geometry from the surface
 * size and start or restart the render thread. setWordOfTheDay stores the word and, while the view
 * is attached, starts a coroutine that copies it into currentWord once a second. The render thread
 * and the main thread share offsetX, the radii and currentWord without locking.
 */
package com.fensanix.features.tickets.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView
import androidx.core.content.res.ResourcesCompat
import com.fensanix.api.features.ticketing.tickets.Word
import com.fensanix.framework.di.DispatcherDelegate
import com.fensanix.framework.util.alpha
import com.fensanix.framework.util.resolveColor
import com.fensanix.puffin.R
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn

class WordContainerTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defaultStyle: Int = -1
) : TextureView(context, attrs, defaultStyle), TextureView.SurfaceTextureListener {
    /**
     * These stay zero until the surface first reports its size in setupWithNewSize.
     */
    private var defaultCircleRadius = 0f
    private var maxCircleRadius = 0f
    private var minCircleRadius = 0f

    private val circlePaint = Paint()
    private val wordPaint = Paint()

    /**
     * Centre X of the circle that moves left to right; it runs from defaultCircleRadius up to
     * movementXTotal and then wraps back.
     */
    private var offsetX = 0f
    private var movementXTotal = 0f
    private var pixelsPerSecond = 0f
    /**
     * Time in milliseconds of the previous drawCanvas call, so that movement follows elapsed time
     * rather than frame count.
     */
    private var lastIncrement: Long = 0
    private var timePrevFrame: Long = 0
    private var timeLastShow: Long = 0

    private var renderThread: RenderingThread? = null

    /**
     * The setter updates currentWord at once, so the text shows without waiting for the next flow
     * tick.
     */
    private var word: Word? = null
        set(value) {
            field = value
            currentWord = value?.word ?: ""
        }

    private var currentWord: String = ""

    private var scope: CoroutineScope? = null
    private var wordJob: Job = Job()
    /**
     * This cold flow emits nothing; it only re-reads word every second until its job is cancelled.
     */
    private val wordCalculator: Flow<Unit> = flow {
        if (!currentCoroutineContext().isActive) return@flow
        yield()
        do {
            currentWord = word?.word ?: ""
            delay(1000)
            if (!currentCoroutineContext().isActive) return@flow
            yield()
        } while (true)
    }

    init {
        // In layout preview no listener is registered, so no render thread ever starts.
        if (!isInEditMode) {
            surfaceTextureListener = this
            isOpaque = false
        }

        wordPaint.color = R.attr.text_base1_primary.resolveColor(context)
        wordPaint.style = Paint.Style.FILL
        wordPaint.isAntiAlias = true
        wordPaint.textAlign = Paint.Align.CENTER
        wordPaint.typeface = ResourcesCompat.getFont(context, R.font.ticket)

        circlePaint.color = R.attr.brand_primary.resolveColor(context).alpha(204)
        circlePaint.style = Paint.Style.FILL
        circlePaint.isAntiAlias = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new scope is made on each attach; setWordOfTheDay launches the word loop only while a
        // scope exists.
        scope = CoroutineScope(SupervisorJob() + DispatcherDelegate.main)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling the scope also ends wordJob, because that job was launched in it.
        scope?.cancel()
        scope = null
    }

    fun setWordOfTheDay(wordOfTheDay: Word) {
        word = wordOfTheDay

        // The previous loop is cancelled first, so only one loop rewrites currentWord.
        wordJob.cancel()
        scope?.let { wordJob = wordCalculator.launchIn(scope!!) }

        // This restarts only a thread that exists and has stopped; if none exists yet,
        // onSurfaceTextureAvailable starts one.
        if (isAvailable && (renderThread != null && !renderThread!!.mRunning)) {
            renderThread?.stopRendering()
            renderThread = RenderingThread(this).apply { start() }
        }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        setupWithNewSize(width, height)

        // Any old thread is stopped first, so two threads never draw on the same surface.
        renderThread?.stopRendering()
        renderThread = null
        renderThread = RenderingThread(this).apply { start() }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        setupWithNewSize(width, height)
    }

    /**
     * Example with w=900 and h=90: default radius 90/3/2=15 (integer division), max 31.5, min
     * 90/4/2=11, text size 72, movementXTotal 885, offsetX 15, pixelsPerSecond 300.
     */
    private fun setupWithNewSize(w: Int, h: Int) {
        defaultCircleRadius = (h / 3 / 2).toFloat()

        maxCircleRadius = h * .7f / 2
        minCircleRadius = (h / 4 / 2).toFloat()
        wordPaint.textSize = h * .8f

        movementXTotal = w.toFloat() - defaultCircleRadius
        offsetX = defaultCircleRadius

        pixelsPerSecond = (w / SECONDS_TO_CROSS_SCREEN).toFloat()
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        // ignored
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        renderThread?.stopRendering()

        // Returning true lets the TextureView release the texture once the thread has been told to
        // stop.
        return true
    }

    fun stopRendering() {
        renderThread?.stopRendering()
    }

    private fun drawCanvas(canvas: Canvas?) {
        if (canvas == null) return

        // The view is not opaque, so the old frame must be cleared to transparent.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        val currentTime = System.currentTimeMillis()
        val deltaIncrement = currentTime - lastIncrement
        // At 300 px/s, a 16 ms frame moves the circle 4.8 px.
        val delta = pixelsPerSecond / 1000 * deltaIncrement
        offsetX += delta

        // This circle sits at offsetX, but its radius comes from the Decreasing scale, which
        // measures from the mirrored centre.
        canvas.drawCircle(offsetX, (canvas.height / 2).toFloat(), getScaledSize(ScaleType.Decreasing), circlePaint)

        if (currentWord.isNotEmpty()) {
            if (currentTime - timeLastShow > 4000) timeLastShow = currentTime

            val x = canvas.width / 2
            // Ascent is negative, so subtracting half of descent plus ascent moves the baseline to
            // centre the text vertically.
            val y = (canvas.height / 2 - (wordPaint.descent() + wordPaint.ascent()) / 2).toInt()
            canvas.drawText(currentWord, x.toFloat(), y.toFloat(), wordPaint)
        }

        // Mirror of offsetX: movementXTotal - offsetX + r equals width - offsetX, so with w=900 a
        // circle at 15 mirrors to 885.
        canvas.drawCircle(
            movementXTotal - offsetX + defaultCircleRadius,
            (canvas.height / 2).toFloat(),
            getScaledSize(ScaleType.Increasing),
            circlePaint
        )

        lastIncrement = currentTime

        // The wrap happens after drawing, so one frame may show the circle just past
        // movementXTotal.
        if (offsetX >= movementXTotal) offsetX = defaultCircleRadius
    }

    /**
     * The multiple is 0 at either end of the path and 1 at the centre. With w=900 and r=15,
     * circlePathTotal is 435: centre 450 gives abs(0-435)/435=1, and centres 15 or 885 give 0. So
     * Increasing peaks at the max radius mid-screen, and Decreasing shrinks to the min radius
     * there.
     */
    private fun getScaledSize(scaleType: ScaleType): Float {
        val midX = (width / 2).toFloat()
        val centreX = getCircleCentreX(scaleType)
        val circlePathTotal = midX - defaultCircleRadius
        val midMultiple: Float
        val sizeDifference = getSizeDifference(scaleType)

        if (centreX >= midX) {
            val circlePathToMid = abs(centreX - midX - circlePathTotal)
            midMultiple = circlePathToMid / circlePathTotal
        } else {
            midMultiple = (centreX - defaultCircleRadius) / circlePathTotal
        }

        return defaultCircleRadius + (sizeDifference * midMultiple)
    }

    private fun getCircleCentreX(scaleType: ScaleType): Float =
        if (scaleType == ScaleType.Increasing) {
            offsetX
        } else {
            movementXTotal - offsetX + defaultCircleRadius
        }

    private fun getSizeDifference(scaleType: ScaleType): Float =
        if (scaleType == ScaleType.Increasing) {
            maxCircleRadius - defaultCircleRadius
        } else {
            minCircleRadius - defaultCircleRadius
        }

    private enum class ScaleType {
        Increasing,
        Decreasing
    }

    private inner class RenderingThread(private val mSurface: WordContainerTextureView) : Thread() {

        /**
         * Volatile so the loop sees a write made from the main thread.
         */
        @Volatile
        var mRunning = true

        override fun run() {
            while (mRunning && !interrupted()) {
                // lockCanvas may return null; drawCanvas then returns without drawing.
                val canvas: Canvas? = mSurface.lockCanvas(null)
                try {
                    mSurface.drawCanvas(canvas)
                } finally {
                    try {
                        mSurface.unlockCanvasAndPost(canvas!!)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                // timePrevFrame is set at the end of each pass, so timeDiff includes the drawing
                // time and frames are paced to about 16 ms.
                val timeDiff: Long = System.currentTimeMillis() - timePrevFrame

                if (timeDiff < 16 && mRunning) {
                    try {
                        sleep(16 - timeDiff)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                timePrevFrame = System.currentTimeMillis()
            }
        }

        fun stopRendering() {
            // interrupt wakes a sleeping thread, so the loop ends without waiting out its pause.
            mRunning = false
            interrupt()
        }
    }

    companion object {
        /**
         * Used in integer division: w / 3 px per second.
         */
        private const val SECONDS_TO_CROSS_SCREEN = 3
    }
}
