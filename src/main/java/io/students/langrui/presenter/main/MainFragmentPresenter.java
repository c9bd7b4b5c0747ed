/*
 * Asks a version endpoint through RxJavaDataImp and hands the parsed UpdateBean to
 * MainActivity.onScuess. update() starts the request. Its observer collects the subscription's
 * Disposable in a CompositeDisposable that is created on first use. stop() clears that container
 * and drops it, so a later update() builds a fresh one. Replies without a usable info field are
 * ignored, and request failures are only logged.
 */
package io.students.langrui.presenter.main;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.langrui.MainActivity;
import io.students.langrui.bean.UpdateBean;
import io.students.langrui.model.RxJavaDataImp;
import io.students.langrui.presenter.Contract;

import java.util.HashMap;

import okhttp3.ResponseBody;

public class MainFragmentPresenter implements Contract.BasePresenter {
    private MainActivity mainActivity;
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Null until the first subscription and again after stop(); onSubscribe recreates it when
     * needed.
     */
    private CompositeDisposable mCompositeDisposable;
    private HashMap<String, Object> blist;
    private int count = 15;

    public MainFragmentPresenter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();//停止RxJava注册，取消RxJava引用，防止RxJava内存泄露
            mCompositeDisposable = null;
        }
    }

    public void update() {
        rxJavaDataImp.getData("https://dept.api.school.example/ver/android", new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed())
                    mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body is read once into str, which then serves both the info check and
                    // the Gson parse.
                    String str = responseBody.string();
                    JSONObject jsonObject = JSONObject.parseObject(str.trim());
                    Object info = jsonObject.get("info");
                    // If the info key is missing or equals an empty string, the method returns
                    // here without any callback, so the view hears nothing for such replies.
                    if (info == null) {
                        return;
                    } else {
                        if (info.equals("")) {
                            return;
                        }
                    }
                    Log.e("tag","onNext: "+str);
                    Gson gson = new Gson();
                    final UpdateBean jobbean = gson.fromJson(str, UpdateBean.class);
                    if (mainActivity != null) {
                        mainActivity.onScuess(jobbean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors are only logged; the view is not told.
                Log.e("tag",e.getMessage()+"更新==========");
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
