/*
 * Uploads a batch of photos as one multipart POST to the source-upload endpoint and passes
 * progress to observers as integer percentages. The singleton keeps the first path, the source id
 * and the pics value from the latest call. Each xUtils loading callback recomputes the percentage
 * and notifies. On completion, the reply's status decides between the last percentage and 0. A
 * request error sends 0 and sets the source id back to -1.
 */
package com.calberia.juxian.Manager;

import android.content.Context;

import com.calberia.juxian.bean.UploadEntity;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PhotoUploadManager extends Observable {

    private static PhotoUploadManager instance;
    private int progress = 1;
    private String path = null;

    private int sourceId = -1;
    private String tag = "UploadPhotoManager";
    /**
     * Holds the isPublic argument, which is sent as the pics form field; a null argument goes out
     * as the text "null".
     */
    private String pics;

    public static PhotoUploadManager getInstance() {
        if (instance == null) {
            instance = new PhotoUploadManager();
        }
        return instance;
    }

    public int getProgress() {
        return progress;
    }

    public String getFirstPath() {
        return path;
    }


    public int getSourceId() {
        return sourceId;
    }

    private PhotoUploadManager() {
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public void uploadPhotos(int sourceId, final Context context, ArrayList<UploadEntity> list,String isPublic) {
        this.sourceId = sourceId;
        setSourceId(sourceId);
        this.pics = isPublic;
        RequestParams params = new RequestParams(Constants.URL_UPLOAD_SOURCE);
        params.setMultipart(true);
        // Read before the filter below, so the first entry's path is kept even when that entry is
        // skipped. An empty list throws IndexOutOfBoundsException here, before any request is
        // built.
        path = list.get(0).getPath();
        for (UploadEntity file : list) {
            // Entries whose path CommonUtils.isNull flags are left out of the request, but they
            // are still logged.
            if (!CommonUtils.isNull(file.getPath())){
                params.addBodyParameter("file[]", new File(file.getPath()), "image/jpeg", file.getFileName());
            }
            LogUtils.e("文件路径", file.getPath() + ",文件名：" + file.getFileName());
        }

        String sessionid = LoginUtils.getUserSession(context);
        LoginUtils.getUserToken(context);

        params.addBodyParameter("sessionid", sessionid);
        params.addBodyParameter("sourceid", sourceId + "");
        params.addBodyParameter("pics",this.pics + "");

        CommonUtils.getRequestParameters(params, tag+"立即上传");
        x.http().post(params, new Callback.ProgressCallback<String>() {

            @Override
            public void onSuccess(String result) {
                handleSuccess(result);
            }

            public void handleSuccess(String result) {

                int status = 0;
                try {
                    // This reply is read through its status key. If parsing fails, status stays 0
                    // and observers get 0.
                    status = new JSONObject(result).getInt("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Without setChanged, the notifyObservers call below would send nothing.
                setChanged();
                // Sends whatever percentage onLoading last stored when the server took the photos,
                // and 0 when it refused them.
                notifyObservers(status == 200 ? progress : 0);
                LogUtils.e(tag, "上传成功(上传图片)请求地址:" + Constants.URL_UPLOAD_SOURCE + "\n请求结果:" + result.toString());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("上传出错", "onError" + ex.getMessage());
                setChanged();
                notifyObservers(0);
                // After a failed request, getSourceId returns -1 again.
                PhotoUploadManager.this.sourceId = -1;
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.i("取消上传", "onCancelled");
            }

            @Override
            public void onFinished() {
                LogUtils.i("上传完成", "onFinished");
            }

            @Override
            public void onWaiting() {
                LogUtils.i("等待上传", "onWaiting");
            }


            @Override
            public void onStarted() {
                LogUtils.i("开始上传", "onStarted" + Thread.currentThread().getName());
            }

            @Override
            public void onLoading(long total, long current,
                                  boolean isDownloading) {
                // Marks the change before each notify, so every loading callback reaches
                // observers.
                setChanged();
                // Example: 512 of 2048 bytes sent gives 51200 / 2048 = 25. The long product is
                // divided before the int cast, so the result stays within 0 to 100 while current
                // does not exceed total.
                progress = (int) (current * 100 / total);
                notifyObservers(progress);
                LogUtils.e("正在上传", "" + progress);
            }
        });
    }

}
