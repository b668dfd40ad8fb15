/*
 * Handles push events from the MiPush SDK. Tapping a notification routes to a screen. The JSON
 * under the "extra" key is parsed into a NewsBean, and jumptype, doc_type and mediatype then
 * choose between an EventBus post and one or more activity starts. A missing payload, a null parse
 * result or any exception in that path opens MainActivity instead. Command, registration and
 * arrival callbacks record the latest registration id, alias, account, topic and accept-time
 * window in instance fields. The command and arrival callbacks also post an empty Message to the
 * application handler.
 */
package tide.juyun.com.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.live.tidemedia.juxian.JxLiveManager;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import tide.juyun.com.app.MyApplication;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.MainActivity;
import tide.juyun.com.ui.activitys.NewLiveJMDActivity;
import tide.juyun.com.ui.activitys.SimpleNewsDetailActivity;
import tide.juyun.com.ui.activitys.NewsIndicatorActivity;
import tide.juyun.com.ui.activitys.PhotoDetailActivity;
import tide.juyun.com.ui.activitys.RecyclerViewMoreHeadAct;
import tide.juyun.com.ui.activitys.InformationDetailActivity;
import tide.juyun.com.ui.activitys.VideoInfoIJKPlayerActivity;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StringUtil;

import calberia.app.wdtv.R;

/**
 * 小米推送
 */
public class DemoMessageReceiver extends PushMessageReceiver {
	private static final String TAG = "DemoMessageReceiver";

	/**
	 * Registration id from the last register result with code 0, set by onCommandResult and
	 * onReceiveRegisterResult.
	 */
	private String mRegId;
	/**
	 * Last topic, taken from arrived or pass-through messages and from successful subscribe and
	 * unsubscribe results.
	 */
	private String mTopic;
	/**
	 * Last alias, taken from messages without a topic and from successful set-alias and
	 * unset-alias results.
	 */
	private String mAlias;
	private String mAccount;
	/**
	 * Start and end of the accept-time window, copied from the first and second command arguments.
	 */
	private String mStartTime;
	private String mEndTime;
	private Bundle bundle;
	private String urlFromJson;
	@Override
	public IBinder peekService(Context myContext, Intent service) {
		// Keeps the intent's extras before delegating to the SDK; getExtras returns null when the
		// intent carries none.
		bundle = service.getExtras();
		return super.peekService(myContext, service);
	}

	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		Log.v(TAG, "onReceivePassThroughMessage is called. " + message.toString());

