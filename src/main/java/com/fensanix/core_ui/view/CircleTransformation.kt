/*
 * Crops a bitmap to its centred square and redraws it as a circle for Picasso. A BitmapShader
 * shifted by the crop offset fills an oval drawn on a square canvas. A positive strokeWidth first
 * paints a strokeColor disc and insets the image oval on top of it, leaving a ring.
 */
package com.fensanix.core_ui.view

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.squareup.picasso.Transformation

class CircleTransformation(
        val strokeColor: Int = Color.WHITE,
        val strokeWidth: Int = 0
) : Transformation {
    override fun transform(source: Bitmap): Bitmap {
        val size = Math.min(source.width, source.height)

        // For a 300x200 source, size is 200, x is 50 and y is 0, so the shader samples source
        // columns 50 to 249.
        val x = (source.width - size) / 2
        val y = (source.height - size) / 2

        val bitmap = Bitmap.createBitmap(size, size, source.config)

        val canvas = Canvas(bitmap)
        val paint = Paint()
        val shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // Centre the square crop of the source inside the output bitmap
        val matrix = Matrix()
        matrix.setTranslate(-x.toFloat(), -y.toFloat())
        shader.setLocalMatrix(matrix)
        paint.shader = shader
        paint.isAntiAlias = true

        if (strokeWidth > 0) {
            // Filled circle in the stroke colour, with the image drawn inset on top of it
            val paintStroke = Paint(Paint.ANTI_ALIAS_FLAG)
            paintStroke.color = strokeColor
            paintStroke.style = Paint.Style.FILL
            paintStroke.strokeWidth = strokeWidth.toFloat()
            canvas.drawCircle(size / 2f, size / 2f, size / 2f, paintStroke)
            // With strokeWidth 4 and size 200, the image oval spans 4 to 196, leaving a 4 pixel
            // ring of strokeColor.
            canvas.drawOval(RectF(strokeWidth.toFloat(), strokeWidth.toFloat(), size - strokeWidth.toFloat(), size - strokeWidth.toFloat()), paint)
        } else {
            canvas.drawOval(RectF(0f, 0f, size.toFloat(), size.toFloat()), paint)
        }

        // Picasso expects the input bitmap to be recycled when a new one is returned, so source
        // must not be used after this line.
        source.recycle()
        return bitmap
    }

    override fun key() = "circleImageTransformation"
}
