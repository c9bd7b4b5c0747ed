// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.api.RefreshLayout, written
// for this project, with only the members the app calls: the app only receives it as the
// listeners' parameter and calls nothing on it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
