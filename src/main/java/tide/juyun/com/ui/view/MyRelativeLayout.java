package tide.juyun.com.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The live page's player area (myrelativelayout), a plain RelativeLayout.
 */
public class MyRelativeLayout extends RelativeLayout {

    /**
     * Only the XML constructor exists, so this view is inflated, not built in code.
     */
    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
