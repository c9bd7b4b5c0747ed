/*
 * Assigns LoginActivity's view fields from the given root by id and type. Each of the nine
 * clickable views gets a debounced listener that passes the tapped view to onViewClicked. Those
 * nine views are also held in private fields, so unbind can detach their listeners after it nulls
 * the activity's fields.
 */
package io.students.langrui.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.students.langrui.R;

/**
 * Binds LoginActivity's views and click handlers; unbind() reverses it and may run only once.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as released.
   */
  private LoginActivity target;

  /**
   * Kept only so unbind can reach the clickable views after the activity's fields are nulled.
   */
  private View view_verf_login;
  private View view_login_eliminate;
  private View view_login_forget_password;
  private View view_get_verf;
  private View view_login_btn;
  private View view_regist_lin;
  private View view_login_protocol;
  private View view_login_register;
  private View view_login_policy;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so any view in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step. It throws with the given description
    // if the id is absent or the type differs.
    target.loginUser = Utils.findRequiredViewAsType(source, R.id.login_user, "field 'loginUser'", TextView.class);
    // For a clickable view the lookup and the cast are separate, so the uncast view can also be
    // stored for unbind.
    view = Utils.findRequiredView(source, R.id.verf_login, "field 'verfLogin' and method 'onViewClicked'");
    target.verfLogin = Utils.castView(view, R.id.verf_login, "field 'verfLogin'", TextView.class);
    view_verf_login = view;
    // Debounced, so clicks in quick succession reach onViewClicked once. The handler receives the
    // tapped view and must branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // loginEd and loginCodeDemoEd are EditTexts, bound without click handling.
    target.loginEd = Utils.findRequiredViewAsType(source, R.id.login_ed, "field 'loginEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_eliminate, "field 'loginEliminate' and method 'onViewClicked'");
    target.loginEliminate = Utils.castView(view, R.id.login_eliminate, "field 'loginEliminate'", ImageView.class);
    view_login_eliminate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginImgs = Utils.findRequiredViewAsType(source, R.id.login_imgs, "field 'loginImgs'", TextView.class);
    target.loginCodeDemoEd = Utils.findRequiredViewAsType(source, R.id.login_codeDemo_ed, "field 'loginCodeDemoEd'", EditText.class);
    // chPws and checkbox are the two CheckBoxes, and neither gets a listener from this class.
    target.chPws = Utils.findRequiredViewAsType(source, R.id.ch_pws, "field 'chPws'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.login_forget_password, "field 'loginForgetPassword' and method 'onViewClicked'");
    target.loginForgetPassword = Utils.castView(view, R.id.login_forget_password, "field 'loginForgetPassword'", TextView.class);
    view_login_forget_password = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // get_verf is bound as a TextView, yet its clicks go to the handler like the others.
    view = Utils.findRequiredView(source, R.id.get_verf, "field 'getVerf' and method 'onViewClicked'");
    target.getVerf = Utils.castView(view, R.id.get_verf, "field 'getVerf'", TextView.class);
    view_get_verf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
    view_login_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // registLin is a LinearLayout, so a tap anywhere inside it reaches the handler unless a child
    // consumes it.
    view = Utils.findRequiredView(source, R.id.regist_lin, "field 'registLin' and method 'onViewClicked'");
    target.registLin = Utils.castView(view, R.id.regist_lin, "field 'registLin'", LinearLayout.class);
    view_regist_lin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field keeps its underscore name; each binding must match the activity's field names
    // exactly for this class to compile.
    target.call_phone = Utils.findRequiredViewAsType(source, R.id.call_phone, "field 'call_phone'", TextView.class);
    target.loginRequest = Utils.findRequiredViewAsType(source, R.id.login_request, "field 'loginRequest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_protocol, "field 'loginProtocol' and method 'onViewClicked'");
    target.loginProtocol = Utils.castView(view, R.id.login_protocol, "field 'loginProtocol'", TextView.class);
    view_login_protocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // loginWireCodeDemo and loginWire are bound as plain View, so a view of any type with these
    // ids is accepted.
    target.loginWireCodeDemo = Utils.findRequiredViewAsType(source, R.id.login_wire_codeDemo, "field 'loginWireCodeDemo'", View.class);
    target.loginImg = Utils.findRequiredViewAsType(source, R.id.login_img, "field 'loginImg'", TextView.class);
    target.loginSum = Utils.findRequiredViewAsType(source, R.id.login_sum, "field 'loginSum'", TextView.class);
    target.loginWire = Utils.findRequiredViewAsType(source, R.id.login_wire, "field 'loginWire'", View.class);
    view = Utils.findRequiredView(source, R.id.login_register, "field 'loginRegister' and method 'onViewClicked'");
    target.loginRegister = Utils.castView(view, R.id.login_register, "field 'loginRegister'", TextView.class);
    view_login_register = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // The last clickable view; the constructor binds nothing after it.
    view = Utils.findRequiredView(source, R.id.login_policy, "field 'loginPolicy' and method 'onViewClicked'");
    target.loginPolicy = Utils.castView(view, R.id.login_policy, "field 'loginPolicy'", TextView.class);
    view_login_policy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binding holds no reference to the activity.
    this.target = null;

    // All 21 bound fields are nulled, and any later access in the activity sees null.
    target.loginUser = null;
    target.verfLogin = null;
    target.loginEd = null;
    target.loginEliminate = null;
    target.loginImgs = null;
    target.loginCodeDemoEd = null;
    target.chPws = null;
    target.loginForgetPassword = null;
    target.getVerf = null;
    target.loginBtn = null;
    target.registLin = null;
    target.call_phone = null;
    target.loginRequest = null;
    target.loginProtocol = null;
    target.loginWireCodeDemo = null;
    target.loginImg = null;
    target.loginSum = null;
    target.loginWire = null;
    target.loginRegister = null;
    target.checkbox = null;
    target.loginPolicy = null;

    // Each retained view loses its listener and its field, so it can no longer call onViewClicked
    // through this binding.
    view_verf_login.setOnClickListener(null);
    view_verf_login = null;
    view_login_eliminate.setOnClickListener(null);
    view_login_eliminate = null;
    view_login_forget_password.setOnClickListener(null);
    view_login_forget_password = null;
    view_get_verf.setOnClickListener(null);
    view_get_verf = null;
    view_login_btn.setOnClickListener(null);
    view_login_btn = null;
    view_regist_lin.setOnClickListener(null);
    view_regist_lin = null;
    view_login_protocol.setOnClickListener(null);
    view_login_protocol = null;
    view_login_register.setOnClickListener(null);
    view_login_register = null;
    view_login_policy.setOnClickListener(null);
    view_login_policy = null;
  }
}
