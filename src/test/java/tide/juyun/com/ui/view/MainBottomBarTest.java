/*
 * Robolectric tests for MainBottomBar, a tab bar that reports taps to one listener as a view plus
 * a position and keeps one tab activated. Each test builds a fresh bar inside a real Activity,
 * with a listener that records every call, and then checks the listener calls and the activated
 * state of the tabs.
 */
package tide.juyun.com.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import calberia.app.wdtv.R;

@RunWith(RobolectricTestRunner.class)
public class MainBottomBarTest {
    private MainBottomBar bar;
    /**
     * Index-aligned with views: entry i of both lists comes from the same listener call.
     */
    private final List<Integer> positions = new ArrayList<>();
    private final List<View> views = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        bar = new MainBottomBar(activity);
        activity.setContentView(bar);
        bar.setOnClickListener(new MainBottomBar.OnClickListener() {
            @Override
            public void onClick(View v, int position) {
                views.add(v);
                positions.add(position);
            }
        });
    }

    /**
     * Idling the main looper runs any work the click posted, so the assertions see the finished
     * result.
     */
    private void tap(int id) {
        bar.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabClickReachesListenerAndMarksOnlyThatTab() {
        tap(R.id.btn_goods);
        tap(R.id.btn_service);
        tap(R.id.btn_order);

        // Positions 1, 2 and 3 are the ones the bar assigns to these three tabs.
        assertEquals(java.util.Arrays.asList(1, 2, 3), positions);
        assertSame(bar.findViewById(R.id.btn_order), views.get(2));
        assertTrue(bar.findViewById(R.id.btn_order).isActivated());
        assertFalse(bar.findViewById(R.id.btn_goods).isActivated());
        assertFalse(bar.findViewById(R.id.btn_service).isActivated());
    }

    @Test
    public void callOnClickAtOutsideTheTabsKeepsTheSelection() {
        // Only position 7 reports a null view, so position 4 must map to a view while 7 does not;
        // btn_user ends up activated either way.
        bar.callOnClickAt(4);
        bar.callOnClickAt(7);

        assertEquals(java.util.Arrays.asList(4, 7), positions);
        assertNull(views.get(1));
        assertTrue(bar.findViewById(R.id.btn_user).isActivated());
    }

    @Test
    public void selectionSurvivesStateRestoreAndFollowsThePager() {
        bar.callOnClickAt(2);
        // The saved state is applied to a second bar built on the application context rather than
        // the Activity, so only the parcel carries the selection across.
        Parcelable state = bar.onSaveInstanceState();
        MainBottomBar restored = new MainBottomBar(RuntimeEnvironment.getApplication());
        restored.onRestoreInstanceState(state);
        assertTrue(restored.findViewById(R.id.btn_service).isActivated());

        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        restored.setupWithViewPager(pager);
        // Page 0 selects btn_home and clears the btn_service selection restored just above.
        restored.onPageSelected(0);
        assertTrue(restored.findViewById(R.id.btn_home).isActivated());
        assertFalse(restored.findViewById(R.id.btn_service).isActivated());
    }
}
