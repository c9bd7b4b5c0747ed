/*
 * Fills CollectCourseListActivity's view fields from its layout and routes six clickable views to
 * the activity's single onViewClicked handler. That handler receives the clicked view so it can
 * tell them apart. Each clickable view is also kept in a field here so unbind can detach its
 * listener. unbind then nulls every view field on the activity and every view kept here, and it
 * may run only once.
 */
package io.students.langrui.activity.course;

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
 * Binds the views and click handlers of CollectCourseListActivity (written by hand in the style of the generated
 * bindings).
 */
public class CollectCourseListActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; that null is how a second unbind is detected.
   */
  private CollectCourseListActivity target;

  /**
   * The six views that get click listeners, held only so unbind can clear those listeners.
   */
  private View viewImBack;
  private View viewToolbarRightTest;
  private View viewRetry;
  private View viewCollectCourseListRlAlltext;
  private View viewCollectCourseListRlText;
  private View viewCollectCourseListRl;

  /**
   * Searches from the activity's window decor view, so the content view must already be set when
   * this runs.
   */
  public CollectCourseListActivity_ViewBinding(CollectCourseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A required lookup throws IllegalStateException naming the field when its id is missing.
   * castView and findRequiredViewAsType also throw when the view has a different type. So a layout
   * change that drops or retypes any of these ids fails here, at bind time.
   */
  public CollectCourseListActivity_ViewBinding(final CollectCourseListActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up, cast into the target field, remembered for
    // unbind, and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
    viewImBack = view;
    // DebouncingOnClickListener filters rapid repeated taps before it passes the clicked view to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Fields without a listener are bound with a single typed lookup.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarTitles = Utils.findRequiredViewAsType(source, R.id.toolbar_titles, "field 'toolbarTitles'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_test, "field 'toolbarRightTest' and method 'onViewClicked'");
    target.toolbarRightTest = Utils.castView(view, R.id.toolbar_right_test, "field 'toolbarRightTest'", TextView.class);
    viewToolbarRightTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
    target.collectCourseListRecyclerView = Utils.findRequiredViewAsType(source, R.id.collect_course_list_recycler_view, "field 'collectCourseListRecyclerView'", RecyclerView.class);
    target.collectCourseListRefreshLayout = Utils.findRequiredViewAsType(source, R.id.collect_course_list_refreshLayout, "field 'collectCourseListRefreshLayout'", SmartRefreshLayout.class);
    target.collectCourseListFragment = Utils.findRequiredViewAsType(source, R.id.collect_course_list_fragment, "field 'collectCourseListFragment'", FrameLayout.class);
    // The collect_course_list_rl row goes through the same four steps as the other clickable
    // views, and so do the two rl text views further down.
    view = Utils.findRequiredView(source, R.id.collect_course_list_rl, "field 'collectCourseListRl' and method 'onViewClicked'");
    target.collectCourseListRl = Utils.castView(view, R.id.collect_course_list_rl, "field 'collectCourseListRl'", RelativeLayout.class);
    viewCollectCourseListRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'imgNet'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.retry, "field 'retry' and method 'onViewClicked'");
    target.retry = Utils.castView(view, R.id.retry, "field 'retry'", TextView.class);
    viewRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
    target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
    target.netLin = Utils.findRequiredViewAsType(source, R.id.net_lin, "field 'netLin'", LinearLayout.class);
    // The view must be a SmartRefresh ClassicsFooter to pass the type check.
    target.collectCourseListFoot = Utils.findRequiredViewAsType(source, R.id.collect_course_list_foot, "field 'collectCourseListFoot'", ClassicsFooter.class);
    view = Utils.findRequiredView(source, R.id.collect_course_list_rl_alltext, "field 'collectCourseListRlAlltext' and method 'onViewClicked'");
    target.collectCourseListRlAlltext = Utils.castView(view, R.id.collect_course_list_rl_alltext, "field 'collectCourseListRlAlltext'", TextView.class);
    viewCollectCourseListRlAlltext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_course_list_rl_text, "field 'collectCourseListRlText' and method 'onViewClicked'");
    target.collectCourseListRlText = Utils.castView(view, R.id.collect_course_list_rl_text, "field 'collectCourseListRlText'", TextView.class);
    viewCollectCourseListRlText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * The steps run in this order. target is cleared first, so a second call throws instead of
   * touching the views again. Next the activity loses its view references, and then each kept view
   * loses its listener.
   */
  @Override
  public void unbind() {
    CollectCourseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.toolbarTitle = null;
    target.toolbarTitles = null;
    target.toolbarRightTest = null;
    target.index = null;
    target.collectCourseListRecyclerView = null;
    target.collectCourseListRefreshLayout = null;
    target.collectCourseListFragment = null;
    target.collectCourseListRl = null;
    target.imgNet = null;
    target.retry = null;
    target.textTwo = null;
    target.textOne = null;
    target.netLin = null;
    target.collectCourseListFoot = null;
    target.collectCourseListRlAlltext = null;
    target.collectCourseListRlText = null;

    // Removing the listeners drops the anonymous listener objects, which hold the target activity,
    // so the views no longer keep it reachable.
    viewImBack.setOnClickListener(null);
    viewImBack = null;
    viewToolbarRightTest.setOnClickListener(null);
    viewToolbarRightTest = null;
    viewRetry.setOnClickListener(null);
    viewRetry = null;
    viewCollectCourseListRlAlltext.setOnClickListener(null);
    viewCollectCourseListRlAlltext = null;
    viewCollectCourseListRlText.setOnClickListener(null);
    viewCollectCourseListRlText = null;
    viewCollectCourseListRl.setOnClickListener(null);
    viewCollectCourseListRl = null;
  }
}
