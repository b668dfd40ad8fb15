/*
 * Modal progress dialog with a fixed themed layout, centred in its window, that is not cancelled
 * by touches outside it.
 */
package tide.juyun.com.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import calberia.app.wdtv.R;

public class LoadingProgressDialog extends Dialog {

    public LoadingProgressDialog(Context context) {
        super(context, R.style.LoadingProgressDialog);

        setContentView(R.layout.loadingprogressdialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(false);
    }
}
