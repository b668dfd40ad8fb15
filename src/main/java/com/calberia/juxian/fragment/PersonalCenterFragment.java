/*
 * Shows the personal-center page: the user's name and avatar, an optional invite row and links to
 * account, live, task, topic and settings screens. `initViews` fills the name and avatar from
 * cached login data. `loadUserInfo`, run when the view is created and on every resume, then
 * overwrites them and the share fields from the user-info endpoint. `onClick` sends each row to
 * `JumpManager` or an activity by view id. The invite row appears only when
 * `JxEntryManager.mJxShare` is set, and that callback receives the loaded share values. The share
 * helpers first load the share logo, then pass it, or no image, to `ShareUtils` with a target
 * type, closing the progress dialog in every outcome.
 */
package com.calberia.juxian.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.calberia.juxian.JxEntryManager;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.dynamic.HomeActivity;
import com.calberia.juxian.activity.mycenter.MyTaskActivity;
import com.calberia.juxian.activity.mycenter.XuantiManagerActivity;
import com.calberia.juxian.activity.other.CommonWebActivity;
import com.calberia.juxian.bean.ShareBean;
import com.calberia.juxian.bean.UserBean;
import com.calberia.juxian.listener.DialogDismissListener;
import com.calberia.juxian.listener.OnJXShareClickCallBack;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.DialogUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.ImageUtil;
import com.calberia.juxian.util.JumpManager;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ShareUtils;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.view.RoundImageView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import tide.juyun.com.utils.ProgressDialogUtils;

public class PersonalCenterFragment extends BaseFragment2 implements View.OnClickListener {
    /**
     * Log tag for this fragment's requests and share logs.
     */
    private String tag = "PersonalCenterActivity";
    private HomeActivity activity;
    private ImageView iconView;
    private TextView labelView;
    private TextView topTitle;
    private TextView nameView;
    private RoundImageView avatarView;

    //分享内容的属性
    private String shareLogo = "";
    /**
     * These share fields start empty and are filled only by a user-info reply that has a share
     * object; the invite click and the share helpers read them.
     */
    private String shareTitle = "";
    private String shareUrl = "";
    private String shareSummary = "";
    private ImageLoader imageLoader;
    private String avatarUrl;
    private String username;
    private LinearLayout inviteLayout;
    private OnJXShareClickCallBack shareCallback;
    private ProgressDialog progressDialog;


    //点击事件

    View rootView;// 根view
    private View userCenterLayout;
    private View imageTextLayout;
    private View videoLayout;
    private View liveLayout;
    private View setLayout;
    private View helpLayout;
    private LinearLayout taskLayout;
    private LinearLayout xuantiLayout;
    /**
     * Bundle key for whether the fragment was hidden when its state was saved.
     */
    private static final String HIDDEN_STATE_KEY = "STATE_SAVE_IS_HIDDEN";

    /**
     * ==恢复状态==
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only when the fragment is recreated: it re-applies the saved hidden flag so the
        // fragment shows or stays hidden as it was.
        if (null != savedInstanceState) {
            boolean mIsHidden = savedInstanceState.getBoolean(HIDDEN_STATE_KEY);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (mIsHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Records the current hidden flag for `onCreate` to read back on recreation.
        outState.putBoolean(HIDDEN_STATE_KEY, isHidden());
    }

    /**
     * The framework needs a public no-argument constructor to re-create the fragment when
     * restoring state.
     */
    public PersonalCenterFragment() {
    }

