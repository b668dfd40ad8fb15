package com.live.tidemedia.juxian;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room, opened by JxLiveManager with the extras id, session, token and anony.
 */
public class LibLiveActivity extends AppCompatActivity {
    private final List<MessageListener> listeners = new ArrayList<>();
    private int activityId;
    private String session;
    private String token;
    private boolean anony;

    /** Told after the user posted a chat message. */
    public interface MessageListener {
        void onMessageSent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityId = getIntent().getIntExtra("id", 0);
        session = getIntent().getStringExtra("session");
        token = getIntent().getStringExtra("token");
        anony = getIntent().getBooleanExtra("anony", false);
    }

    public void registerListener(MessageListener listener) {
        listeners.add(listener);
    }
}
