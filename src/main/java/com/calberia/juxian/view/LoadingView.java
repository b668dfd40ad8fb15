package com.calberia.juxian.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a list while its data loads: a spinner while loading, gone on success, and on failure a
 * text that retries when tapped.
 */
public class LoadingView extends FrameLayout {

    private final ProgressBar progress;
    private final TextView failed;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        failed = new TextView(context);
        failed.setText("加载失败，点击重试");
        failed.setTextColor(Color.DKGRAY);
        failed.setPadding(40, 40, 40, 40);
        addView(failed, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        failed.setVisibility(GONE);
    }

    public void loading() {
        setVisibility(VISIBLE);
        progress.setVisibility(VISIBLE);
        failed.setVisibility(GONE);
    }

    public void loadSuccess() {
        setVisibility(GONE);
    }

    public void loadFailed() {
        setVisibility(VISIBLE);
        progress.setVisibility(GONE);
        failed.setVisibility(VISIBLE);
    }

    /**
     * The failure text's tap; the view shows loading again before the listener runs.
     */
    public void setOnFailedClickListener(final OnClickListener listener) {
        failed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loading();
                listener.onClick(v);
            }
        });
    }
}
