/*
 * Loads the user's profile from USER_IMFORMATION and fills in the avatar, the nickname, the gender
 * and one row per bound third-party account. Each row gets its own unbind action. Every change
 * goes through save, which posts the field together with the stored session. When the answer's
 * errcode is 1, save posts a PhotoNitifyEventBean and runs initData again, so the screen always
 * ends up showing the server's state. A new avatar takes three steps: the camera or album picture
 * is written to the cache file picture, upload sends it through xUtils, and the returned url is
 * saved as the "avatar" field.
 */
package tide.juyun.com.ui.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import tide.juyun.com.base.ShellActivity;
import tide.juyun.com.bean.event.PhotoNitifyEventBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.view.CameraAlbumDialog;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

/**
 * The logged-in user's account management; opened without extras. Avatar (camera or album, the
 * picture uploaded and saved), nickname, gender, the bound third-party accounts with unbinding,
 * and log out.
 */
public class AccountManageActivity extends ShellActivity implements View.OnClickListener {
    /**
     * Request codes for the two picker intents. onActivityResult checks only for REQUEST_ALBUM and
     * treats any other OK result as the camera's bitmap.
     */
    private static final int REQUEST_CAMERA = 1, REQUEST_ALBUM = 2;
    /**
     * The position of a label is the gender value: show reads a server value as an index into this
     * array, and the gender dialog sends the chosen index back as the new value.
     */
    private static final String[] GENDERS = {"保密", "男", "女"};
    /**
     * Shared cache file: onActivityResult writes it and upload sends it. Each new pick overwrites
     * the previous picture.
     */
    private File picture;
    /**
     * The gender last read from the server; it preselects the choice in the gender dialog.
     */
    private int gender;

    @Override
    protected String shellTitle() {
        return getString(R.string.me_account_manage);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_account_manage;
    }

    @Override
    public void initData() {
        picture = new File(getCacheDir(), "avatar.jpg");
        // On a network error only a toast shows, and the fields keep whatever they showed before.
        Utils.OkhttpGet().url(NetApi.USER_IMFORMATION).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("网络异常，获取个人数据失败");
            }

