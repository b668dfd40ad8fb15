/*
 * Base FrameLayout that switches between loading, error, empty and success views according to an
 * int state; subclasses supply the load work and the success content. The constructor inflates the
 * loading, error and empty views and stacks them. The success view is built the first time the
 * state becomes STATE_SUCCESSED. show() sets the state to loading and runs onLoad on a
 * ThreadManager pool thread; the returned ResultState is then posted to the UI thread, where
 * showPage makes at most one view visible. changeStatePage sets a state directly without loading.
 */
package tide.juyun.com.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tide.juyun.com.constants.Constants;
import tide.juyun.com.manager.ThreadManager;
import tide.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

public abstract class LoadingPage extends FrameLayout {
    private static final String Tag = "LoadingPage";
    private View loadingView;
    private View errorView;
    private View emptyView;
    private View successedView;
    /* 几种状态*/
    public static final int STATE_UNLOAD = 0; //未加载的状态
    public static final int STATE_LOADING = 1;//加载过程中的状态
    public static final int STATE_LOAD_ERROR = 2;//加载失败的状态
    public static final int STATE_LOAD_EMPTY = 3;//加载为空的状态
    public static final int STATE_SUCCESSED = 4; //加载成功的状态
    /**
     * Starts unloaded, so the first show() always moves it to STATE_LOADING.
     */
    private int state = STATE_UNLOAD; //设置当前状态为未加载

    //设置网络错误，空页面显示文字和图片
    private TextView hintTV;
    private ImageView iv_empty;
    private RelativeLayout rl_load_head;
    private RelativeLayout rl_error_head;
    private RelativeLayout rl_empty_head;
    private ImageView iv_load_back;
    private ImageView iv_error_back;
    private ImageView iv_empty_back;

    //判断是否已经初始化成功页面
    private boolean initSuccessView;

    private Activity mActivity;

