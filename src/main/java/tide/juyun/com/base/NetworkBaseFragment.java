/*
 * Fragment version of the network base screen, built on NetworkSuperFragment. Its view is a
 * LoadingPage made on the first onCreateView and reused after that. When needLogin() is true (the
 * default), onLoad first checks the login_state preference and returns the empty state with a
 * login hint if the user is not logged in. Otherwise it fetches setUrl(), stores the text in
 * string and lets onSubLoadFirst choose the state. findView searches the success view that
 * onCreateSuccessedView inflates and binds.
 */
package tide.juyun.com.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import tide.juyun.com.ui.view.LoadingPage;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

/**
 * A page that loads setUrl() first: the answer goes into string, onSubLoadFirst() reads it and
 * picks the state. On success the page inflates setLayoutId(), binds it and calls init, initView,
 * initData and initListener; otherwise it shows the empty or error page.
 */
public abstract class NetworkBaseFragment extends NetworkSuperFragment {
    protected Context mContext;
    protected String string;
    private LoadingPage loadingPage;
    private View successView;
    /**
     * Returned by the loading page's setEmptyHintText, so it holds whatever was set last: a
     * subclass value or the login hint.
     */
    private String emptyHintText = "";
    private int emptyHintImage = R.mipmap.no_data;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The loading page and its first show() happen only once. A later onCreateView returns the
        // same page after removing it from its old parent, because a view can have only one
        // parent.
        if (loadingPage == null) {
            loadingPage = new LoadingPage(mContext) {
                @Override
                public void onEmptyClick() {
                    onEmptyClicked();
                }

                @Override
                public void finish() {
                    // Closing the page closes the whole host activity.
                    getActivity().finish();
                }

                @Override
                public String setEmptyHintText() {
                    return emptyHintText;
                }

                @Override
                public int setEmtptyHintImage() {
                    return emptyHintImage;
                }

                @Override
                public View onCreateSuccessedView() {
                    // Stored in successView, which findView searches.
                    successView = View.inflate(mContext, setLayoutId(), null);
                    ButterKnife.bind(NetworkBaseFragment.this, successView);
                    init();
                    initView();
                    initData();
                    initListener();
                    return successView;
                }

                @Override
                public ResultState onLoad() {
                    // If needLogin() is true and login_state is missing or false, the page shows
                    // empty and no request is made. A fresh install with no login_state counts as
                    // logged out, because the default is false.
                    if (needLogin() && !SharePreUtil.getBoolean(mContext, "login_state", false)) {
                        // This replaces any hint a subclass set, and the field is not reset
                        // afterwards, so later empty states keep showing it.
                        emptyHintText = "请先登录";
                        return ResultState.STATE_EMPTY;
                    }
                    string = Utils.getSync(setUrl());
                    // A null answer from Utils.getSync yields the error state; any other text goes
                    // to onSubLoadFirst, which reads it from string.
                    return string == null ? ResultState.STATE_ERROR : onSubLoadFirst();
                }

                @Override
                public boolean getLoadVisible() {
                    return true;
                }
            };
            // isSubHideHead is abstract here, so every subclass sets the head through subHideHead
            // before the first show().
            isSubHideHead();
            loadingPage.show();
        } else if (loadingPage.getParent() != null) {
            ((ViewGroup) loadingPage.getParent()).removeView(loadingPage);
        }
        return loadingPage;
    }

    /**
     * Pages that only a logged-in user may load; shown as empty with a hint otherwise.
     */
    public boolean needLogin() {
        // Override this to return false for a page that loads without a login.
        return true;
    }

    protected void subHideHead(boolean hide) {
        if (hide) {
            loadingPage.hideHead();
        } else {
            loadingPage.showHead();
        }
    }

    public void setEmptyHintImage(int resId) {
        emptyHintImage = resId;
    }

    public void setEmptyHintText(String text) {
        emptyHintText = text;
    }

    public View findView(int id) {
        return successView.findViewById(id);
    }

    public void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    public abstract String setUrl();

    public abstract LoadingPage.ResultState onSubLoadFirst();

    public abstract void isSubHideHead();

    public abstract int setLayoutId();

    public abstract void init();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();
}
