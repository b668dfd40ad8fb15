package tide.juyun.com.ui.view.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A title text in the app's theme colour (set by its layout).
 */
public class ColorTextView extends TextView {

    /**
     * Only the constructors; it behaves as a plain TextView.
     */
    public ColorTextView(Context context) {
        super(context);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
