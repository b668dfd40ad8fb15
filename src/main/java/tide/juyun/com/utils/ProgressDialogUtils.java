/*
 * Builds indeterminate progress dialogs that show the loading_dialog2 layout, with the text placed
 * in its message_tv view. Both creatProgressDialog overloads get the style and cancel settings
 * from createProgressDialog, inflate the layout, set the text from a string or a resource id, show
 * the dialog and then replace its content; updateProgressMessage later changes the text of a
 * dialog built this way.
 */
package tide.juyun.com.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import calberia.app.wdtv.R;

public class ProgressDialogUtils {
    /***
     * 创作一个进度创
     *
     * @param context
     * @param msg               提示内容
     * @param isCanTouchOutSize 边界处是否可以取消
     */
    public static ProgressDialog creatProgressDialog(Context context, String msg, boolean isCanTouchOutSize) {

        ProgressDialog pd = createProgressDialog(context, isCanTouchOutSize);
        View view = View.inflate(context, R.layout.loading_dialog2, null);
        TextView title = (TextView) view.findViewById(R.id.message_tv);
        title.setText(msg);
        // show() comes first because a ProgressDialog builds its own content the first time it is
        // shown; setting the view afterwards replaces that default content with the inflated
        // layout.
        pd.show();
        pd.setContentView(view);
        return pd;

    }

    /***
     * 创作一个进度创
     *
     * @param context
     * @param resId             提示内容Id
     * @param isCanTouchOutSize 边界处是否可以取消
     */
    public static ProgressDialog creatProgressDialog(Context context, int resId, boolean isCanTouchOutSize) {
        ProgressDialog pd = createProgressDialog(context, isCanTouchOutSize);
        View view = View.inflate(context, R.layout.loading_dialog2, null);
        TextView title = (TextView) view.findViewById(R.id.message_tv);
        title.setText(resId);
        pd.show();
        pd.setContentView(view);
        return pd;
    }


    /**
     * @param pd    弹出框实例
     * @param resId 更换的文字标题
     */
    public static void updateProgressMessage(ProgressDialog pd, int resId) {
        if (pd != null) {
            // If the window holds no message_tv view, findViewById returns null and setText throws
            // NullPointerException.
            TextView title = (TextView) pd.getWindow().getDecorView().findViewById(R.id.message_tv);
            title.setText(resId);
        }
    }


    //创建Dialog，并处理主题
    private static ProgressDialog createProgressDialog(Context context, boolean isCanTouchOutSize) {
        ProgressDialog dialog = new ProgressDialog(context, R.style.CustomProgressDialog);
        // One flag controls both the back-key cancel and the outside-touch cancel, so users can
        // dismiss the dialog both ways or neither.
        dialog.setCancelable(isCanTouchOutSize);
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(isCanTouchOutSize);
        return dialog;
    }

}
