// Plain stand-in for the Xiaomi MiPush SDK (not served): aliases are kept in memory in this
// process; nothing is registered with a push service and no command result is broadcast.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class MiPushClient {
    private static final Set<String> ALIASES = new LinkedHashSet<>();

    private MiPushClient() {
    }

    /** Adds {@code alias} to the kept aliases; an empty alias is ignored. */
    public static void setAlias(Context context, String alias, String category) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        synchronized (ALIASES) {
            ALIASES.add(alias);
        }
    }

    /** The aliases set so far in this process, oldest first (a copy). */
    public static List<String> getAllAlias(Context context) {
        synchronized (ALIASES) {
            return new ArrayList<>(ALIASES);
        }
    }
}
