// Stand-in for com.inqbarna:tablefixheaders' TableFixHeaders (not served here): a scrollable grid
// whose header row (row -1) and header column (column -1) stay in place while the cells scroll.
// Every cell view is made once per data change; the timetables it shows are small.
package com.inqbarna.tablefixheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;

/**
 * Unlike the library, which reuses views by getItemViewType and makes only the cells in sight,
 * every cell is made at once with a null convertView and all are laid out, on screen or not; a
 * drag starts past a fixed 16 px rather than the device's touch slop, and lifting the finger stops
 * scrolling with no fling. scrollTo clamps to the content: with columns of 100, 100 and 100, a 60
 * px header column and a 200 px wide view, x stays in 0..160 (300 minus the 140 px left for
 * cells).
 */
public class TableFixHeaders extends ViewGroup {
    private BaseTableAdapter adapter;
    private int actualScrollX;
    private int actualScrollY;
    private float lastX;
    private float lastY;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public TableFixHeaders(Context context) {
        this(context, null);
    }

    public TableFixHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTableAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseTableAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        actualScrollX = 0;
        actualScrollY = 0;
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        // Cells first, then the headers, so the fixed headers are drawn over the scrolled cells.
        for (int pass = 0; adapter != null && pass < 2; pass++) {
            for (int row = -1; row < adapter.getRowCount(); row++) {
                for (int column = -1; column < adapter.getColumnCount(); column++) {
                    if ((row == -1 || column == -1) != (pass == 1)) {
                        continue;
                    }
                    View cell = adapter.getView(row, column, null, this);
                    cell.setTag(new int[]{row, column});
                    addView(cell);
                }
            }
        }
        requestLayout();
    }

    public int getActualScrollX() {
        return actualScrollX;
    }

    public int getActualScrollY() {
        return actualScrollY;
    }

    @Override
    public void scrollTo(int x, int y) {
        actualScrollX = Math.max(0, Math.min(x, maxScroll(true)));
        actualScrollY = Math.max(0, Math.min(y, maxScroll(false)));
        requestLayout();
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollTo(actualScrollX + x, actualScrollY + y);
    }

    @Override
    public void setScrollX(int value) {
        scrollTo(value, actualScrollY);
    }

    @Override
    public void setScrollY(int value) {
        scrollTo(actualScrollX, value);
    }

    private int total(boolean widths) {
        int sum = 0;
        if (adapter != null) {
            int count = widths ? adapter.getColumnCount() : adapter.getRowCount();
            for (int i = 0; i < count; i++) {
                sum += widths ? adapter.getWidth(i) : adapter.getHeight(i);
            }
        }
        return sum;
    }

    private int maxScroll(boolean horizontal) {
        if (adapter == null) {
            return 0;
        }
        int header = horizontal ? adapter.getWidth(-1) : adapter.getHeight(-1);
        int visible = (horizontal ? getWidth() : getHeight()) - header;
        return Math.max(0, total(horizontal) - visible);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int[] cell = (int[]) child.getTag();
            child.measure(MeasureSpec.makeMeasureSpec(adapter.getWidth(cell[1]), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(adapter.getHeight(cell[0]), MeasureSpec.EXACTLY));
        }
        int width = adapter == null ? 0 : adapter.getWidth(-1) + total(true);
        int height = adapter == null ? 0 : adapter.getHeight(-1) + total(false);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int[] cell = (int[]) child.getTag();
            int left = cell[1] == -1 ? 0 : adapter.getWidth(-1) + offset(true, cell[1]) - actualScrollX;
            int top = cell[0] == -1 ? 0 : adapter.getHeight(-1) + offset(false, cell[0]) - actualScrollY;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    private int offset(boolean horizontal, int index) {
        int sum = 0;
        for (int i = 0; i < index; i++) {
            sum += horizontal ? adapter.getWidth(i) : adapter.getHeight(i);
        }
        return sum;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        }
        return event.getAction() == MotionEvent.ACTION_MOVE
                && Math.hypot(event.getX() - lastX, event.getY() - lastY) > 16;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            scrollBy((int) (lastX - event.getX()), (int) (lastY - event.getY()));
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
