/*
 * Sends video parts one request at a time to the dynamic-video endpoint and turns each server
 * reply into an overall percentage. upload copies the part's id, total, context, path and 1-based
 * trunk number into the shared singleton fields, then calls uploadTrunk to build the multipart
 * request. Because those fields are overwritten on every call, callbacks read the values of the
 * latest part. When resuming, a trunk that is not named in the part's fail list is skipped with no
 * request. handleResponse counts trunks the server marks with state 2 and stores the percentage
 * per source id and in lastProgress.
 */
package com.calberia.juxian.Manager;

import android.content.Context;
import android.graphics.Bitmap;

import com.calberia.juxian.bean.Part;
import com.calberia.juxian.bean.VideoLoadInfo;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.Uploader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.task.Priority;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Singleton that sends one video part per upload call and tells observers the overall percentage
 * worked out from the server's per-trunk states; 0 is sent on a request error or a refused trunk.
 */
public class VideoUploadManager extends Observable implements Uploader {

    private static VideoUploadManager instance;
    private int progress = 1;
    private String tag = "UploadVideoManager";
    private int failedCount = 0;
    /**
     * Counts successful replies across calls and goes back to 0 once it equals total; with total
     * 4, the fourth success resets it.
     */
    private int uploadedCount = 0;
    private List<Integer> uploadedIds = new ArrayList<>();
    List<String> names = new ArrayList<>();
    List<Integer> errorTrunks = new ArrayList<>();
    /**
     * Keeps the last computed percentage, which survives the reset of progress to 1 after a 100.
     */
    private int lastProgress = 0;
    private int total;
    private Context context;
    private String extension;
    private int sourceId;

    private VideoUploadManager() {
    }

    /**
     * Adds an entry only when the key is absent, so the 0 that upload records never overwrites a
     * percentage that handleResponse has already stored.
     */
    public void recordTrunkProgress(int trunk, int progress) {
        if (!trunkProgress.containsKey(trunk)) {
            trunkProgress.put(trunk, progress);
        }
    }

    public Map<Integer, Integer> getTrunkProgress() {
        return trunkProgress;
    }

    /**
     * Keys are the ids passed in: upload uses the part id, and handleResponse uses the sourceid
     * from the reply.
     */
    private Map<Integer, Integer> trunkProgress = new ConcurrentHashMap<>();

    public List<Integer> getUploadedIds() {
        return uploadedIds;
    }

    private int currentId = -1;


    private String path;

    public int getSourceId() {
        return sourceId;
    }

    public int getLastProgress() {
        return lastProgress;
    }

