/*
 * Wires the views of a PlaybackCourseFragment into its fields and connects two of them to its
 * click handler, then undoes it all in unbind. The constructor finds each view in the source
 * hierarchy by id, casts it to the field's type and stores it on the target. The two clickable
 * views are also kept in this binder so that unbind can detach their listeners after it has
 * cleared the target's fields. The target reference doubles as the bound flag: it is non-null from
 * construction until unbind clears it.
 */
package io.students.langrui.fragment.livestreaming;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.students.langrui.R;

/**
 * Binds the views of PlaybackCourseFragment and routes clicks on collect_course_null and retry to its
 * onViewClicked. Call unbind exactly once, when the view is torn down.
 */
public class PlaybackCourseFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which checks it first so that a second unbind is
   * rejected.
   */
  private PlaybackCourseFragment target;

  /**
   * Held only so that unbind can remove this view's listener, because unbind nulls the target's
   * own field before it gets there.
   */
  private View collectCourseNullView;

  private View retryView;

  /**
   * Each lookup is required, so a missing id or a view of the wrong type fails here with the
   * quoted field text in the message. The layout passed as source must therefore contain every id
   * used below.
   */
  public PlaybackCourseFragment_ViewBinding(final PlaybackCourseFragment target, View source) {
    this.target = target;

    View view;
    target.collectCourseNullImg = Utils.findRequiredViewAsType(source, R.id.collect_course_null_img, "field 'collectCourseNullImg'", ImageView.class);
    target.collectCourseNullText = Utils.findRequiredViewAsType(source, R.id.collect_course_null_text, "field 'collectCourseNullText'", TextView.class);
    // The view is found untyped and then cast, rather than fetched with findRequiredViewAsType, so
    // that the same reference can carry the listener and be kept for unbind.
    view = Utils.findRequiredView(source, R.id.collect_course_null, "field 'collectCourseNull' and method 'onViewClicked'");
    target.collectCourseNull = Utils.castView(view, R.id.collect_course_null, "field 'collectCourseNull'", RelativeLayout.class);
    collectCourseNullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view itself is passed on, so onViewClicked receives the collect_course_null
        // layout and can read its id.
        target.onViewClicked(p0);
      }
    });
    target.collectCourseRecyclerView = Utils.findRequiredViewAsType(source, R.id.collect_course_recycler_view, "field 'collectCourseRecyclerView'", RecyclerView.class);
    target.collectCourseFoot = Utils.findRequiredViewAsType(source, R.id.collect_course_foot, "field 'collectCourseFoot'", ClassicsFooter.class);
    target.collectCourseRefreshLayout = Utils.findRequiredViewAsType(source, R.id.collect_course_refreshLayout, "field 'collectCourseRefreshLayout'", SmartRefreshLayout.class);
    target.collectCourseFragment = Utils.findRequiredViewAsType(source, R.id.collect_course_fragment, "field 'collectCourseFragment'", FrameLayout.class);
    target.imgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'imgNet'", ImageView.class);
    target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
    target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
    // collect_course_null and retry share one handler, which has to tell them apart by view id.
    // The debouncing listener drops further clicks until the main looper has run again after the
    // first, so a fast double tap gives one call.
    view = Utils.findRequiredView(source, R.id.retry, "field 'retry' and method 'onViewClicked'");
    target.retry = Utils.castView(view, R.id.retry, "field 'retry'", TextView.class);
    retryView = view;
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
    PlaybackCourseFragment target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's hold on the old view tree, so the views can be
    // freed once the fragment's view is destroyed. Any later use of these fields in the fragment
    // will see null.
    target.collectCourseNullImg = null;
    target.collectCourseNullText = null;
    target.collectCourseNull = null;
    target.collectCourseRecyclerView = null;
    target.collectCourseFoot = null;
    target.collectCourseRefreshLayout = null;
    target.collectCourseFragment = null;
    target.imgNet = null;
    target.textOne = null;
    target.textTwo = null;
    target.retry = null;
    target.netLin = null;

    // Each listener captured the target, so removing it also breaks the link from the view back to
    // the fragment and stops further clicks from reaching onViewClicked.
    collectCourseNullView.setOnClickListener(null);
    collectCourseNullView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
