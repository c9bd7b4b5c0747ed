/*
 * Wires the password-reset screen's views into PassForgetActivity's fields and routes five
 * clickable views to its single onViewClicked method. The constructor looks up fifteen views by id
 * and casts each to its field's type. For each clickable view it also installs a debouncing
 * listener and keeps the view so the listener can be detached later. unbind() nulls every target
 * field and removes those five listeners, so the activity holds no view references afterwards.
 */
package io.students.langrui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.students.langrui.R;

/**
 * Binds PassForgetActivity's views and click handlers; unbind() reverses it and may run only once.
 */
public class PassForgetActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind(); a null here is how a second unbind() call is detected.
   */
  private PassForgetActivity target;

  /**
   * The five views that have click listeners, kept only so unbind() can detach them; the other ten
   * bound views need no cleanup beyond nulling the activity's fields.
   */
  private View view_login_eliminate;
  private View view_tvCheckCode;
  private View view_login_cant_get_verification_code;
  private View view_btSubmit;
  private View view_rl;

  /**
   * Uses the activity window's decor view as the search root, so every id is looked up across the
   * whole window content.
   */
  public PassForgetActivity_ViewBinding(PassForgetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws at once, with a message naming the field, if the id is missing or the view
   * has the wrong type. A layout change that drops one of these ids therefore breaks the screen
   * when it opens, not later through a null field.
   */
  public PassForgetActivity_ViewBinding(final PassForgetActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: findRequiredView gets the raw View, castView sets the typed
    // field, and the raw reference is kept for unbind().
    View view;
    target.loginForgetPasswordLeftarrows = Utils.findRequiredViewAsType(source, R.id.login_forget_password_leftarrows, "field 'loginForgetPasswordLeftarrows'", ImageView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_eliminate, "field 'loginEliminate' and method 'onViewClicked'");
    target.loginEliminate = Utils.castView(view, R.id.login_eliminate, "field 'loginEliminate'", ImageView.class);
    view_login_eliminate = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // reaches onViewClicked once; all five listeners pass the clicked view, which lets one handler
    // serve them all.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCheckCode = Utils.findRequiredViewAsType(source, R.id.etCheckCode, "field 'etCheckCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvCheckCode, "field 'tvCheckCode' and method 'onViewClicked'");
    target.tvCheckCode = Utils.castView(view, R.id.tvCheckCode, "field 'tvCheckCode'", TextView.class);
    view_tvCheckCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.newPws = Utils.findRequiredViewAsType(source, R.id.new_pws, "field 'newPws'", EditText.class);
    target.chPws = Utils.findRequiredViewAsType(source, R.id.ch_pws, "field 'chPws'", CheckBox.class);
    target.sureNewPws = Utils.findRequiredViewAsType(source, R.id.sure_new_pws, "field 'sureNewPws'", EditText.class);
    target.sureChPws = Utils.findRequiredViewAsType(source, R.id.sure_ch_pws, "field 'sureChPws'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.login_cant_get_verification_code, "field 'loginCantGetVerificationCode' and method 'onViewClicked'");
    target.loginCantGetVerificationCode = Utils.castView(view, R.id.login_cant_get_verification_code, "field 'loginCantGetVerificationCode'", TextView.class);
    view_login_cant_get_verification_code = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btSubmit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.btSubmit, "field 'btSubmit'", Button.class);
    view_btSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onViewClicked'");
    target.rl = Utils.castView(view, R.id.rl, "field 'rl'", RelativeLayout.class);
    view_rl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginText = Utils.findRequiredViewAsType(source, R.id.login_text, "field 'loginText'", TextView.class);
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local and cleared before any other work, so a repeated call hits
    // the check below and throws instead of touching the views a second time.
    PassForgetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginForgetPasswordLeftarrows = null;
    target.etAccount = null;
    target.loginEliminate = null;
    target.etCheckCode = null;
    target.tvCheckCode = null;
    target.newPws = null;
    target.chPws = null;
    target.sureNewPws = null;
    target.sureChPws = null;
    target.loginCantGetVerificationCode = null;
    target.btSubmit = null;
    target.rl = null;
    target.loginText = null;
    target.lin = null;
    target.ivImg = null;

    // Listeners are removed so the views no longer hold objects that reference the activity; the
    // view fields are nulled only afterwards because they were needed to do that.
    view_login_eliminate.setOnClickListener(null);
    view_login_eliminate = null;
    view_tvCheckCode.setOnClickListener(null);
    view_tvCheckCode = null;
    view_login_cant_get_verification_code.setOnClickListener(null);
    view_login_cant_get_verification_code = null;
    view_btSubmit.setOnClickListener(null);
    view_btSubmit = null;
    view_rl.setOnClickListener(null);
    view_rl = null;
  }
}
