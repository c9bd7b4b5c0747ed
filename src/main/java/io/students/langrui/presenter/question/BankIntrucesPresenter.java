/*
 * Requests the t_type_num endpoint for PaperIntroduceActivity and delivers the Gson-parsed
 * IntroduceBean to its onScuess. It does no error_code or data check, so any response that Gson
 * can parse is passed on as a success. Each request's Disposable goes into one
 * CompositeDisposable, which stop() clears.
 */
package io.students.langrui.presenter.question;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.langrui.activity.doexeces.PaperIntroduceActivity;
import io.students.langrui.base.BaseApp;
import io.students.langrui.bean.IntroduceBean;
import io.students.langrui.model.RxJavaDataImp;
import io.students.langrui.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class BankIntrucesPresenter implements Contract.BasePresenter {
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Created lazily by onSubscribe and reset to null by stop().
     */
    private CompositeDisposable mCompositeDisposable;

    private PaperIntroduceActivity paperIntroduceActivity;
    public void stop() {
        //切断所有订阅
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }
    public BankIntrucesPresenter(PaperIntroduceActivity paperIntroduceActivity) {
        this.paperIntroduceActivity = paperIntroduceActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    /**
     * Passes map and mapTocken unchanged to rxJavaDataImp.getData together with the t_type_num
     * URL.
     */
    public void getData(Map<String, Object> map,Map<String,Object> mapTocken) {

        String url = "https://api.school.example/newtopic/t_type_num";
        rxJavaDataImp.getData(url, map,mapTocken, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The container is recreated here when stop() has set it to null, so a request
                // made after stop() can still be cancelled.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String mResponse = responseBody.string();
                    // Body read errors and Gson parse failures are caught below and end in
                    // BaseApp.netErrors(), not in onFaile.
                    IntroduceBean introduceBean = new Gson().fromJson(mResponse, IntroduceBean.class);
                    if (paperIntroduceActivity != null) {
                        paperIntroduceActivity.onScuess(introduceBean);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only errors delivered through onError reach onFaile, carrying e.getMessage(),
                // which can be null.
                Log.i("error", e.getMessage() + "==========");
                if (paperIntroduceActivity != null) {
                    paperIntroduceActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
