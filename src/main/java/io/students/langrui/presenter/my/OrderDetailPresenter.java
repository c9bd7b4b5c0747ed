/*
 * Sends order-list, payment and agreement-list requests through RxJavaDataImp and routes each
 * parsed response back to the view that built the presenter, either a NewPayActivity or an
 * OrderFragment. Each response body is read once as a string and checked with fastjson for a
 * negative "error_code", which sends the user to login. Only when that check passes is the text
 * mapped by Gson to a bean and handed to the view's onScuess. Transport errors go to the view's
 * onFaile, while read or parse exceptions go to BaseApp.netErrors(). Subscriptions from getOrder,
 * pay and WXpay share one CompositeDisposable that stop() clears; getLookOrder's subscription is
 * not tracked.
 */
package io.students.langrui.presenter.my;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.langrui.adapter.mine.NewPayActivity;
import io.students.langrui.base.BaseApp;
import io.students.langrui.bean.PayBean;
import io.students.langrui.bean.WXPayBean;
import io.students.langrui.bean.live.LookOrderBean;
import io.students.langrui.bean.my.MyOrderListBean;
import io.students.langrui.fragment.my.OrderFragment;
import io.students.langrui.model.RxJavaDataImp;
import io.students.langrui.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class OrderDetailPresenter implements Contract.BasePresenter{
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Set only by the NewPayActivity constructor and null when the presenter is built for an
     * OrderFragment, so every callback null-checks it before use.
     */
    private NewPayActivity newPayActivity;
    /**
     * Set only by the OrderFragment constructor; the constructors set at most one of the two view
     * fields.
     */
    private OrderFragment orderFragment;
    /**
     * Created lazily by the first tracked onSubscribe and reset to null by stop(), so a request
     * made after stop() starts a fresh container.
     */
    private CompositeDisposable mCompositeDisposable;

    public OrderDetailPresenter(NewPayActivity newPayActivity) {
        this.newPayActivity = newPayActivity;
        this.rxJavaDataImp = new RxJavaDataImp();
    }
    public OrderDetailPresenter(OrderFragment orderFragment) {
        this.orderFragment = orderFragment;
        this.rxJavaDataImp = new RxJavaDataImp();
    }
    @Override
    public void start() {

    }
    /**
     * Activity销毁时需要调用此方法关闭网络请求
     */
    public void stop() {
        // The null check makes stop() harmless when no tracked request has subscribed yet, or when
        // stop() has already run.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            // Nulling the field, not just clearing it, lets the next onSubscribe build a new
            // container.
            mCompositeDisposable = null;
        }
    }


    public void getOrder(Map<String,Object> head, Map<String, Object> params) {
        rxJavaDataImp.getData("https://server.example/person/my_order", head, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                // clear() in stop() does not dispose the container, so this check passes for any
                // container created here; adding d lets stop() cancel the in-flight request.
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {

                    // OkHttp response bodies are one-shot, so the text is kept in s and reused for
                    // both the fastjson check and the Gson mapping.
                    String s = responseBody.string();
                    Log.e("tag", "onNext: " + s);
                    JSONObject jsonObject = JSONObject.parseObject(s.trim());
                    // A negative error_code, for example {"error_code":-1,"msg":"..."}, hands msg
                    // to startLogin and returns before any bean is built; a missing key or a value
                    // of 0 or more falls through to Gson.
                    if (jsonObject.containsKey("error_code")) {
                        if (jsonObject.getIntValue("error_code") < 0) {
                            String msg = jsonObject.getString("msg");
                            if(orderFragment!=null){
                                orderFragment.startLogin(BaseApp.activity,msg);
                            }
                            return;
                        }
                    }
                    // Reached only when the error check passed; the whole response becomes a
                    // MyOrderListBean for the fragment, and a presenter built for NewPayActivity
                    // gets no callback from this request.
                    Gson gson = new Gson();
                    MyOrderListBean myOrderListBean = gson.fromJson(s, MyOrderListBean.class);
                    if(orderFragment!=null){
                        orderFragment.onScuess(myOrderListBean);
                    }

                } catch (Exception e) {
                    // Any exception from reading the body, parsing JSON or the view callback lands
                    // here, so onFaile is not called; BaseApp.netErrors() reports it instead.
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                // onError covers failures from the request pipeline itself; a null message is
                // logged as "null" by string concatenation.
                Log.i("error", e.getMessage() + "==========");
                if(orderFragment!=null){
                    orderFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Same flow as getOrder, but the result is a PayBean, and both the login redirect and the
     * result go to the fragment first, or to the pay activity when no fragment is set.
     */
    public void pay(Map<String,Object> head, Map<String, Object> params) {
        rxJavaDataImp.getData("https://server.example/order/apppay_order", head, params, new Observer<ResponseBody>() {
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

                    String s = responseBody.string();
                    JSONObject jsonObject = JSONObject.parseObject(s.trim());
                    if (jsonObject.containsKey("error_code")) {
                        if (jsonObject.getIntValue("error_code") < 0) {
                            String msg = jsonObject.getString("msg");
                            if(orderFragment!=null){
                                orderFragment.startLogin(BaseApp.activity,msg);
                            }else if(newPayActivity!=null){
                                newPayActivity.startLogin(BaseApp.activity,msg);
                            }
                            return;
                        }
                    }
                    Gson gson = new Gson();
                    PayBean payBean = gson.fromJson(s, PayBean.class);
                    if(orderFragment!=null){
                        orderFragment.onScuess(payBean);
                    }else if(newPayActivity!=null){
                        newPayActivity.onScuess(payBean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if(orderFragment!=null){
                    orderFragment.onFaile(e.getMessage());
                }else if(newPayActivity!=null){
                    newPayActivity.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });

    }


    /**
     * Mirrors pay but maps the response to WXPayBean and reports only to newPayActivity, so a
     * presenter built for an OrderFragment gets no result, login redirect or error from this call.
     */
    public void WXpay(Map<String,Object> head, Map<String, Object> params) {
        rxJavaDataImp.getData("https://server.example/order/appwxpay_order", head, params, new Observer<ResponseBody>() {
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

                    String s = responseBody.string();
                    JSONObject jsonObject = JSONObject.parseObject(s.trim());
                    if (jsonObject.containsKey("error_code")) {
                        if (jsonObject.getIntValue("error_code") < 0) {
                            String msg = jsonObject.getString("msg");
                            if(newPayActivity!=null){
                                newPayActivity.startLogin(BaseApp.activity,msg);
                            }
                            return;
                        }
                    }
                    // Logged only after the error check, unlike getOrder, so error responses that
                    // redirect to login are not written to the log here.
                    Log.e("tag", "onNext: " + s);
                    Gson gson = new Gson();
                    WXPayBean wxPayBean = gson.fromJson(s, WXPayBean.class);
                    if(newPayActivity!=null){
                        newPayActivity.onScuess(wxPayBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if(newPayActivity!=null){
                    newPayActivity.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Fetches the agreement list into a LookOrderBean for the fragment; its onSubscribe does not
     * add the Disposable to mCompositeDisposable, so stop() cannot cancel this request.
     */
    public void getLookOrder(Map<String,Object> head, Map<String, Object> params) {
        rxJavaDataImp.getData("https://server.example/agreement/agree_sign_list", head, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {

                    String s = responseBody.string();
                    Log.e("tag", "onNext:查看协议 " + s);
                    JSONObject jsonObject = JSONObject.parseObject(s.trim());
                    if (jsonObject.containsKey("error_code")) {
                        if (jsonObject.getIntValue("error_code") < 0) {
                            String msg = jsonObject.getString("msg");
                            if(orderFragment!=null){
                                orderFragment.startLogin(BaseApp.activity,msg);
                            }
                            return;
                        }
                    }
                    Gson gson = new Gson();
                    LookOrderBean lookOrderBean = gson.fromJson(s, LookOrderBean.class);
                    orderFragment.onScuess(lookOrderBean);

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                orderFragment.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
