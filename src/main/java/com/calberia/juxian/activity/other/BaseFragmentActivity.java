package com.calberia.juxian.activity.other;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.calberia.juxian.R;

/**
 * The base of the module's own screens: a support FragmentActivity whose layout includes the
 * module's head (juxian_layout_top: back button and title).
 */
public class BaseFragmentActivity extends FragmentActivity {

    /**
     * Shows the title in the head and lets its back button close the screen.
     */
    protected void initTop(String title) {
        ((TextView) findViewById(R.id.my_top_title)).setText(title);
        // Must be called after setContentView, because both views are looked up in the screen's
        // layout; the back button only closes this screen.
        findViewById(R.id.my_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
