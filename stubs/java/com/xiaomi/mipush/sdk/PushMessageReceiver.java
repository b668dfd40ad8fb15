// Plain stand-in for the Xiaomi MiPush SDK (not served): a broadcast receiver that hands the
// message carried by the broadcast to one of its callbacks; deliver() sends such a broadcast the
// way the device's push service does.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * {@link #onReceive} reads two extras from the intent (its action is not looked at):
 * <ul>
 * <li>{@code "message_type"} (String) picks the callback:
 *   {@code "pass_through"} calls {@link #onReceivePassThroughMessage},
 *   {@code "notification_clicked"} calls {@link #onNotificationMessageClicked},
 *   {@code "notification_arrived"} calls {@link #onNotificationMessageArrived},
 *   {@code "command_result"} calls {@link #onCommandResult},
 *   {@code "register_result"} calls {@link #onReceiveRegisterResult};</li>
 * <li>{@code "message"} (Serializable) is the payload: a {@link MiPushMessage} for the first
 *   three types, a {@link MiPushCommandMessage} for the last two.</li>
 * </ul>
 * A broadcast with a missing or unknown type, or without a payload of the matching class, is
 * ignored. The callbacks run on the thread that runs {@code onReceive} (the main thread) and do
 * nothing unless overridden.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    private static final String EXTRA_TYPE = "message_type";
    private static final String EXTRA_MESSAGE = "message";

    /**
     * Broadcasts {@code message} of the given type to the app's receivers, as the push service
     * does: an arrived notification with the action com.xiaomi.mipush.MESSAGE_ARRIVED, every
     * other type with com.xiaomi.mipush.RECEIVE_MESSAGE, limited to the app's package and to
     * holders of its permission MIPUSH_RECEIVE.
     */
    public static void deliver(Context context, String type, Serializable message) {
        Intent intent = new Intent("notification_arrived".equals(type)
                ? "com.xiaomi.mipush.MESSAGE_ARRIVED" : "com.xiaomi.mipush.RECEIVE_MESSAGE");
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent, context.getPackageName() + ".permission.MIPUSH_RECEIVE");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String type = intent.getStringExtra(EXTRA_TYPE);
        Serializable payload = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (type == null) {
            return;
        }
        if (payload instanceof MiPushMessage) {
            MiPushMessage message = (MiPushMessage) payload;
            switch (type) {
                case "pass_through":
                    onReceivePassThroughMessage(context, message);
                    break;
                case "notification_clicked":
                    onNotificationMessageClicked(context, message);
                    break;
                case "notification_arrived":
                    onNotificationMessageArrived(context, message);
                    break;
                default:
                    break;
            }
        } else if (payload instanceof MiPushCommandMessage) {
            MiPushCommandMessage message = (MiPushCommandMessage) payload;
            switch (type) {
                case "command_result":
                    onCommandResult(context, message);
                    break;
                case "register_result":
                    onReceiveRegisterResult(context, message);
                    break;
                default:
                    break;
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
