/*
 * Static rectangle helpers that write bounds derived from the second Rect into the first. The new
 * bounds are computed from the source before set is called, so the same Rect may be passed as both
 * arguments, as f does throughout.
 */
package android.support.wearable.complications.rendering.a;

import android.graphics.Rect;

public class d_2 {
    // True when the rect is more than twice as wide as it is tall.
    public static boolean a(Rect rect) {
        return ((float) rect.width()) > ((float) rect.height()) * 2.0f;
    }

    /**
     * Left square with side equal to the source height; a source taller than wide gives an empty
     * rect. (0,0,100,40) gives (0,0,40,40).
     */
    public static void a(Rect rect, Rect rect2) {
        if (rect2.width() < rect2.height()) {
            rect.setEmpty();
        } else {
            rect.set(rect2.left, rect2.top, rect2.left + rect2.height(), rect2.bottom);
        }
    }

    /**
     * The part to the right of a's left square, or the whole source when it is taller than wide.
     * (0,0,100,40) gives (40,0,100,40).
     */
    public static void b(Rect rect, Rect rect2) {
        if (rect2.width() < rect2.height()) {
            rect.set(rect2);
        } else {
            rect.set(rect2.left + rect2.height(), rect2.top, rect2.right, rect2.bottom);
        }
    }

    public static void c(Rect rect, Rect rect2) {
        // Top half, split at the integer midpoint of top and bottom; d takes the bottom half at
        // the same split.
        rect.set(rect2.left, rect2.top, rect2.right, (rect2.top + rect2.bottom) / 2);
    }

    public static void d(Rect rect, Rect rect2) {
        rect.set(rect2.left, (rect2.top + rect2.bottom) / 2, rect2.right, rect2.bottom);
    }

    /**
     * Largest centred square: half the shorter side around the centre, so (0,0,100,40) gives min
     * 20 and (30,0,70,40).
     */
    public static void e(Rect rect, Rect rect2) {
        int min = Math.min(rect2.width(), rect2.height()) / 2;
        rect.set(rect2.centerX() - min, rect2.centerY() - min, rect2.centerX() + min, rect2.centerY() + min);
    }

    /**
     * Scales the source about its centre to fraction f of each side by insetting (0.5 - f/2) of
     * the size on every edge; f 0.7 on a width of 100 insets 15 per side, leaving 70.
     */
    public static void a(Rect rect, Rect rect2, float f) {
        rect.set(rect2);
        f = 0.5f - (f / 2.0f);
        rect.inset((int) (((float) rect.width()) * f), (int) (f * ((float) rect.height())));
    }

    /**
     * Clips rect to rect2, reduces the clip to its centred square, and moves that square back to
     * rect's original centre unless that would leave rect2. An empty rect is left as is, and no
     * overlap empties it.
     */
    public static void f(Rect rect, Rect rect2) {
        if (!rect.isEmpty()) {
            int centerX = rect.centerX();
            int centerY = rect.centerY();
            if (rect.intersect(rect2)) {
                e(rect, rect);
                int centerX2 = rect.centerX();
                int centerY2 = rect.centerY();
                rect.offset(centerX - centerX2, centerY - centerY2);
                if (!rect2.contains(rect)) {
                    rect.offset(centerX2 - centerX, centerY2 - centerY);
                    return;
                }
                return;
            }
            rect.setEmpty();
        }
    }

    public static void b(Rect rect, Rect rect2, float f) {
        rect.set(rect2);
        // Insets every side by ceil(f*(sqrt2-1)); f 10 gives ceil(4.142), which is 5.
        int ceil = (int) Math.ceil(f * (Math.sqrt(2.0d) - 1.0d));
        rect.inset(ceil, ceil);
    }
}
