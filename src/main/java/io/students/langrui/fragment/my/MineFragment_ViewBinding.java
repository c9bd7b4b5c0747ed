package io.students.langrui.fragment.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.students.langrui.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View headClickView;
  private View linHeadClickView;
  private View redImgClickView;
  private View scanLinClickView;
  private View topLinClickView;
  private View timeLinClickView;
  private View teacherLinClickView;
  private View downLinClickView;
  private View collLinClickView;
  private View onlineLinClickView;
  private View studyLinClickView;
  private View orderLinClickView;
  private View feedLinClickView;
  private View addressLinClickView;
  private View relationLinClickView;
  private View setLinClickView;
  private View informationLinClickView;

  /**
   * Every lookup is a required one: if an id is missing from the layout or has the wrong type,
   * binding throws with the quoted field description.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Ids that are both a field and a click target are looked up once, assigned, and then given a
    // listener.
    view = Utils.findRequiredView(source, R.id.head, "field 'head' and method 'onViewClicked'");
    target.head = Utils.castView(view, R.id.head, "field 'head'", ImageView.class);
    headClickView = view;
    // The debouncing listener drops extra taps that arrive before the first one is handled, so a
    // double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only found and cast.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_head, "field 'linHead' and method 'onViewClicked'");
    target.linHead = Utils.castView(view, R.id.lin_head, "field 'linHead'", LinearLayout.class);
    linHeadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.red_img, "field 'redImg' and method 'onViewClicked'");
    target.redImg = Utils.castView(view, R.id.red_img, "field 'redImg'", ImageView.class);
    redImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // information, scan, minute and the two attendance views are display-only and get no listener.
    target.information = Utils.findRequiredViewAsType(source, R.id.information, "field 'information'", ImageView.class);
    target.scan = Utils.findRequiredViewAsType(source, R.id.scan, "field 'scan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.scan_lin, "field 'scanLin' and method 'onViewClicked'");
    target.scanLin = Utils.castView(view, R.id.scan_lin, "field 'scanLin'", LinearLayout.class);
    scanLinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_lin, "field 'topLin' and method 'onViewClicked'");
    target.topLin = Utils.castView(view, R.id.top_lin, "field 'topLin'", LinearLayout.class);
    topLinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.minute = Utils.findRequiredViewAsType(source, R.id.minute, "field 'minute'", TextView.class);
    target.contAttendance = Utils.findRequiredViewAsType(source, R.id.cont_attendance, "field 'contAttendance'", TextView.class);
    target.cumAttendance = Utils.findRequiredViewAsType(source, R.id.cum_attendance, "field 'cumAttendance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.time_lin, "field 'timeLin' and method 'onViewClicked'");
    target.timeLin = Utils.castView(view, R.id.time_lin, "field 'timeLin'", LinearLayout.class);
    timeLinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_lin, "field 'teacherLin' and method 'onViewClicked'");
    target.teacherLin = Utils.castView(view, R.id.teacher_lin, "field 'teacherLin'", LinearLayout.class);
    teacherLinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.down_lin, "field 'downLin' and method 'onViewClicked'");
    target.downLin = Utils.castView(view, R.id.down_lin, "field 'downLin'", LinearLayout.class);
    downLinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coll_lin, "field 'collLin' and method 'onViewClicked'");
    target.collLin = Utils.castView(view, R.id.coll_lin, "field 'collLin'", LinearLayout.class);
    collLinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.online_lin, "field 'onlineLin' and method 'onViewClicked'");
    target.onlineLin = Utils.castView(view, R.id.online_lin, "field 'onlineLin'", LinearLayout.class);
    onlineLinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.study_lin, "field 'studyLin' and method 'onViewClicked'");
    target.studyLin = Utils.castView(view, R.id.study_lin, "field 'studyLin'", LinearLayout.class);
    studyLinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_lin, "field 'orderLin' and method 'onViewClicked'");
    target.orderLin = Utils.castView(view, R.id.order_lin, "field 'orderLin'", LinearLayout.class);
    orderLinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_lin, "field 'feedLin' and method 'onViewClicked'");
    target.feedLin = Utils.castView(view, R.id.feed_lin, "field 'feedLin'", LinearLayout.class);
    feedLinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_lin, "field 'addressLin' and method 'onViewClicked'");
    target.addressLin = Utils.castView(view, R.id.address_lin, "field 'addressLin'", LinearLayout.class);
    addressLinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_lin, "field 'relationLin' and method 'onViewClicked'");
    target.relationLin = Utils.castView(view, R.id.relation_lin, "field 'relationLin'", LinearLayout.class);
    relationLinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_lin, "field 'setLin' and method 'onViewClicked'");
    target.setLin = Utils.castView(view, R.id.set_lin, "field 'setLin'", LinearLayout.class);
    setLinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // redImgonline is only shown or hidden by onScuess and is not clickable, unlike red_img.
    target.redImgonline = Utils.findRequiredViewAsType(source, R.id.red_imgonline, "field 'redImgonline'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.information_lin, "field 'informationLin' and method 'onViewClicked'");
    target.informationLin = Utils.castView(view, R.id.information_lin, "field 'informationLin'", LinearLayout.class);
    informationLinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what makes the fragment's redImg and name null checks return early for
    // replies that come in after the view is destroyed.
    target.head = null;
    target.name = null;
    target.linHead = null;
    target.redImg = null;
    target.information = null;
    target.scan = null;
    target.scanLin = null;
    target.topLin = null;
    target.minute = null;
    target.contAttendance = null;
    target.cumAttendance = null;
    target.timeLin = null;
    target.teacherLin = null;
    target.downLin = null;
    target.collLin = null;
    target.onlineLin = null;
    target.studyLin = null;
    target.orderLin = null;
    target.feedLin = null;
    target.addressLin = null;
    target.relationLin = null;
    target.setLin = null;
    target.redImgonline = null;
    target.informationLin = null;

    // Listeners are removed from the views as well, so a view that outlives the binding no longer
    // holds a reference to the fragment.
    headClickView.setOnClickListener(null);
    headClickView = null;
    linHeadClickView.setOnClickListener(null);
    linHeadClickView = null;
    redImgClickView.setOnClickListener(null);
    redImgClickView = null;
    scanLinClickView.setOnClickListener(null);
    scanLinClickView = null;
    topLinClickView.setOnClickListener(null);
    topLinClickView = null;
    timeLinClickView.setOnClickListener(null);
    timeLinClickView = null;
    teacherLinClickView.setOnClickListener(null);
    teacherLinClickView = null;
    downLinClickView.setOnClickListener(null);
    downLinClickView = null;
    collLinClickView.setOnClickListener(null);
    collLinClickView = null;
    onlineLinClickView.setOnClickListener(null);
    onlineLinClickView = null;
    studyLinClickView.setOnClickListener(null);
    studyLinClickView = null;
    orderLinClickView.setOnClickListener(null);
    orderLinClickView = null;
    feedLinClickView.setOnClickListener(null);
    feedLinClickView = null;
    addressLinClickView.setOnClickListener(null);
    addressLinClickView = null;
    relationLinClickView.setOnClickListener(null);
    relationLinClickView = null;
    setLinClickView.setOnClickListener(null);
    setLinClickView = null;
    informationLinClickView.setOnClickListener(null);
    informationLinClickView = null;
  }
}
