package tide.juyun.com.indicator;

/** Bounds of one title inside a navigator, plus the horizontal bounds of its text content. */
public class PositionData {

    /**
     * left, top, right and bottom bound the whole title. contentLeft and contentRight bound only
     * its text, which MODE_WRAP_CONTENT uses.
     */
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final int contentLeft;
    public final int contentRight;

    public PositionData(int left, int top, int right, int bottom, int contentLeft, int contentRight) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.contentLeft = contentLeft;
        this.contentRight = contentRight;
    }

    public int width() {
        return right - left;
    }

    public int centerX() {
        // Integer division rounds down: left 10 and right 15 give 12.
        return left + (right - left) / 2;
    }
}
