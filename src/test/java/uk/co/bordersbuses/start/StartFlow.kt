/*
 * Shared Robolectric driving for both generations' tests and start runs. launch builds the first
 * intent from system properties and hands it to follow, which builds each activity, settles the
 * looper, and keeps going while the shown activity has started another. explicitBroadcastsAlone
 * runs at the start of every follow. The read helpers walk the decor view depth first and skip
 * hidden views, and report prints and draws one screen. Nothing is torn down here, so process
 * state is the calling test's job.
 */
package uk.co.bordersbuses.start

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Starts the app as Android would under Robolectric: the Application (from the test's @Config), then the
 * launcher intent, following each started activity until one stays. Settings (system properties):
 * `start.url` passes a deep link as the launcher's `url` extra; `start.activity` names an activity to open
 * instead of the launcher; `start.qualifiers` sets the device (a phone's: `w411dp-h891dp`).
 */
object StartFlow {

    fun launch(launcher: Class<out Activity>): Activity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Qualifiers are applied before any activity is built, so the first screen already has the
        // chosen device's size.
        System.getProperty("start.qualifiers")?.takeIf { it.isNotBlank() }?.let { RuntimeEnvironment.setQualifiers(it) }
        val named = System.getProperty("start.activity")?.takeIf { it.isNotBlank() }
        val intent = if (named != null) {
            // A named activity is started by an explicit intent with no action.
            Intent(app, Class.forName(named))
        } else {
            // setClass makes the launcher intent explicit, so follow does not need to resolve it.
            Intent(Intent.ACTION_MAIN).setClass(app, launcher).addCategory(Intent.CATEGORY_LAUNCHER)
        }
        // The url extra is added in both cases.
        System.getProperty("start.url")?.takeIf { it.isNotBlank() }?.let { intent.putExtra("url", it) }
        return follow(intent)
    }

    /** Starts [first], then each activity that the shown one starts, until one starts no other. */
    fun follow(first: Intent, maxHops: Int = 12): Activity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        explicitBroadcastsAlone(app)
        var intent = first
        var activity: Activity? = null
        repeat(maxHops) {
            // Explicit intents keep their component, and implicit ones are resolved through the
            // package manager. If nothing resolves, the last built activity is returned, or an
            // error is raised when this is the first hop.
            val component = intent.component
                ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.let {
                    android.content.ComponentName(it.packageName, it.name)
                }
                ?: return activity ?: error("no activity takes $intent")
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(component.className) as Class<out Activity>
            // setup runs create, start, resume and visible. The component is written back into the
            // intent, so the activity sees an explicit intent.
            activity = Robolectric.buildActivity(cls, intent.setComponent(component)).setup().get()
            settle()
            // nextStartedActivity takes the intent off the queue; an activity that started nothing
            // is where the flow stays.
            intent = shadowOf(activity).nextStartedActivity ?: return activity!!
        }
        // After maxHops the last built activity is returned even if it started another, which caps
        // activities that keep starting each other.
        return activity!!
    }

    /**
     * Android hands an explicit broadcast (an intent naming its component) to that component alone, Robolectric
     * also to each receiver whose filter takes its action: a widget update would reach every widget provider of
     * both generations. The manifest's receivers lose their filters, so Robolectric hands them only the broadcasts
     * that name them (since Android 8 a manifest receiver gets no implicit broadcast but a few system ones).
     */
    fun explicitBroadcastsAlone(app: android.app.Application) {
        // Names of the receivers declared in the manifest; orEmpty covers an app that declares
        // none.
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_RECEIVERS).receivers.orEmpty().map { it.name }
        // An empty IntentFilter matches no action, so these receivers only get intents that name
        // their component.
        shadowOf(app).registeredReceivers.filter { it.broadcastReceiver.javaClass.name in declared }.forEach { it.intentFilter = IntentFilter() }
    }

    /** Lets the main looper and background work run until the screen is quiet. */
    fun settle(rounds: Int = 15) {
        repeat(rounds) {
            // idle runs what is due now without moving the clock, so delayed posts keep waiting;
            // the sleep lets background threads post.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(40)
        }
        // A last idle picks up whatever the final sleep let threads post.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Whether [view] shows whole within the window: not clipped by its parents nor pushed past the window's edge. */
    fun whollyShown(view: View): Boolean {
        val shown = Rect()
        // getGlobalVisibleRect returns false when none of the view shows. A partly clipped view
        // gives a smaller rectangle: a 100 px tall button with 20 px past the window's edge shows
        // 80 px high and fails.
        return view.isShown && view.getGlobalVisibleRect(shown) && shown.width() == view.width && shown.height() == view.height
    }

    /** How many buttons under [view] show with no word. */
    fun blankButtons(view: View): Int = when {
        view.visibility != View.VISIBLE -> 0
        // Button is checked before ViewGroup, and an invisible or gone subtree counts none.
        view is android.widget.Button -> if (view.text.isNullOrBlank()) 1 else 0
        view is ViewGroup -> (0 until view.childCount).sumOf { blankButtons(view.getChildAt(it)) }
        else -> 0
    }

    /**
     * The shown words under [root] that don't read (contrast below 3:1) on the fill behind them, each as
     * `screen: "text" #text on #fill (contrast)`. The fill is drawn as Android draws it (tints, state lists,
     * ripples, card and shape drawables): the theme's window colour, then each background from the outermost
     * parent in to the word's own view, at the word's centre. Needs @GraphicsMode(NATIVE) to draw.
     */
    fun unreadableWords(screen: String, root: View): List<String> {
        val pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(pixel)
        // Drawing red into the one-pixel bitmap and reading it back tells whether drawing works;
        // without native graphics the check fails at once.
        ColorDrawable(Color.RED).apply { setBounds(0, 0, 1, 1) }.draw(canvas)
        check(pixel.getPixel(0, 0) == Color.RED) { "the fills are drawn: run with @GraphicsMode(GraphicsMode.Mode.NATIVE)" }
        val out = ArrayList<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && !view.text.isNullOrBlank()) {
                val word = IntArray(2).also { view.getLocationInWindow(it) }
                // The pixel starts as the theme's background colour, taken from the text view's
                // own context.
                pixel.eraseColor(TypedValue().also { view.context.theme.resolveAttribute(android.R.attr.colorBackground, it, true) }.data)
                // Ancestors run from the root in to the text view, so inner backgrounds paint over
                // outer ones as they do on screen.
                for (layer in generateSequence(view as View) { it.parent as? View }.toList().asReversed()) {
                    val background = layer.background ?: continue
                    val at = IntArray(2).also { layer.getLocationInWindow(it) }
                    canvas.save()
                    // Shifts the layer so the text's centre falls on the pixel. For example, a
                    // layer at (0, 100) and a 200×60 text at (40, 300) give translate(−140, −230).
                    // The layer point (140, 230) is window point (140, 330), the text's centre,
                    // and it lands on (0, 0).
                    canvas.translate((at[0] - word[0] - view.width / 2).toFloat(), (at[1] - word[1] - view.height / 2).toFloat())
                    // Bounds are the layer's full size, so shapes, cards and ripples draw as they
                    // would on screen.
                    background.setBounds(0, 0, layer.width, layer.height)
                    background.draw(canvas)
                    canvas.restore()
                }
                val fill = pixel.getPixel(0, 0)
                // Contrast runs from 1 to 21; a value under 3.0 is reported with both colours in
                // ARGB hex.
                val contrast = ColorUtils.calculateContrast(view.currentTextColor, fill)
                // Newlines in the text become spaces, so each finding stays on one line.
                if (contrast < 3.0) out += "%s: \"%s\" #%08X on #%08X (%.2f)".format(screen, view.text.toString().replace('\n', ' '), view.currentTextColor, fill, contrast)
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** [unreadableWords] of [activity]'s window, once [shown] are all on it (so the screen is the one meant). */
    fun unreadableWords(screen: String, activity: Activity, vararg shown: String): List<String> {
        // The assertion message lists the screen's texts, so a wrong screen is easy to see.
        assertTrue("$screen: ${texts(activity)}", texts(activity).containsAll(shown.toList()))
        return unreadableWords(screen, activity.window.decorView)
    }

    /** The texts shown on screen, in layout order. */
    fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            // Layout order here means depth-first child order, not position on screen.
            if (view is TextView && !view.text.isNullOrBlank()) out += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /** Prints the activity's class, title and texts and saves a PNG of it under the build folder. */
    fun report(activity: Activity): File {
        println("activity: ${activity.javaClass.name}")
        println("title: ${activity.title}")
        texts(activity).forEach { println("text: $it") }
        val root = activity.window.decorView
        // A decor view that was never laid out falls back to 1080×1920 and is measured and laid
        // out at that size before drawing.
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        if (root.width == 0) {
            root.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            )
            root.layout(0, 0, width, height)
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The folder comes from screenshot.dir, or is target otherwise; mkdirs creates it when it
        // is missing.
        val dir = File(System.getProperty("screenshot.dir") ?: "target").apply { mkdirs() }
        // There is one file per activity class name, so a later run overwrites the earlier
        // picture.
        val file = File(dir, "start-${activity.javaClass.simpleName}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
        return file
    }
}
