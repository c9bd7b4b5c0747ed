/*
 * Fetches two lists of topic items from the school API and hands the parsed beans to whichever
 * screen or adapter created the presenter: getData calls the t_clist endpoint and getErrList calls
 * t_elist. Each of the four constructors stores one listener and leaves the other three null, so
 * the null checks in the callbacks select the caller that exists. Both requests share one
 * CompositeDisposable, which each onSubscribe adds its Disposable to and which stop() clears to
 * cancel pending work. Each response is read as text, checked for a negative error_code and a
 * missing data field, and then parsed with Gson.
 */
package io.students.langrui.presenter.question;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.langrui.activity.doexeces.TopicDoCollActivity;
import io.students.langrui.activity.doexeces.TopicWrongActivity;
import io.students.langrui.adapter.NewWrongAdapter;
import io.students.langrui.adapter.topic.TopicDoCollAdapter;
import io.students.langrui.base.BaseApp;
import io.students.langrui.bean.topic.TopicCollBankBean;
import io.students.langrui.bean.topic.TopicWrongBankBean;
import io.students.langrui.model.RxJavaDataImp;
import io.students.langrui.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class BankCollPresenter implements Contract.BasePresenter {
    /**
     * Created in every constructor and used by both request methods to make the HTTP calls.
     */
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Null until the first request subscribes, and null again after stop(); while set, it holds
     * the Disposables of requests still in flight.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Only one of these four listener fields is set, by whichever constructor was used; the other
     * three stay null.
     */
    private TopicDoCollAdapter topicDoCollAdapter;
    private TopicDoCollActivity topicDoCollActivity;
    private TopicWrongActivity topicWrongActivity;
    private NewWrongAdapter newWrongAdapter;

    /**
     * Clearing disposes every tracked request. Setting the field to null lets the next onSubscribe
     * start a fresh container.
     */
    public void stop() {
        //切断所有订阅
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    public BankCollPresenter(TopicDoCollAdapter topicDoCollAdapter) {
        this.topicDoCollAdapter = topicDoCollAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public BankCollPresenter(TopicWrongActivity topicWrongActivity) {
        this.topicWrongActivity= topicWrongActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }


    public BankCollPresenter(TopicDoCollActivity topicDoCollActivity) {
        this.topicDoCollActivity = topicDoCollActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public BankCollPresenter(NewWrongAdapter newWrongAdapter) {
        this.newWrongAdapter = newWrongAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    /**
     * Passes map and mapTocken, together with the t_clist URL, to rxJavaDataImp.getData, and
     * reports the outcome to topicDoCollAdapter or topicDoCollActivity.
     */
    public void getData(Map<String, Object> map, Map<String, Object> mapTocken) {

        String url = "https://api.school.example/newtopic/t_clist";
        rxJavaDataImp.getData(url, map,mapTocken, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // A new container is made when an earlier stop() set the field to null, so stop()
                // can cancel this request.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body text is read once into mResponse, which is reused below for both
                    // the fastjson check and the Gson parse.
                    String mResponse = responseBody.string();
                    Log.e("tag", "onNext: " + mResponse);
                    JSONObject jsonObject = JSONObject.parseObject(mResponse.trim());
                    // A negative error_code, for example -1, sends the server's msg to startLogin
                    // and stops here. Only topicDoCollActivity is told, so a presenter built with
                    // the adapter gets no callback on this path. A code of 0 or above, or no
                    // error_code key, falls through to the data check.
                    if(jsonObject.containsKey("error_code")){
                        if(jsonObject.getIntValue("error_code")<0){
                            String msg=jsonObject.getString("msg");
                            if(topicDoCollActivity!=null){
                                topicDoCollActivity.startLogin(BaseApp.activity,msg);
                            }
                            return;
                        }
                    }
                    // A response without a data field counts as a failure, and every listener
                    // present gets the fixed text 失败.
                    if (jsonObject.get("data") == null) {
                        if (topicDoCollAdapter != null) {
                            topicDoCollAdapter.onFaile("失败");
                        }
                        if (topicDoCollActivity != null) {
                            topicDoCollActivity.onFaile("失败");
                        }
                        return;
                    }
                    // Gson parses the whole response text, not only the data field, into
                    // TopicCollBankBean.
                    TopicCollBankBean topicCollBankBean = new Gson().fromJson(mResponse, TopicCollBankBean.class);
                    if (topicDoCollAdapter != null) {
                        topicDoCollAdapter.onScuess(topicCollBankBean);
                    }
                    if (topicDoCollActivity != null) {
                        topicDoCollActivity.onScuess(topicCollBankBean);

                    }
                } catch (Exception e) {
                    // Any exception while reading or parsing, such as a body that is not JSON,
                    // ends in BaseApp.netErrors() rather than in the listeners' onFaile.
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors forward e.getMessage() to onFaile; that message can be null.
                Log.i("error", e.getMessage() + "==========");
                if (topicDoCollAdapter != null) {
                    topicDoCollAdapter.onFaile(e.getMessage());
                }
                if (topicDoCollActivity != null) {
                    topicDoCollActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Follows the same flow as getData against the t_elist endpoint. Results go to newWrongAdapter
     * or topicWrongActivity and are parsed into TopicWrongBankBean.
     */
    public void getErrList(Map<String, Object> map, Map<String, Object> mapTocken){
        String url = "https://api.school.example/newtopic/t_elist";
        rxJavaDataImp.getData(url, map, mapTocken, new Observer<ResponseBody>() {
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
                    String mResponse = responseBody.string();
                    Log.e("tag", "onNext: " + mResponse.toString());
                    JSONObject jsonObject = JSONObject.parseObject(mResponse.trim());
                    // As in getData, only topicWrongActivity is sent to login on a negative
                    // error_code; a presenter made with newWrongAdapter hears nothing on that
                    // path.
                    if(jsonObject.containsKey("error_code")){
                        if(jsonObject.getIntValue("error_code")<0){
                            String msg=jsonObject.getString("msg");
                            if(topicWrongActivity !=null){
                                topicWrongActivity.startLogin(BaseApp.activity,msg);
                            }
                            return;
                        }
                    }
                    if (jsonObject.get("data") == null) {
                        if (newWrongAdapter != null) {
                            newWrongAdapter.onFaile("失败");
                        }
                        if (topicWrongActivity != null) {
                            topicWrongActivity.onFaile("失败");
                        }
                        return;
                    }
                    TopicWrongBankBean topicWrongBankBean = new Gson().fromJson(mResponse, TopicWrongBankBean.class);
                    if (newWrongAdapter != null) {
                        newWrongAdapter.onScuess(topicWrongBankBean);
                    }
                    if (topicWrongActivity != null) {
                        topicWrongActivity.onScuess(topicWrongBankBean);

                    }
                } catch (Exception e) {
                    // Read and parse exceptions here also go to BaseApp.netErrors() instead of
                    // onFaile.
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (newWrongAdapter != null) {
                    newWrongAdapter.onFaile(e.getMessage());
                }
                if (topicWrongActivity != null) {
                    topicWrongActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
