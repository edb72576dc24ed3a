/*
 * Bitmap helpers that scale, overlay, rotate and caption images. scale, merge and rotate build new
 * bitmaps, while addText draws onto the receiver and returns it.
 */
package com.fensanix.framework.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect

/**
 * Sizes are truncated, e.g. 101x50 scaled by 0.5 becomes 50x25.
 */
fun Bitmap.scale(factor: Float): Bitmap = Bitmap.createScaledBitmap(this, (width*factor).toInt(), (height*factor).toInt(), true)

fun Bitmap.merge(other: Bitmap): Bitmap {
    // Sizes add up on both axes, and each image is centered with the second drawn on top. E.g.
    // 100x50 and 60x40 give 160x90, with the first at (30,20) and the second at (50,25). RGB_565
    // is used when config is null.
    val bitmapOut = Bitmap.createBitmap(width + other.width, height + other.height, config ?: Bitmap.Config.RGB_565)
    val canvas = Canvas(bitmapOut)

    canvas.drawBitmap(
        this,
        (bitmapOut.width - width) / 2f,
        (bitmapOut.height - height) / 2f,
        null
    )

    canvas.drawBitmap(
        other,
        (bitmapOut.width - other.width) / 2f,
        (bitmapOut.height - other.height) / 2f,
        null
    )

    return bitmapOut
}

fun Bitmap.rotate(angle: Float): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(angle)
    // The output bitmap is sized to the rotated bounds and filtered.
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

/**
 * Canvas(this) draws into the receiver, so it must be a mutable bitmap.
 */
fun Bitmap.addText(text: String, color: Int = Color.WHITE, textSize: Float = 50f) : Bitmap {

    // prepare canvas
    val canvas = Canvas(this)

    // set up the paint for the text
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.color = color
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)

    paint.style = Paint.Style.FILL
    paint.textAlign = Paint.Align.CENTER
    paint.textSize = textSize

    val textBounds = Rect()
    paint.getTextBounds(text, 0, text.length, textBounds)

    // The baseline is the center minus the midpoint of ascent and descent, which centers the
    // glyphs vertically.
    canvas.drawText(
        text,
        canvas.width/2f,
        (canvas.height/2 - (paint.descent() + paint.ascent()) / 2),
        paint
    )

    return this
}
