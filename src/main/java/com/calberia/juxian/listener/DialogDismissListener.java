package com.calberia.juxian.listener;

/**
 * Told what was picked in a module dialog: the dialog's type and the position picked.
 */
public interface DialogDismissListener {

    /**
     * type comes back unchanged from whoever showed the dialog, so one listener can tell several
     * dialogs apart.
     */
    void onDialogEvents(int type, int pos);
}
