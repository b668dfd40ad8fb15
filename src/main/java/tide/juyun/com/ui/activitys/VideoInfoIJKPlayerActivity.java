package tide.juyun.com.ui.activitys;

import tide.juyun.com.base.ShellActivity;
import tide.juyun.com.bean.NewsBean;

/**
 * The 视频 page of an item, opened with it as "newsBean".
 */
public class VideoInfoIJKPlayerActivity extends ShellActivity {

    @Override
    protected String shellTitle() {
        return ((NewsBean) getIntent().getSerializableExtra("newsBean")).getTitle();
    }
}
