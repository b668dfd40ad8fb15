/*
 * Offers up to four capture or pick choices in a bottom dialog and passes the chosen code to a
 * listener. Each choice notifies the listener and then closes the dialog, while cancel or an
 * outside touch closes it with no callback. After the first build, show() only reshows the same
 * dialog when it is hidden.
 */
package tide.juyun.com.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import calberia.app.wdtv.R;

/**
 * Bottom dialog offering camera (0) or album (1), and with the video flag video camera (2) or video
 * album (3). The dialog is built lazily on first show, so flags set in constructors are read only
 * then.
 */
public class CameraAlbumDialog implements View.OnClickListener {

    private TextView mCameraTv;
    private TextView mAlbumTv;
    private TextView mCameraTv2;
    private TextView mAlbumTv2;
    private TextView mCancelTv;
    private Context mContext;
    private ItemClickListener mListener;
    private View mContentView;
    private AlertDialog mDialog;
    private boolean mVideoShow = false;
    /**
     * Defaults to false, so with the one- and two-argument constructors the camera_tv entry is
     * hidden.
     */
    private boolean mCameraShow;

    public CameraAlbumDialog(Context context) {
        init(context);
    }

    public CameraAlbumDialog(Context context, boolean videoShow) {
        init(context);
        mVideoShow = videoShow;
    }

    /**
     * Example: new CameraAlbumDialog(ctx, true, false) shows camera_tv2 and album_tv2 and hides
     * camera_tv.
     */
    public CameraAlbumDialog(Context context, boolean videoShow,boolean isCameraShow) {
        init(context);
        mVideoShow = videoShow;
        mCameraShow = isCameraShow;
    }
    public void setOnItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    private void init(Context context) {
        mContext = context;
    }


    public void show() {
        // Only the first call builds; the dialog, its views and the flag values read then are kept
        // for every later call.
        if (mDialog == null) {
            build(mContext);
        } else if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void build(Context context) {
        mDialog = new AlertDialog.Builder(context)
                .create();
        // Touching outside closes the dialog without any listener call.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mContentView = LayoutInflater.from(context)
                .inflate(R.layout.camera_album_pop_layout, null);
        mCameraTv = (TextView) mContentView.findViewById(R.id.camera_tv);
        mAlbumTv = (TextView) mContentView.findViewById(R.id.album_tv);
        mCancelTv = (TextView) mContentView.findViewById(R.id.cancel_tv);
        mCameraTv2 = (TextView) mContentView.findViewById(R.id.camera_tv2);
        mAlbumTv2 = (TextView) mContentView.findViewById(R.id.album_tv2);
        // The video entries follow mVideoShow and camera_tv follows mCameraShow; build never
        // changes the visibility of album_tv or cancel_tv.
        if(mVideoShow){
            mCameraTv2.setVisibility(View.VISIBLE);
            mAlbumTv2.setVisibility(View.VISIBLE);
        }else{
            mCameraTv2.setVisibility(View.GONE);
            mAlbumTv2.setVisibility(View.GONE);
        }

        if(mCameraShow) {
            mCameraTv.setVisibility(View.VISIBLE);
        }else{
            mCameraTv.setVisibility(View.GONE);
        }

        mCameraTv.setOnClickListener(this);
        mAlbumTv.setOnClickListener(this);
        mCameraTv2.setOnClickListener(this);
        mAlbumTv2.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);
        mDialog.getWindow()
                .setWindowAnimations(R.style.product_popwindow_anim_style);
        // show() comes before setLayout and setContentView because an AlertDialog window is only
        // set up once shown.
        mDialog.show();
        // Stretches the dialog window to full screen width with height fitted to the content.
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Replaces the AlertDialog's default content with the inflated layout.
        mDialog.setContentView(mContentView);
    }

    @Override
    public void onClick(View v) {
        // Codes sent: camera_tv 0, album_tv 1, camera_tv2 2, album_tv2 3. The listener runs before
        // dismiss, and the dialog still closes when no listener is set; cancel_tv only closes.
        switch (v.getId()) {
            case R.id.camera_tv:
                if (mListener != null) {
                    mListener.OnItemClick(0);
                }
                dismiss();
                break;
            case R.id.album_tv:
                if (mListener != null) {
                    mListener.OnItemClick(1);
                }
                dismiss();
                break;
            case R.id.camera_tv2:
                if (mListener != null) {
                    mListener.OnItemClick(2);
                }
                dismiss();
                break;
            case R.id.album_tv2:
                if (mListener != null) {
                    mListener.OnItemClick(3);
                }
                dismiss();
                break;
            case R.id.cancel_tv:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Has no effect before the first show() or once the dialog is closed.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public interface ItemClickListener {
        void OnItemClick(int cameraAlbumPosition);
    }

}
