package com.calberia.juxian.pulltorefresh;

import android.view.View;

/**
 * A pull-to-refresh container over a view of type T: which end it is pulled from, and the
 * listener told when a pull starts a refresh.
 */
public abstract class PullToRefreshBase<T extends View> {

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END
    }

    /**
     * Lets onRefresh tell a pull from the start apart from a pull from the end.
     */
    public abstract Mode getCurrentMode();

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }
}
