/*
 * Draws one dot per adapter page, aligned to the right padding and centred vertically. The
 * selected page's dot is opaque white and the others half-transparent white. setViewPager
 * registers this view as the pager's page-change listener and reads the current item.
 * onPageSelected then updates the index and redraws. Every callback is also forwarded to the
 * listener set separately. With no pager or adapter the count is 0 and nothing is drawn.
 */
package tide.juyun.com.ui.view.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a pager, one a page, the current page's dot filled. It listens to the pager
 * itself and hands each page change on to the listener set with setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int current;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The dot radius is 3 dp in pixels; centres are three radii apart, which leaves a
        // one-radius gap between dots.
        radius = 3 * getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager pager) {
        // Unregistering from the previous pager keeps this view from following two pagers after a
        // switch.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        current = pager.getCurrentItem();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private int count() {
        // The count is read at draw time, so a new page count shows at the next draw.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float gap = radius * 3;
        // x is the first dot's centre, placed so the last dot's edge meets the right padding.
        // Example: width 200, no padding, radius 6 and gap 18 with 3 dots give x = 200 - 6 - 36 =
        // 158, and centres at 158, 176 and 194.
        float x = getWidth() - getPaddingRight() - radius - (count - 1) * gap;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(x + i * gap, y, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only a selection moves the filled dot; scroll progress is forwarded but not drawn.
        current = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
