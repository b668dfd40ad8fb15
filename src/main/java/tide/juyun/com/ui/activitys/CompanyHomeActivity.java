package tide.juyun.com.ui.activitys;

import tide.juyun.com.base.ShellActivity;

/**
 * A company's home page, opened with the company's title as "name" and its id as "company".
 */
public class CompanyHomeActivity extends ShellActivity {

    @Override
    protected String shellTitle() {
        return getIntent().getStringExtra("name");
    }
}
