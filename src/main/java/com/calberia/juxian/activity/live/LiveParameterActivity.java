/*
 * Collects the stream settings for a live broadcast and passes them to MyLivingActivity. The
 * launching intent supplies the seats, address, title and share fields. The screen shows a quality
 * label, and the user can pick a resolution (only with at most one seat) or a seat in child
 * screens. The quality extra and the resolution result both set videoResolution and videoBitrate,
 * which startMyLiving sends on. Picking a seat replaces address with that seat's URL.
 */
package com.calberia.juxian.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.bean.SeatBean;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.ToastUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Description:参数设置的页面
 *
 */
public class LiveParameterActivity extends BaseFragmentActivity implements View.OnClickListener {
	private TextView seatText;
	private TextView newParametersText;
	private LinearLayout newParameterLayout;
	private LinearLayout seatLayout;
	/**
	 * Stays 0 until a seat result arrives, and is sent back to the seat screen as "seatid".
	 */
	private int seatId;
	/**
	 * Stays 0 until a resolution result arrives, and is sent back to the resolution screen as
	 * "resid".
	 */
	private int resolutionId;
	private int liveId;
	private List<SeatBean> seats;
	private String address;

    private String shareUrl;
    private String shareSummary;
    private String sharePhoto;

	private TextView backButton;
	private TextView titleText;
	private TextView nextButton;
	private LiveParameterActivity self=this;
	private LinearLayout seatContainer;
	private String liveTitle;
	private int screenState;
	private int videoResolution;
	private int videoBitrate;
	private int quality;
	private String detailName;
	private static final int REQUEST_RESOLUTION = 1;
	private static final int REQUEST_SEAT = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.juxian_activity_live_parameter);
		// Extras must be read first, because initViews maps the quality extra onto the resolution
		// and bitrate and so replaces the video_resolution and video_bitrate extras.
		loadIntentExtras();
		initViews();
		bindListeners();
	}

	private void loadIntentExtras(){
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Later code reads seats by position from 0 to 4 and calls size() on it, so the caller
			// is expected to put a seat list here.
			seats = (List<SeatBean>) bundle.getSerializable("list");
			address = bundle.getString("address");
			liveTitle = bundle.getString("live_title");
			detailName = bundle.getString("detail_name");
			liveId = bundle.getInt("live_id", 0);
			screenState = bundle.getInt("screen_state", 0);
			// These defaults, index 2 at 1000, are the same pair that quality 3 and the default
			// branch give in initViews.
			videoResolution = bundle.getInt("video_resolution", 2);
			videoBitrate = bundle.getInt("video_bitrate", 1000);

            shareUrl = bundle.getString("share_url");
            shareSummary = bundle.getString("share_summary");
            sharePhoto = bundle.getString("share_photo");

			quality=bundle.getInt("quality",3);
		}
	}

	private void initViews(){
		seatContainer = (LinearLayout) findViewById(R.id.ll_live_seat);
		findViewById(R.id.view);
		newParametersText = (TextView) findViewById(R.id.tv_live_parameter);
		newParameterLayout = (LinearLayout) findViewById(R.id.ll_live_parameter);
		seatLayout = (LinearLayout) findViewById(R.id.ll_live_seat);
		seatText = (TextView) findViewById(R.id.tv_live_seat);
		backButton = (TextView) findViewById(R.id.my_top_back);
		titleText = (TextView) findViewById(R.id.my_top_title);
		nextButton = (TextView) findViewById(R.id.live_next_tv);
		titleText.setText("推流设置");


		backButton.setTypeface(IconfontUtils.getTypeface(self));

		// Maps quality to a resolution index, a bitrate and a label. For example, quality 2 gives
		// index 1, bitrate 800 and "480P". Any value outside 1 to 4 is treated like 3.
		switch (quality) {
			case 1:
				videoResolution = 0;
				videoBitrate=500;
				newParametersText.setText("360P");
				break;
			case 2:
				videoResolution = 1;
				videoBitrate=800;

				newParametersText.setText("480P");
				break;
			case 3:
				videoResolution = 2;
				videoBitrate=1000;

				newParametersText.setText("540P");
				break;
			case 4:
				videoResolution = 3;
				videoBitrate=1200;

				newParametersText.setText("720P");
				break;
			default:
				videoResolution = 2;
				videoBitrate=1000;
				newParametersText.setText("540P");
				break;
		}
	}

	private void bindListeners() {
		newParameterLayout.setOnClickListener(this);
		seatLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ll_live_parameter) {
			// With more than one seat the resolution cannot be changed here; the user only gets a
			// toast.
			if(seats.size()>1){
				ToastUtils.displayToast(self, "多机位已选择分辨率");
			}else{
			openResolution();
			}
		} else if (id == R.id.ll_live_seat) {
			openSeatSet();
		} else if (id == R.id.my_top_back) {
			finish();
		} else if (id == R.id.live_next_tv) {
			// Sets result code 1 with an empty intent but does not finish, so pressing back on the
			// live screen returns here.
			setResult(1, new Intent());
			startMyLiving();
		}
	}

	/**
	 * 进入直播页面
	 * */
	private void startMyLiving() {
		Intent intent = new Intent(self, MyLivingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("list", (Serializable) seats);
		bundle.putString("address", address);
		bundle.putInt("live_id", liveId);
		bundle.putString("live_title",liveTitle);
		// The "detail_name" key carries the first seat's id as an int, not the detailName string
		// read from the extras.
		bundle.putInt("detail_name",seats.get(0).getSeat_id());
		bundle.putInt("screen_state",screenState);
		bundle.putInt("video_resolution", videoResolution);
		bundle.putInt("video_bitrate", videoBitrate);

        bundle.putString("share_url", shareUrl);
        bundle.putString("share_summary", shareSummary);
        bundle.putString("share_photo", sharePhoto);

		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 打开分辨率设置
	 */
	private void openResolution() {
		Intent intent = new Intent(self, ResolutionActivity.class);
		// Sends the current pick, which is 0 before any resolution result.
		intent.putExtra("resid", resolutionId);
		startActivityForResult(intent, REQUEST_RESOLUTION);
	}

	/**
	 * 打开机位设置
	 */
	private void openSeatSet() {
		Intent intent = new Intent(self, SeatSetActivity.class);
		intent.putExtra("seatnum", seats.size());
		intent.putExtra("seatid", seatId);
		// The whole seat list goes under the key "address".
		intent.putExtra("address", (Serializable) seats);
		startActivityForResult(intent, REQUEST_SEAT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The result code is not checked; only a missing intent skips the update.
		switch (requestCode) {
		case REQUEST_RESOLUTION:
			if (intent != null) {
				// The label follows resid, which defaults to 3 ("540P"). An id outside 1 to 4
				// leaves the label as it was, but the resolution and bitrate below are still
				// taken.
				resolutionId= intent.getIntExtra("resid", 3);
				videoResolution=intent.getIntExtra("video_resolution", 2);
				videoBitrate=intent.getIntExtra("video_bitrate", 1000);
				switch (resolutionId) {
				case 1:
					newParametersText.setText("360P");
					break;
				case 2:
					newParametersText.setText("480P");
					break;
				case 3:
					newParametersText.setText("540P");
					break;
				case 4:
					newParametersText.setText("720P");
					break;
				}
			}
			break;
		case REQUEST_SEAT:
			if (intent != null) {
				// seaturlid is 1-based, so seat n uses seats.get(n - 1). For example, 3 shows
				// "机位3" and takes seats.get(2)'s URL. Any id outside 1 to 5 falls back to the
				// first seat.
				seatId = intent.getIntExtra("seaturlid", 1);
				switch (seatId) {
				case 1:
					seatText.setText("机位1");
					address = seats.get(0).getSeat_url();
					break;
				case 2:
					seatText.setText("机位2");
					address = seats.get(1).getSeat_url();
					break;
				case 3:
					seatText.setText("机位3");
					address = seats.get(2).getSeat_url();
					break;
				case 4:
					seatText.setText("机位4");
					address = seats.get(3).getSeat_url();
					break;
				case 5:
					seatText.setText("机位5");
					address = seats.get(4).getSeat_url();
					break;
				default:
					seatText.setText("机位1");
					address = seats.get(0).getSeat_url();
					break;
				}
			}
			break;
		}
	}

}