    public static VideoUploadManager getInstance() {
        if (instance == null) {
            instance = new VideoUploadManager();
        }
        return instance;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    private Bitmap thumbnail = null;

    public int getCurrentId() {
        return currentId;
    }

    @Override
    public void upload(Part part) {
        final String name = part.getName();
        final byte[] content = part.getContent();
        final ArrayList<String> failList = part.getFailList();
        currentId = part.getId();
        sourceId = part.getId();
        // Added on every call, so a part id appears once for each trunk sent.
        uploadedIds.add(currentId);
        recordTrunkProgress(currentId, 0);
        total = part.getTotal();
        // The server and the fail list number trunks from 1, so part trunk 0 is sent as 1.
        final int trunk = part.getTrunkNumber() + 1;
        // Must be set before uploadTrunk runs, because uploadTrunk reads it to get the session id.
        context = part.getContext();
        String partPath = part.getPath();
        path = part.getPath();
        // Takes the text after the last dot. With no dot, lastIndexOf gives -1 and the whole path
        // is used.
        extension = partPath.substring(partPath.lastIndexOf(".") + 1);

        uploadTrunk(trunk, failList, name, content);
    }

    @Override
    public void done(String s, long time) {

    }


    private void uploadTrunk(final int trunk, ArrayList<String> failList, String name,
                             byte[] content) {


        // When resuming, only trunks listed as failed are uploaded again
        if (failList != null && failList.size() != 0) {
            // Fail-list entries are compared as decimal strings of the 1-based trunk, for example
            // "3" for part trunk 2.
            boolean isContains = failList.contains(String.valueOf(trunk));
            LogUtils.i(tag, "UploadVideoManager断点续传参数failList" + failList.toString());
            if (!isContains) {
                return;
            } else {
                LogUtils.i(tag + "重新上传片段编号:", trunk + "");
            }
        }

        RequestParams params = new RequestParams(Constants.URL_UP_DYNAMIC_VIDEO);
        params.setMultipart(true);
        params.setPriority(Priority.BG_LOW);
        String sessionid = LoginUtils.getUserSession(context);
        LoginUtils.getUserToken(context);
        params.addBodyParameter("sessionid", sessionid);
        params.addBodyParameter("sourceid", currentId + "");
        params.addBodyParameter("trunk", trunk + "");
        // The MIME type is made from "video/" plus the file extension, for example
        // "video/mp4".
        params.addBodyParameter("file", content, "video" + "/" + extension, name);
        // Allows up to 60 seconds to connect for each trunk request.
        params.setConnectTimeout(60000);
        LogUtils.i("文件路径", "" + ",文件类型:video" + "/" + extension + ",total" + total + ",content" + content.length);

        CommonUtils.getRequestParameters(params, tag+"立即上传");
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {

                handleSuccess(result);


            }

            public void handleSuccess(String result) {
                uploadedCount++;
                LogUtils.e(tag, "上传成功的个数" + uploadedCount);
                // Resets only on an exact match, so the count is correct only if replies arrive
                // once per trunk of the same total.
                if (uploadedCount == total) {
                    uploadedCount = 0;
                }
                handleResponse(result);

                LogUtils.i(tag, "上传成功(上传视频)请求地址:" + Constants.URL_UP_DYNAMIC_VIDEO + "\n请求结果:" + result.toString());


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                LogUtils.e("上传出错", "onError()" + ex.getMessage());
                // currentId is read when the error arrives, so if another part was sent in the
                // meantime, it is that part's id.
                sourceId = currentId;
                setChanged();
                notifyObservers(0);
                LogUtils.e("上传出错的个数", "onError()" + errorTrunks.size() + "出差错的是" + trunk);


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
                // This local value shadows the progress field and is only logged; observers get
                // progress from handleResponse instead.
                int progress = (int) (current * 100 / total);
                LogUtils.e("当前片" + trunk + "正在上传", "" + progress);
                LogUtils.e("当前的进度===============>" + current);
                LogUtils.e("当前的总进度===============>" + total);
            }
        });
    }

    private void handleResponse(String result) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            String message = jsonObject.getString("message");
            if (code == 200) {
                JSONObject object = jsonObject.getJSONObject("result");
                JSONArray jsonArray = object.getJSONArray("trunk");
                sourceId = object.getInt("sourceid");

                LogUtils.e("资源id-=================》",""+sourceId);

                List<VideoLoadInfo> videoLoadInfos = VideoLoadInfo.arrayVideoLoadInfoFromData(jsonArray.toString());
                int finished = 0;
                for (int i = 0; i < videoLoadInfos.size(); i++) {
                    int state = videoLoadInfos.get(i).getState();
                    // Only trunks in state 2 count as finished; every other state counts as
                    // pending.
                    if (state == 2) {
                        finished++;
                    }
                }
                LogUtils.e("message----------->", "信息" + message);
                // Example: 3 of 4 trunks in state 2 gives 300 / 4 = 75, with integer division
                // rounding down. An empty trunk array throws ArithmeticException, which the
                // JSONException catch does not handle.
                progress = finished * 100 / videoLoadInfos.size();
                lastProgress = progress;
                // put overwrites unconditionally, unlike recordTrunkProgress, so the map holds the
                // latest percentage for each reported sourceid.
                trunkProgress.put(sourceId,progress);


                setChanged();
                notifyObservers(progress);


                // After 100 is reported, progress goes back to its starting value 1 while
                // lastProgress keeps 100.
                if (progress == 100) {
                    setProgress(1);
                }

                LogUtils.i(tag, "上传进度---->" + progress);

            } else {
                // Any code other than 200 is reported as 0, the same as a request error.
                setChanged();
                notifyObservers(0);
            }

        } catch (JSONException e) {
            // Malformed JSON or a missing key is only printed, and observers are not notified.
            e.printStackTrace();
        }
    }

}
