/*
 * Sends a set of images to the upload endpoint as one multipart POST and reports the outcome to
 * observers of the shared singleton. Both upload methods build the same form, post it with xUtils,
 * and push integers to observers. While bytes are sent, observers get percentages. They get 101
 * when the server replies with status 200, and 102 on any other status or a transport error. The
 * progress, firstPath and sourceId fields are shared by both methods and by any caller reading
 * them, so each new upload overwrites what the previous one left.
 */
package com.calberia.juxian.Manager;

import android.content.Context;

import com.calberia.juxian.bean.PhotoBean;
import com.calberia.juxian.bean.UploadEntity;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 发布图文
 */
public class PhotoUploadManager2 extends Observable {

    /**
     * Created on the first call to getInstance; every upload and every registered observer goes
     * through this one object.
     */
    private static PhotoUploadManager2 instance;
    private String logTag = "UploadPhotoManager";
    /**
     * Last percentage computed in onLoading; it starts at 1 and nothing here resets it, so
     * getProgress after a finished upload still returns the last value, for example 100.
     */
    private int progress = 1;
    private String pics;
    /**
     * Taken from the first list element before the request is sent, so it is readable while the
     * upload is still running.
     */
    private String firstPath = null;
    /**
     * Starts at -1 and is put back to -1 by both error callbacks; only uploadEntities and
     * setSourceId store a real id here.
     */
    private int sourceId = -1;

    private PhotoUploadManager2() {
    }

    public static PhotoUploadManager2 getInstance() {
        if (instance == null) {
            instance = new PhotoUploadManager2();
        }
        return instance;
    }

    public int getProgress() {
        return progress;
    }

    public String getFirstPath() {
        return firstPath;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Entries with an empty path are skipped as files but still logged; each remaining file is
     * attached as image/jpeg under the repeated field name file[] with the entity's own file name.
     */
    public void uploadEntities(int sourceId,
                               final Context context,
                               ArrayList<UploadEntity> sourceList,
                               String pics) {
       this.sourceId = sourceId;
        setSourceId(sourceId);
        this.pics = pics;
        RequestParams param = new RequestParams(Constants.URL_UPLOAD_SOURCE);
        param.setMultipart(true);
        // sourceList must hold at least one element, because get(0) throws on an empty list; the
        // first path is recorded even when it is empty and therefore not attached.
        firstPath = sourceList.get(0).getPath();
        for (UploadEntity source : sourceList) {
            if (!CommonUtils.isNull(source.getPath())) {
                param.addBodyParameter("file[]",
                        new File(source.getPath()),
                        "image/jpeg", source.getFileName());
            }
            LogUtils.e("文件路径", source.getPath() + "," + "文件名：" + source.getFileName());
        }
        String userSession = LoginUtils.getUserSession(context);
        LoginUtils.getUserToken(context);
        param.addBodyParameter("sessionid", userSession);
        param.addBodyParameter("sourceid", sourceId + "");
        // pics is concatenated with an empty string, so a null argument is sent as the text "null"
        // rather than being omitted.
        param.addBodyParameter("pics", this.pics + "");

        CommonUtils.getRequestParameters(param, logTag + "立即上传");
        // The request runs asynchronously and this method returns once it is queued, so the result
        // reaches callers only through observer notifications.
        x.http().post(param, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                parseUploadResult(result);
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                LogUtils.e("上传出错", "onError" + throwable.getMessage());
                // Observable delivers notifyObservers only after setChanged, and each delivery
                // clears that flag, so every notification in these callbacks is preceded by its
                // own setChanged call.
                setChanged();
                notifyObservers(102);
                PhotoUploadManager2.this.sourceId = -1;
            }

            @Override
            public void onCancelled(CancelledException e) {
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
            public void onLoading(long total, long current, boolean isDownloading) {
                setChanged();
                // Integer percentage of bytes sent: with total 2048 and current 512 this is
                // 512*100/2048 = 25. Multiplying before dividing keeps small fractions from
                // truncating to 0, and the long arithmetic is done before the int cast.
                progress = (int) (current * 100 / total);
                notifyObservers(progress);
                LogUtils.e("正在上传", progress + "");
            }

            public void parseUploadResult(String resultString) {
                try {
                    JSONObject jsonObject = new JSONObject(resultString);
                    // Both keys are read before status is tested, so a reply without message
                    // throws JSONException even with status 200; the catch only prints the trace
                    // and no observer is notified.
                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");
                    if (status == 200) {
                        setChanged();
                        notifyObservers(101);
                    } else {
                        setChanged();
                        notifyObservers(102);
                        ToastUtils.displayCenterToast(context, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so the raw reply is logged whether or not it parsed.
                LogUtils.e(logTag, "上传成功(上传图片)请求地址:" + Constants.URL_UPLOAD_SOURCE + "\n" + "请求结果:" + resultString.toString());
            }
        });
    }

    /**
     * Unlike uploadEntities, this leaves the sourceId and pics fields untouched and sends the
     * arguments directly; files are attached without an explicit file name.
     */
    public void uploadPhotos(int sourceId,
                             final Context context,
                             List<PhotoBean> sourceList,
                             String pics) {
        RequestParams param = new RequestParams(Constants.URL_UPLOAD_SOURCE);
        param.setMultipart(true);
        // Same non-empty-list precondition as uploadEntities; a source beginning with http that
        // comes first is still recorded as firstPath, although it is not attached as a file.
        firstPath = sourceList.get(0).getSource();
        for (PhotoBean source : sourceList) {
            if (!CommonUtils.isNull(source.getSource())) {
                if (!source.getSource().startsWith("http")) { // http的网络图片不作为上传的文件额外添加
                    param.addBodyParameter("file[]",
                            new File(source.getSource()),
                            "image/jpeg");
                }
            }
            LogUtils.e("文件路径", source.getSource() + "," + "文件名：");
        }
        String userSession = LoginUtils.getUserSession(context);
        LoginUtils.getUserToken(context);
        param.addBodyParameter("sessionid", userSession);
        param.addBodyParameter("sourceid", sourceId + "");
        param.addBodyParameter("pics", pics + "");

        CommonUtils.getRequestParameters(param, logTag + "立即上传");
        x.http().post(param, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                parseUploadResult(result);

            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                LogUtils.e("上传出错", "onError" + throwable.getMessage());
                setChanged();
                notifyObservers(102);
                PhotoUploadManager2.this.sourceId = -1;
            }

            @Override
            public void onCancelled(CancelledException e) {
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
            public void onLoading(long total, long current, boolean isDownloading) {
                // Same percentage as in uploadEntities; here the field is assigned before
                // setChanged, which does not change what observers receive.
                progress = (int) (current * 100 / total);
                setChanged();
                notifyObservers(progress);
                LogUtils.e("正在上传的图文进度", progress + "");
            }

            public void parseUploadResult(String resultString) {

                // Logged before parsing, so the reply is recorded even when parsing throws.
                LogUtils.e(logTag, "上传成功(上传图片)请求地址:" + Constants.URL_UPLOAD_SOURCE + "\n" + "请求结果:" + resultString.toString());
                try {
                    JSONObject jsonObject = new JSONObject(resultString);
                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");
                    // Status 200 sends 101; any other status sends 102 and shows the server's
                    // message as a centered toast, using the context passed to uploadPhotos.
                    if (status == 200) {
                        setChanged();
                        notifyObservers(101);

                    } else {
                        setChanged();
                        notifyObservers(102);
                        ToastUtils.displayCenterToast(context, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
