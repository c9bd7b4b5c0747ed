/*
 * Wires MyNewsListActivity's fields to the views under a given root and routes clicks on three of
 * those views to its onViewClicked. The constructor looks up every view by id, casts each to its
 * field's type and keeps the three clickable views so their listeners can be removed later. unbind
 * undoes all of this by nulling the activity's fields and the listeners. The one-argument
 * constructor searches the window's decor view, so the activity's content must already be set when
 * it runs.
 */
package io.students.langrui.activity.my;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.students.langrui.R;

/**
 * Binds MyNewsListActivity's views and click handlers; unbind() reverses it and may run only once.
 */
public class MyNewsListActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null in unbind, which is how a second unbind is detected.
   */
  private MyNewsListActivity target;

  /**
   * The views that carry a click listener, kept only so unbind can clear those listeners.
   */
  private View view_im_back;
  private View view_collect_course_fragment;
  private View view_retry;

  public MyNewsListActivity_ViewBinding(MyNewsListActivity target) {
    // The decor view is the root of the whole window, so each id below is looked up in the
    // activity's full layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyNewsListActivity_ViewBinding(final MyNewsListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    // castView checks that the found view is a RelativeLayout and throws with the field name if it
    // is not.
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
    view_im_back = view;
    // DebouncingOnClickListener ignores a tap that arrives right after another, so a quick double
    // tap calls onViewClicked once. The clicked view is passed on so the handler can tell the
    // three sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without a click handler are found and cast in a single call.
    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
    target.toolbarTitles = Utils.findRequiredViewAsType(source, R.id.toolbar_titles, "field 'toolbarTitles'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightTest = Utils.findRequiredViewAsType(source, R.id.toolbar_right_test, "field 'toolbarRightTest'", TextView.class);
    target.collectCourseRecyclerView = Utils.findRequiredViewAsType(source, R.id.collect_course_recycler_view, "field 'collectCourseRecyclerView'", RecyclerView.class);
    target.collectCourseFoot = Utils.findRequiredViewAsType(source, R.id.collect_course_foot, "field 'collectCourseFoot'", ClassicsFooter.class);
    target.collectCourseRefreshLayout = Utils.findRequiredViewAsType(source, R.id.collect_course_refreshLayout, "field 'collectCourseRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.collect_course_fragment, "field 'collectCourseFragment' and method 'onViewClicked'");
    target.collectCourseFragment = Utils.castView(view, R.id.collect_course_fragment, "field 'collectCourseFragment'", FrameLayout.class);
    view_collect_course_fragment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'imgNet'", ImageView.class);
    target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
    target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retry, "field 'retry' and method 'onViewClicked'");
    target.retry = Utils.castView(view, R.id.retry, "field 'retry'", TextView.class);
    view_retry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.netLin = Utils.findRequiredViewAsType(source, R.id.net_lin, "field 'netLin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyNewsListActivity target = this.target;
    // target is cleared first, so a repeated unbind finds null and throws instead of touching the
    // views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.index = null;
    target.toolbarTitles = null;
    target.toolbarTitle = null;
    target.toolbarRightTest = null;
    target.collectCourseRecyclerView = null;
    target.collectCourseFoot = null;
    target.collectCourseRefreshLayout = null;
    target.collectCourseFragment = null;
    target.imgNet = null;
    target.textOne = null;
    target.textTwo = null;
    target.retry = null;
    target.netLin = null;

    // The listeners are removed from the views because each anonymous listener refers to the
    // activity.
    view_im_back.setOnClickListener(null);
    view_im_back = null;
    view_collect_course_fragment.setOnClickListener(null);
    view_collect_course_fragment = null;
    view_retry.setOnClickListener(null);
    view_retry = null;
  }
}
