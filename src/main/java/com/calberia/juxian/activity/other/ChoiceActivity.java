package com.calberia.juxian.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calberia.juxian.R;

/**
 * A screen that offers a few options under a title, with the current one checked, and hands the
 * tapped one to the subclass.
 */
public abstract class ChoiceActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_choice);
        initTop(title());
        ListView list = (ListView) findViewById(R.id.choice_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, options()));
        // checked() may return -1 when no option is current.
        list.setItemChecked(checked(), true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // choose sets the result before finish, so the caller receives it. A choose that
                // sets no result leaves the caller with RESULT_CANCELED.
                choose(position);
                finish();
            }
        });
    }

    protected abstract String title();

    protected abstract String[] options();

    /**
     * The position of the current option, or -1 for none.
     */
    protected abstract int checked();

    /**
     * Sets the screen's result for the tapped option; the screen then closes.
     */
    protected abstract void choose(int position);
}
