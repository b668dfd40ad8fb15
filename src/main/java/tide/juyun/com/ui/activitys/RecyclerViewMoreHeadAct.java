package tide.juyun.com.ui.activitys;

import android.os.Bundle;

/**
 * The channel or special topic handed over as "category_more", as a screen of its own: the page
 * that PublicUseFirstActivity shows for "page_login" 20.
 */
public class RecyclerViewMoreHeadAct extends PublicUseFirstActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so every read of "page_login" sees 20, whatever the caller
        // sent.
        getIntent().putExtra("page_login", 20);
        super.onCreate(savedInstanceState);
    }
}
