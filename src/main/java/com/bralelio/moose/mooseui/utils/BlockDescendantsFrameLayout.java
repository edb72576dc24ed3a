package com.bralelio.moose.mooseui.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A {@link FrameLayout} that keeps focus away from its child views and
 * intercepts all touch events.
 */
public class BlockDescendantsFrameLayout extends FrameLayout {

    public BlockDescendantsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Once this returns true, every gesture in this layout's bounds goes to this view's own
     * onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Intercept every touch event so children never receive them
        return true;
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Returning true reports focus as handled without asking any child, so no descendant can
        // take focus.
        return true;
    }
}
