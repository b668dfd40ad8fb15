/*
 * Turns scroll events and title bounds into one rectangle along the bottom of this view, then
 * paints it. Every setter, scroll event, new title list and size change runs updateLine. It takes
 * the current and the next title's PositionData, turns each into left and right edges for the
 * mode, and moves each edge toward the next title by the scroll offset, eased by its own
 * interpolator. It also blends the paint colour between the two pages' colours. onDraw only paints
 * the stored rectangle, and draws nothing until both titles and colours are present.
 */
package tide.juyun.com.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Draws a (rounded) line along the bottom that slides under the selected title as pages scroll. */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line is {@link #setLineWidth(float)} wide, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    /**
     * The colour is set again by updateLine on every change, so it always matches the current
     * scroll offset.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Written only by updateLine and read only by onDraw.
     */
    private final RectF mLineRect = new RectF();

    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    /**
     * Stays empty until setColors is called, and onDraw draws nothing while it is empty.
     */
    private List<Integer> mColors = Collections.emptyList();

    /**
     * Replaced as a whole by onPositionDataProvide; mPosition and mPositionOffset hold the last
     * scroll event.
     */
    private List<PositionData> mPositions = Collections.emptyList();
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        // Defaults are 3dp tall and 10dp wide; at density 2 that is 6px and 20px.
        float density = context.getResources().getDisplayMetrics().density;
        mLineHeight = 3 * density;
        mLineWidth = 10 * density;
    }

    /** One of {@link #MODE_MATCH_EDGE}, {@link #MODE_WRAP_CONTENT}, {@link #MODE_EXACTLY}. */
    public void setMode(int mode) {
        // An unknown mode fails here, before it can reach the switches in lineLeft and lineRight.
        if (mode != MODE_MATCH_EDGE && mode != MODE_WRAP_CONTENT && mode != MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        mMode = mode;
        updateLine();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        updateLine();
    }

    /** Width of the line in {@link #MODE_EXACTLY}. */
    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        updateLine();
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        // The radius only matters in onDraw, so a redraw is enough and the rectangle is not
        // recomputed.
        invalidate();
    }

    /** Eases the line's left edge while moving; null means linear. */
    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
        updateLine();
    }

    /** Eases the line's right edge while moving; null means linear. */
    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
        updateLine();
    }

    /** Line colours, used per page in turn and blended while scrolling; none draws nothing. */
    public void setColors(Integer... colors) {
        // A null array becomes an empty list, which hides the line.
        mColors = colors == null ? Collections.<Integer>emptyList() : new ArrayList<>(Arrays.asList(colors));
        updateLine();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only scroll events move the line; selection and state changes are ignored because the
        // scroll events carry the position.
        mPosition = position;
        mPositionOffset = positionOffset;
        updateLine();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        // A null list counts as empty; a list that is given is kept, not copied.
        mPositions = dataList == null ? Collections.<PositionData>emptyList() : dataList;
        updateLine();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn while there is no title to place the line under or no colour to paint
        // it.
        if (mPositions.isEmpty() || mColors.isEmpty()) {
            return;
        }
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The line's top and bottom come from getHeight, so they must be recomputed when the
        // height changes.
        updateLine();
    }

    private void updateLine() {
        // With no titles the rectangle keeps its old bounds, but invalidate still runs below.
        if (!mPositions.isEmpty()) {
            int last = mPositions.size() - 1;
            // Clamps the page to the titles that exist. With 3 titles and position 5, index is 2
            // and offset is forced to 0, so the line rests on the last title.
            int index = Math.max(0, Math.min(mPosition, last));
            float offset = mPosition > last ? 0f : mPositionOffset;
            PositionData current = mPositions.get(index);
            // On the last title, next is the same title, so the line stays still whatever the
            // offset.
            PositionData next = mPositions.get(Math.min(index + 1, last));

            float startLeft = lineLeft(current);
            float startRight = lineRight(current);
            float endLeft = lineLeft(next);
            float endRight = lineRight(next);
            // With linear easing, offset 0.5, startLeft 0 and endLeft 100, left becomes 50.
            // Separate start and end interpolators let the two edges move at different speeds,
            // which stretches the line and then shrinks it.
            mLineRect.left = startLeft + (endLeft - startLeft) * mStartInterpolator.getInterpolation(offset);
            mLineRect.right = startRight + (endRight - startRight) * mEndInterpolator.getInterpolation(offset);
            // The line sits on the bottom edge and is mLineHeight tall.
            mLineRect.bottom = getHeight();
            mLineRect.top = getHeight() - mLineHeight;

            if (!mColors.isEmpty()) {
                // Colours repeat by page. With 2 colours and index 3, the colour goes from colour
                // 1 to colour 0. The raw offset is used here, not the eased one.
                int startColor = mColors.get(index % mColors.size());
                int endColor = mColors.get((index + 1) % mColors.size());
                mPaint.setColor(blend(startColor, endColor, offset));
            }
        }
        invalidate();
    }

    private float lineLeft(PositionData data) {
        switch (mMode) {
            case MODE_WRAP_CONTENT:
                return data.contentLeft;
            case MODE_EXACTLY:
                // Centres the fixed width under the title: with left 100, width 80 and line width
                // 20, the line runs from 130 to 150.
                return data.left + (data.width() - mLineWidth) / 2f;
            default:
                return data.left;
        }
    }

    private float lineRight(PositionData data) {
        switch (mMode) {
            case MODE_WRAP_CONTENT:
                return data.contentRight;
            case MODE_EXACTLY:
                return data.left + (data.width() + mLineWidth) / 2f;
            default:
                return data.right;
        }
    }

    /**
     * Blends the four ARGB channels separately. The unsigned shift keeps alpha between 0 and 255
     * even when its top bit is set.
     */
    private static int blend(int from, int to, float fraction) {
        int a = channel(from >>> 24, to >>> 24, fraction);
        int r = channel((from >> 16) & 0xff, (to >> 16) & 0xff, fraction);
        int g = channel((from >> 8) & 0xff, (to >> 8) & 0xff, fraction);
        int b = channel(from & 0xff, to & 0xff, fraction);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int channel(int from, int to, float fraction) {
        // Rounds to the nearest value: from 0 to 255 at fraction 0.5 gives 128. Fraction 0 gives
        // from, and fraction 1 gives to.
        return Math.round(from + (to - from) * fraction);
    }
}
