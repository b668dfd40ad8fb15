package tide.juyun.com.ui.activitys;

import tide.juyun.com.base.ShellActivity;
import tide.juyun.com.bean.NewsBean;

/**
 * An article page, opened with the item as "newsBean".
 */
public class NewsDetailActivity extends ShellActivity {

    @Override
    protected String shellTitle() {
        return ((NewsBean) getIntent().getSerializableExtra("newsBean")).getTitle();
    }
}
