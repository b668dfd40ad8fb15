/*
 * Shows the chat messages of one live activity in a paged list that refreshes itself. initViews
 * builds two lists, registers the fragment with the host LibLiveActivity, wires pull-to-refresh
 * and load-more on the LoadListView and starts a timer. The refresh, load-more, timer and
 * message-sent paths all end in loadChatList, which requests NetConstant.CHAT_LIST with the
 * activity id and, after the first page, the minId cursor. parseChatList merges the reply into
 * allChats, copies that into chatList (the list the adapter shows) and stores the reply's min_id
 * as the next cursor. Every reload from the first page sets minId to 0 and clears allChats first.
 */
package com.live.tidemedia.juxian.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.live.tidemedia.juxian.LibLiveActivity;
import com.live.tidemedia.juxian.R;
import com.live.tidemedia.juxian.adapter.ChatAdapter;
import com.live.tidemedia.juxian.util.LogUtil2;
import com.live.tidemedia.juxian.bean.ChatBean;
import com.live.tidemedia.juxian.bean.ChatUserBean;
import com.live.tidemedia.juxian.bean.NetConstant;
import com.live.tidemedia.juxian.customInterface.SoftKeyVisibleInterface;
import com.live.tidemedia.juxian.customListview.LoadListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * desction:聊天界面
 */
public class ChatFragment extends Fragment implements View.OnClickListener, LibLiveActivity.MessageListener {
    private LoadListView listView;
    private List<ChatBean> chatList;
    /**
     * Cached by getInstance, so every call returns the same fragment object.
     */
    private static ChatFragment instance;
    private Handler handler;
    private TextView chatNumText;
    private ImageView chatImage;
    /**
     * The adapter is built over chatList, so that list is changed in place and the adapter
     * notified, never swapped for a new list.
     */
    public ChatAdapter chatAdapter;
    private ChatUserBean chatUserBean;
    /**
     * Paging cursor: 0 asks for the newest page; otherwise it holds the min_id of the last page
     * read and is sent as min_id.
     */
    private int minId = 0;
    private String token;
    private String session;
    private int activityId;
    private int listType = 1;
    /**
     * Holds all items read since the last reload from the first page, pinned items first; chatList
     * is refilled from it after each page.
     */
    private List<ChatBean> allChats;
    private LibLiveActivity liveActivity;
    private String tempText;
    private String tempTextTwo;
    private String tempTextThree;
    private int pendingCount;
    private SoftKeyVisibleInterface softKeyInterface;
    Timer timer;
    TimerTask timerTask;

    public ChatFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a LibLiveActivity or this cast throws ClassCastException. The same
        // object supplies the toast context, the soft-key interface and the listener registration.
        liveActivity = (LibLiveActivity) getActivity();
        // Arguments must hold id, token and session; without a bundle, getArguments returns null
        // and the next line throws.
        Bundle bundle = getArguments();
        activityId = bundle.getInt("id");
        token = bundle.getString("token");
        session = bundle.getString("session");
        return inflater.inflate(R.layout.jx_layout_fragment_chat, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

    }

    public static ChatFragment getInstance() {
        if (instance == null) {
            instance = new ChatFragment();
        }
        return instance;

    }

    /**
     * 初始化View 数据
     */

