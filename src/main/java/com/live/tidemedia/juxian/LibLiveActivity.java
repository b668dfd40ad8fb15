/*
 * Runs the live room screen. onCreate reads the room id, session, token and anonymity flag from
 * the launching intent and wires up the title, the player, the chat input and three tab fragments,
 * then fetches the room info. Every request goes through xUtils' x.http() with a RoomCallback,
 * which parses the JSON answer and calls onOk only when status is 200; otherwise it toasts the
 * server's message. A successful send clears the input, hides the keyboard and tells every
 * registered MessageListener. The player gets the first chance at back presses, and all videos are
 * released on pause.
 */
package com.live.tidemedia.juxian;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.live.tidemedia.juxian.bean.InfoBean;
import com.live.tidemedia.juxian.bean.NetConstant;
import com.live.tidemedia.juxian.customInterface.SoftKeyVisibleInterface;
import com.live.tidemedia.juxian.fragment.ActivityInfoFragment;
import com.live.tidemedia.juxian.fragment.ChatFragment;
import com.live.tidemedia.juxian.fragment.DynamicFragment;
import com.live.tidemedia.juxian.util.LogUtil2;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The live room, opened by JxLiveManager with the extras id, session, token and anony: its title
 * and stream, the chat, dynamics and info tabs, and the chat input.
 */
public class LibLiveActivity extends AppCompatActivity implements SoftKeyVisibleInterface, View.OnClickListener {
    /**
     * Filled only through registerListener. The list is private and nothing in the class removes
     * entries, so every registered listener is told after each successful send.
     */
    private final List<MessageListener> listeners = new ArrayList<>();
    /**
     * Defaults to 0 when the intent carries no "id" extra.
     */
    private int activityId;
    private String session;
    private String token;
    private boolean anony;
    private TextView titleView;
    private JCVideoPlayerStandard player;
    private EditText chatInput;

    /** Told after the user posted a chat message. */
    public interface MessageListener {
        void onMessageSent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jx_activity_live);
        activityId = getIntent().getIntExtra("id", 0);
        session = getIntent().getStringExtra("session");
        token = getIntent().getStringExtra("token");
        anony = getIntent().getBooleanExtra("anony", false);
        titleView = (TextView) findViewById(R.id.tv_live_title);
        player = (JCVideoPlayerStandard) findViewById(R.id.live_player);
        chatInput = (EditText) findViewById(R.id.et_chat);
        // Declared final because the page-change listener below captures it.
        final View inputBar = findViewById(R.id.ll_chat_input);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);

        // All three fragments get this same Bundle instance, so each one sees the same id, token
        // and session.
        Bundle args = new Bundle();
        args.putInt("id", activityId);
        args.putString("token", token);
        args.putString("session", session);
        // The array order fixes the tab positions: chat is 0, dynamics 1 and info 2. The
        // page-change listener relies on chat being position 0.
        final Fragment[] tabs = {ChatFragment.getInstance(), DynamicFragment.getInstance(), ActivityInfoFragment.getInstance()};
        for (Fragment tab : tabs) {
            tab.setArguments(args);
        }
        // Titles are matched to tabs by index, so the string array needs at least as many entries
        // as there are tabs.
        final String[] titles = getResources().getStringArray(R.array.jx_live_tabs);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_live);
        // With three tabs the limit is 2, which keeps all three fragments alive while the user
        // switches pages.
        pager.setOffscreenPageLimit(tabs.length - 1);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The input belongs to the chat tab.
                inputBar.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }
        });
        ((TabLayout) findViewById(R.id.tl_live)).setupWithViewPager(pager);
        // Runs last because its callback writes into titleView and player, which must already be
        // found.
        loadInfo();
    }

    public void registerListener(MessageListener listener) {
        listeners.add(listener);
    }

    /** The room's title and stream. */
    private void loadInfo() {
        RequestParams params = new RequestParams(NetConstant.ACT_MSG);
        params.addBodyParameter("id", "" + activityId);
        // The label is put in front of the raw answer in LogUtil2's debug line.
        x.http().get(params, new RoomCallback("直播间信息    ") {
            @Override
            void onOk(JSONObject jsonObject) throws JSONException {
                // The "result" object is written back out as text so Gson can map it. A missing
                // "result" makes getJSONObject throw, and onSuccess only prints that exception.
                InfoBean info = InfoBean.objectFromData(jsonObject.getJSONObject("result").toString());
                titleView.setText(info.getTitle());
                player.setUp(info.getLive_url(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, info.getTitle());
                // The cover photo is loaded into the player's thumbnail until playback starts.
                x.image().bind(player.thumbImageView, info.getPhoto());
            }
        });
    }

    /** Posts the input's message; the chat reloads once the server has it. */
    private void sendMessage() {
        // The text is trimmed first, so input made only of spaces counts as empty. It gets the
        // toast and no request is sent.
        String content = chatInput.getText().toString().trim();
        if (content.isEmpty()) {
            Toast.makeText(this, R.string.jx_chat_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams params = new RequestParams(NetConstant.CHAT_SEND);
        params.addBodyParameter("id", "" + activityId);
        params.addBodyParameter("content", content);
        params.addBodyParameter("session", session);
        params.addBodyParameter("token", token);
        // Goes to the server as the text "true" or "false".
        params.addBodyParameter("anony", "" + anony);
        x.http().post(params, new RoomCallback("发送消息    ") {
            @Override
            void onOk(JSONObject jsonObject) {
                // The input is cleared only after the server accepts the message, so a rejected or
                // failed send keeps the typed text.
                chatInput.setText("");
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(chatInput.getWindowToken(), 0);
                // Listeners are called in the order they registered.
                for (MessageListener listener : listeners) {
                    listener.onMessageSent();
                }
            }
        });
    }

    /** An answer of the live server: onOk for status 200, else its message; a failure asks to retry. */
    private abstract class RoomCallback implements Callback.CommonCallback<String> {
        private final String log;

        RoomCallback(String log) {
            this.log = log;
        }

        @Override
        public void onSuccess(String result) {
            LogUtil2.debug(log + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optInt gives 0 when "status" is missing, so an answer without it is handled as a
                // failure.
                if (jsonObject.optInt("status") == 200) {
                    onOk(jsonObject);
                } else {
                    // optString gives an empty string when "message" is missing, so the toast can
                    // be blank.
                    Toast.makeText(LibLiveActivity.this, jsonObject.optString("message"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                // Unparseable answers are only printed. The user sees no toast.
                e.printStackTrace();
            }
        }

        abstract void onOk(JSONObject jsonObject) throws JSONException;

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Shows one fixed text for every transport error, whatever the cause.
            Toast.makeText(LibLiveActivity.this, "网络不稳定，请稍后重试", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }

    /** Opens the input, addressed to the sender of the message replied to, with the keyboard. */
    @Override
    public void showSoftKey(String replyNick) {
        // Replaces whatever was typed. For example, the nick "abc" yields "@abc " with a trailing
        // space, ready for the reply.
        chatInput.setText("@" + replyNick + " ");
        chatInput.setSelection(chatInput.length());
        // The input method shows only for a focused view, so focus has to be requested before
        // showSoftInput.
        chatInput.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(chatInput, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_send) {
            sendMessage();
        }
    }

    @Override
    public void onBackPressed() {
        // When the player handles the press itself, for example by leaving full screen, the
        // activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback whenever the activity leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }
}
