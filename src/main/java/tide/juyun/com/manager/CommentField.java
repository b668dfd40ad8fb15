package tide.juyun.com.manager;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import tide.juyun.com.utils.Utils;

/**
 * The comment field of the gallery, video and TV-live pages: the keyboard's send posts the text
 * as a comment through ArticleActions (which refuses an empty one and asks a logged-out reader
 * to log in); after a post the field is cleared and posted runs.
 */
public class CommentField implements TextView.OnEditorActionListener {
    private final ArticleActions actions;
    private final Runnable posted;

    public CommentField(ArticleActions actions, Runnable posted) {
        this.actions = actions;
        this.posted = posted;
    }

    @Override
    public boolean onEditorAction(final TextView field, int actionId, KeyEvent event) {
        // Other editor actions return false, leaving them to the field's default handling.
        if (actionId != EditorInfo.IME_ACTION_SEND) {
            return false;
        }
        // The keyboard is hidden even when the post is then refused.
        Utils.hideSoftInput(field.getContext(), field);
        // The field is cleared only after a successful post, so text that failed to post stays for
        // another try.
        actions.postComment(field.getText().toString(), "", new Runnable() {
            @Override
            public void run() {
                field.setText("");
                posted.run();
            }
        });
        // Returns true and consumes the send even when the post is refused.
        return true;
    }
}
