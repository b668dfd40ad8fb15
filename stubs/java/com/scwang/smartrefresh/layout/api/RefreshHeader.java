// Stand-in for the RefreshHeader interface of the SmartRefreshLayout library
// (com.scwang.smartrefresh.layout, 1.0.x). Written for this project from its own callers; it is
// not the library's code.
package com.scwang.smartrefresh.layout.api;

/**
 * Marks the view that a {@link com.scwang.smartrefresh.layout.SmartRefreshLayout} shows above its
 * content while it is pulled down: a child view of the layout that implements this interface is
 * taken as its header. Listeners receive the header as this type.
 */
public interface RefreshHeader {
}
