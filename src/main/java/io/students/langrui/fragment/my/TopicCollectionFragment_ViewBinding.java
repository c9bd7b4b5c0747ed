/*
 * Connects TopicCollectionFragment to its layout. It finds eight required views by id and casts
 * them to their types. It wires both textTwo and retry to the fragment's single
 * onViewClicked(View) method, which receives the clicked view. unbind() clears the fields and
 * detaches both listeners, and throws if it is called again.
 */
package io.students.langrui.fragment.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.students.langrui.R;

/**
 * Binds TopicCollectionFragment's views and click handlers; unbind() reverses it and may run only once.
 */
public class TopicCollectionFragment_ViewBinding implements Unbinder {
  private TopicCollectionFragment target;

  /**
   * The raw clickable views are kept here so that unbind() can remove their listeners after the
   * fragment's fields have been nulled.
   */
  private View view_text_two;
  private View view_retry;

  public TopicCollectionFragment_ViewBinding(final TopicCollectionFragment target, View source) {
    this.target = target;

    View view;
    target.courseRecordRecyclerView = Utils.findRequiredViewAsType(source, R.id.course_record_recycler_view, "field 'courseRecordRecyclerView'", RecyclerView.class);
    target.courseRecordRefreshLayout = Utils.findRequiredViewAsType(source, R.id.course_record_refreshLayout, "field 'courseRecordRefreshLayout'", SmartRefreshLayout.class);
    target.courseRecordFoot = Utils.findRequiredViewAsType(source, R.id.course_record_foot, "field 'courseRecordFoot'", ClassicsFooter.class);
    target.imgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'imgNet'", ImageView.class);
    target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
    // findRequiredView returns an untyped view so that it can be used both as the click source
    // and, after castView, as the typed field. The description mentions the method too, so a
    // missing id is reported for both.
    view = Utils.findRequiredView(source, R.id.text_two, "field 'textTwo' and method 'onViewClicked'");
    target.textTwo = Utils.castView(view, R.id.text_two, "field 'textTwo'", TextView.class);
    view_text_two = view;
    // Butter Knife's DebouncingOnClickListener ignores extra clicks that follow too quickly after
    // an accepted one, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // retry uses the same handler as textTwo. onViewClicked has to tell the two apart from the
    // view it is given.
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
    // A local copy is taken and the field is cleared first, so any later unbind() call throws
    // instead of running twice.
    TopicCollectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseRecordRecyclerView = null;
    target.courseRecordRefreshLayout = null;
    target.courseRecordFoot = null;
    target.imgNet = null;
    target.textOne = null;
    target.textTwo = null;
    target.retry = null;
    target.netLin = null;

    // Listeners are removed from the stored views because the fragment's own fields for them are
    // already null at this point.
    view_text_two.setOnClickListener(null);
    view_text_two = null;
    view_retry.setOnClickListener(null);
    view_retry = null;
  }
}
