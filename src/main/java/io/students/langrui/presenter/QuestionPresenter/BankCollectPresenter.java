/*
 * Sends one request through rxJavaDataImp.getData, parses the reply as a RegistBean with Gson and
 * passes it to the adapter or fragment given to the constructor. Each constructor sets a single
 * receiver field, so each callback reaches at most one of them. The Disposable handed to
 * onSubscribe is not kept, and the class has no stop().
 */
package io.students.langrui.presenter.QuestionPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.students.langrui.adapter.ChaperAdapter;
import io.students.langrui.base.BaseApp;
import io.students.langrui.bean.RegistBean;
import io.students.langrui.fragment.bank.PastExamFragment;
import io.students.langrui.model.RxJavaDataImp;
import io.students.langrui.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class BankCollectPresenter implements Contract.BasePresenter {

    private PastExamFragment pastExamFragment;
    /**
     * Set only by the adapter constructor. The adapter receives the same onScuess and onFaile
     * calls that the fragment would.
     */
    private ChaperAdapter chaperAdapter;


    private RxJavaDataImp rxJavaDataImp;

    public BankCollectPresenter(ChaperAdapter chaperAdapter) {
        this.chaperAdapter = chaperAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public BankCollectPresenter(PastExamFragment pastExamFragment) {
        this.pastExamFragment = pastExamFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    public void addCollect(Map<String, Object> map,Map<String,Object> head) {
        String url = "https://api.school.example/topic/c_add";
        rxJavaDataImp.getData(url, head,map, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body read and the Gson parse share one try, so any failure in either
                    // goes to BaseApp.netErrors() and neither receiver is told.
                    String string = responseBody.string();
                    RegistBean registBean = new Gson().fromJson(string, RegistBean.class);
                    if (pastExamFragment!=null){
                        pastExamFragment.onScuess(registBean);
                    }
                    if (chaperAdapter!=null){
                        chaperAdapter.onScuess(registBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }
            @Override
            public void onError(Throwable e) {
                // The message, which may be null, is forwarded unchanged to whichever receiver is
                // set.
                Log.i("errors", e.getMessage() + "==========");
                if (pastExamFragment!=null){
                    pastExamFragment.onFaile(e.getMessage());
                }
                if (chaperAdapter!=null){
                    chaperAdapter.onFaile(e.getMessage());
                }
            }
            @Override
            public void onComplete() {
            }
        });



    }



}
