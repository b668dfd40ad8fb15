/*
 * The constructor finds each required view in source by id and stores on target the views that
 * ShareUtils keeps as fields. It gives every view except iv_collect a debouncing click listener
 * that calls target.onClick. unbind reverses this: it nulls target's fields, removes the listeners
 * and drops every reference, and a second call throws.
 */
package tide.juyun.com.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calberia.app.wdtv.R;

/**
 * Butter Knife binding for ShareUtils: finds the share panel's views and routes the platform,
 * copy, collect, cancel and other clicks to onClick.
 */
public class ShareUtils_ViewBinding<T extends ShareUtils> implements Unbinder {
    /**
     * Null after unbind; unbind checks this to tell whether the bindings were already cleared.
     */
    protected T target;
    /**
     * The views are kept here, including those target does not store, so that unbind can remove
     * their listeners.
     */
    private View weixinTvView;
    private View sinaTvView;
    private View qqTvView;
    private View tencentWeiboTvView;
    private View qzoneTvView;
    private View weixinCicleTvView;
    private View copyTvView;
    private View collectionTvView;
    private View tvCancleShareView;
    private View tvOtherView;

    @UiThread
    public ShareUtils_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Fails with an error naming the method if the layout has no view with this id.
        view = Utils.findRequiredView(source, R.id.weixin_tv, "method 'onClick'");
        weixinTvView = view;
        // The debouncing listener ignores quick repeat clicks, so a double tap does not share
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sina_tv, "field 'mSinaTv' and method 'onClick'");
        // castView fails if the view is not a TextView, so the field's type has to match the
        // layout.
        target.mSinaTv = Utils.castView(view, R.id.sina_tv, "field 'mSinaTv'", TextView.class);
        sinaTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qq_tv, "field 'mQQTv' and method 'onClick'");
        target.mQQTv = Utils.castView(view, R.id.qq_tv, "field 'mQQTv'", TextView.class);
        qqTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tencent_weibo_tv, "field 'mTencentWeiboTv' and method 'onClick'");
        target.mTencentWeiboTv = Utils.castView(view, R.id.tencent_weibo_tv, "field 'mTencentWeiboTv'", TextView.class);
        tencentWeiboTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qzone_tv, "field 'mQZoneTv' and method 'onClick'");
        target.mQZoneTv = Utils.castView(view, R.id.qzone_tv, "field 'mQZoneTv'", TextView.class);
        qzoneTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.weixin_cicle_tv, "field 'mCircleTv' and method 'onClick'");
        target.mCircleTv = Utils.castView(view, R.id.weixin_cicle_tv, "field 'mCircleTv'", TextView.class);
        weixinCicleTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.copy_tv, "field 'mCopyTv' and method 'onClick'");
        target.mCopyTv = Utils.castView(view, R.id.copy_tv, "field 'mCopyTv'", TextView.class);
        copyTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.collection_tv, "field 'collection_tv' and method 'onClick'");
        // This entry is a LinearLayout, not a TextView like the platform entries.
        target.collection_tv = Utils.castView(view, R.id.collection_tv, "field 'collection_tv'", LinearLayout.class);
        collectionTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Cancel and "other" are bound for clicks only and get no field on target.
        view = Utils.findRequiredView(source, R.id.tv_cancle_share, "method 'onClick'");
        tvCancleShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_other, "method 'onClick'");
        tvOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound as a field only; it gets no click listener of its own.
        target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of calling methods on views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears target's view fields so that target no longer holds the panel's views.
        target.mSinaTv = null;
        target.mQQTv = null;
        target.mTencentWeiboTv = null;
        target.mQZoneTv = null;
        target.mCircleTv = null;
        target.mCopyTv = null;
        target.collection_tv = null;
        target.iv_collect = null;

        // Each listener is removed before its view reference is dropped; the listener captures
        // target, so a view kept alive would otherwise keep target alive too.
        weixinTvView.setOnClickListener(null);
        weixinTvView = null;
        sinaTvView.setOnClickListener(null);
        sinaTvView = null;
        qqTvView.setOnClickListener(null);
        qqTvView = null;
        tencentWeiboTvView.setOnClickListener(null);
        tencentWeiboTvView = null;
        qzoneTvView.setOnClickListener(null);
        qzoneTvView = null;
        weixinCicleTvView.setOnClickListener(null);
        weixinCicleTvView = null;
        copyTvView.setOnClickListener(null);
        copyTvView = null;
        collectionTvView.setOnClickListener(null);
        collectionTvView = null;
        tvCancleShareView.setOnClickListener(null);
        tvCancleShareView = null;
        tvOtherView.setOnClickListener(null);
        tvOtherView = null;

        // Marks the binding as cleared for the check at the top of unbind.
        this.target = null;
    }
}
