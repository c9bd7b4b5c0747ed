/*
 * Base for the app's fragments. onCreateView inflates the subclass layout, binds it with
 * ButterKnife, then calls initView and initData in that order. onDestroyView closes the loading
 * dialog before unbinding. Loading and login go through static helpers of BaseActivity, and the
 * fragment keeps only the dialog they return.
 */
package io.students.langrui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates the layout, binds the views, then calls initView and
 * initData.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;
    private Dialog loading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getFragmentLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initData();
        return view;
    }

    public abstract int getFragmentLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    public void showLoading() {
        if (getActivity() != null) {
            // Skipped while the fragment is detached, when getActivity is null. The previous
            // dialog is passed in and the returned one is kept for the next call.
            loading = BaseActivity.showLoading(getActivity(), loading);
        }
    }

    public void dismissLoading() {
        loading = BaseActivity.dismissLoading(loading);
    }

    protected void goTo(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void startLogin(Activity activity, String msg) {
        // A null activity falls back to the host activity for the first argument, while the second
        // still receives the caller's value, which may be null.
        BaseActivity.startLogin(activity != null ? activity : getActivity(), activity, msg);
    }

    @Override
    public void onDestroyView() {
        dismissLoading();
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
