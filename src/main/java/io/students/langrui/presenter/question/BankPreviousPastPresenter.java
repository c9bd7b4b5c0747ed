/*
 * Loads the t_list endpoint for PreviousPastActivity and passes the Gson-parsed PreviousPastBean
 * to its onScuess. The response text is first checked with fastjson for a negative error_code;
 * such a code sends the activity to startLogin with the server's msg instead. There is no
 * data-field check. Exceptions while reading or parsing are routed into onError, so the activity
 * sees them through onFaile. Each request's Disposable goes into one CompositeDisposable, which
 * stop() clears.
 */
package io.students.langrui.presenter.question;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.langrui.activity.doexeces.PreviousPastActivity;
import io.students.langrui.base.BaseApp;
import io.students.langrui.bean.PreviousPastBean;
import io.students.langrui.model.RxJavaDataImp;
import io.students.langrui.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class BankPreviousPastPresenter implements Contract.BasePresenter {
    private RxJavaDataImp rxJavaDataImp;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Final and set once by the constructor, so the null checks below matter only if null was
     * passed in.
     */
    private final PreviousPastActivity previousPastActivity;

    public void stop() {
        //切断所有订阅
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    public BankPreviousPastPresenter(PreviousPastActivity previousPastActivity) {
        this.previousPastActivity = previousPastActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    public void getData(Map<String, Object> map, Map<String, Object> mapTocken) {

        String url = "https://api.school.example/newtopic/t_list";
        rxJavaDataImp.getData(url, map, mapTocken,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The container is remade after stop() has set it to null, so later requests stay
                // cancellable.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body is read once into mResponse, which feeds both the fastjson check
                    // and the Gson parse.
                    String mResponse = responseBody.string();
                    JSONObject jsonObject = JSONObject.parseObject(mResponse.trim());
                    // An error_code of -1, for example, ends at startLogin. A code of 0 or above,
                    // or no error_code key, falls through to parsing.
                    if(jsonObject.containsKey("error_code")){
                        if(jsonObject.getIntValue("error_code")<0){

                            String msg=jsonObject.getString("msg");
                            if(previousPastActivity !=null){
                                previousPastActivity.startLogin(BaseApp.activity,msg);
                            }
                            return;
                        }
                    }
                    PreviousPastBean previousPastBean = new Gson().fromJson(mResponse, PreviousPastBean.class);
                    if (previousPastActivity != null) {
                        previousPastActivity.onScuess(previousPastBean);
                    }
                } catch (Exception e) {
                    // A read or parse failure is reported to the activity as a failed load.
                    e.printStackTrace();
                    // This is a direct call to the Observer's own onError, which reuses its
                    // logging and its onFaile call; it is a plain method call, not an error signal
                    // from upstream.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                // e.getMessage() can be null, and in that case null is what reaches onFaile.
                Log.i("error", e.getMessage() + "==========");
                if (previousPastActivity != null) {
                    previousPastActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
