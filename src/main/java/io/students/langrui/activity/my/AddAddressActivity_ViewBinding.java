/*
 * Connects AddAddressActivity's sixteen view fields to the views in its layout and sends clicks on
 * six of them to the activity's one onViewClicked method. The constructor finds each id under the
 * source view and casts it to the field's declared type. For the clickable ones it also attaches a
 * debouncing listener and remembers the view. unbind() reverses both steps, nulling the activity's
 * fields and then stripping the six listeners, so neither side keeps a reference to the other.
 */
package io.students.langrui.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import io.students.langrui.view.SettingItemView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.students.langrui.R;

/**
 * Binds AddAddressActivity's views and click handlers; unbind() reverses it and may run only once.
 */
public class AddAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind(); a null value marks the bindings as
   * already gone.
   */
  private AddAddressActivity target;

  /**
   * Views that got a click listener, held only so unbind() can remove it; the ten views bound
   * without a listener are not kept here.
   */
  private View view_consignee_detail;
  private View view_ed_detail_address;
  private View view_commit;
  private View view_switch_address;
  private View view_im_back;
  private View view_toolbar_right_test;

  /**
   * Searches the window's decor view, which contains the activity's whole inflated content.
   */
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view of the wrong class, throws during construction with a message naming
   * the field. The screen then fails when it opens instead of leaving a null field behind.
   */
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    target.consignee = Utils.findRequiredViewAsType(source, R.id.consignee, "field 'consignee'", TextView.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    target.consigneePhone = Utils.findRequiredViewAsType(source, R.id.consignee_phone, "field 'consigneePhone'", TextView.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.consigneeAddress = Utils.findRequiredViewAsType(source, R.id.consignee_address, "field 'consigneeAddress'", TextView.class);
    target.edAddress = Utils.findRequiredViewAsType(source, R.id.ed_address, "field 'edAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.consignee_detail, "field 'consigneeDetail' and method 'onViewClicked'");
    target.consigneeDetail = Utils.castView(view, R.id.consignee_detail, "field 'consigneeDetail'", TextView.class);
    view_consignee_detail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The detail-address EditText and, further down, the switch also forward clicks; for the
    // switch, the click has already flipped its checked state by the time onViewClicked runs.
    view = Utils.findRequiredView(source, R.id.ed_detail_address, "field 'edDetailAddress' and method 'onViewClicked'");
    target.edDetailAddress = Utils.castView(view, R.id.ed_detail_address, "field 'edDetailAddress'", EditText.class);
    view_ed_detail_address = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", TextView.class);
    view_commit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.defaults = Utils.findRequiredViewAsType(source, R.id.defaults, "field 'defaults'", TextView.class);
    // Cast to SettingItemView, so the layout element with this id must be that class or a subclass
    // of it.
    target.tvChooseLoca = Utils.findRequiredViewAsType(source, R.id.tv_choose_loca, "field 'tvChooseLoca'", SettingItemView.class);
    target.rlSelectAddress = Utils.findRequiredViewAsType(source, R.id.rl_select_address, "field 'rlSelectAddress'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.switch_address, "field 'switchAddress' and method 'onViewClicked'");
    target.switchAddress = Utils.castView(view, R.id.switch_address, "field 'switchAddress'", Switch.class);
    view_switch_address = view;
    // Each listener is a DebouncingOnClickListener, which ignores a click arriving too soon after
    // the last one; all six pass the clicked view so one method can serve them all.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
    view_im_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_test, "field 'toolbarRightTest' and method 'onViewClicked'");
    target.toolbarRightTest = Utils.castView(view, R.id.toolbar_right_test, "field 'toolbarRightTest'", TextView.class);
    view_toolbar_right_test = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field up front makes a second call fail on the check
    // instead of running again.
    AddAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.consignee = null;
    target.edName = null;
    target.consigneePhone = null;
    target.edPhone = null;
    target.consigneeAddress = null;
    target.edAddress = null;
    target.consigneeDetail = null;
    target.edDetailAddress = null;
    target.commit = null;
    target.defaults = null;
    target.tvChooseLoca = null;
    target.rlSelectAddress = null;
    target.switchAddress = null;
    target.imBack = null;
    target.toolbarTitle = null;
    target.toolbarRightTest = null;

    // The listener views are still referenced here, so their listeners can be detached before the
    // references are dropped.
    view_consignee_detail.setOnClickListener(null);
    view_consignee_detail = null;
    view_ed_detail_address.setOnClickListener(null);
    view_ed_detail_address = null;
    view_commit.setOnClickListener(null);
    view_commit = null;
    view_switch_address.setOnClickListener(null);
    view_switch_address = null;
    view_im_back.setOnClickListener(null);
    view_im_back = null;
    view_toolbar_right_test.setOnClickListener(null);
    view_toolbar_right_test = null;
  }
}
