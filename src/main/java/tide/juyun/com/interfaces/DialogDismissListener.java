package tide.juyun.com.interfaces;

/**
 * Told how a dialog was closed: 0 cancel, 1 confirm.
 */
public interface DialogDismissListener {
    /**
     * Only 0 and 1 are described; no constants name them.
     */
    void onDialogEvents(int whichEvent);
}
