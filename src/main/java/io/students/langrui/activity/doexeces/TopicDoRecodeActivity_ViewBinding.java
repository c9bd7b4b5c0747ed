/*
 * Finds each of TopicDoRecodeActivity's views by id in the given root, casts it to the field's
 * type and assigns it to the activity. Each of the eleven clickable views also gets a debounced
 * listener that passes the clicked view to onViewClicked. Those eleven views are kept in private
 * fields so that unbind can remove their listeners later. The constructor needs the layout already
 * set. unbind undoes both steps once, and a second call throws.
 */
package io.students.langrui.activity.doexeces;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.PullToRefreshRecyclerView;

import io.students.langrui.R;

/**
 * Binds the record screen's views and routes clicks to onViewClicked.
 */
public class TopicDoRecodeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private TopicDoRecodeActivity target;
  /**
   * Each clickable view is held here only so unbind can clear its listener. Views bound without a
   * click handler need no such field.
   */
  private View requestView;
  private View imBackView;
  private View linDayView;
  private View linWeekView;
  private View linMonthView;
  private View allView;
  private View linianView;
  private View zhangjieView;
  private View moniView;
  private View retryView;
  private View startView;

  /**
   * Searches the whole window by using its decor view as the root.
   */
  public TopicDoRecodeActivity_ViewBinding(TopicDoRecodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TopicDoRecodeActivity_ViewBinding(final TopicDoRecodeActivity target, View source) {
    this.target = target;

    // Reused for each clickable view across lookup, cast and listener setup.
    View view;
    // findRequiredView throws if the id is not in the layout, and the description names the field
    // and the method in that error.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    // castView checks the view against the field's declared type and fails with a similar message
    // on a mismatch.
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
    imBackView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before the main thread
    // has re-enabled it, so a double tap reaches onViewClicked once. p0 is the tapped view, which
    // lets the handler tell views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A view without a click handler is found and cast in one call and is not kept in a private
    // field.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The rows lin_day, lin_week and lin_month share onViewClicked, like every clickable view
    // here.
    view = Utils.findRequiredView(source, R.id.lin_day, "field 'linDay' and method 'onViewClicked'");
    target.linDay = Utils.castView(view, R.id.lin_day, "field 'linDay'", LinearLayout.class);
    linDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_week, "field 'linWeek' and method 'onViewClicked'");
    target.linWeek = Utils.castView(view, R.id.lin_week, "field 'linWeek'", LinearLayout.class);
    linWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.week = Utils.findRequiredViewAsType(source, R.id.week, "field 'week'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_month, "field 'linMonth' and method 'onViewClicked'");
    target.linMonth = Utils.castView(view, R.id.lin_month, "field 'linMonth'", LinearLayout.class);
    linMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", TextView.class);
    // Bound as PullToRefreshRecyclerView from com.androidkun, a different type from recyclerView
    // further down.
    target.recyZhen = Utils.findRequiredViewAsType(source, R.id.recy_zhen, "field 'recyZhen'", PullToRefreshRecyclerView.class);
    target.linJi = Utils.findRequiredViewAsType(source, R.id.lin_ji, "field 'linJi'", LinearLayout.class);
    // all, linian, zhangjie, start and moni are TextViews whose clicks all go to the same handler.
    view = Utils.findRequiredView(source, R.id.all, "field 'all' and method 'onViewClicked'");
    target.all = Utils.castView(view, R.id.all, "field 'all'", TextView.class);
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linian, "field 'linian' and method 'onViewClicked'");
    target.linian = Utils.castView(view, R.id.linian, "field 'linian'", TextView.class);
    linianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhangjie, "field 'zhangjie' and method 'onViewClicked'");
    target.zhangjie = Utils.castView(view, R.id.zhangjie, "field 'zhangjie'", TextView.class);
    zhangjieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // start is bound before moni, unlike the field order. The order has no effect, since each
    // lookup stands alone.
    view = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'onViewClicked'");
    target.start = Utils.castView(view, R.id.start, "field 'start'", TextView.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moni, "field 'moni' and method 'onViewClicked'");
    target.moni = Utils.castView(view, R.id.moni, "field 'moni'", TextView.class);
    moniView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here to netLin only retry takes clicks; the others are plain field assignments.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.shoucang = Utils.findRequiredViewAsType(source, R.id.shoucang, "field 'shoucang'", TextView.class);
    target.linKong = Utils.findRequiredViewAsType(source, R.id.lin_kong, "field 'linKong'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.dates = Utils.findRequiredViewAsType(source, R.id.dates, "field 'dates'", LinearLayout.class);
    target.imgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'imgNet'", ImageView.class);
    target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
    target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
    // retry's clicks also go to onViewClicked, so the handler has to tell it apart from the other
    // buttons by id.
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
    target.linRecode = Utils.findRequiredViewAsType(source, R.id.lin_recode, "field 'linRecode'", LinearLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.textTi = Utils.findRequiredViewAsType(source, R.id.text_ti, "field 'textTi'", TextView.class);
    target.linDo = Utils.findRequiredViewAsType(source, R.id.lin_do, "field 'linDo'", RelativeLayout.class);
    // request is the only Button bound here, and its click reaches onViewClicked like the rest.
    view = Utils.findRequiredView(source, R.id.request, "field 'request' and method 'onViewClicked'");
    target.request = Utils.castView(view, R.id.request, "field 'request'", Button.class);
    requestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // dayView, weekView and monthView are bound as plain View, so a view of any type with these
    // ids passes the cast.
    target.dayView = Utils.findRequiredViewAsType(source, R.id.day_view, "field 'dayView'", View.class);
    target.weekView = Utils.findRequiredViewAsType(source, R.id.week_view, "field 'weekView'", View.class);
    target.monthView = Utils.findRequiredViewAsType(source, R.id.month_view, "field 'monthView'", View.class);
  }

  @Override
  public void unbind() {
    TopicDoRecodeActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so the binding no longer refers to the activity.
    this.target = null;

    // All 34 bound fields are reset to null, so the activity must not use its views after
    // unbinding.
    target.imBack = null;
    target.toolbarTitle = null;
    target.linDay = null;
    target.day = null;
    target.linWeek = null;
    target.week = null;
    target.linMonth = null;
    target.month = null;
    target.recyZhen = null;
    target.linJi = null;
    target.all = null;
    target.linian = null;
    target.zhangjie = null;
    target.start = null;
    target.moni = null;
    target.img = null;
    target.shoucang = null;
    target.linKong = null;
    target.recyclerView = null;
    target.text = null;
    target.dates = null;
    target.imgNet = null;
    target.textOne = null;
    target.textTwo = null;
    target.retry = null;
    target.netLin = null;
    target.linRecode = null;
    target.scroll = null;
    target.textTi = null;
    target.linDo = null;
    target.request = null;
    target.dayView = null;
    target.weekView = null;
    target.monthView = null;

    // Removing the listeners from the retained views stops them calling into the activity. The
    // removal order differs from the binding order, and that does not matter.
    requestView.setOnClickListener(null);
    requestView = null;
    imBackView.setOnClickListener(null);
    imBackView = null;
    linDayView.setOnClickListener(null);
    linDayView = null;
    linWeekView.setOnClickListener(null);
    linWeekView = null;
    linMonthView.setOnClickListener(null);
    linMonthView = null;
    allView.setOnClickListener(null);
    allView = null;
    linianView.setOnClickListener(null);
    linianView = null;
    zhangjieView.setOnClickListener(null);
    zhangjieView = null;
    moniView.setOnClickListener(null);
    moniView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    startView.setOnClickListener(null);
    startView = null;
  }
}
