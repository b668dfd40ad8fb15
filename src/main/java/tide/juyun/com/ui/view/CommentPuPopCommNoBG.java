/*
 * Bottom popup with a text field and two buttons that hands the typed text to a listener, tagged
 * send (0) or look (1), then clears the field, hides the keyboard and closes. initWindow keeps a
 * spacer view as tall as the keyboard by recomputing it on each global layout of the text field,
 * so the input row sits above the keyboard. showWindow opens the popup over the Activity's decor
 * view and requests the keyboard. The popup sets no background drawable and does not dim the
 * window behind it.
 */
package tide.juyun.com.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

public class CommentPuPopCommNoBG implements View.OnClickListener {

    private Context mContext;
    private ItemClickListener mListener;
    private View mCommentView;
    private PopupWindow mCommentWindow;
    private EditText et_content;
    private TextView mSendTv;
    private TextView mLookTv;

    private float mAlpha;
    private String rePlay = "";
    private View view_padd;

    /**
     * Uses the community layout and starts with an empty field.
     */
    public CommentPuPopCommNoBG(Context context) {
        mContext = context;
        mCommentView = Utils.inflate(R.layout.comment_publish_dialog_community);
        initWindow();
    }

    /**
     * Uses the plain comment layout and prefills the field with content; whichever layout is used
     * must contain send_tv, look_tv, et_content and view_padd, which initWindow looks up.
     */
    public CommentPuPopCommNoBG(Context context, String content) {
        rePlay = content;
        mContext = context;
        mCommentView = Utils.inflate(R.layout.comment_publish_dialog);
        initWindow();
    }

    private void initWindow() {
        mSendTv = (TextView) mCommentView.findViewById(R.id.send_tv);
        et_content = (EditText) mCommentView.findViewById(R.id.et_content);
        view_padd = mCommentView.findViewById(R.id.view_padd);
        // Only non-empty text is prefilled, and the cursor is placed after its last character so
        // typing continues the text.
        if (!TextUtils.isEmpty(rePlay)) {
            et_content.setText(rePlay);
            et_content.requestFocus();
            et_content.setSelection(et_content.getText().length());
        }
        mSendTv.setOnClickListener(this);
        mLookTv = (TextView) mCommentView.findViewById(R.id.look_tv);
        mLookTv.setOnClickListener(this);
        mCommentWindow = new PopupWindow(mCommentView,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mCommentWindow.setAnimationStyle(R.style.bottom_up_down_style);
        mCommentWindow.setFocusable(true);
        mCommentWindow.setOutsideTouchable(true);
        mCommentWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        et_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前界面可视部分
                ((Activity) mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = ((Activity) mContext).getWindow().getDecorView().getRootView().getHeight();
                //此处就是用来获取键盘高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                int heightDifference = screenHeight - r.bottom - Utils.getVirtualBarHeight(mContext);

                // Example: root height 2000, visible frame bottom 1100 and a 120 px virtual bar
                // give a spacer of 780 px. The cast means view_padd's parent must be a
                // LinearLayout.
                LayoutParams param = (LayoutParams) view_padd.getLayoutParams();
                param.height = heightDifference;

                view_padd.setLayoutParams(param);
            }
        });
    }

    public void showWindow() {
        // mContext must be an Activity for this cast and for the ones in the layout listener.
        mCommentWindow.showAtLocation(
                ((Activity) mContext).getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
        // Focus is requested only after the popup is showing, and then the keyboard is toggled so
        // it opens for this field.
        et_content.setFocusable(true);
        et_content.setFocusableInTouchMode(true);
        et_content.requestFocus();
        Utils.toggleSoftInput(mContext);
    }

    private void setAlpha(boolean before, float alpha) {
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (before) {
            mAlpha = lp.alpha;
            lp.alpha = alpha;
        } else {
            lp.alpha = mAlpha;
        }
        window.setAttributes(lp);
    }

    /**
     * Tags passed as the first listener argument, telling the two buttons apart.
     */
    private static final int SEND = 0;
    private static final int LOOK = 1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.look_tv:
                if (mListener != null) {
                    // The text is read before the field is cleared, so the listener gets what was
                    // typed.
                    mListener.OnItemClick(LOOK, et_content.getText().toString());
                }
                et_content.setText("");
                et_content.clearFocus();
                Utils.hideSoftInput(mContext, et_content);
                dismiss();
                break;
            case R.id.send_tv:
                if (mListener != null) {
                    mListener.OnItemClick(SEND, et_content.getText().toString());
                }
                et_content.setText("");
                et_content.clearFocus();
                Utils.hideSoftInput(mContext, et_content);
                dismiss();
                break;
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Hides the keyboard and drops focus before closing the window; does nothing if the popup is
     * not showing.
     */
    public void dismiss() {
        if (mCommentWindow != null && mCommentWindow.isShowing()) {
            Utils.hideSoftInput(mContext, et_content);
            et_content.clearFocus();
            mCommentWindow.dismiss();
        }
    }

    public interface ItemClickListener {
        void OnItemClick(int send, String content);
    }
}