    /**
     * A new fragment for each call, so no fragment outlives the activity that shows it.
     */
    public static PersonalCenterFragment getInstance() {
        return new PersonalCenterFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // `onResume` also calls `loadUserInfo`, so on first display two user-info requests go out.
        loadUserInfo();
        //添加点击事件
        bindClickListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.juxian_fragment_personnal_center, container, false);
        // Assigned before `initViews` because the typefaces and the `LoginUtils` reads there use
        // it.
        activity = (HomeActivity) getActivity();
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUserInfo();
    }


    private void initViews(final View rootView) {
        //判断如果不支持分享，那么就隐藏邀请朋友这个ui
        shareCallback = JxEntryManager.mJxShare;
        imageLoader = ImageLoader.getInstance();
        topTitle = (TextView) rootView.findViewById(R.id.my_top_title);
        avatarView = (RoundImageView) rootView.findViewById(R.id.center_avatar_iv);
        nameView = (TextView) rootView.findViewById(R.id.center_name_tv);
        TextView liveImageView = (TextView) rootView.findViewById(R.id.my_image_live_tv);
        liveImageView.setTypeface(IconfontUtils.getTypeface(activity));
        ((TextView) rootView.findViewById(R.id.my_image_video_tv)).setTypeface(IconfontUtils.getTypeface(activity));
        ((TextView) rootView.findViewById(R.id.my_image_text_icon_tv)).setTypeface(IconfontUtils.getTypeface(activity));
        ((TextView) rootView.findViewById(R.id.my_image_set_tv)).setTypeface(IconfontUtils.getTypeface(activity));
        inviteLayout = (LinearLayout)rootView.findViewById(R.id.ll_invite);
        if(shareCallback==null){
            inviteLayout.setVisibility(View.GONE);
        }else{
            inviteLayout.setVisibility(View.VISIBLE);
        }
        userCenterLayout = rootView.findViewById(R.id.my_user_center);
        //图文直播
        imageTextLayout = rootView.findViewById(R.id.my_image_text_layout);
        //视频直播
        videoLayout = rootView.findViewById(R.id.my_video_layout);
        //现场直播
        liveLayout = rootView.findViewById(R.id.my_live_layout);
        setLayout = rootView.findViewById(R.id.my_set_layout);
        //帮助中心
        helpLayout = rootView.findViewById(R.id.my_help_layout);
        // Always hidden here, so the help-center branch in `onClick` cannot fire while the row
        // stays gone.
        helpLayout.setVisibility(View.GONE);
        // When logged out, `avatarUrl` and `username` keep their previous values, which are null
        // on a new fragment.
        if (LoginUtils.isLogin(activity)) {
            avatarUrl = LoginUtils.getUserAvatar(activity);
            username = LoginUtils.getUsername(activity);
        }
        // Not logged in, the name stays empty.
        nameView.setText(username == null ? "" : username);
        // An empty or null avatar URL skips loading, so the layout's own image stays.
        if (!CommonUtils.isNull(avatarUrl)) {
                imageLoader.displayImage(avatarUrl, avatarView,
                        ImageUtil.getNormalImageOptions());

        }
        taskLayout = (LinearLayout) rootView.findViewById(R.id.my_task);
        xuantiLayout = (LinearLayout) rootView.findViewById(R.id.my_xuanti);

    }

    /**
     * 请求个人信息
     */
    private void loadUserInfo() {
        RequestParams params = new RequestParams(Constants.URL_USER_INFO);
        String sessionid = LoginUtils.getUserSession(activity);
        params.addBodyParameter("sessionid", sessionid);
        x.http().get(params, new Callback.CommonCallback<String>() {

            // These are per-request fields of this callback, so concurrent loads do not share a
            // status.
            private int status = -1;
            private String message;

            @Override
            public void onSuccess(String result) {
                handleResponse(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(), "网络连接不可用", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            public void handleResponse(String result) {
                LogUtils.i(tag, "请求地址:" + Constants.URL_USER_INFO + "\n"
                        + "请求结果:" + result.toString());

                if (result == null) {
                    ToastUtils.displayToast(activity, "获取个人信息失败");
                    LogUtils.i(tag, "获取个人信息失败");
                    return;
                }

                try {
                    // Any reply that is not a JSON object lands in the catch below, and the UI
                    // keeps what it showed before.
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // A reply without "message" throws here, before the status is even read.
                    message = jsonObject.getString("message");
                    // This endpoint reports its result in "status", and a missing status reads as
                    // 0, which leads to the toast branch.
                    status = jsonObject.optInt("status");
                    if (status == 200) {
                        JSONObject jsonResult = jsonObject.getJSONObject("result");
                        // `UserBean` is built from the "result" object re-serialised to a string.
                        UserBean userBean = UserBean.objectFromData(jsonResult.toString());
                        // A response without a share object keeps the share values as they were.
                        ShareBean share = userBean.getShare();
                        if (share != null) {
                            shareUrl = share.getUrl();
                            shareTitle = share.getTitle();
                            shareSummary = share.getSummary();
                            shareLogo = share.getLogo();
                        }

                        LogUtils.e(tag,"分享的内容"+shareUrl+shareTitle+shareSummary+shareLogo);

                        String avatar = userBean.getAvatar();
                        String nickname = userBean.getNickname();
                        nameView.setText("" + nickname);
                        // An empty avatar falls back to the default login image instead of keeping
                        // an older one.
                        if (CommonUtils.isNull(avatar)) {
                            avatarView.setImageResource(R.mipmap.juxian_ic_login_default);
                        } else {
                                // The bitmap is set by hand only when loading completes, so a
                                // failed load leaves the previous avatar in place.
                                imageLoader.loadImage(avatar, ImageUtil.getNormalImageOptions(), new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        super.onLoadingComplete(imageUri, view, loadedImage);
                                        avatarView.setImageBitmap(loadedImage);

                                    }
                                });
                        }

                    } else {
                        // A non-200 status shows the server's message as a toast and changes
                        // nothing on screen.
                        ToastUtils.displayToast(activity, message);
                    }

                } catch (JSONException e) {
                    // JSON errors are only logged, and the name, avatar and share fields keep
                    // their earlier values.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        userCenterLayout.setOnClickListener(this);
        imageTextLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        liveLayout.setOnClickListener(this);
        setLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        taskLayout.setOnClickListener(this);
        xuantiLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The view id picks the target screen; an id matching no branch does nothing.
        int viewId = v.getId();
        if (viewId == R.id.my_user_center) {
            JumpManager.jumpToAccount(activity);
        } else if (viewId == R.id.my_image_text_layout) {
            JumpManager.jumpToMyImageText(activity);
        } else if (viewId == R.id.my_video_layout) {//我的视频直播
            JumpManager.jumpToMyVideo(activity);
        } else if (viewId == R.id.my_live_layout) {
            JumpManager.jumpToMyLive(activity);
        } else if (viewId == R.id.my_set_layout) {
            JumpManager.jumpToSetting(activity);
        } else if (viewId == R.id.ll_invite) {//点击分享

            if(shareCallback!=null){
                // The values passed are the last ones loaded, so they are empty strings until a
                // user-info reply with a share object has arrived.
                shareCallback.onShareOpen(activity,shareUrl,shareTitle,shareSummary,"");
            }
        }else if(viewId == R.id.my_task){

            Intent intent = new Intent(activity,MyTaskActivity.class);
            startActivity(intent);

        }else if(viewId == R.id.my_xuanti){
            Intent intent = new Intent(activity,XuantiManagerActivity.class);
            startActivity(intent);
        } else if (viewId == R.id.my_help_layout) {
            //帮助中心
            CommonWebActivity.start(activity, "帮助中心", "http://help.example/h5/question.html");

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with `onShareOpen`: the share callback is told sharing has ended when the
        // fragment is destroyed.
        if(shareCallback!=null){
            shareCallback.onShareEnd();
        }
    }

    private void showShareDialog() {
        // The dialog reports an event type and a position; only type 1 is acted on, passing the
        // position to `handleShareChoice`.
        DialogUtils.showShareinviteNavigation(activity, new DialogDismissListener() {
            @Override
            public void onDialogEvents(int type, int pos) {
                switch (type) {
                    case 1://分享
                        handleShareChoice(pos);
                        break;
                    default:
                        break;
                }
            }
        }, 1);
    }

    /**
     * 处理选择的分享方式
     *
     * @param pos
     */
    public void handleShareChoice(int pos) {
        // Position 1 shares with type 0 and position 2 with type 1; any other position does
        // nothing.
        switch (pos) {
            case 1://
                // 微信好友
                shareToWeChat();
                break;
            case 2://微信朋友圈
                shareToWeChatMoments();
                break;
            default:
                break;
        }
    }

    /**
     * 分享给微信好友
     */
    private void shareToWeChat() {
        // The dialog is created before the image load so that each load outcome can close it.
        progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "正在跳转...", true);
        // The logo is loaded before sharing: a loaded bitmap goes in as the thumbnail, while a
        // failed or cancelled load shares with a null image, so a share is always sent.
        ImageLoader
                .getInstance()
                .loadImage(shareLogo, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        dismissProgressDialog();
                        // 0: 微信好友
                        ShareUtils.shareWebPage(0,
                                activity, null,shareUrl,
                                shareTitle, shareSummary);
                        LogUtils.i(tag+"微信分享", "地址--->" + shareUrl + ",标题--->" + shareTitle
                                + ",内容--->" + shareSummary);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap pic) {
                        dismissProgressDialog();
                        ShareUtils.shareWebPage(0,
                                activity, pic,shareUrl,
                                shareTitle, shareSummary);
                        LogUtils.i(tag+"微信分享", "地址--->" + shareUrl + ",标题--->" + shareTitle
                                + ",内容--->" + shareSummary);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        dismissProgressDialog();
                        ShareUtils.shareWebPage(0,
                                activity,null , shareUrl,
                                shareTitle,  shareSummary);
                        LogUtils.i(tag+"微信分享", "地址--->" + shareUrl + ",标题--->" + shareTitle
                                + ",内容--->" + shareSummary);
                    }
                });
    }

    /**
     * 分享到微信朋友圈
     */
    private void shareToWeChatMoments() {
        // Same flow as `shareToWeChat`, but every outcome shares with type 1.
        progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "正在跳转...", true);
        ImageLoader
                .getInstance()
                .loadImage(shareLogo, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        dismissProgressDialog();
                        // 1: 微信朋友圈
                        ShareUtils.shareWebPage(1,
                                activity,null, shareUrl,
                                shareTitle, shareSummary);
                        LogUtils.i(tag+"微信分享", "地址--->" + shareUrl + ",标题--->" + shareTitle
                                + ",内容--->" + shareSummary);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap pic) {
                        dismissProgressDialog();
                        ShareUtils.shareWebPage(1,
                                activity,pic, shareUrl,
                                shareTitle, shareSummary);
                        LogUtils.i(tag+"微信分享", "地址--->" + shareUrl + ",标题--->" + shareTitle
                                + ",内容--->" + shareSummary);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        dismissProgressDialog();
                        ShareUtils.shareWebPage(1,
                                activity,null, shareUrl,
                                shareTitle, shareSummary);
                        LogUtils.i(tag+"微信分享", "地址--->" + shareUrl + ",标题--->" + shareTitle
                                + ",内容--->" + shareSummary);
                    }
                });
    }

    /**
     * Checks both null and showing, so any load callback can call it whether or not a dialog was
     * created or is still visible.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
