package tide.juyun.com.ui.activitys;

import tide.juyun.com.base.ShellActivity;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.ui.fragment.RecyclerViewMoreFragment;

/**
 * A special topic, opened with its list address as "list_url": its news list, as a channel page
 * shows one.
 */
public class ZhuanTiActivity extends ShellActivity {

    @Override
    protected String shellTitle() {
        return "专题";
    }

    @Override
    public void initData() {
        CategoryMore categoryMore = new CategoryMore();
        // When the intent has no "list_url" extra, this sets a null list address.
        categoryMore.setListUrl(getIntent().getStringExtra("list_url"));
        // The list page gets the same fixed title as the shell.
        categoryMore.setTitle(shellTitle());
        showPage(RecyclerViewMoreFragment.getInstance(categoryMore));
    }
}
