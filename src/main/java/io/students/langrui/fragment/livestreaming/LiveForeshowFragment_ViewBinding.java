/*
 * Connects LiveForeshowFragment's annotated fields to views in its inflated layout. The
 * constructor looks up each id under source, checks that the view exists and has the expected
 * type, and assigns it; unbind clears every one of those fields so the fragment holds no views
 * after its view is gone. The constructor and unbind must cover the same fields.
 */
package io.students.langrui.fragment.livestreaming;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.students.langrui.R;
import io.students.langrui.view.NoScrollViewPager;

public class LiveForeshowFragment_ViewBinding implements Unbinder {
  private LiveForeshowFragment target;

  /**
   * findRequiredView and findRequiredViewAsType throw IllegalStateException when an id is missing
   * under source or the view has the wrong class; the quoted field text only goes into that
   * message.
   */
  public LiveForeshowFragment_ViewBinding(LiveForeshowFragment target, View source) {
    this.target = target;

    target.tvCustomerInfoSecondCommitTF = Utils.findRequiredViewAsType(source, R.id.tvCustomerInfoSecondCommitTF, "field 'tvCustomerInfoSecondCommitTF'", TextView.class);
    // The two underline views are declared as plain View, so they are found without a type check.
    target.viewLineCustomerSecondCommitTF = Utils.findRequiredView(source, R.id.viewLineCustomerSecondCommitTF, "field 'viewLineCustomerSecondCommitTF'");
    target.relayoutCustomerInfoSecondCommitTF = Utils.findRequiredViewAsType(source, R.id.relayoutCustomerInfoSecondCommitTF, "field 'relayoutCustomerInfoSecondCommitTF'", RelativeLayout.class);
    target.tvCarInfoSecondCommitTF = Utils.findRequiredViewAsType(source, R.id.tvCarInfoSecondCommitTF, "field 'tvCarInfoSecondCommitTF'", TextView.class);
    target.viewLineCarSecondCommitTF = Utils.findRequiredView(source, R.id.viewLineCarSecondCommitTF, "field 'viewLineCarSecondCommitTF'");
    target.relayoutCarInfoSecondCommitTF = Utils.findRequiredViewAsType(source, R.id.relayoutCarInfoSecondCommitTF, "field 'relayoutCarInfoSecondCommitTF'", RelativeLayout.class);
    target.liveOpenClassImg = Utils.findRequiredViewAsType(source, R.id.live_open_class_img, "field 'liveOpenClassImg'", ImageView.class);
    target.tvOtherInfoSecondCommitTF = Utils.findRequiredViewAsType(source, R.id.tvOtherInfoSecondCommitTF, "field 'tvOtherInfoSecondCommitTF'", TextView.class);
    target.liveOpenClassrl = Utils.findRequiredViewAsType(source, R.id.live_open_classrl, "field 'liveOpenClassrl'", RelativeLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    LiveForeshowFragment target = this.target;
    // A second unbind on the same binding throws, because target was set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCustomerInfoSecondCommitTF = null;
    target.viewLineCustomerSecondCommitTF = null;
    target.relayoutCustomerInfoSecondCommitTF = null;
    target.tvCarInfoSecondCommitTF = null;
    target.viewLineCarSecondCommitTF = null;
    target.relayoutCarInfoSecondCommitTF = null;
    target.liveOpenClassImg = null;
    target.tvOtherInfoSecondCommitTF = null;
    target.liveOpenClassrl = null;
    target.viewpager = null;
  }
}
