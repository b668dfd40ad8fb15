package tide.juyun.com.base;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import calberia.app.wdtv.R;

/**
 * A screen with a head (a back button and the title it was opened with) above the page that
 * {@link #showPage} puts in, or its own layout under the same head.
 */
public abstract class ShellActivity extends BaseActivity {

    @Override
    public int setLayoutId() {
        return R.layout.activity_shell;
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tv_shell_title)).setText(shellTitle());
    }

    /**
     * The title shown in the head.
     */
    protected abstract String shellTitle();

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    /**
     * Shows the page under the head, once: a page restored by the system stays as it is.
     */
    protected void showPage(Fragment page) {
        // After the screen is recreated from saved state, the fragment manager has already
        // restored the page, and adding it again would lay a second copy over it. A null page is
        // ignored.
        if (page != null && mSavedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_shell_content, page).commit();
        }
    }

    @Override
    public void initListener() {
        finishOnTap(R.id.iv_shell_back);
    }
}
