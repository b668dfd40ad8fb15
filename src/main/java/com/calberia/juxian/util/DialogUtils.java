package com.calberia.juxian.util;

import android.app.Activity;

import com.calberia.juxian.listener.DialogDismissListener;
import com.calberia.juxian.view.ActionSheetDialog;

/**
 * The module's choice dialogs.
 */
public class DialogUtils {

    /**
     * Asks where to share: position 1 a WeChat chat, 2 the WeChat moments; the listener gets the
     * type it was shown with and the position.
     */
    public static void showShareinviteNavigation(Activity activity, final DialogDismissListener listener, final int type) {
        // One listener serves both items. which is the item's position (1 or 2, in the order added
        // below), and type is passed back unchanged.
        ActionSheetDialog.OnSheetItemClickListener click = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                listener.onDialogEvents(type, which);
            }
        };
        // The order of the items sets their positions; reordering these lines swaps chat and
        // moments for the listener.
        new ActionSheetDialog(activity).builder()
                .addSheetItem("微信好友", ActionSheetDialog.SheetItemColor.Blue, click)
                .addSheetItem("微信朋友圈", ActionSheetDialog.SheetItemColor.Blue, click)
                .show();
    }
}
