package com.calberia.juxian.activity.video;

import com.calberia.juxian.activity.other.ColumnItemsActivity;

/**
 * The video lives of a column.
 */
public class VideoListActivity extends ColumnItemsActivity {

    @Override
    protected String type() {
        // Video lives are column type "2", sent as the request's type.
        return "2";
    }
}