    private void initViews(View view) {
        // The lists are created here, before the adapter that wraps chatList and before the timer
        // that reloads them.
        chatList = new ArrayList<>();
        allChats = new ArrayList<>();
        softKeyInterface = liveActivity;
        // Registers as the activity's MessageListener; onMessageSent then reloads from the newest
        // page.
        liveActivity.registerListener(this);
        chatImage = (ImageView) view.findViewById(R.id.iv_chat);
        chatImage.setOnClickListener(this);
        chatNumText = (TextView) view.findViewById(R.id.tv_chat_num);
        listView = (LoadListView) view.findViewById(R.id.list_chat);

        listView.setReflashInterface(new LoadListView.RLoadListener() {
            @Override
            public void onRefresh() {
                // After a 1 s delay it resets the cursor and clears the gathered items, so the
                // reply is treated as a first page.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        minId = 0;
                        allChats.clear();
                        reloadChat();
                    }
                }, 1000);
            }
        });
        listView.setInterface(new LoadListView.ILoadListener() {
            @Override
            public void onLoad() {
                // Load-more keeps minId, so it asks for the page after the last one read.
                loadChatList();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        chatAdapter = new ChatAdapter(chatList, liveActivity);
        chatAdapter.setSoftKeyVisibleInterface(softKeyInterface);
        listView.setAdapter(chatAdapter);
        // The timer starts once the lists and listView it reads are assigned.
        startTimer();
    }

    // 列表停在顶部时每 5 秒重新加载一次
    private void startTimer() {

        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread, so the reload is posted to the UI thread, which alone
                    // touches the lists. It only reloads when the first row is visible, so a user
                    // reading older messages keeps their place.
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listView.getFirstVisiblePosition() == 0) {
                                minId = 0;
                                allChats.clear();
                                reloadChat();
                            }
                        }
                    });
                }
            };
        }
        // The first run is 100 ms after the start, then every 5000 ms on the Timer's own thread.
        if (timer != null && timerTask != null)
            timer.schedule(timerTask, 100, 5000);
    }

    /**
     * Both fields are set to null because a cancelled Timer or TimerTask cannot be scheduled
     * again; the next startTimer then builds new ones.
     */
    private void stopTimer() {

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }


    }

    public void showToast(String msg) {

        Toast.makeText(liveActivity, msg, Toast.LENGTH_SHORT).show();

    }

    private void reloadChat() {
        loadChatList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer reads this view; a view made again starts a fresh one.
        stopTimer();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // stopTimer checks for null, so running it again after onDestroyView does nothing.
        stopTimer();
    }

    /**
     * 加载和刷新聊天列表
     */

    private void loadChatList() {
        // The reply is read as the page this request asks for, whatever minId is when it comes.
        final int pageMinId = minId;
        RequestParams params = new RequestParams(NetConstant.CHAT_LIST);
        params.addBodyParameter("id", "" + activityId);
        params.addBodyParameter("list_type", "0");
        // The first page is requested without min_id. Later pages send the cursor, for example
        // min_id=120 after a page whose min_id was 120.
        if (minId != 0)
            params.addBodyParameter("min_id", "" + minId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleResponse(result);
            }

            public void handleResponse(String result) {
                LogUtil2.debug("请求地址:" + NetConstant.CHAT_LIST + "\n请求结果:" + result.toString());
                // The reply is parsed into ChatUserBean here only to read status and message; on
                // 200, parseChatList parses the string again. The bean stays in chatUserBean and
                // supplies the toast text in parseChatList.
                chatUserBean = ChatUserBean.objectFromData(result);
                if (chatUserBean.getStatus() == 200) {
                    parseChatList(result, pageMinId);
                } else {
                    Toast.makeText(liveActivity, chatUserBean.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                LogUtil2.debug(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Ends both list states whichever way the request went: the refresh header closes
                // after a 1 s delay and the load-more footer closes at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.reflashComplete();
                    }
                }, 1000);
                listView.loadCompleted();
            }

        });
    }

    /**
     * 解析聊天列表
     */

    private void parseChatList(String result, int pageMinId) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String meassge = jsonObject.getString("message");
            int status = jsonObject.optInt("status");
            if (status == 200) {

                ChatUserBean chatListBean = ChatUserBean.objectFromData(result);
                // num is the chat count as text, and anything above 999 is shown as 999+: "1500"
                // shows 999+ and "42" shows 42.
                int num = Integer.parseInt(chatListBean.getNum());
                if (num > 999) {
                    chatNumText.setText("999+");
                } else {
                    chatNumText.setText(chatListBean.getNum());
                }
                List<ChatBean> list = chatListBean.getList().getResult();
                List<ChatBean> tops = chatListBean.getList().getTop();

                for (int i = 0; i < tops.size(); i++) {
                    tops.get(i).setTop(true);
                }
                // The first page replaces the list, with the pinned items ahead of the messages;
                // later pages only add messages, so pinned items appear once.
                if (pageMinId == 0) {
                    allChats.clear();
                    // Pinned items are flagged and placed ahead of the messages: with 2 pinned
                    // items and 20 messages, allChats holds 22 items, the pinned two first.
                    tops.addAll(list);
                    allChats.addAll(tops);
                } else
                    allChats.addAll(list);

                // A page with no pinned items and no messages leaves the visible list and minId
                // unchanged.
                if ((tops == null || tops.isEmpty()) && list.isEmpty()) {
                    return;
                }
                // Only a first page scrolls the list back to the top; a later page keeps the
                // reader's position. Either way, the reply's min_id becomes the next cursor.
                if (pageMinId == 0) {
                    this.chatList.clear();
                    chatList.addAll(allChats);
                    chatAdapter.notifyDataSetChanged();
                    listView.setSelection(0);
                    minId = chatListBean.getMin_id();
                } else {

                    chatList.clear();
                    chatList.addAll(allChats);
                    chatAdapter.notifyDataSetChanged();
                    minId = chatListBean.getMin_id();
                }
            } else {
                Toast.makeText(liveActivity, chatUserBean.getMessage(), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds key=value pairs joined by &, appending & after each pair and cutting the last
     * character: id=5 and list_type=0 give id=5&list_type=0. With no string parameters the cut is
     * substring(0, -1), which throws StringIndexOutOfBoundsException.
     */
    public static void logRequestParams(RequestParams params, String url) {
        List<KeyValue> stringParams = params.getStringParams();
        StringBuffer kvps = new StringBuffer();
        for (KeyValue keyValue : stringParams) {
            kvps.append(keyValue.key);
            kvps.append("=");
            kvps.append(keyValue.getValueStr());
            kvps.append("&");
        }

        String parameterString = kvps.toString();


        LogUtil2.debug("请求参数" + parameterString.substring(0, parameterString.length() - 1));

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_chat) {
        }
    }

    /**
     * A sent message triggers the same reset and first-page reload as pull-to-refresh, but with no
     * delay.
     */
    @Override
    public void onMessageSent() {
        minId = 0;
        allChats.clear();
        reloadChat();
        LogUtil2.debug("我发送了一条消息");
    }


}
