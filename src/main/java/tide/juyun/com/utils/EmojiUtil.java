package tide.juyun.com.utils;

import android.view.View;

/**
 * Keyboard handling for the comment box.
 */
public class EmojiUtil {
    public static void hideInputMethod(View view) {
        // Uses the view's window token, so the view must be attached.
        Utils.hideSoftInput(view.getContext(), view);
    }
}
