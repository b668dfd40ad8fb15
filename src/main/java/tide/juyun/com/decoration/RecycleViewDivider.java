/*
 * getItemOffsets reserves height pixels after each eligible row, and onDraw paints a rectangle
 * exactly into that gap. Both use the same hasLine test and orientation check, so the gap and the
 * line stay matched. Only LinearLayoutManager.VERTICAL counts as vertical; any other orientation
 * value is drawn as horizontal.
 */
package tide.juyun.com.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of the given thickness and colour after each row of a list (under it in a vertical list,
 * right of it in a horizontal one), inset by the margin at both ends; the first headerCount rows
 * get none.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int height;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int margin;
    private int headerCount;

    public RecycleViewDivider(Context context, int orientation, int height, int color) {
        this.orientation = orientation;
        this.height = height;
        // The colour is set once on a fill paint, and that paint is reused for every line drawn.
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    /**
     * Positions come from the adapter: with headerCount 2, adapter positions 0 and 1 get neither
     * gap nor line, and position 2 onward do. A view being removed reports NO_POSITION (-1), which
     * is below any non-negative headerCount, so it gets none either.
     */
    private boolean hasLine(View view, RecyclerView parent) {
        return parent.getChildAdapterPosition(view) >= headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasLine(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, height);
        } else {
            outRect.set(0, 0, height, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasLine(child, parent)) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line spans the parent's inner width less margin at each side and runs from
                // the child's bottom down by height. For example, width 1080, no padding, margin
                // 30, bottom 200 and height 2 fill from (30,200) to (1050,202).
                c.drawRect(parent.getPaddingLeft() + margin, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight() - margin, child.getBottom() + height, paint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop() + margin,
                        child.getRight() + height, parent.getHeight() - parent.getPaddingBottom() - margin, paint);
            }
        }
    }
}
