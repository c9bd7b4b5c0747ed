/*
 * Connects the activity's views and click handling. The constructor looks up each required view
 * under a root view, stores it in the activity's field, and gives the three clickable views a
 * listener that forwards to onViewClicked. References to those three views are kept so that unbind
 * can later clear both the activity's fields and the listeners.
 */
package io.students.langrui.activity.live;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.students.langrui.R;

public class LiveOpenClassActivity_ViewBinding implements Unbinder {
  private LiveOpenClassActivity target;

  private View ivBackClickView;

  private View tvZhaoshengClickView;

  private View tvXiaozuClickView;

  public LiveOpenClassActivity_ViewBinding(LiveOpenClassActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public LiveOpenClassActivity_ViewBinding(final LiveOpenClassActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // The debouncing listener suppresses rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhaosheng, "field 'tv_zhaosheng' and method 'onViewClicked'");
    target.tv_zhaosheng = Utils.castView(view, R.id.tv_zhaosheng, "field 'tv_zhaosheng'", TextView.class);
    tvZhaoshengClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xiaozu, "field 'tv_xiaozu' and method 'onViewClicked'");
    target.tv_xiaozu = Utils.castView(view, R.id.tv_xiaozu, "field 'tv_xiaozu'", TextView.class);
    tvXiaozuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views get no listener because they are not in the activity's click list.
    target.reTab = Utils.findRequiredViewAsType(source, R.id.re_tab, "field 'reTab'", RelativeLayout.class);
    target.rankMain = Utils.findRequiredViewAsType(source, R.id.rank_main, "field 'rankMain'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LiveOpenClassActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tv_zhaosheng = null;
    target.tv_xiaozu = null;
    target.reTab = null;
    target.rankMain = null;

    // Removing the listeners drops the views' hold on the anonymous listeners, which reference the
    // activity.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvZhaoshengClickView.setOnClickListener(null);
    tvZhaoshengClickView = null;
    tvXiaozuClickView.setOnClickListener(null);
    tvXiaozuClickView = null;
  }
}
