/*
 * Lays out parts of a ComplicationData within the bounds obtained from c, switching arrangement on
 * whether those bounds are more than twice as wide as tall (d_2.a). In the wide case the text sits
 * to the right of a left square and splits into top and bottom halves when e() is non-null.
 * Otherwise helper g lays out the data in a box the size of rect c, and its rects are shifted by
 * c's top-left corner. j recomputes c and g after every a(int), b(int) or a(ComplicationData)
 * call, so the getters read an up-to-date layout.
 */
package android.support.wearable.complications.rendering.a;

import android.graphics.Rect;
import android.support.wearable.complications.ComplicationData;
import android.text.Layout;

public class f extends c_2 {
    /**
     * Combined with 0.7 in j, c is scaled to about 0.495 of its side lengths.
     */
    private static final float a = ((float) (1.0d / Math.sqrt(2.0d)));
    /**
     * Inner area set by j; rects from g are relative to its top-left corner.
     */
    private final Rect c = new Rect();
    /**
     * Scratch rect for b and c, so they don't allocate.
     */
    private final Rect d = new Rect();
    private final g b = new g();

    public void a(int i) {
        super.a(i);
        j();
    }

    public void b(int i) {
        super.b(i);
        j();
    }

    public void a(ComplicationData complicationData) {
        super.a(complicationData);
        j();
    }

    /**
     * Skipped while there is no data. e fills c, which is then shrunk in place about its centre; a
     * width of 100 insets 25 per side, leaving 50, and g lays out in a box of that size.
     */
    private void j() {
        if (a() != null) {
            e(this.c);
            d_2.a(this.c, this.c, a * 0.7f);
            this.b.a(this.c.width(), this.c.height(), a());
        }
    }

    public void e(Rect rect) {
        c(rect);
        // Without f(), or when the bounds are not wide, this is the centred square at 0.95;
        // otherwise it is the left square at 0.95.
        if (a().f() == null || !d_2.a(rect)) {
            d_2.e(rect, rect);
            d_2.a(rect, rect, 0.95f);
            return;
        }
        d_2.a(rect, rect);
        d_2.a(rect, rect, 0.95f);
    }

    public void a(Rect rect) {
        ComplicationData data = a();
        // With no i() value there is nothing to place, so the rect is empty.
        if (data.i() == null) {
            rect.setEmpty();
            return;
        }
        c(rect);
        // Either no f() or wide bounds: the result is c shrunk to 0.7 about its centre.
        if (data.f() == null || d_2.a(rect)) {
            d_2.a(rect, this.c, 0.7f);
            return;
        }
        this.b.a(rect);
        rect.offset(this.c.left, this.c.top);
    }

    public Layout.Alignment b() {
        c(this.d);
        // Wide bounds align to the normal edge; otherwise g decides.
        if (d_2.a(this.d)) {
            return Layout.Alignment.ALIGN_NORMAL;
        }
        return this.b.b();
    }

    public int c() {
        ComplicationData data = a();
        c(this.d);
        if (!d_2.a(this.d)) {
            return this.b.c();
        }
        // Gravity.BOTTOM when there is a third line, else Gravity.CENTER_VERTICAL.
        if (data.e() != null) {
            return 80;
        }
        return 16;
    }

    public void f(Rect rect) {
        ComplicationData data = a();
        // Without f() there is no text area.
        if (data.f() == null) {
            rect.setEmpty();
            return;
        }
        c(rect);
        if (d_2.a(rect)) {
            // With a third line, the text takes only the top half of the right-hand
            // area, and the third line takes the bottom half.
            if (data.e() == null) {
                d_2.b(rect, rect);
            } else {
                d_2.b(rect, rect);
                d_2.c(rect, rect);
            }
            return;
        }
        // g's rect is relative to c, so it is moved by c's top-left corner.
        this.b.f(rect);
        rect.offset(this.c.left, this.c.top);
    }

    public Layout.Alignment d() {
        // Shares b()'s alignment.
        return b();
    }

    public void g(Rect rect) {
        ComplicationData data = a();
        // This area needs both e() and f(); otherwise it is empty.
        if (data.e() == null || data.f() == null) {
            rect.setEmpty();
            return;
        }
        c(rect);
        if (d_2.a(rect)) {
            // Wide case: the bottom half of the area to the right of the left square.
            d_2.b(rect, rect);
            d_2.d(rect, rect);
            return;
        }
        this.b.g(rect);
        rect.offset(this.c.left, this.c.top);
    }

    public int e() {
        return 48;
    }
}
