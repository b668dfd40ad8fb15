package tide.juyun.com.base;

import android.view.View;
import android.widget.TextView;

import calberia.app.wdtv.R;

/**
 * A screen that so far shows only its head: a back button and the title it was opened with.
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

    @Override
    public void initListener() {
        findViewById(R.id.iv_shell_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
