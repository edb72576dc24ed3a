/*
 * Picasso transformation that crops a bitmap to its centred square and draws that square as an
 * anti-aliased circle into a new bitmap of the same config. The source bitmap is recycled.
 */
package com.bralelio.moose.twitterdisruptions;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleImageTransformation implements Transformation {
  @Override public Bitmap transform(Bitmap source) {

    int size = Math.min(source.getWidth(), source.getHeight());

    // These offsets centre the square crop. For example, a 200x120 source gives size 120, x 40 and
    // y 0, so the shader is shifted 40 pixels left.
    int x = (source.getWidth() - size) / 2;
    int y = (source.getHeight() - size) / 2;

    BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    Matrix matrix = new Matrix();
    matrix.setTranslate(-x, -y);
    shader.setLocalMatrix(matrix);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setShader(shader);
    Bitmap output = Bitmap.createBitmap(size, size, source.getConfig());
    Canvas canvas = new Canvas(output);
    canvas.drawOval(new RectF(0.0F, 0.0F, size, size), paint);
    // Picasso requires the source to be recycled when a transformation returns a different bitmap.
    source.recycle();
    return output;
  }

  /**
   * Picasso uses this constant key to tell cached transformed results apart, so every instance
   * shares one key.
   */
  @Override public String key() {
    return "circleImageTransformation";
  }
}
