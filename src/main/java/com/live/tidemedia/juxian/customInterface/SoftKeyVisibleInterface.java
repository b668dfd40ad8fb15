package com.live.tidemedia.juxian.customInterface;

/**
 * Opens the room's chat input with the keyboard, to reply to a message's sender.
 */
public interface SoftKeyVisibleInterface {
    void showSoftKey(String replyNick);
}
