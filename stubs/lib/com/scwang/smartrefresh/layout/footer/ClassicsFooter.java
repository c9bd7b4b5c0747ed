// Stand-in for SmartRefreshLayout 1.x's ClassicsFooter, written for this project, with only the
// members the app calls: the view itself (placed in layouts inside a SmartRefreshLayout) and the
// static "no more data" text that the app assigns. The SmartRefreshLayout sets its text and
// shows it while loading more, or when there is no more data and that text is not empty.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {
    /** Shown when there is no more data; read each time that state is shown. */
    public static String REFRESH_FOOTER_NOTHING = "没有更多数据了";

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }
}
