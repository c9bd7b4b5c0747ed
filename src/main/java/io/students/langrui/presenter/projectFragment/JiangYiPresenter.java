/*
 * Loads one page of handouts for a given sid by posting to new_handout, then hands the Gson-parsed
 * HandOutBean to NewJiangYiActivity. The request's Disposable goes into a CompositeDisposable that
 * stop() clears and drops. Once that container is null, onNext ignores any response.
 */
package io.students.langrui.presenter.projectFragment;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.langrui.activity.jiangyi.NewJiangYiActivity;
import io.students.langrui.base.BaseApp;
import io.students.langrui.bean.HandOutBean;
import io.students.langrui.model.RxJavaDataImp;
import io.students.langrui.presenter.Contract;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class JiangYiPresenter implements Contract.BasePresenter {

    private RxJavaDataImp rxJavaDataImp;
    private NewJiangYiActivity newJiangYiActivity;
    /**
     * Null until handouts() subscribes and again after stop(); onNext treats the null state as the
     * signal to drop a late response.
     */
    private CompositeDisposable mCompositeDisposable;

    public JiangYiPresenter(NewJiangYiActivity newJiangYiActivity) {
        this.newJiangYiActivity = newJiangYiActivity;
        this.rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
            Log.e("tag", "stop: " );
        }
    }

    public void handouts(int page,String id,Map<String,Object> head){
        // For handouts(2, "7", head) the params are {count: "15", page: 2, sid: "7"}; the page
        // size is sent as the string "15", while page stays an int.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("count", "15");
        params.put("page", page);
        params.put("sid", id);
        // Uses postData, unlike the getData calls in the other presenters.
        rxJavaDataImp.postData("https://server.example/newclass/new_handout",head, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // After stop() nulls the container, a response that still arrives is dropped
                    // without reading the body or calling the view.
                    if (mCompositeDisposable != null) {
                        String s = responseBody.string();
                        Log.e("tag", "onNext: " + s);
                        Gson gson = new Gson();
                        HandOutBean handOutBean = gson.fromJson(s, HandOutBean.class);
                        if(newJiangYiActivity!=null){
                            newJiangYiActivity.onScuess(handOutBean);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Unlike onNext, errors still reach the view after stop(), and nothing is logged.
                if(newJiangYiActivity!=null){
                    newJiangYiActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
