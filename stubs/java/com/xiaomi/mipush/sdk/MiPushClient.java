// Plain stand-in for the Xiaomi MiPush SDK (not served): aliases are kept in memory in this
// process; registering and setting an alias always succeed, and their command results are
// broadcast to the app's receiver as the push service does (PushMessageReceiver.deliver).
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class MiPushClient {
    private static final Set<String> ALIASES = new LinkedHashSet<>();

    private MiPushClient() {
    }

    /**
     * Registers the app: its receiver gets the "register" result, with a registration id made
     * from the package name, both as a command result and as the register result.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        MiPushCommandMessage result = commandResult("register", "regid-" + context.getPackageName());
        PushMessageReceiver.deliver(context, "command_result", result);
        PushMessageReceiver.deliver(context, "register_result", result);
    }

    /**
     * Adds {@code alias} to the kept aliases and hands the receiver the "set-alias" result; an
     * empty alias is ignored.
     */
    public static void setAlias(Context context, String alias, String category) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        synchronized (ALIASES) {
            ALIASES.add(alias);
        }
        PushMessageReceiver.deliver(context, "command_result", commandResult("set-alias", alias));
    }

    private static MiPushCommandMessage commandResult(String command, String argument) {
        // The result code stays 0, meaning success; the real push service can also report failure
        // codes.
        MiPushCommandMessage result = new MiPushCommandMessage();
        result.setCommand(command);
        result.setCommandArguments(Collections.singletonList(argument));
        return result;
    }

    /** The aliases set so far in this process, oldest first (a copy). */
    public static List<String> getAllAlias(Context context) {
        synchronized (ALIASES) {
            return new ArrayList<>(ALIASES);
        }
    }
}
