/*
 * Builds a dialog pinned to the bottom of the window, holding a vertical stack of tappable text
 * rows and a separate cancel row under them. builder() creates the dialog, the item container and
 * the cancel row, so it must run before any other method. The setters and addSheetItem then chain
 * on the same instance, and show() displays the result. Each item row dismisses the dialog and
 * then reports its 1-based position to its own listener.
 */
package com.calberia.juxian.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet of choices at the bottom of the screen, with a cancel row under them. Items are numbered
 * from 1 in the order they are added.
 */
public class ActionSheetDialog {

    /**
     * Has one constant, Blue. addSheetItem reads its color field and passes it to row() as the
     * text color.
     */
    public enum SheetItemColor {
        Blue(0xFF037BFF);

        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    /**
     * Receives the 1-based position of the tapped item, counted in the order addSheetItem was
     * called.
     */
    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    /**
     * Null until builder() runs, so setCancelable, setCanceledOnTouchOutside, addSheetItem and
     * show all depend on builder() having been called first.
     */
    private Dialog dialog;
    /**
     * Holds only the item rows. The cancel row sits in root instead, so it never affects the
     * position numbering.
     */
    private LinearLayout items;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The 1-pixel bottom margins that row() gives each row, and the cancel row's top margin,
        // leave gaps where this root background shows through as separators.
        root.setBackgroundColor(0xFFEFEFF4);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        root.addView(items);
        TextView cancel = row("取消", Color.BLACK);
        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = 16;
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(cancel);
        dialog = new Dialog(context);
        // Android requires window features to be requested before content is set, so this call has
        // to stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Stretches the window to the full width while letting its height follow the rows.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String title, SheetItemColor color, final OnSheetItemClickListener listener) {
        // Numbering is taken from the current child count, so the first item gets 1 and the third
        // gets 3.
        final int which = items.getChildCount() + 1;
        TextView item = row(title, color.color);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, and it closes even when no listener
                // was given.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        items.addView(item);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView row(String title, int color) {
        TextView tv = new TextView(context);
        tv.setText(title);
        tv.setTextColor(color);
        tv.setTextSize(18);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.WHITE);
        tv.setPadding(0, 30, 0, 30);
        // The margin and padding values are in pixels, while setTextSize(18) is in sp.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = 1;
        tv.setLayoutParams(lp);
        return tv;
    }
}
