/*
 * Arranges its children from left to right in rows that wrap. Measuring and placing use the same
 * row-breaking walk, so the two passes agree. onMeasure measures each child with its margins, adds
 * widths along a row and stacks row heights, then resolves the totals plus padding against the
 * parent's specs. onLayout repeats the walk against the width it is given and places each child
 * inside its margins. The layout-params overrides make every child carry MarginLayoutParams, which
 * both passes cast to without a check.
 */
package tide.juyun.com.ui.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, starting a new row when the next child no longer fits; each
 * child keeps the margins of its MarginLayoutParams.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the spec's size is 0, each child goes on its own row, because only the first child
        // of a row skips the fit test.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // x is the filled width of the current row, y that row's top, rowHeight its tallest child
        // so far, and width the widest row seen.
        int x = 0, y = 0, rowHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Measuring against the parent's own specs with no used space lets each child ask for
            // up to the full width, minus its margins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row wraps only when it already holds something, so a child wider than maxWidth
            // gets a row to itself. Example: with maxWidth 300 and three children 120 wide, the
            // third would end at 360 > 300, so it starts row two at y = row one's height.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            x += w;
            width = Math.max(width, x);
            rowHeight = Math.max(rowHeight, h);
        }
        // The last row's height is not yet in y, hence y + rowHeight; resolveSize caps the wanted
        // size at an AT_MOST limit and takes an EXACTLY size as given.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Must break rows by the same rule and widths as onMeasure, so that the heights measured
        // there cover the rows placed here.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            // Margins offset the child inside its cell; the child itself gets only its measured
            // size.
            int left = getPaddingLeft() + x + lp.leftMargin, top = getPaddingTop() + y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting any other params type makes the framework call the converting
        // generateLayoutParams above when a child is added.
        return p instanceof MarginLayoutParams;
    }
}
