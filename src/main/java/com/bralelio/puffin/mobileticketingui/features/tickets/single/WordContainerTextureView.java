/*
 * Runs a background thread that repeatedly locks this TextureView's canvas, clears it and draws a
 * frame, then posts it. Each frame has one circle moving right, the word centred, and a mirrored
 * circle moving left whose radii change with position. Surface callbacks drive the lifecycle:
 * availability computes geometry and starts a fresh thread, size changes recompute geometry, and
 * destruction halts the thread. position and the timestamps are updated on the animation thread,
 * while updateSize and setWordOfTheDay write shared fields from the UI thread without locking.
 */
package com.bralelio.puffin.mobileticketingui.features.tickets.single;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bralelio.puffin.mobileticketingui.R;

/**
 * Animated view that draws two circles and a word of the day.
 *
 * The circles move across the view in opposite directions while their radii grow and shrink.
 *
 */
public class WordContainerTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Replaced, never restarted: a new thread is created when the surface becomes available, or
     * when a word is set after the previous thread stopped.
     */
    private AnimationThread animationThread;

    private float position = 0;

    private Paint circlePaint;

    private Paint textPaint;

    /**
     * Right-hand limit for the first circle's centre; reaching it wraps position back to
     * circleRadius.
     */
    private float travelDistance;
    private long lastFrameTime = 0;
    /**
     * lastDrawTime gives the elapsed time that advances position; lastFrameTime is used only to
     * cap the frame rate.
     */
    private long lastDrawTime = 0;
    private long lastWordSwapTime = 0;
    private float speed;
    private String wordOfTheDay;

    private float circleRadius;

    private float largeRadius;

    private float smallRadius;

    private static final String TAG = "WordContainerTextureView";

    public WordContainerTextureView(Context context) {
        this(context, null);
    }
    public WordContainerTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WordContainerTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            initPaints(context);
        }
    }

    private void initPaints(Context context) {
        setSurfaceTextureListener(this);
        setOpaque(false);

        circlePaint = new Paint();
        int circleColor = ContextCompat.getColor(context, R.color.ticket_word_container_circle);
        // Keeps the colour resource's RGB but forces alpha to 204 (80% of 255), whatever alpha the
        // resource had.
        int opaqueCircleColor = Color.argb((int)(255*.8f),
                (circleColor >> 16) & 0xff, (circleColor >> 8) & 0xff, circleColor & 0xff);
        circlePaint.setColor(opaqueCircleColor);

        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(ContextCompat.getColor(context, R.color.ticket_word_container_word));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(ResourcesCompat.getFont(context, R.font.ticket));
    }

    public void setWordOfTheDay(String word) {
        wordOfTheDay = word;
        // drawFrame reads the word on each frame, so assignment is enough while the thread runs.
        // Only a stopped thread is replaced. Before the surface exists nothing starts here;
        // onSurfaceTextureAvailable will start the thread later.
        if (isAvailable()) {
            // ensure animation is running
            if (!animationThread.running) {
                animationThread.halt();
                animationThread = new AnimationThread(this);
                animationThread.start();
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        updateSize(width, height);
        // Halts any thread from an earlier surface before starting one for this surface.
        if (animationThread != null) {
            animationThread.halt();
            animationThread = null;
        }
        animationThread = new AnimationThread(this);
        animationThread.start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        updateSize(width, height);
    }

    private void updateSize(int width, int height) {
        // Integer division: with height 100, circleRadius = 100/3/2 = 16, smallRadius = 100/4/2 =
        // 12 and largeRadius = 35. The text is 80 px, and speed covers a third of the width per
        // second. position is reset so the first circle restarts at the left.
        circleRadius = height/3/2;
        largeRadius = .7f * height/2;
        smallRadius = height/4/2;
        textPaint.setTextSize(height * 0.8f);
        travelDistance = width - circleRadius;
        position = circleRadius;
        speed = width / 3;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (animationThread != null) {
            animationThread.halt();
        }
        // Returning true lets the TextureView release the SurfaceTexture; no reference to it is
        // kept here.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // not used
    }

    /**
     * Halts without clearing the reference, so a later setWordOfTheDay sees a stopped thread and
     * replaces it.
     */
    void stopAnimation() {
        if (animationThread != null) {
            animationThread.halt();
        }
    }

    private void drawFrame(Canvas canvas) {
        // lockCanvas can return null when the surface is not ready, and that frame is skipped.
        if (canvas == null) {
            return;
        }
        // The view is non-opaque, so each frame is cleared to full transparency to keep earlier
        // circles from smearing.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        long time = System.currentTimeMillis();
        float dt = time - lastDrawTime;
        // Time-based motion: at speed 300 px/s and dt 16 ms, ds = 300 / 1000 * 16 = 4.8 px, so
        // travel speed does not depend on frame rate.
        float ds = speed / 1000 * dt;
        position += ds;

        canvas.drawCircle(position, canvas.getHeight()/2, interpolatedRadius(Direction.decreasing), circlePaint);

        if (wordOfTheDay != null) {
            if (time - lastWordSwapTime > 4000) {
                lastWordSwapTime = time;
            }
            int xPos = canvas.getWidth() / 2;
            // ascent is negative, so subtracting half of descent + ascent drops the baseline by
            // half the glyph height, which centres the text vertically.
            int yPos = (int) ((canvas.getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2)) ;
            canvas.drawText(wordOfTheDay, xPos, yPos, textPaint);
        }

        // Mirrors the first circle: when that one is at circleRadius this one is at
        // travelDistance, and they cross at the midpoint.
        canvas.drawCircle(travelDistance - position + circleRadius, canvas.getHeight()/2, interpolatedRadius(Direction.increasing), circlePaint);

        lastDrawTime = time;

        // Move back to left when reach the right
        if (position >= travelDistance) {
            position = circleRadius;
        }
    }

    private enum Direction {increasing, decreasing};
    /**
     * Returns the radius at a particular position
     */
    private float interpolatedRadius(Direction direction) {
        // Radius follows a triangle peaking at the centre. With width 300 and height 100
        // (circleRadius 16, travelDistance 284, maxDisplacementFromCenter 134), the increasing
        // circle is radius 16 at position 16. It reaches |150 - 150 - 134| / 134 = 1, giving 35,
        // at position 150, and returns to 16 at 284. The decreasing circle uses a negative range
        // of -4, so it shrinks to 12 at the centre.
        float centerOfView = getWidth()/2;
        float radiusRange = radiusRange(direction);
        float positionOfCircle = rawOffset(direction);
        float maxDisplacementFromCenter = centerOfView - circleRadius;
        float displacementFromCenter;
        if (positionOfCircle >= centerOfView) {
            displacementFromCenter = Math.abs(positionOfCircle - centerOfView - maxDisplacementFromCenter);
        } else { // positionOfCircle < centerOfView
            displacementFromCenter = positionOfCircle - circleRadius;
        }
        float proportionOfRange = displacementFromCenter / maxDisplacementFromCenter;
        return circleRadius + radiusRange * proportionOfRange;
    }

    /**
     * Returns how much the radius will change during a transition.
     */
    private float radiusRange(Direction direction) {
        return direction == Direction.increasing ? largeRadius - circleRadius : smallRadius - circleRadius;
    }

    private float rawOffset(Direction direction) {
        return direction == Direction.increasing ? position : travelDistance - position + circleRadius;
    }

    private class AnimationThread extends Thread {

        private volatile boolean running = true;
        private final WordContainerTextureView view;

        AnimationThread(WordContainerTextureView view) {
            this.view = view;
        }

        @Override
        public void run() {
            // running is checked on every pass, so after halt the loop exits once the current
            // frame finishes.
            while (running && !Thread.interrupted()) {
                final Canvas canvas = view.lockCanvas(null);
                try {
                    view.drawFrame(canvas);
                } finally {
                    try {
                        // Posting sits in finally so the canvas is released even if drawing
                        // throws; an exception from posting is caught and printed so the loop
                        // keeps going.
                        view.unlockCanvasAndPost(canvas);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                long now = System.currentTimeMillis();
                long diff = now - lastFrameTime;
                // Caps at about 60 fps: if 5 ms passed since the last frame ended, it sleeps 11
                // ms. Because lastFrameTime starts at 0, the first pass never sleeps.
                if (diff < 16) { // 16ms to run at 60fps
                    try {
                        Thread.sleep(16 - diff);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                lastFrameTime = System.currentTimeMillis();
            }
        }

        void halt() {
            // Interrupts first to cut short a sleep in progress, then clears the flag so the loop
            // ends.
            interrupt();
            running = false;
        }
    }
}
