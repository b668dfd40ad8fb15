package tide.juyun.com.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tide.juyun.com.NetTest;
import tide.juyun.com.adapter.NewsListAdapter;

import calberia.app.wdtv.R;

/**
 * The pages a tap in a news list opens: special topics, articles, comments, previews and search.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlePagesTest {

    @Before
    public void setUp() throws Exception {
        NetTest.startServer();
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Starts the app, taps the item with this title in the first news list, and starts the
     * screen that the tap asked for.
     */
    static <T extends Activity> T openFromNewsList(String title, Class<T> screen) throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        final RecyclerView[] list = new RecyclerView[1];
        NetTest.idleUntil(() -> {
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag("0");
            View pager = tab == null || tab.getView() == null ? null : tab.getView().findViewById(R.id.viewPager);
            list[0] = pager == null ? null : (RecyclerView) pager.findViewById(R.id.recyclerview);
            return list[0] != null && list[0].getAdapter().getItemCount() >= 10;
        });
        NetTest.tapItemTitled(list[0], title);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(screen, opened).setup().get();
    }

    @Test
    public void aSpecialTopicOpensItsListUnderItsTitle() throws Exception {
        final PublicUseFirstActivity topic = openFromNewsList("专题：城市更新进行时", PublicUseFirstActivity.class);
        NetTest.idleUntil(() -> {
            RecyclerView list = (RecyclerView) topic.findViewById(R.id.recyclerview);
            return list != null && list.getAdapter().getItemCount() >= 3;
        });
        assertEquals("专题：城市更新进行时", ((TextView) topic.findViewById(R.id.tv_shell_title)).getText().toString());
        RecyclerView list = (RecyclerView) topic.findViewById(R.id.recyclerview);
        assertEquals("旧厂房变身文创园区", ((NewsListAdapter) list.getAdapter()).getItem(0).getTitle());
    }
}
