/*
 * Opens CommonWebActivity with either the help or the about address and title, chosen by which row
 * was tapped.
 */
package tide.juyun.com.ui.fragment;

import android.content.Intent;
import android.view.View;

import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.CommonWebActivity;

import calberia.app.wdtv.R;

/**
 * Settings: the help and about pages.
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public int setLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void init() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        findView(R.id.rl_help).setOnClickListener(this);
        findView(R.id.rl_about).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the help and about rows have this listener, so any id other than rl_help means the
        // about row.
        boolean help = v.getId() == R.id.rl_help;
        // The title comes from the string resources and the address from NetApi.
        startActivity(new Intent(mContext, CommonWebActivity.class).putExtra("url", help ? NetApi.HELP : NetApi.ABOUT_US)
                .putExtra("title", getString(help ? R.string.setting_help : R.string.setting_about)));
    }
}