            @Override
            public void onResponse(Call call, String response) {
                try {
                    // Any parse failure lands in the catch and shows the server's error message
                    // instead. This includes a missing "result" object and a JSONException thrown
                    // inside show.
                    show(new JSONObject(response).getJSONObject("result"));
                } catch (Exception e) {
                    showToast(Utils.getErrMsg(response));
                }
            }
        });
    }

    private void show(JSONObject user) throws Exception {
        String avatar = user.optString("avatar");
        // An empty avatar shows the bundled logo. A value containing "http" is used as is;
        // anything else is relative, so "upload/a.jpg" loads from NetApi.getHomeURL() +
        // "upload/a.jpg".
        if (TextUtils.isEmpty(avatar)) {
            ((ImageView) findViewById(R.id.riv_avatar)).setImageResource(R.mipmap.logo_jushi);
        } else {
            Utils.loadingImage((ImageView) findViewById(R.id.riv_avatar), avatar.contains("http") ? avatar : NetApi.getHomeURL() + avatar);
        }
        // An empty nickname falls back to the account's username, both on screen and later as the
        // nick dialog's starting text.
        String nick = user.optString("nick");
        ((TextView) findViewById(R.id.tv_nick)).setText(TextUtils.isEmpty(nick) ? user.optString("username") : nick);
        // optInt gives 0 when the field is absent, which shows GENDERS[0]. The modulo wraps larger
        // values, so 4 shows GENDERS[1].
        gender = user.optInt("gender");
        ((TextView) findViewById(R.id.tv_gender)).setText(GENDERS[gender % GENDERS.length]);
        ViewGroup thirds = (ViewGroup) findViewById(R.id.ll_third);
        // Cleared first because show runs again after every successful save; without this the
        // account rows would pile up.
        thirds.removeAllViews();
        JSONArray third = user.optJSONArray("third");
        // A missing "third" array gives null and no rows.
        for (int i = 0; third != null && i < third.length(); i++) {
            // getString throws when an entry lacks "openid". That ends show with the rows before
            // it already added, and onResponse then shows the error toast.
            final String openid = third.getJSONObject(i).getString("openid");
            String platform = third.getJSONObject(i).optString("platform");
            View row = LayoutInflater.from(this).inflate(R.layout.item_third_account, thirds, false);
            ((TextView) row.findViewById(R.id.tv_third)).setText((TextUtils.isEmpty(platform) ? getString(R.string.account_third) : platform) + "  " + openid);
            // Unbinding posts this row's openid to THIRD_UNBIND through save. On success, initData
            // rebuilds the list from the server.
            row.findViewById(R.id.tv_unbind).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> param = new HashMap<>();
                    param.put("openid", openid);
                    save(NetApi.THIRD_UNBIND, param);
                }
            });
            thirds.addView(row);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Only the four fixed rows are wired here; the third-party rows get their listeners in
        // show.
        for (int id : new int[]{R.id.rl_avatar, R.id.rl_nick, R.id.rl_gender, R.id.btn_logout}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_avatar:
                CameraAlbumDialog dialog = new CameraAlbumDialog(this, false, true);
                dialog.setOnItemClickListener(new CameraAlbumDialog.ItemClickListener() {
                    @Override
                    public void OnItemClick(int position) {
                        // Position 0 is the camera; any other position opens the album.
                        if (position == 0) {
                            // No output file is passed to the camera intent, so the picture comes
                            // back only as the bitmap in the result's extras.
                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                        } else {
                            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.rl_nick:
                final EditText nick = new EditText(this);
                nick.setText(((TextView) findViewById(R.id.tv_nick)).getText());
                new AlertDialog.Builder(this).setTitle(R.string.account_nick).setView(nick)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.submit, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                // A blank or all-space nickname is refused with a toast. The
                                // positive button still closes the dialog.
                                if (TextUtils.isEmpty(nick.getText().toString().trim())) {
                                    showToast("昵称不能为空");
                                    return;
                                }
                                saveInfo("nick", nick.getText().toString().trim());
                            }
                        }).show();
                break;
            case R.id.rl_gender:
                new AlertDialog.Builder(this).setTitle(R.string.account_gender)
                        .setSingleChoiceItems(GENDERS, gender, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                // Single-choice taps do not close the dialog themselves, so it is
                                // dismissed before saving.
                                d.dismiss();
                                // The tapped index is the new gender, so the third label sends
                                // "2".
                                saveInfo("gender", String.valueOf(which));
                            }
                        }).show();
                break;
            case R.id.btn_logout:
                // A network error only toasts and leaves the app logged in.
                Utils.OkhttpPost().url(NetApi.LOGOUT).addParams("session", SharePreUtil.getString(this, "session_id", ""))
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("网络异常，退出失败");
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        // The server forgets the session either way; so does the app.
                        LoginNewActivity.clearLogin(mContext);
                        finish();
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the cached file and the avatar unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            OutputStream out = new FileOutputStream(picture);
            if (requestCode == REQUEST_ALBUM) {
                InputStream in = getContentResolver().openInputStream(data.getData());
                byte[] buf = new byte[8192];
                // Copies the album picture in 8 KB chunks until read reports the end.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                in.close();
            } else {
                // The camera hands back its picture as a bitmap in the result.
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            out.close();
            // The upload runs only after the stream is closed, so the whole file is on disk when
            // it is sent.
            upload();
        } catch (Exception e) {
            showToast("读取图片失败");
        }
    }

    /**
     * Uploads the picked picture, then saves its address as the avatar.
     */
    private void upload() {
        RequestParams params = new RequestParams(NetApi.URL_UPLOAD_PHOTO);
        params.setMultipart(true);
        params.addBodyParameter("session", SharePreUtil.getString(this, "session_id", ""));
        // A multipart post: the session and the cached file as "file", labelled image/jpeg.
        params.addBodyParameter("file", picture, "image/jpeg", picture.getName());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The returned "url" becomes the new avatar through saveInfo. An answer
                    // without it shows the server's message instead.
                    saveInfo("avatar", new JSONObject(response).getString("url"));
                } catch (Exception e) {
                    showToast(Utils.getErrMsg(response));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("网络异常，上传失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * A one-field update: saveInfo("nick", "Tom") posts nick=Tom plus the session to
     * NOTIFY_USERINFO.
     */
    private void saveInfo(String key, String value) {
        HashMap<String, String> param = new HashMap<>();
        param.put(key, value);
        save(NetApi.NOTIFY_USERINFO, param);
    }

    /**
     * Posts a change of the account; on success the screen and the Me tab show the account anew.
     */
    private void save(String url, HashMap<String, String> param) {
        // Adds the session to the caller's map itself.
        param.put("session", SharePreUtil.getString(this, "session_id", ""));
        Utils.OkhttpPost().url(url).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("网络异常，保存失败");
            }

            @Override
            public void onResponse(Call call, String response) {
                // The server's message shows whether or not the save succeeded.
                showToast(Utils.getErrMsg(response));
                if (Utils.getErrcode(response) == 1) {
                    // Other screens subscribed to this event refresh their account display, and
                    // initData redraws this screen from the server.
                    EventBus.getDefault().post(new PhotoNitifyEventBean());
                    initData();
                }
            }
        });
    }
}
