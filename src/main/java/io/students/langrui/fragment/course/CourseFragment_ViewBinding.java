/*
 * Wires CourseFragment's view fields to the views found by id inside an inflated layout, and
 * routes seven clickable views to the fragment's single onViewClicked handler. The constructor
 * looks up every view as required, so a missing id or a wrong view type fails with an error that
 * names the field. For the clickable views, it also keeps a private reference so that unbind can
 * later detach their listeners. unbind nulls every field it set on the fragment, drops the
 * listeners and the target, and may run only once.
 */
package io.students.langrui.fragment.course;

import android.view.View;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.students.langrui.R;

/**
 * Binds the views and click handlers of CourseFragment (written by hand in the style of the generated
 * bindings).
 */
public class CourseFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it stays set until unbind, and null afterwards marks the bindings as
   * cleared.
   */
  private CourseFragment target;

  /**
   * These seven fields hold exactly the views that got a click listener, so unbind can remove
   * those listeners without looking the views up again.
   */
  private View viewRlCollection;
  private View viewRlRecode;
  private View viewRlWrong;
  private View viewRetry;
  private View viewAll;
  private View viewTrialRetry;
  private View viewCourseAuditionDataTabText;

  /**
   * Must be given the view the fragment's layout was inflated into; each lookup below is required,
   * so this throws at the first id the layout lacks instead of leaving a null field.
   */
  public CourseFragment_ViewBinding(final CourseFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, because each needs both the typed field and
    // a listener set on the same View.
    View view;
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
    target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.imgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'imgNet'", ImageView.class);
    // Found untyped first and cast separately so the same View can also be stored for unbind; the
    // description names both the field and the method so a lookup error points at either.
    view = Utils.findRequiredView(source, R.id.retry, "field 'retry' and method 'onViewClicked'");
    target.retry = Utils.castView(view, R.id.retry, "field 'retry'", TextView.class);
    viewRetry = view;
    // The debouncing listener filters rapid repeated clicks before calling doClick, so a double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All seven clickable views call the same handler, which must tell them apart by the
        // clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    target.netLin = Utils.findRequiredViewAsType(source, R.id.net_lin, "field 'netLin'", LinearLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.courseAuditionNullImg = Utils.findRequiredViewAsType(source, R.id.course_audition_null_img, "field 'courseAuditionNullImg'", ImageView.class);
    target.courseAuditionNullTexta = Utils.findRequiredViewAsType(source, R.id.course_audition_null_texta, "field 'courseAuditionNullTexta'", TextView.class);
    target.courseAuditionNullTextb = Utils.findRequiredViewAsType(source, R.id.course_audition_null_textb, "field 'courseAuditionNullTextb'", TextView.class);
    target.courseAuditionNullTextc = Utils.findRequiredViewAsType(source, R.id.course_audition_null_textc, "field 'courseAuditionNullTextc'", TextView.class);
    // The field counts is bound to the id count, so renaming either side needs the other kept in
    // step.
    target.counts = Utils.findRequiredViewAsType(source, R.id.count, "field 'counts'", TextView.class);
    target.dayCo = Utils.findRequiredViewAsType(source, R.id.day_co, "field 'dayCo'", TextView.class);
    target.eoDay = Utils.findRequiredViewAsType(source, R.id.eo_day, "field 'eoDay'", TextView.class);
    target.courseAuditionRecyclerView = Utils.findRequiredViewAsType(source, R.id.course_audition_recycler_view, "field 'courseAuditionRecyclerView'", RecyclerView.class);
    target.courseAuditionNullRl = Utils.findRequiredViewAsType(source, R.id.course_audition_null_rl, "field 'courseAuditionNullRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.trial_retry, "field 'trialRetry' and method 'onViewClicked'");
    target.trialRetry = Utils.castView(view, R.id.trial_retry, "field 'trialRetry'", TextView.class);
    viewTrialRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.zhu = Utils.findRequiredViewAsType(source, R.id.zhu, "field 'zhu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.all, "field 'all' and method 'onViewClicked'");
    target.all = Utils.castView(view, R.id.all, "field 'all'", TextView.class);
    viewAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // rl_collection, rl_recode and rl_wrong are cast to LinearLayout whatever their names suggest,
    // so the matching fields in CourseFragment must accept a LinearLayout.
    view = Utils.findRequiredView(source, R.id.rl_collection, "field 'rlCollection' and method 'onViewClicked'");
    target.rlCollection = Utils.castView(view, R.id.rl_collection, "field 'rlCollection'", LinearLayout.class);
    viewRlCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_recode, "field 'rlRecode' and method 'onViewClicked'");
    target.rlRecode = Utils.castView(view, R.id.rl_recode, "field 'rlRecode'", LinearLayout.class);
    viewRlRecode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wrong, "field 'rlWrong' and method 'onViewClicked'");
    target.rlWrong = Utils.castView(view, R.id.rl_wrong, "field 'rlWrong'", LinearLayout.class);
    viewRlWrong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.courseAuditionFramelayout = Utils.findRequiredViewAsType(source, R.id.course_audition_framelayout, "field 'courseAuditionFramelayout'", FrameLayout.class);
    target.courseAuditionRefreshLayout = Utils.findRequiredViewAsType(source, R.id.course_audition_refreshLayout, "field 'courseAuditionRefreshLayout'", SmartRefreshLayout.class);
    target.courseAuditionFoot = Utils.findRequiredViewAsType(source, R.id.course_audition_foot, "field 'courseAuditionFoot'", ClassicsFooter.class);
    target.courseToprl = Utils.findRequiredViewAsType(source, R.id.course_toprl, "field 'courseToprl'", RelativeLayout.class);
    target.courseToplineButtontext = Utils.findRequiredViewAsType(source, R.id.course_topline_buttontext, "field 'courseToplineButtontext'", TextView.class);
    target.courseToplineToptext = Utils.findRequiredViewAsType(source, R.id.course_topline_toptext, "field 'courseToplineToptext'", TextView.class);
    target.courseTopline = Utils.findRequiredViewAsType(source, R.id.course_topline, "field 'courseTopline'", LinearLayout.class);
    target.courseButtonline = Utils.findRequiredViewAsType(source, R.id.course_buttonline, "field 'courseButtonline'", LinearLayout.class);
    target.courseText = Utils.findRequiredViewAsType(source, R.id.course_text, "field 'courseText'", TextView.class);
    target.courseMinute = Utils.findRequiredViewAsType(source, R.id.course_minute, "field 'courseMinute'", LinearLayout.class);
    target.courseDay = Utils.findRequiredViewAsType(source, R.id.course_day, "field 'courseDay'", LinearLayout.class);
    target.courseRl = Utils.findRequiredViewAsType(source, R.id.course_rl, "field 'courseRl'", RelativeLayout.class);
    target.courseImg = Utils.findRequiredViewAsType(source, R.id.course_img, "field 'courseImg'", ImageView.class);
    target.courseAddupMinute = Utils.findRequiredViewAsType(source, R.id.course_addup_minute, "field 'courseAddupMinute'", LinearLayout.class);
    target.courseAuditionRl = Utils.findRequiredViewAsType(source, R.id.course_audition_rl, "field 'courseAuditionRl'", RelativeLayout.class);
    target.activityRl = Utils.findRequiredViewAsType(source, R.id.activity_rl, "field 'activityRl'", RelativeLayout.class);
    // Bound as a CoordinatorLayout, so the fragment's field must be declared as CoordinatorLayout
    // or one of its supertypes for this assignment to compile.
    target.activityRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_recycler_view, "field 'activityRecyclerView'", CoordinatorLayout.class);
    target.courseAuditionTabText = Utils.findRequiredViewAsType(source, R.id.course_audition_tab_text, "field 'courseAuditionTabText'", RelativeLayout.class);
    // The last of the seven clickable views; any new clickable view needs a field here, a
    // listener, and the matching lines in unbind.
    view = Utils.findRequiredView(source, R.id.course_audition_data_tab_text, "field 'courseAuditionDataTabText' and method 'onViewClicked'");
    target.courseAuditionDataTabText = Utils.castView(view, R.id.course_audition_data_tab_text, "field 'courseAuditionDataTabText'", TextView.class);
    viewCourseAuditionDataTabText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
  }

  /**
   * Copies the target to a local and clears the field before anything else, so a second call
   * throws rather than running again.
   */
  @Override
  public void unbind() {
    CourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field set in the constructor is nulled here, so the fragment holds no views after
    // unbinding; adding a binding above requires adding its null here too.
    target.appbar = null;
    target.textOne = null;
    target.textTwo = null;
    target.tab = null;
    target.pager = null;
    target.imgNet = null;
    target.retry = null;
    target.netLin = null;
    target.ll = null;
    target.courseAuditionNullImg = null;
    target.courseAuditionNullTexta = null;
    target.courseAuditionNullTextb = null;
    target.courseAuditionNullTextc = null;
    target.counts = null;
    target.dayCo = null;
    target.eoDay = null;
    target.courseAuditionRecyclerView = null;
    target.courseAuditionNullRl = null;
    target.trialRetry = null;
    target.zhu = null;
    target.all = null;
    target.rlCollection = null;
    target.rlRecode = null;
    target.rlWrong = null;
    target.courseAuditionFramelayout = null;
    target.courseAuditionRefreshLayout = null;
    target.courseAuditionFoot = null;
    target.courseToprl = null;
    target.courseToplineButtontext = null;
    target.courseToplineToptext = null;
    target.courseTopline = null;
    target.courseButtonline = null;
    target.courseText = null;
    target.courseMinute = null;
    target.courseDay = null;
    target.courseRl = null;
    target.courseImg = null;
    target.courseAddupMinute = null;
    target.courseAuditionRl = null;
    target.activityRl = null;
    target.activityRecyclerView = null;
    target.courseAuditionTabText = null;
    target.courseAuditionDataTabText = null;
    target.lin = null;

    // None of these can be null at this point, because the constructor either assigned all seven
    // or threw; each listener is removed before its reference is dropped.
    viewRlCollection.setOnClickListener(null);
    viewRlCollection = null;
    viewRlRecode.setOnClickListener(null);
    viewRlRecode = null;
    viewRlWrong.setOnClickListener(null);
    viewRlWrong = null;
    viewRetry.setOnClickListener(null);
    viewRetry = null;
    viewAll.setOnClickListener(null);
    viewAll = null;
    viewTrialRetry.setOnClickListener(null);
    viewTrialRetry = null;
    viewCourseAuditionDataTabText.setOnClickListener(null);
    viewCourseAuditionDataTabText = null;
  }
}
