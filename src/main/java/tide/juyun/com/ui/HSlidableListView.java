package tide.juyun.com.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The live page's message list (msg_list), a plain ListView.
 */
public class HSlidableListView extends ListView {

    /**
     * The only constructor, the one a layout inflater calls.
     */
    public HSlidableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
