/*
 * Uploads a video in numbered chunks, one multipart POST per chunk, and reports overall progress
 * to observers of the shared singleton. A caller hands each chunk to upload as a Part. upload
 * copies the part's id, total, context, extension and thumbnail into fields, then passes the bytes
 * to uploadTrunk, which can skip chunks not on a retry list. Byte progress within a chunk is only
 * logged. Observers instead get the percentage of chunks the server reports in state 2 after each
 * successful reply, or 0 on a failed status or error.
 */
package com.calberia.juxian.Manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.calberia.juxian.bean.Part;
import com.calberia.juxian.bean.VideoLoadInfo;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.Uploader;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.task.Priority;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VideoUploadManager2 extends Observable implements Uploader {

    private static VideoUploadManager2 instance;
    private String fileExtension;
    private int totalTrunks;
    /**
     * Overall percentage from the last server reply; it is put back to its initial 1 right after
     * observers have been told 100.
     */
    private int progress = 1;
    private Context context;
    private String logTag = "UploadVideoManager";
    private int retryCount = 0;
    /**
     * Chunk numbers, 1-based and stored as text, whose POST failed with an HTTP or timeout error.
     * getFailedTrunks returns this same list, and nothing here clears it, so entries from earlier
     * uploads remain.
     */
    private ArrayList<String> failedTrunks = new ArrayList<>();
    private int sourceId = -1;
    private Bitmap thumbnail = null;

    private VideoUploadManager2() {
    }

    public static VideoUploadManager2 getInstance() {
        if (instance == null) {
            instance = new VideoUploadManager2();
        }
        return instance;
    }

    public int getProgress() {
        return progress;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public ArrayList<String> getFailedTrunks() {
        return failedTrunks;
    }

    public int getSourceId() {
        return sourceId;
    }

    /**
     * Each call overwrites sourceId, totalTrunks, context, fileExtension and thumbnail with this
     * part's values before the request for the chunk is built.
     */
    @Override
    public void upload(Part part) {
        String fileName = part.getName();
        byte[] content = part.getContent();
        ArrayList<String> failList = part.getFailList();
        sourceId = part.getId();
        totalTrunks = part.getTotal();
        // Chunk numbers are sent 1-based: a part whose trunk number is 0 goes out as trunk 1, and
        // failList entries are compared against this shifted number.
        int trunkNumber = part.getTrunkNumber() + 1;
        context = part.getContext();
        String videoFullPath = part.getPath();
        // Text after the last dot becomes the MIME subtype: for /x/clip.mp4 this is mp4, giving
        // video/mp4; a path with no dot gives lastIndexOf -1, so the whole path is used.
        fileExtension = videoFullPath.substring(videoFullPath.lastIndexOf(".") + 1);
        thumbnail = part.getBitmap();
        // A thumbnail is generated from the file only when Part supplies none.
        if (thumbnail == null) {
            thumbnail = ThumbnailUtils.createVideoThumbnail(videoFullPath, MediaStore.Video.Thumbnails.MICRO_KIND);
        }
        uploadTrunk(trunkNumber, failList, fileName, content);

    }

    @Override
    public void done(String s, long time) {

    }

    private void uploadTrunk(final int trunkNumber, ArrayList<String> failList, String fileName, byte[] content) {
        // 有失败列表时只重新上传列表中的片段
        if (failList != null && failList.size() != 0) {
            // failList holds numbers as strings, so the 1-based number is converted before
            // contains: with [3, 5], chunk 4 returns here, while 3 and 5 are sent again.
            boolean isBeContain = failList.contains(String.valueOf(trunkNumber));
            LogUtils.i(logTag, "UploadVideoManager断点续传参数failList" + failList.toString());
            if (!isBeContain) {
                return;
            }
            LogUtils.i(logTag + "重新上传片段编号:", (trunkNumber) + "");
        }
        RequestParams param = new RequestParams(Constants.URL_UPLOAD_SOURCE_VIDEO);
        param.setMultipart(true);
        // Connection timeout is 60000 ms, and the request is queued at low background priority.
        param.setConnectTimeout(60000);
        param.setPriority(Priority.BG_LOW);
        String userSession = LoginUtils.getUserSession(context);
        LoginUtils.getUserToken(context);
        param.addBodyParameter("sessionid", userSession);
        param.addBodyParameter("sourceid", sourceId + "");
        param.addBodyParameter("trunk", trunkNumber + "");
        // The chunk bytes go in as a single part named file, typed from the stored extension and
        // carrying the part's name.
        param.addBodyParameter("file", content, "video/" + fileExtension, fileName);
        LogUtils.i("文件路径", "," + "文件类型:" + "video/" + fileExtension + ",total" + totalTrunks + ",content" + content.length);
        CommonUtils.getRequestParameters(param, logTag + "立即上传");
        x.http().post(param, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleSuccessBody(result);
            }

            public void handleSuccessBody(String resultString) {
                parseUploadResult(resultString);
                LogUtils.e(logTag, "上传成功(上传视频)请求地址:" + Constants.URL_UPLOAD_SOURCE_VIDEO + "\n" + "请求结果:" + resultString.toString());
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // Only HTTP and timeout failures add the chunk to failedTrunks; any other error is
                // logged but not recorded. All three paths still notify 0 and reset sourceId to
                // -1.
                if (throwable instanceof HttpException) {
                    HttpException httpException = (HttpException) throwable;
                    httpException.getCode();
                    String errorMessage = httpException.getMessage();
                    httpException.getResult();
                    failedTrunks.add(trunkNumber + "");
                    LogUtils.e("上传出错", "HttpException" + errorMessage + "出错的片段" + trunkNumber);

                } else if (throwable instanceof SocketTimeoutException) {
                    SocketTimeoutException timeoutException = (SocketTimeoutException) throwable;
                    String msg = timeoutException.getMessage();
                    failedTrunks.add(trunkNumber + "");
                    LogUtils.e("上传出错", "TimeoutException" + msg + "出错的片段" + trunkNumber);

                } else {
                    LogUtils.e("上传出错", "onError()" + throwable.getMessage() + "出错的片段" + trunkNumber);

                }
                setChanged();
                notifyObservers(0);
                VideoUploadManager2.this.sourceId = -1;
            }

            @Override
            public void onCancelled(CancelledException e) {
                LogUtils.i("取消上传", "onCancelled");
            }

            @Override
            public void onFinished() {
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
                // Progress within one chunk is logged only; observers see progress solely from
                // parseUploadResult.
                int currentProgress = (int) (current * 100 / total);
                LogUtils.i("当前片" + trunkNumber + "正在上传", currentProgress + "");
            }
        });
    }

    /**
     * 视频上传成功后
     * 进度条实现
     *
     * @param resultString
     */
    private void parseUploadResult(String resultString) {
        try {
            JSONObject jsonObject = new JSONObject(resultString);
            int status = jsonObject.getInt("status");
            // Any status other than 200 notifies 0, the same value onError sends; a JSONException
            // is only printed and notifies nobody.
            if (status == 200) {
                List<VideoLoadInfo> videoTrunkList;
                JSONObject result = jsonObject.getJSONObject("result");
                // The trunk array under result becomes VideoLoadInfo records; their count, not
                // totalTrunks, is the denominator of the percentage below.
                videoTrunkList = VideoLoadInfo.arrayVideoLoadInfoFromData(result.getJSONArray("trunk").toString());
                int videoTrunkCount = 0;
                for (int j = 0; j < videoTrunkList.size(); j++) {
                    // 遍历数组，如果state==2则记录一次
                    int state = videoTrunkList.get(j).getState();
                    if (state == 2) {
                        videoTrunkCount++;
                    }
                }
                // 计算进度并通知观察者
                progress = videoTrunkCount * 100 / videoTrunkList.size();
                setChanged();
                notifyObservers(progress);
                // Observers get 100 first, then the field drops back to 1 for the next video; with
                // 3 of 4 chunks in state 2 the value is 3*100/4 = 75 and is kept.
                if (progress == 100) {
                    progress = 1;
                }
                LogUtils.i(logTag, "上传进度---->" + progress);
            } else {
                setChanged();
                notifyObservers(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
