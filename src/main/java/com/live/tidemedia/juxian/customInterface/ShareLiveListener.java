package com.live.tidemedia.juxian.customInterface;

/**
 * A host's share callback for the live room; JxLiveManager.setOnShareLiveListener takes it and
 * ignores it, so nothing calls into it.
 */
public interface ShareLiveListener {
}
