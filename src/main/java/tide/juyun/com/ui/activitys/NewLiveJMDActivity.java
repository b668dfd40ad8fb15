package tide.juyun.com.ui.activitys;

import tide.juyun.com.base.ShellActivity;
import tide.juyun.com.bean.NewsBean;

/**
 * The 直播 page of an item, opened with it as "newsBean".
 */
public class NewLiveJMDActivity extends ShellActivity {

    @Override
    protected String shellTitle() {
        return ((NewsBean) getIntent().getSerializableExtra("newsBean")).getTitle();
    }
}
