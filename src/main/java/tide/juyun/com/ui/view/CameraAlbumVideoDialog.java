/*
 * Bottom dialog with camera, album and two video choices that sends a numeric code for the tapped
 * choice to a listener and then closes. The dialog is built on the first show() and reused
 * afterwards. The video entries are shown unless setVideoHide(true) was called before that first
 * show(), because build is the only place the flag is read.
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

public class CameraAlbumVideoDialog implements View.OnClickListener {

	private TextView mCameraTv;
	private TextView mAlbumTv;
	private TextView mCameraTv2;
	private TextView mAlbumTv2;
	private TextView mCancelTv;
	private Context mContext;
	private ItemClickListener mListener;
	private View mContentView;
	private AlertDialog mDialog;
	/**
	 * False by default, so the two video entries appear unless hidden explicitly.
	 */
	private boolean mVideoHide = false;
	
	public CameraAlbumVideoDialog(Context context) {
		init(context);
	}

	/**
	 * Has no effect on a dialog that is already built, since later show() calls reuse it
	 * unchanged.
	 */
	public void setVideoHide(boolean videoHide) {
		mVideoHide = videoHide;
	}

	public void setOnItemClickListener(ItemClickListener listener) {
		mListener = listener;
	}

	private void init(Context context) {
		mContext = context;
	}
	
	
	public void show() {
		if (mDialog == null) {
			build(mContext);
		}
		else if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}

	private void build(Context context) {
		mDialog = new AlertDialog.Builder(context).create();
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.getWindow().setGravity(Gravity.BOTTOM);
		mContentView = LayoutInflater.from(context).inflate(R.layout.camera_album_pop_layout, null);
		mCameraTv = (TextView) mContentView.findViewById(R.id.camera_tv);
		mAlbumTv = (TextView) mContentView.findViewById(R.id.album_tv);
		mCameraTv2 = (TextView) mContentView.findViewById(R.id.camera_tv2);
		mAlbumTv2 = (TextView) mContentView.findViewById(R.id.album_tv2);
		mCancelTv = (TextView) mContentView.findViewById(R.id.cancel_tv);
		// Only the two video entries are toggled; camera_tv and album_tv keep their layout
		// visibility.
		if (!mVideoHide) {
			mCameraTv2.setVisibility(View.VISIBLE);
			mAlbumTv2.setVisibility(View.VISIBLE);
		}
		else {
			mCameraTv2.setVisibility(View.GONE);
			mAlbumTv2.setVisibility(View.GONE);
		}
		
		mCameraTv.setOnClickListener(this);
		mAlbumTv.setOnClickListener(this);
		
		mCameraTv2.setOnClickListener(this);
		mAlbumTv2.setOnClickListener(this);
		
		
		mCancelTv.setOnClickListener(this);
		mDialog.getWindow().setWindowAnimations(R.style.product_popwindow_anim_style);
		// As in the other bottom dialogs, the window is shown before its size and content are set.
		mDialog.show();
		mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mDialog.setContentView(mContentView);
	}

	@Override
	public void onClick(View v) {
		// camera_tv sends 0, album_tv 1, camera_tv2 2 and album_tv2 3, each closing after the
		// listener call. cancel_tv closes without a call, and other ids are ignored.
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
		}
	}

	public void dismiss() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	public interface ItemClickListener {
		void OnItemClick(int cameraAlbumPosition);
	}

}
