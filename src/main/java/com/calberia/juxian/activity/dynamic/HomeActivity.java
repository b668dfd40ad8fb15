package com.calberia.juxian.activity.dynamic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.calberia.juxian.R;
import com.calberia.juxian.fragment.CircleFragment;
import com.calberia.juxian.fragment.LiveManagerFragment;
import com.calberia.juxian.fragment.PersonalCenterFragment;
import com.calberia.juxian.fragment.WorkGroupFragment;

/**
 * The media-account module's home, opened by JxEntryManager once the user is logged in to the
 * module: four tabs (circle feed, work circle, live management, personal centre), added on first
 * use and then hidden and shown.
 */
public class HomeActivity extends FragmentActivity implements View.OnClickListener {

    private static final String KEY_TAB = "home_tab";
    /**
     * Tab order: index i of TAB_IDS goes with fragments[i], tag "tab" + i and the index saved
     * under KEY_TAB.
     */
    private static final int[] TAB_IDS = {R.id.tab_circle, R.id.tab_work, R.id.tab_live, R.id.tab_me};
    private final Fragment[] fragments = new Fragment[4];
    private int current = -1;
    /**
     * 1 while the circle tab is being tapped again, which makes CircleFragment.onResume scroll to
     * the top and refresh.
     */
    private int tappedAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_home);
        for (int i = 0; i < TAB_IDS.length; i++) {
            // After a restore the fragment manager has re-created the added tabs under their tags.
            fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            findViewById(TAB_IDS[i]).setOnClickListener(this);
        }
        if (fragments[0] == null) fragments[0] = CircleFragment.getInstance();
        if (fragments[1] == null) fragments[1] = WorkGroupFragment.getInstance();
        if (fragments[2] == null) fragments[2] = LiveManagerFragment.getInstance();
        if (fragments[3] == null) fragments[3] = PersonalCenterFragment.getInstance();
        // After a restore, the tab that was showing comes back; on a fresh start, the circle tab
        // shows.
        showTab(savedInstanceState == null ? 0 : savedInstanceState.getInt(KEY_TAB));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TAB, current);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                // Tapping the circle tab while it shows does not switch tabs. It calls onResume
                // with tappedAgain at 1, then puts the flag back to 0, so only that call sees 1.
                if (i == current && i == 0) {
                    tappedAgain = 1;
                    fragments[0].onResume();
                    tappedAgain = 0;
                } else {
                    showTab(i);
                }
            }
        }
    }

    /**
     * 1 when the circle tab was tapped again while showing, else 0.
     */
    public int getTappedAgain() {
        return tappedAgain;
    }

    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                // A tab is added on first use only. After that it is shown or hidden, so its state
                // survives tab switches.
                if (!fragments[i].isAdded()) ft.add(R.id.fl_home_content, fragments[i], "tab" + i);
                ft.show(fragments[i]);
            } else if (fragments[i].isAdded()) {
                ft.hide(fragments[i]);
            }
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        ft.commit();
        current = index;
    }
}
