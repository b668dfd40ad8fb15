/*
 * Base screen whose content is a LoadingPage. onLoad fetches setUrl() with Utils.getSync and
 * stores the text in string. A null answer yields the error state; otherwise the subclass's
 * onSubLoadFirst reads string and returns the state. For the success view, onCreateSuccessedView
 * inflates and binds setLayoutId() and then runs init, initView, initData and initListener.
 */
package tide.juyun.com.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import tide.juyun.com.ui.view.LoadingPage;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

/**
 * A screen that loads setUrl() first: the answer goes into string, onSubLoadFirst() reads it and
 * picks the state. On success the screen inflates setLayoutId(), binds it and calls init,
 * initView, initData and initListener; otherwise it shows the empty or error page.
 */
public abstract class NetworkBaseActivity extends AppCompatActivity {
    protected Activity mContext;
    protected String string;
    private LoadingPage loadingPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // initStatusbar runs before any content view is set; by default it does nothing.
        initStatusbar();
        loadingPage = new LoadingPage(this) {
            @Override
            public void onEmptyClick() {
                // A tap on the empty page calls show() again.
                show();
            }

            @Override
            public void finish() {
                NetworkBaseActivity.this.finish();
                // onSubFinish runs after finish() has been requested, so a subclass can add its
                // own exit step.
                onSubFinish();
            }

            @Override
            public String setEmptyHintText() {
                // The empty page shows no hint text, only the no_data image.
                return "";
            }

            @Override
            public int setEmtptyHintImage() {
                return R.mipmap.no_data;
            }

            @Override
            public View onCreateSuccessedView() {
                View view = View.inflate(mContext, setLayoutId(), null);
                // This activity is the binding target, so ButterKnife fills its fields from the
                // inflated view rather than from a content view set with setContentView.
                ButterKnife.bind(NetworkBaseActivity.this, view);
                init();
                initView();
                initData();
                initListener();
                return view;
            }

            @Override
            public ResultState onLoad() {
                // When Utils.getSync returns null, onSubLoadFirst is skipped and the error state
                // is returned.
                string = Utils.getSync(setUrl());
                return string == null ? ResultState.STATE_ERROR : onSubLoadFirst();
            }

            @Override
            public boolean getLoadVisible() {
                return true;
            }
        };
        setContentView(loadingPage);
        // isSubHideHead is where a subclass calls subHideHead or subHideHeadBack. It runs after
        // loadingPage exists and before show().
        isSubHideHead();
        loadingPage.show();
    }

    /**
     * Valid only once onCreate has created loadingPage, for example from isSubHideHead.
     */
    protected void subHideHead(boolean hide) {
        if (hide) {
            loadingPage.hideHead();
        } else {
            loadingPage.showHead();
        }
    }

    protected void subHideHeadBack(boolean hide) {
        if (hide) {
            loadingPage.hideHeadBack();
        } else {
            loadingPage.showHeadBack();
        }
    }

    public void initStatusbar() {
    }

    public void isSubHideHead() {
    }

    public void onSubFinish() {
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public abstract String setUrl();

    public abstract LoadingPage.ResultState onSubLoadFirst();

    public abstract int setLayoutId();

    public abstract void init();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();
}
