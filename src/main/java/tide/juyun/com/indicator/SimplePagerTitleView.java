/*
 * A TextView that works as a tab title. It centres one line of text, pads it 10dp on each side,
 * and ends long text with an ellipsis. Being selected or deselected swaps its colour, and scroll
 * progress does not change it.
 */
package tide.juyun.com.indicator;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/** Single-line centred text title that shows the selected colour while selected, else the normal one. */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    /**
     * Both colours start at 0, which is transparent, until their setters are called.
     */
    protected int mNormalColor;
    protected int mSelectedColor;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        // 10dp rounded to whole pixels: density 2.75 gives 27.5 + 0.5, which becomes 28.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Neither setter recolours the text; the new colour shows at the next onSelected or
     * onDeselected.
     */
    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent) {
    }
}
