/*
 * Uploads a batch of image files as one multipart POST to the dynamic-picture endpoint, and tells
 * observers 100 when the server answers with code 200. A single shared instance keeps the first
 * file's path and the source id of the latest call, which the getters read back. uploadPhotos
 * builds the request from each entry's path and file name plus the session id. The xUtils callback
 * then parses the reply and shows a centered toast for success or failure. Errors, cancels,
 * waiting, start and loading are only logged.
 */
package com.calberia.juxian.Manager;

import android.content.Context;

import com.calberia.juxian.bean.UploadEntity;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DynamicPhotoUploadManager extends Observable {

    private String tag = "UploadDynamicPhotoManager";
    private static DynamicPhotoUploadManager instance;
    /**
     * Starts at 1 and changes only through setProgress; the upload callbacks only read it.
     */
    private int progress = 1;
    private String path = null;

    /**
     * Stays -1 until the first uploadPhotos call stores the caller's id.
     */
    private int sourceId = -1;

    private DynamicPhotoUploadManager() {
    }

    public static DynamicPhotoUploadManager getInstance() {
        if (instance == null) {
            instance = new DynamicPhotoUploadManager();
        }
        return instance;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Returns the value it stores, so a caller can set it and use it in one expression.
     */
    public int setProgress(int progress) {
        this.progress = progress;
        return progress;
    }




    public String getFirstPath(){
        return path;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void uploadPhotos(int sourceId, final Context context, ArrayList<UploadEntity> list ) {
        this.sourceId = sourceId;
        RequestParams params = new RequestParams(Constants.URL_UP_DYNAMIC_PIC);
        params.setMultipart(true);
        // Records the first entry's path for getFirstPath; an empty list throws
        // IndexOutOfBoundsException before any request is built.
        path = list.get(0).getPath();
        for (UploadEntity file : list) {
            // Every file goes under the same array-style field name file[] and is labelled
            // image/jpeg, whatever its real format.
            params.addBodyParameter("file[]", new File(file.getPath()), "image/jpeg", file.getFileName());
            LogUtils.i("文件路径", new File(file.getPath()) + ",文件名：" + file.getFileName());
        }

        String sessionid = LoginUtils.getUserSession(context);
        LoginUtils.getUserToken(context);

        params.addBodyParameter("sessionid", sessionid);
        // The id is sent as decimal text, for example "42".
        params.addBodyParameter("sourceid", sourceId + "");
        CommonUtils.getRequestParameters(params, tag+"立即上传");
        x.http().post(params, new Callback.ProgressCallback<String>() {

            @Override
            public void onSuccess(String result) {
                handleSuccess(result);
            }

            public void handleSuccess(String result) {
                LogUtils.e(tag, "上传成功(上传图片)请求地址:" + Constants.URL_UPLOAD_SOURCE + "\n请求结果:" + result.toString());
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    jsonObject.getString("message");
                    // Only code 200 counts as success and any other code gets a failure toast.
                    // Unparseable JSON or a missing code or message key is only printed, with no
                    // toast and no notification.
                    if (code == 200) {
                        // setChanged must come first, or notifyObservers sends nothing.
                        setChanged();
                        notifyObservers(100);
                        ToastUtils.displayCenterToast(context, "上传成功");
                    } else {
                        ToastUtils.displayCenterToast(context, "上传失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("上传出错", "onError" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.e("取消上传", "onCancelled");
            }

            @Override
            public void onFinished() {
                LogUtils.e("上传完成", "onFinished");
            }

            @Override
            public void onWaiting() {
                LogUtils.e("等待上传", "onWaiting");

            }


            @Override
            public void onStarted() {
                LogUtils.e("开始上传", "onStarted" + Thread.currentThread().getName());
            }

            @Override
            public void onLoading(long total, long current,
                                  boolean isDownloading) {

                // Logs the stored progress field; the total and current byte counts passed in are
                // not used here.
                LogUtils.e("正在上传", "" + progress);
            }
        });
    }

}
