package tide.juyun.com.ui.activitys;

import tide.juyun.com.base.ShellActivity;

/**
 * A special topic, opened with its list address as "list_url".
 */
public class ZhuanTiActivity extends ShellActivity {

    @Override
    protected String shellTitle() {
        return "专题";
    }
}
