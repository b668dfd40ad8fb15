/*
 * Opens the live room after a server check. startLiveHome copies its arguments into static fields,
 * then checkIsopen sends the token and live id to NetConstant.ACT_CHAT_USER_TOKEN. When the
 * reply's status is 200 it starts LibLiveActivity with the id, session, token and anonymous flag
 * as extras; any other status shows the reply's message as a toast. The static fields are shared
 * by all the request methods, so they must be set before a request is sent. A second chain,
 * checkPermission then checkChatUer then checkUserInfo, fetches an SSO address, logs in there with
 * the session id, fetches user info and starts LibLiveActivity.
 */
package com.live.tidemedia.juxian;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.live.tidemedia.juxian.util.LogUtil2;
import com.live.tidemedia.juxian.bean.NetConstant;
import com.live.tidemedia.juxian.customInterface.ShareLiveListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 *	直播的入口管理
 *
 * 直接使用这个类的启动直播间的方法。
 */

public class JxLiveManager {
    private String ssoAddress;
    /**
     * These static fields hold the last call's arguments for the requests and their callbacks; a
     * callback reads them when the reply arrives, not when the request was sent.
     */
    private static int acttivityId;
    private static String userToken;
    private static String userSession;
    /**
     * Serves as both the Intent's source context and the Toast context, and is held statically
     * until the next startLiveHome replaces it.
     */
    private static Context liveactivity;
    private static boolean userAnonymous = true;    //true 是匿名

    /**
     * 启动直播间
     * @param liveactivity      上下文
     * @param acttivityId        活动id
     * @param userSession         用户sessionid
     * @param userToken             用户token
     */

    public static void startLiveHome(Context liveactivity, int acttivityId, String userSession, String userToken, boolean userAnonymous) {
        // Every argument is stored before checkIsopen runs, because that request and its callback
        // take the id, token, session, context and flag from these fields rather than from
        // parameters.
        JxLiveManager.acttivityId = acttivityId;
        JxLiveManager.userToken = userToken;
        JxLiveManager.userSession = userSession;
        JxLiveManager.liveactivity = liveactivity;
        JxLiveManager.userAnonymous = userAnonymous;
        LogUtil2.setDebug(true);
        checkIsopen();

    }

    /*检查直播是否是开启的*/

    private static void checkIsopen() {
        // The token and id are joined to an empty string, so a null token is sent as the text
        // "null" and an id of 7 is sent as "7".
        RequestParams params = new RequestParams(NetConstant.ACT_CHAT_USER_TOKEN);
        params.addBodyParameter("token", "" + userToken);
        params.addBodyParameter("live_id", "" + acttivityId);
        // The request is asynchronous: startLiveHome returns before the reply comes, and the
        // result is acted on only inside these callbacks.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleLiveOpenResponse(result);
            }

            // A reply such as {"status":200,"message":"ok"} starts the live room, while
            // {"status":403,"message":"closed"} shows "closed" as a toast. If message or status is
            // missing, getString or getInt throws JSONException, which is caught and printed, so
            // neither happens.
            public void handleLiveOpenResponse(String result) {
                LogUtil2.debug("是否可以进入界面     " + result.toString());

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String meassge = jsonObject.getString("message");
                    int status = jsonObject.getInt("status");

                    if (status == 200) {
                        // The four extras go under the keys id, session, token and anony, and
                        // whatever reads them in LibLiveActivity must use the same keys.
                        Intent intent = new Intent(liveactivity, LibLiveActivity.class);
                        intent.putExtra("id", acttivityId);
                        intent.putExtra("session", userSession);
                        intent.putExtra("token", userToken);
                        intent.putExtra("anony",userAnonymous);
                        liveactivity.startActivity(intent);

                    } else {
                        Toast.makeText(liveactivity, meassge, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request, for example with no network, only shows a fixed retry message
                // and logs the exception message; nothing is sent again.
                Toast.makeText(liveactivity,"网络不稳定，请稍后重试",Toast.LENGTH_LONG).show();
                Log.e("jxLivemanager=====>",""+ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /*检查登录的权限*/

    private static void checkPermission() {
        // Reads result.sso_address from the reply and passes it to checkChatUer. Status is parsed
        // but not compared, so any reply that has message, status and result.sso_address goes on.
        RequestParams params = new RequestParams(NetConstant.ACT_CHAT_SSO);
        params.addBodyParameter("live_id", "" + acttivityId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handlePermissionResponse(result);
            }

            public void handlePermissionResponse(String result) {
                LogUtil2.debug("详细的权限信息     " + result.toString());

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String meassge = jsonObject.getString("message");
                    int status = jsonObject.getInt("status");
                    JSONObject resultJson = jsonObject.getJSONObject("result");
                    String ssoAddress = resultJson.getString("sso_address");

                    checkChatUer(ssoAddress);


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /*权限登录*/

    private static void checkChatUer(String ssoAddress) {


        // The request goes to the address the server returned and carries only the stored session
        // id.
        RequestParams params = new RequestParams(ssoAddress);
        params.addBodyParameter("sessionid", userSession);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                handleChatUserResponse(result);

            }

            public void handleChatUserResponse(String result) {
                LogUtil2.debug("详细的权限登录信息     " + result.toString());

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String meassge = jsonObject.getString("message");
                    LogUtil2.debug(meassge);
                    // Only the message is read and logged, so whatever the message says, a
                    // parsable reply moves on to checkUserInfo.
                    checkUserInfo();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged, so the chain stops here without any message to the
                // user.
                LogUtil2.debug("sso权限      " + ex.toString());
                Log.e("jxLivetoken=====>",""+ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /*获得聊天用户信息*/

    private static void checkUserInfo() {
        RequestParams params = new RequestParams(NetConstant.ACT_CHAT_USER_MSG);
        params.addBodyParameter("token", userToken);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {


                handleUserInfoResponse(result);

            }

            // The user-info reply is only logged. The live room is started for any successful
            // reply, with id, session and token but no anony extra.
            public void handleUserInfoResponse(String result) {
                LogUtil2.debug("详细的用户信息     " + result.toString());
                Intent intent = new Intent(liveactivity, LibLiveActivity.class);
                intent.putExtra("id", acttivityId);
                intent.putExtra("session", userSession);
                intent.putExtra("token", userToken);
                liveactivity.startActivity(intent);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil2.debug("sso权限      " + ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    public static void setOnShareLiveListener(ShareLiveListener listener) {

    }
}
