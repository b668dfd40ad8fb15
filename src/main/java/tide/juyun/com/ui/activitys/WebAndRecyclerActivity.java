package tide.juyun.com.ui.activitys;

import tide.juyun.com.base.ShellActivity;
import tide.juyun.com.bean.NewsBean;

/**
 * The 详情 page of an item, opened with it as "newsBean".
 */
public class WebAndRecyclerActivity extends ShellActivity {

    @Override
    protected String shellTitle() {
        return ((NewsBean) getIntent().getSerializableExtra("newsBean")).getTitle();
    }
}