		// Topic takes priority: the alias is recorded only when the message has no topic.
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		}
		Message msg = Message.obtain();
	}

	@SuppressWarnings("unused")
	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		// The app's payload is the JSON string stored under the key "extra" in the message's
		// extras map.
		Map<String, String> map = message.getExtra();
		String extra = map.get("extra");
		LogUtil.e(TAG,
				"onNotificationMessageClicked====" + extra);
		// No payload, so the main screen opens; NEW_TASK is required because a receiver context
		// has no activity task of its own.
		if (extra == null) {
			Intent intent = new Intent(context, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			try {
				// Any parse failure, or any exception thrown while routing below, lands in the
				// catch and opens MainActivity.
				NewsBean pushh = (NewsBean) StringUtil.fromJson(extra, NewsBean.class);
				if (pushh != null) {
					String doc_type = pushh.getDoc_type();
					// A missing jumptype becomes the empty string, so the equals check below never
					// runs on null.
					String jumptype = TextUtils.isEmpty(pushh.getJumptype()) ? "" : pushh.getJumptype();
					int mediatype = pushh.getMediatype();
					System.out.println("---------" + doc_type + "-------" + pushh.getTitle());
					// jumptype "1" hands the bean to EventBus subscribers and starts no activity
					// here.
					if (jumptype.equals("1")) {
						EventBus.getDefault().post(pushh);
					} else {
						// Every other route first starts MainActivity, and the branches below
						// stack a detail screen on top; doc_type "5" and video items with another
						// mediatype stop at the main screen.
						Intent intent = new Intent(context, MainActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
						if (!CommonUtils.isNull(doc_type) && "4".equals(doc_type)) {
							// doc_type "4" opens the live home. A missing or non-numeric live id
							// makes parseInt throw, and the catch then starts MainActivity once
							// more.
							JxLiveManager.startLiveHome(context, Integer.parseInt(pushh.getJuxian_liveid()), SharePreUtil.getString(context, "session_id", ""), "", false);
						} else if (!CommonUtils.isNull(doc_type) && "5".equals(doc_type)) {
							//类型5不做处理
						} else if (!CommonUtils.isNull(doc_type) && "3".equals(doc_type)) {
							//专题频道
							CategoryMore categoryMore = new CategoryMore();
							// doc_type "3" packs the item into a CategoryMore for the list screen
							// under "category_more"; the content id serves as the channel id.
							categoryMore.setChannelID(pushh.getContentID());
							categoryMore.setListUrl(pushh.getContentUrl());
							categoryMore.setTitle(pushh.getTitle());
							categoryMore.setExlink(pushh.isExlink());
							categoryMore.setLinkType(pushh.getType());
							Intent topic = new Intent(context, RecyclerViewMoreHeadAct.class);
							topic.putExtra("category_more", categoryMore);
							topic.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(topic);
						} else if (!CommonUtils.isNull(doc_type) && "2".equals(doc_type)) {
							//图集详情
							Intent gallery = new Intent(context, PhotoDetailActivity.class);
							// doc_type "2" opens the gallery with the bean, type "news" and the
							// content id as channelid.
							gallery.putExtra("newsBean", pushh);
							gallery.putExtra("type", "news");
							gallery.putExtra("channelid", pushh.getContentID());
							gallery.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(gallery);
						} else if (!CommonUtils.isNull(doc_type) && "1".equals(doc_type)) {
							//视频
							if (mediatype == 0) {
								Intent video = new Intent(context, VideoInfoIJKPlayerActivity.class);
								video.putExtra("newsBean", pushh);
								video.putExtra("type", "news");
								video.putExtra("channelid", pushh.getContentID());
								video.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(video);
							} else if (mediatype == 1 || mediatype == 2) {
								Intent jmd = new Intent(context, NewLiveJMDActivity.class);
								jmd.putExtra("newsBean", pushh);
								jmd.putExtra("type", "news");
								jmd.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(jmd);
							}
						} else if (!CommonUtils.isNull(doc_type) && "6".equals(doc_type)) {
							// doc_type "6": a URL not starting with "http" (which also covers
							// "https") is treated as relative. For example, "/list/a" becomes the
							// home URL + "/list/a". A null URL throws here and ends in the catch.
							String url = pushh.getContentUrl();
							if (!url.startsWith("http"))
								url = NetApi.getHomeURL() + url;
							Intent intentS = new Intent(context, NewsIndicatorActivity.class);
							intentS.putExtra("listUrl", url);
							intentS.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intentS);
						} else if ((pushh.getContentUrl() != null && pushh.getContentUrl().contains("juxian")) ||
								(!TextUtils.isEmpty(pushh.getAllowcomment()) && pushh.getAllowcomment().equals("1"))) {
							// Reached for any other doc_type, including null. A content URL
							// containing "juxian", or allowcomment "1", opens the simple detail
							// screen with exlink forced to true.
							Intent simpleNews = new Intent(context, SimpleNewsDetailActivity.class);
							pushh.setExlink(true);
							simpleNews.putExtra("newsBean", pushh);
							simpleNews.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(simpleNews);
						} else {
							//栏目详情页面
							Intent information = new Intent(context, InformationDetailActivity.class);
							// Final fallback: the article screen, with the content id sent as both
							// article_id and channelid.
							information.putExtra("article_id", pushh.getContentID());
							information.putExtra("newsBean", pushh);
							information.putExtra("type", "news");
							information.putExtra("channelid", pushh.getContentID());
							information.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(information);
						}
					}
				} else {
					// The parser returned null for the payload.
					Intent intent = new Intent(context, MainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			} catch (Exception e) {
				Intent intent = new Intent(context, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
	}

	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		Log.v(TAG, "onNotificationMessageClicked is called4444444444444444444444444444444. " + message.toString() +"444444444444444444444444444444444444444444");
		// Same topic-over-alias rule as the pass-through handler.
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		}

		Message msg = Message.obtain();
		// Message.obtain gives what 0 and no obj, so the handler receives only the signal itself.
		MyApplication.getHandler().sendMessage(msg);
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		Log.v(TAG, "onCommandResult is called. " + message.toString());
		Log.v(TAG, "onNotificationMessageClicked is called455555555555555554. " + message.toString() +"5555555555555555555555555555555555555");
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// First and second arguments, or null when fewer are sent. For example, accept-time with
		// ["08:00", "22:00"] gives cmdArg1 "08:00" and cmdArg2 "22:00".
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		String log = "";
		if ("register".equals(command)) {
			// Each branch treats result code 0 as success and only then stores the argument into
			// the matching field; failures format the SDK's reason into a localized string
			// instead.
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
			}
		} else if ("set-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
				log = context.getString(R.string.set_alias_success, mAlias);
			} else {
				log = context.getString(R.string.set_alias_fail, message.getReason());
			}
		} else if ("unset-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
				log = context.getString(R.string.unset_alias_success, mAlias);
			} else {
				log = context.getString(R.string.unset_alias_fail, message.getReason());
			}
		} else if ("set-account".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAccount = cmdArg1;
				log = context.getString(R.string.set_account_success, mAccount);
			} else {
				log = context.getString(R.string.set_account_fail, message.getReason());
			}
		} else if ("unset-account".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAccount = cmdArg1;
				log = context.getString(R.string.unset_account_success, mAccount);
			} else {
				log = context.getString(R.string.unset_account_fail, message.getReason());
			}
		} else if ("subscribe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
				log = context.getString(R.string.subscribe_topic_success, mTopic);
			} else {
				log = context.getString(R.string.subscribe_topic_fail, message.getReason());
			}
		} else if ("unsubscibe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
				log = context.getString(R.string.unsubscribe_topic_success, mTopic);
			} else {
				log = context.getString(R.string.unsubscribe_topic_fail, message.getReason());
			}
		} else if ("accept-time".equals(command)) {
			if (message.getResultCode() == 0L) {
				// Window bounds come from the two arguments in order, start then end.
				mStartTime = cmdArg1;
				mEndTime = cmdArg2;
				log = context.getString(R.string.set_accept_time_success, mStartTime, mEndTime);
			} else {
				log = context.getString(R.string.set_accept_time_fail, message.getReason());
			}
		} else {
			// Unrecognized commands keep only the SDK's reason text.
			log = message.getReason();
		}

		// The same empty signal as on notification arrival, sent after every command result.
		Message msg = Message.obtain();
		MyApplication.getHandler().sendMessage(msg);
	}

	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		Log.v(TAG, "onReceiveRegisterResult is called. " + message.toString());
		Log.v(TAG, "onNotificationMessageClicked is called666666666666666666666. " + message.toString() +"666666666666666666666666666666666666");
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String log = "";
		// Only a successful register result updates mRegId; other commands just take the reason
		// text.
		if ("register".equals(command)) {
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
			}
		} else {
			log = message.getReason();
		}

		Message msg = Message.obtain();
	}

	@SuppressLint("SimpleDateFormat")
	private static String getSimpleDate() {
		// hh is the 12-hour field and the pattern has no AM/PM marker, so a morning time and an
		// afternoon time format identically.
		return new SimpleDateFormat("MM-dd hh:mm:ss").format(new Date());
	}
}
