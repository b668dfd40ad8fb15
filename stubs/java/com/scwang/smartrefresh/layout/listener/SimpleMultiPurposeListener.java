// Stand-in for SimpleMultiPurposeListener of the SmartRefreshLayout library
// (com.scwang.smartrefresh.layout, 1.0.x). Written for this project from its own callers; it is
// not the library's code.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Listener for a {@link com.scwang.smartrefresh.layout.SmartRefreshLayout}'s header movement;
 * both methods do nothing unless overridden. In both, offset is how far (px) the content is
 * pulled down, bottomHeight is the header's height (px), percent is offset / bottomHeight, and
 * extendHeight is how far (px) the pull may go past the header's height.
 */
public class SimpleMultiPurposeListener {

    /** The user is dragging the header; called on every change of the offset. */
    public void onHeaderPulling(RefreshHeader header, float percent, int offset, int bottomHeight, int extendHeight) {
    }

    /** The user let go and the header moves back up; called on every step, the last with offset 0. */
    public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int bottomHeight, int extendHeight) {
    }
}