    public LoadingPage(Context context) {
        super(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        // Cleared here so that the first STATE_SUCCESSED reaching showPage builds the success
        // view.
        initSuccessView = false;
        initView();
    }

    /**
     * Children are added in the order loading, error, empty, so the success view added later sits
     * on top of them. Each layout must contain the ids looked up here; otherwise the listener
     * calls below fail on a null view.
     */
    private void initView() {
        loadingView = onCreateLodingView();
        rl_load_head = (RelativeLayout) loadingView.findViewById(R.id.rl_load_head);
        iv_load_back = (ImageView) loadingView.findViewById(R.id.iv_load_back);
        this.addView(loadingView);

        errorView = onCreateErrorView();
        rl_error_head = (RelativeLayout) errorView.findViewById(R.id.rl_error_head);
        iv_error_back = (ImageView) errorView.findViewById(R.id.iv_error_back);
        iv_error_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e(Tag, "imageview点击了");
                finish();
            }
        });
        ImageView click_again = (ImageView) errorView.findViewById(R.id.click_load_again);
        // Retry builds a fresh loading view whose header and back key follow Constants.ISHASHEAD
        // and ISHASHEADBACK, not earlier hideHead or showHead calls. It adds that view and
        // restarts loading through show().
        click_again.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(GONE);
                loadingView = onCreateLodingView();
                //判断是否在显示页面显示头部
                if (!Constants.ISHASHEAD) {
                    rl_load_head = (RelativeLayout) loadingView.findViewById(R.id.rl_load_head);
                    rl_load_head.setVisibility(View.GONE);
                } else {
                    rl_load_head = (RelativeLayout) loadingView.findViewById(R.id.rl_load_head);
                    rl_load_head.setVisibility(View.VISIBLE);
                    //判断是否在加载页面显示返回键
                    if (!Constants.ISHASHEADBACK) {
                        iv_load_back = (ImageView) loadingView.findViewById(R.id.iv_load_back);
                        iv_load_back.setVisibility(View.GONE);
                    } else {
                        iv_load_back = (ImageView) loadingView.findViewById(R.id.iv_load_back);
                        iv_load_back.setVisibility(View.VISIBLE);
                        iv_load_back.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    }

                }
                LoadingPage.this.addView(loadingView);
                show();
            }
        });
        this.addView(errorView);

        emptyView = onCreateEmptyView();
        iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        hintTV = (TextView) emptyView.findViewById(R.id.loading_empty_tv);
        rl_empty_head = (RelativeLayout) emptyView.findViewById(R.id.rl_empty_head);
        iv_empty_back = (ImageView) emptyView.findViewById(R.id.iv_empty_back);

        iv_empty_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the empty image leaves the retry decision to the subclass.
        iv_empty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyClick();
            }
        });
        this.addView(emptyView);
    }

    /**
     * Each of the loading, error and empty views is visible only in its own state, and the success
     * view only in STATE_SUCCESSED; in STATE_UNLOAD all are gone. The empty hint text and image
     * are reloaded from the subclass on every call, whatever the state.
     */
    private void showPage() {
        if (null != loadingView) {
            if (state == STATE_LOADING) {
                loadingView.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.GONE);
            }
        }

        if (null != errorView) {
            errorView.setVisibility(state == STATE_LOAD_ERROR ? View.VISIBLE : View.GONE);
        }

        if (null != emptyView) {

            emptyView.setVisibility(state == STATE_LOAD_EMPTY ? View.VISIBLE : View.GONE);

            if (null != emptyView) {
                LogUtil.e(Tag, "走为空了");
                emptyView.setVisibility(state == STATE_LOAD_EMPTY ? View.VISIBLE : View.GONE);
                hintTV.setText(setEmptyHintText());
                iv_empty.setBackgroundResource(setEmtptyHintImage());
            }
            // Guarded by initSuccessView, which is never reset, so onCreateSuccessedView and
            // onSuccessed run once per LoadingPage even if a later load succeeds again.
            if (state == STATE_SUCCESSED && !initSuccessView) {
                LogUtil.e(Tag, "走成功了");
                //先移出之前在添加
                this.removeView(successedView);
                successedView = onCreateSuccessedView();
                // A null success view is allowed: it is not added, and the visibility step below
                // skips it.
                if (null != successedView) {
                    this.addView(successedView);
                }
                initSuccessView = true;

                //做成功之后的操作
                onSuccessed();
            }
            if (successedView != null) {
                LogUtil.e(Tag, "走成功了222222");
                successedView.setVisibility(state == STATE_SUCCESSED ? View.VISIBLE : View.GONE);
            }
        }
    }

    //如果处于空或错误状态，点上去页面重新加载
    public abstract void onEmptyClick();

    //关闭当前Activity
    public abstract void finish();

    //设置空页面的文字提示
    public abstract String setEmptyHintText();

    //设置空页面的图片
    public abstract int setEmtptyHintImage();

    //子类实现页面的文件显示
    public abstract View onCreateSuccessedView();

    //加载成功后调用的方法
    public void onSuccessed() {

    }

    public int getResultState() {
        return this.state;
    }

    /**
     * The first block covers every state except STATE_LOADING, so afterwards the state is always
     * loading. Each call therefore submits a new RunnableTask, including a call made while an
     * earlier load is still running.
     */
    public void show() {
        if (state == STATE_LOAD_EMPTY || state == STATE_LOAD_ERROR || state == STATE_SUCCESSED || state == STATE_UNLOAD) {
            state = STATE_LOADING;
            showPage();
        }
        if (state == STATE_LOADING) {
            ThreadManager.ThreadProxyPool threadProxyPool = ThreadManager.getThreadProxyPool();
            threadProxyPool.execute(new RunnableTask());
        }

    }

    /**
     * 可以设置头部和返回键是否显示，有的页面不需要顶部头，如首页
     */
    public void hideHead() {
        // Acts only on the header views held now; a retry inflates a new loading view whose header
        // follows the Constants flags instead.
        if (rl_load_head != null) {
            rl_load_head.setVisibility(View.GONE);
        }
        if (rl_error_head != null) {
            rl_error_head.setVisibility(View.GONE);
        }
        if (rl_empty_head != null) {
            rl_empty_head.setVisibility(View.GONE);
        }
    }

    public void showHead() {
        if (rl_load_head != null) {
            rl_load_head.setVisibility(View.VISIBLE);
        }
        if (rl_error_head != null) {
            rl_error_head.setVisibility(View.VISIBLE);
        }
        if (rl_empty_head != null) {
            rl_empty_head.setVisibility(View.VISIBLE);
        }
    }

    public void hideHeadBack() {
        if (iv_load_back != null) {
            iv_load_back.setVisibility(View.GONE);
        }
        if (iv_error_back != null) {
            iv_error_back.setVisibility(View.GONE);
        }
        if (iv_empty_back != null) {
            iv_empty_back.setVisibility(View.GONE);
        }
    }

    public void showHeadBack() {
        if (iv_load_back != null) {
            iv_load_back.setVisibility(View.VISIBLE);
        }
        if (iv_error_back != null) {
            iv_error_back.setVisibility(View.VISIBLE);
        }
        if (iv_empty_back != null) {
            iv_empty_back.setVisibility(View.VISIBLE);
        }
    }

    /**
     * States a load can end in. Each number equals the matching int constant, and there is no
     * loading value, so the page stays in STATE_LOADING only when onLoad returns null.
     */
    public enum ResultState {
        STATE_UNLOAD(0),
        STATE_ERROR(2),
        STATE_EMPTY(3),
        STATE_SUCCESSED(4);

        private int state;

        private ResultState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    // 子类来实现
    public abstract ResultState onLoad();

    /**
     * onLoad runs on the pool thread, so it must not touch views; only the state change and
     * showPage are posted to the UI thread. A null result leaves the loading view on screen.
     */
    class RunnableTask implements Runnable {
        @Override
        public void run() {
            final ResultState result = onLoad();
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != result) {
                        state = result.getState();
                        showPage();
                    }
                }
            });

        }
    }

    private View onCreateEmptyView() {
        return View.inflate(getContext(), R.layout.layout_empty, null);
    }


    private View onCreateErrorView() {
        return View.inflate(getContext(), R.layout.layout_error, null);
    }

    /**
     * Also called from the constructor, so the subclass's getLoadVisible runs before the
     * subclass's own field initializers and must not depend on them.
     */
    private View onCreateLodingView() {
        View loadView = View.inflate(getContext(), R.layout.layout_loading, null);
        loadView.findViewById(R.id.rl_pro).setVisibility(getLoadVisible() ? View.VISIBLE : View.GONE);
        return loadView;
    }

    public abstract boolean getLoadVisible();


    /**
     * 改变状态
     */
    public void changeStatePage(ResultState resultState) {
        // Sets the state without starting a load, for subclasses that fetch data themselves; a
        // null argument throws.
        state = resultState.getState();
        showPage();
    }


}
