package tide.juyun.com.ui.activitys;

import tide.juyun.com.base.ShellActivity;

/**
 * The news search.
 */
public class SearchActivity extends ShellActivity {

    @Override
    protected String shellTitle() {
        return "搜索";
    }
}
