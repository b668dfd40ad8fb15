/*
 * Shows the user's posts and album as two tabs over one container. Both fragments are added once
 * in initData, and a tab tap only hides one and shows the other, so neither is recreated and each
 * keeps its own state and scroll position.
 */
package tide.juyun.com.ui.activitys;

import android.support.v4.app.Fragment;
import android.view.View;

import tide.juyun.com.base.ShellActivity;
import tide.juyun.com.ui.fragment.MyPhotosFragment;
import tide.juyun.com.ui.fragment.MyPostFragment;
import tide.juyun.com.utils.SharePreUtil;

import calberia.app.wdtv.R;

/**
 * The user's community posts and album under two tabs, opened with the album kind as the int
 * extra "type" (0 the user's own).
 */
public class MyPostListActivity extends ShellActivity implements View.OnClickListener {
    private Fragment posts, photos;

    @Override
    protected String shellTitle() {
        return getString(R.string.me_my_post);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_my_post_list;
    }

    @Override
    public void initData() {
        posts = MyPostFragment.getInstance();
        // The album gets the "type" extra (0 when absent) and the stored user id, which is "" when
        // none is saved.
        photos = MyPhotosFragment.getInstance(getIntent().getIntExtra("type", 0), SharePreUtil.getString(this, "userid", ""));
        // Both fragments go in one transaction with photos hidden, so posts show first, matching
        // the tab selected on the next line.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_shell_content, posts).add(R.id.fl_shell_content, photos)
                .hide(photos).commit();
        findViewById(R.id.tv_tab_post).setSelected(true);
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.tv_tab_post).setOnClickListener(this);
        findViewById(R.id.tv_tab_photo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not on tv_tab_photo counts as the posts tab; only these two views have
        // this listener.
        boolean photo = v.getId() == R.id.tv_tab_photo;
        findViewById(R.id.tv_tab_post).setSelected(!photo);
        findViewById(R.id.tv_tab_photo).setSelected(photo);
        // Tapping the photo tab, for example, hides posts and shows photos in one transaction.
        getSupportFragmentManager().beginTransaction().hide(photo ? posts : photos).show(photo ? photos : posts).commit();
    }
}
