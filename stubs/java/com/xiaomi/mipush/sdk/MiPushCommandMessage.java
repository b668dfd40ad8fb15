// Plain stand-in for the Xiaomi MiPush SDK (not served): the result of a push command such as
// "register" or "set-alias", filled by whoever sends the broadcast (see PushMessageReceiver).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Result code 0 means the command succeeded; otherwise the reason says why not. */
public class MiPushCommandMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String command;
    private ArrayList<String> commandArguments;
    private long resultCode;
    private String reason;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    /** The command's arguments, or null when none were set. */
    public List<String> getCommandArguments() {
        return commandArguments;
    }

    /** Keeps a copy of {@code arguments}; null means none. */
    public void setCommandArguments(List<String> arguments) {
        this.commandArguments = arguments == null ? null : new ArrayList<>(arguments);
    }

    public long getResultCode() {
        return resultCode;
    }

    public void setResultCode(long resultCode) {
        this.resultCode = resultCode;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + command + ", arguments=" + commandArguments
                + ", resultCode=" + resultCode + ", reason=" + reason + "}";
    }
}
