package com.calberia.juxian.activity.pictext;

import com.calberia.juxian.activity.other.ColumnItemsActivity;

/**
 * The picture-text lives of a column.
 */
public class PicTextListActivity extends ColumnItemsActivity {

    @Override
    protected String type() {
        // Picture-text lives are column type "3", sent as the request's type.
        return "3";
    }
}
