// Plain stand-in for the Xiaomi MiPush SDK (not served): a push message, filled by whoever
// sends the broadcast (see PushMessageReceiver).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Topic, alias and extra key/values of one message; the extra map starts empty. */
public class MiPushMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String topic;
    private String alias;
    private HashMap<String, String> extra = new HashMap<>();

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /** The extra key/values; null only after {@code setExtra(null)}. */
    public Map<String, String> getExtra() {
        return extra;
    }

    /** Keeps a copy of {@code extra}; null leaves the message with no map. */
    public void setExtra(Map<String, String> extra) {
        this.extra = extra == null ? null : new HashMap<>(extra);
    }

    @Override
    public String toString() {
        return "MiPushMessage{topic=" + topic + ", alias=" + alias + ", extra=" + extra + "}";
    }
}
