package tide.juyun.com.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import tide.juyun.com.utils.StatusBarUtil;

import calberia.app.wdtv.R;

/**
 * Base screen: shows setLayoutId(), binds its views, sets the status bar, then calls init,
 * initView, initData and initListener in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Activity mContext;
    protected Bundle mSavedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mSavedInstanceState = savedInstanceState;
        setContentView(setLayoutId());
        // Binding comes after setContentView, since ButterKnife looks the views up in the content
        // just set.
        ButterKnife.bind(this);
        setStatusBar();
        // The hooks run after binding and the status bar, so all four can use bound views; the
        // order is init, initView, initData, initListener.
        init();
        initView();
        initData();
        initListener();
    }

    /**
     * The app's colour on the status bar, unless the screen sets the bar itself.
     */
    public void setStatusBar() {
        // Either hook returning true leaves the status bar to the screen itself.
        if (!needOtherstatusbarSet() && !needUserDefinedStatusBar()) {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        }
    }

    public boolean needOtherstatusbarSet() {
        return false;
    }

    public boolean needUserDefinedStatusBar() {
        return false;
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public View findView(int id) {
        return findViewById(id);
    }

    /** A tap on this view (a back arrow) closes the screen. */
    public void finishOnTap(int id) {
        // The view must be in the current layout; findViewById returns null for an id it does not
        // hold.
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public abstract int setLayoutId();

    public abstract void init();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();
}
