/*
 * Gives every screen one fixed startup order, plus shared helpers for a loading dialog,
 * network-error toasts and returning to login. onCreate records the activity in BaseApp.activity,
 * asks the subclass for its layout, sets it and binds ButterKnife views, then calls iView before
 * InitializationData, so views are bound by the time either runs. The static helpers take the
 * dialog or context as arguments and return the updated dialog, and the instance wrappers keep it
 * in a field. onDestroy dismisses the dialog and unbinds the views.
 */
package io.students.langrui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.students.langrui.activity.login.LoginActivity;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;

/**
 * Base of the app's screens: sets the layout, binds the views, then calls iView and
 * InitializationData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;
    /**
     * Created by the first showLoading and reused; reset to null if dismissing fails because its
     * window is gone.
     */
    private Dialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on every create, so it holds the most recently created screen, which is not
        // necessarily the visible one.
        BaseApp.activity = this;
        // getActivityLayoutId may change the window before the content is set
        int layout = getActivityLayoutId();
        setContentView(layout);
        unbinder = ButterKnife.bind(this);
        iView();
        InitializationData();
    }

    public abstract int getActivityLayoutId();

    protected abstract void iView();

    protected abstract void InitializationData();

    public void showLoading() {
        loading = showLoading(this, loading);
    }

    public void dismissLoading() {
        loading = dismissLoading(loading);
    }

    protected void goTo(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void netError(String msg) {
        netError(this, msg);
    }

    public void startLogin(Activity activity, String msg) {
        startLogin(this, activity, msg);
    }

    @Override
    protected void onDestroy() {
        // Dismissed first, while the activity is still alive.
        dismissLoading();
        super.onDestroy();
        // Unbinds once and clears the handle, so a second call does nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    static Dialog showLoading(Context context, Dialog loading) {
        // The first call builds a non-cancelable dialog holding only a ProgressBar; later calls
        // reuse it, and show is skipped when it is already showing, so repeated calls don't stack
        // dialogs.
        if (loading == null) {
            loading = new Dialog(context);
            loading.setContentView(new ProgressBar(context));
            loading.setCancelable(false);
        }
        if (!loading.isShowing()) {
            loading.show();
        }
        return loading;
    }

    static Dialog dismissLoading(Dialog loading) {
        if (loading != null && loading.isShowing()) {
            try {
                loading.dismiss();
            } catch (IllegalArgumentException windowGone) {
                return null;
            }
        }
        return loading;
    }

    static void netError(Context context, String msg) {
        // A message containing Constants.hostError is replaced by a generic network message; any
        // other message, null included, is shown as given.
        if (msg != null && msg.contains(Constants.hostError)) {
            ToastUtil.showText(context, "网络不可用,请检查网络");
        } else {
            ToastUtil.showText(context, msg);
        }
    }

    /** The session has expired: tell the user, forget the token and open the login screen. */
    static void startLogin(Context context, Activity activity, String msg) {
        ToastUtil.showText(context, msg);
        SharedPreferencesUtil.getInstance(context).putSP("token", "");
        // Uses the given activity, otherwise the context if it is an Activity; with neither, only
        // the toast and the token reset happen.
        Activity from = activity != null ? activity : context instanceof Activity ? (Activity) context : null;
        if (from == null) {
            return;
        }
        Intent intent = new Intent(from, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK starts login in a fresh task and drops the screens stacked
        // under it, so back cannot return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        from.startActivity(intent);
        from.finish();
    }
}
