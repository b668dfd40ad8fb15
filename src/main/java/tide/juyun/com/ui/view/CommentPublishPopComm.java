/*
 * Shows a comment input popup at the bottom of an Activity. It dims the Activity window while the
 * popup is open and passes the typed text to a listener when one of two buttons is tapped. Each
 * constructor picks a layout, then calls initWindow, which wires the buttons, the PopupWindow and
 * a layout listener that pads the content above the soft keyboard. showWindow saves the window
 * alpha in mAlpha and then lowers it, and the dismiss listener writes mAlpha back, so the two
 * depend on each other. The context must be an Activity, because every window access casts it.
 */
package tide.juyun.com.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

public class CommentPublishPopComm implements View.OnClickListener {

    private PopupWindow mCommentWindow;
    private Context mContext;
    private View mCommentView;
    private TextView mSendTv, mLookTv;
    private ItemClickListener mListener;
    /**
     * Window alpha saved by setAlpha(true, ...) just before dimming; it is written back when the
     * popup is dismissed.
     */
    private float mAlpha;
    private String rePlay = "";
    private EditText et_content;
    private View view_padd;


    public CommentPublishPopComm(Context context) {
        mContext = context;
        mCommentView = Utils.inflate(R.layout.comment_publish_dialog_community);
        initWindow();
    }

    /**
     * rePlay must be assigned before initWindow runs, because initWindow reads it to pre-fill the
     * input and put the cursor at its end; this constructor also inflates a different layout from
     * the one-argument one.
     */
    public CommentPublishPopComm(Context context, String rePlay) {
        this.rePlay = rePlay;
        mContext = context;
        mCommentView = Utils.inflate(R.layout.comment_publish_dialog);
        initWindow();
    }

    private void initWindow() {
        mSendTv = (TextView) mCommentView.findViewById(R.id.send_tv);
        et_content = (EditText) mCommentView.findViewById(R.id.et_content);
        view_padd = mCommentView.findViewById(R.id.view_padd);
        if (!TextUtils.isEmpty(rePlay)) {
            et_content.setText(rePlay);
            et_content.requestFocus();
            et_content.setSelection(et_content.getText().length());
        }
        mSendTv.setOnClickListener(this);
        mLookTv = (TextView) mCommentView.findViewById(R.id.look_tv);
        mLookTv.setOnClickListener(this);
        mCommentWindow = new PopupWindow(mCommentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mCommentWindow.setAnimationStyle(R.style.bottom_up_down_style);
        // The colour's alpha byte is 0, so the popup background is fully transparent.
        ColorDrawable cd = new ColorDrawable(0x000000);
        mCommentWindow.setBackgroundDrawable(cd);
        mCommentWindow.setFocusable(true);
        mCommentWindow.setOutsideTouchable(true);

        mCommentWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On restore the alpha argument is ignored; the value saved in showWindow is
                // written back instead.
                setAlpha(false, 0.0f);
            }
        });

        et_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass of the input's view tree and gives view_padd the
                // keyboard height. Example: root height 1920, visible bottom 1100 and a value of
                // 120 from getVirtualBarHeight give 700 px of padding. With the keyboard hidden
                // and a visible bottom of 1800, the same numbers give 0.
                Rect r = new Rect();
                //获取当前界面可视部分
                ((Activity) mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = ((Activity) mContext).getWindow().getDecorView().getRootView().getHeight();
                //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                int heightDifference = screenHeight - r.bottom - Utils.getVirtualBarHeight(mContext);
                // The cast requires view_padd to sit directly inside a LinearLayout.
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) view_padd.getLayoutParams();
                param.height = heightDifference;
                view_padd.setLayoutParams(param);
            }
        });
    }

    /**
     * 显示评论框
     */
    public void showWindow() {
        // Dimming comes first so that the saved alpha is the undimmed value. The popup is then
        // shown at the bottom of the decor view, and the input is focused before the soft keyboard
        // is toggled.
        setAlpha(true, 0.5f);
        mCommentWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        et_content.setFocusable(true);
        et_content.setFocusableInTouchMode(true);
        et_content.requestFocus();
        Utils.toggleSoftInput(mContext);
    }

    /**
     * 设置背景半透明
     */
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

    @Override
    public void onClick(View v) {
        // Both buttons pass the current text to the listener before the field is cleared, then
        // hide the keyboard and close the popup; look_tv reports item 1 and send_tv reports item
        // 0.
        switch (v.getId()) {
            case R.id.look_tv:
                if (mListener != null) {
                    mListener.OnItemClick(1, et_content.getText().toString());
                }
                et_content.setText("");
                et_content.clearFocus();
                Utils.hideSoftInput(mContext, et_content);
                dismiss();
                break;
            case R.id.send_tv:
                if (mListener != null) {
                    mListener.OnItemClick(0, et_content.getText().toString());
                }
                et_content.setText("");
                et_content.clearFocus();
                Utils.hideSoftInput(mContext, et_content);
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    public interface ItemClickListener {
        /**
         * 监听点击事件
         */
        void OnItemClick(int item, String result);
    }

    /**
     * Does nothing unless the popup is showing, so repeated calls change nothing; the dismiss
     * listener then restores the window alpha.
     */
    public void dismiss() {
        if (mCommentWindow != null && mCommentWindow.isShowing()) {
            Utils.hideSoftInput(mContext, et_content);
            et_content.clearFocus();
            mCommentWindow.dismiss();
        }

    }
}
