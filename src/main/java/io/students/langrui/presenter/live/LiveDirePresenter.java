/*
 * Sends two network requests on behalf of one of three live-course adapters and hands the parsed
 * replies back to the adapter the presenter was built with. Each constructor stores one callback
 * target and its own RxJavaDataImp, leaving the other adapter fields null, so each if-else chain
 * in the observers reaches at most that one target. Each request's Disposable goes into a lazily
 * created CompositeDisposable, which stop() clears and drops. Reply bodies are read as text and
 * parsed with Gson, into UserInfoBean for postCode or RegistBean for to_Order, before onScuess is
 * called.
 */
package io.students.langrui.presenter.live;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.langrui.adapter.course.LiveStreamAdapter;
import io.students.langrui.adapter.live.LangRuiLiveOpenTwoAdapter;
import io.students.langrui.adapter.live.LangRuiLiveTwoAdapter;
import io.students.langrui.bean.RegistBean;
import io.students.langrui.bean.my.UserInfoBean;
import io.students.langrui.model.RxJavaDataImp;
import io.students.langrui.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class LiveDirePresenter implements Contract.BasePresenter {

    private LangRuiLiveTwoAdapter langRuiLiveTwoAdapter;
    /**
     * Created by the first onSubscribe and set back to null by stop(), so it holds only the
     * Disposables of requests started since the last stop().
     */
    private CompositeDisposable mCompositeDisposable;

    private RxJavaDataImp rxJavaDataImp;
    private LangRuiLiveOpenTwoAdapter langRuiLiveOpenTwoAdapter;
    private LiveStreamAdapter liveStreamAdapter;


    /**
     * Each constructor sets exactly one adapter field; the callback chains below rely on the other
     * two staying null.
     */
    public LiveDirePresenter(LangRuiLiveOpenTwoAdapter langRuiLiveOpenTwoAdapter) {
        this.langRuiLiveOpenTwoAdapter = langRuiLiveOpenTwoAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public LiveDirePresenter(LiveStreamAdapter liveStreamAdapter) {
        this.liveStreamAdapter = liveStreamAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public LiveDirePresenter(LangRuiLiveTwoAdapter langRuiLiveTwoAdapter) {
        this.langRuiLiveTwoAdapter = langRuiLiveTwoAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }


    @Override
    public void start() {

    }

    /**
     * Clearing disposes every registered request so those requests stop delivering results.
     * Nulling the field makes the next request build a new container instead of reusing this one.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();//切断所有的ssubscribe
            mCompositeDisposable = null;
        }
    }

    public void postCode(Map<String,Object> map) {
        // Sends only the map, with no headers, through postDatas and expects a body that Gson can
        // map onto UserInfoBean.
        rxJavaDataImp.postDatas("https://student.api.school.example/blem/u_list", map, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Creating the container here rather than in a constructor lets requests made
                // after stop() register in a fresh one.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null&&!mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    Gson gson = new Gson();
                    // A body that does not fit UserInfoBean makes fromJson throw; the catch prints
                    // the trace and no adapter is called.
                    final UserInfoBean userInfoBean = gson.fromJson(string, UserInfoBean.class);
                    if (langRuiLiveTwoAdapter != null) {
                        langRuiLiveTwoAdapter.onScuess(userInfoBean);

                    } else if (langRuiLiveOpenTwoAdapter != null) {
                        langRuiLiveOpenTwoAdapter.onScuess(userInfoBean);
                    } else if (liveStreamAdapter != null) {
                        liveStreamAdapter.onScuess(userInfoBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (langRuiLiveTwoAdapter != null) {
                    langRuiLiveTwoAdapter.onFaile(e.getMessage());

                } else if (langRuiLiveOpenTwoAdapter != null) {
                    langRuiLiveOpenTwoAdapter.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void to_Order(Map<String, Object>map,Map<String, Object> headers) {
        // Unlike postCode, this sends headers too and goes through getData. Both success and error
        // are checked in the order two-adapter, stream adapter, then open-two adapter.
        rxJavaDataImp.getData("https://student.api.school.example/newclass/to_order",map,headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null&&!mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    Gson gson = new Gson();
                    RegistBean registBean = gson.fromJson(string, RegistBean.class);
                    if (langRuiLiveTwoAdapter != null) {
                        langRuiLiveTwoAdapter.onScuess(registBean);
                    } else if (liveStreamAdapter != null) {
                        liveStreamAdapter.onScuess(registBean);
                    } else if (langRuiLiveOpenTwoAdapter != null) {
                        langRuiLiveOpenTwoAdapter.onScuess(registBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (langRuiLiveTwoAdapter != null) {
                    langRuiLiveTwoAdapter.onFaile(e.getMessage());
                } else if (liveStreamAdapter != null) {
                    liveStreamAdapter.onFaile(e.getMessage());
                } else if (langRuiLiveOpenTwoAdapter != null) {
                    langRuiLiveOpenTwoAdapter.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
