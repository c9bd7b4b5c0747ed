/*
 * Fetches question-bank data over HTTP through RxJavaDataImp and hands the results to the one view
 * it was built with: a TopicFragment, a NewAllProjectActivity or a HaveBuyActivity. Each request
 * method subscribes an Observer whose onSubscribe adds the request's Disposable to a lazily
 * created CompositeDisposable, so stop() can cancel all in-flight requests together. Each onNext
 * reads the body once and checks it with fastjson for a negative error_code; if one is found, the
 * view is sent to login. Otherwise the JSON is mapped with Gson, or passed raw, to the view's
 * onScuess. Only getFirst and getcontinue report to the two activities; the other requests reach
 * the fragment alone.
 */
package io.students.langrui.presenter.question;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.langrui.activity.doexeces.HaveBuyActivity;
import io.students.langrui.activity.doexeces.NewAllProjectActivity;
import io.students.langrui.base.BaseApp;
import io.students.langrui.bean.NewProjectBean;
import io.students.langrui.bean.StatisticsBean;
import io.students.langrui.bean.UpdateBean;
import io.students.langrui.bean.topic.TopicBean;
import io.students.langrui.bean.topic.TopicCountinueBean;
import io.students.langrui.fragment.bank.TopicFragment;
import io.students.langrui.model.RxJavaDataImp;
import io.students.langrui.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class BankQuestionPresenter implements Contract.BasePresenter {
    /**
     * Created on the first onSubscribe of any request and set back to null by stop(), so requests
     * made after stop() start with a fresh container.
     */
    private CompositeDisposable mCompositeDisposable;
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Only one of these three view references is set, by whichever constructor ran; the other two
     * stay null, which is why every callback null-checks each one before using it.
     */
    private TopicFragment topicFragment;
    private NewAllProjectActivity newAllProjectActivity;
    private HaveBuyActivity haveBuyActivity;

    /**
     * Binds the presenter to the fragment, the only view that getPhone, getData, update and
     * getStatistics report to.
     */
    public BankQuestionPresenter(TopicFragment topicFragment) {
        this.topicFragment = topicFragment;
        rxJavaDataImp = new RxJavaDataImp();

    }

    /**
     * Binds to NewAllProjectActivity, which only hears back from getFirst and getcontinue; the
     * other request methods still send their requests, but their results are dropped by the null
     * checks.
     */
    public BankQuestionPresenter(NewAllProjectActivity newAllProjectActivity) {
        this.newAllProjectActivity = newAllProjectActivity;
        rxJavaDataImp = new RxJavaDataImp();

    }

    /**
     * Binds to HaveBuyActivity; as with NewAllProjectActivity, only getFirst and getcontinue
     * deliver results to it.
     */
    public BankQuestionPresenter(HaveBuyActivity haveBuyActivity) {
        this.haveBuyActivity = haveBuyActivity;
        rxJavaDataImp = new RxJavaDataImp();

    }

    /**
     * Does nothing; no request starts until one of the request methods below is called.
     */
    @Override
    public void start() {
    }

    /**
     * Request with no parameters; the reply is checked for an auth error but is handed to the
     * fragment as the raw JSON string, so the view does its own parsing.
     */
    public void getPhone() {
        rxJavaDataImp.getData("https://student.api.example/login/get", new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Lazy creation means the first request after construction, or after stop(),
                // builds the container; right after this line the non-null test always passes, so
                // only isDisposed() can skip the add.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    // body.string() consumes the OkHttp body, so it is read once into json, and
                    // that string serves both the fastjson check and any later parsing.
                    String json = body.string();
                    JSONObject jsonObject = JSONObject.parseObject(json.trim());
                    // A missing error_code counts as success. Only a negative value, for example
                    // error_code -1, short-circuits to login with the server's msg; 0 or a
                    // positive value falls through to delivery.
                    if (jsonObject.containsKey("error_code")) {
                        int error_code = jsonObject.getIntValue("error_code");
                        //没有授权
                        if (error_code < 0) {
                            String msg = jsonObject.getString("msg");
                            // Only the fragment is told to log in here; a presenter bound to
                            // either activity ignores the auth failure.
                            if (topicFragment != null)
                                topicFragment.startLogin(BaseApp.activity, msg);
                            return;
                        }
                    }
                    if (topicFragment != null) {
                        topicFragment.onScuess(json);
                    }
                } catch (Exception e) {
                    // Any failure while reading or parsing lands here and triggers the app-wide
                    // network error handler instead of the view's onFaile.
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                // If the throwable has no message, string concatenation logs "null==========".
                Log.i("error", e.getMessage() + "==========");
                if (topicFragment != null) {
                    topicFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Passes both maps on to RxJavaDataImp and maps the reply to TopicBean for the fragment only.
     */
    public void getData(Map<String, Object> map, Map<String, Object> header) {
        rxJavaDataImp.getData("https://student.api.example/newtopic/t_list", map, header, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String json = body.string();
                    JSONObject jsonObject = JSONObject.parseObject(json.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int error_code = jsonObject.getIntValue("error_code");
                        //没有授权
                        if (error_code < 0) {
                            String msg = jsonObject.getString("msg");
                            if (topicFragment != null)
                                topicFragment.startLogin(BaseApp.activity, msg);
                            return;
                        }
                    }
                    // Gson re-parses the original string rather than reusing the fastjson object,
                    // so TopicBean is filled by Gson's field mapping.
                    TopicBean topicBean = new Gson().fromJson(json, TopicBean.class);
                    if (topicFragment != null) {
                        topicFragment.onScuess(topicBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (topicFragment != null) {
                    topicFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Uses RxJavaDataImp.getDatas with the parameter map only and no header map. Unlike the
     * fragment-only requests, it notifies whichever of the three views is bound, for the login
     * redirect, success and failure alike.
     */
    public void getFirst(Map<String, Object> map) {
        rxJavaDataImp.getDatas("https://student.api.example/newtopic/t_first", map, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String json = body.string();
                    JSONObject jsonObject = JSONObject.parseObject(json.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int error_code = jsonObject.getIntValue("error_code");
                        //没有授权
                        if (error_code < 0) {
                            String msg = jsonObject.getString("msg");
                            if (topicFragment != null)
                                topicFragment.startLogin(BaseApp.activity, msg);
                            if (newAllProjectActivity != null)
                                newAllProjectActivity.startLogin(BaseApp.activity, msg);
                            if (haveBuyActivity != null)
                                haveBuyActivity.startLogin(BaseApp.activity, msg);
                            return;
                        }
                    }
                    NewProjectBean newProjectBean = new Gson().fromJson(json, NewProjectBean.class);
                    if (topicFragment != null) {
                        topicFragment.onScuess(newProjectBean);
                    }
                    if (newAllProjectActivity != null)
                        newAllProjectActivity.onScuess(newProjectBean);
                    if (haveBuyActivity != null)
                        haveBuyActivity.onScuess(newProjectBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (topicFragment != null) {
                    topicFragment.onFaile(e.getMessage());
                }
                if (newAllProjectActivity != null)
                    newAllProjectActivity.onFaile(e.getMessage());
                if (haveBuyActivity != null)
                    haveBuyActivity.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Queries a different host from the other requests. A reply without a usable info field ends
     * silently, and a parse failure only prints the stack trace, with no netErrors call and no
     * onFaile.
     */
    public void update() {
        rxJavaDataImp.getData("https://dept.api.example/ver/android", new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String json = body.string();
                    JSONObject jsonObject = JSONObject.parseObject(json.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int error_code = jsonObject.getIntValue("error_code");
                        //没有授权
                        if (error_code < 0) {
                            String msg = jsonObject.getString("msg");
                            if (topicFragment != null)
                                topicFragment.startLogin(BaseApp.activity, msg);
                            return;
                        }
                    }
                    // Example: a body of {"info":""}, or one with no info key, returns before Gson
                    // runs, so the fragment receives an UpdateBean only when info holds something.
                    Object info = jsonObject.get("info");
                    if (info == null) return;
                    if (info.equals("")) return;
                    UpdateBean updateBean = new Gson().fromJson(json, UpdateBean.class);
                    if (topicFragment != null) {
                        topicFragment.onScuess(updateBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("tag", e.getMessage() + "==========");
                if (topicFragment != null) {
                    topicFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 获取继续刷题记录
     */
    public void getcontinue(Map<String, Object> map, Map<String, Object> header) {
        // Sends both maps through RxJavaDataImp and maps the reply to TopicCountinueBean for
        // whichever of the three views is bound.
        rxJavaDataImp.getData("https://student.api.example/newtopic/t_do_continue", map, header, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String json = body.string();
                    JSONObject jsonObject = JSONObject.parseObject(json.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int error_code = jsonObject.getIntValue("error_code");
                        //没有授权
                        if (error_code < 0) {
                            String msg = jsonObject.getString("msg");
                            if (topicFragment != null)
                                topicFragment.startLogin(BaseApp.activity, msg);
                            if (newAllProjectActivity != null)
                                newAllProjectActivity.startLogin(BaseApp.activity, msg);
                            if (haveBuyActivity != null)
                                haveBuyActivity.startLogin(BaseApp.activity, msg);
                            return;
                        }
                    }
                    // Logs the complete response body at error level on every reply that passes
                    // the auth check.
                    Log.e("tag", "onNext: " + json);
                    TopicCountinueBean countinueBean = new Gson().fromJson(json, TopicCountinueBean.class);
                    if (topicFragment != null) {
                        topicFragment.onScuess(countinueBean);
                    }
                    if (newAllProjectActivity != null)
                        newAllProjectActivity.onScuess(countinueBean);
                    if (haveBuyActivity != null)
                        haveBuyActivity.onScuess(countinueBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Read or parse failures are routed into this observer's own onError. The
                    // bound view therefore gets onFaile with the exception message, instead of the
                    // app-wide netErrors handler that getPhone, getData and getFirst use.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (topicFragment != null) {
                    topicFragment.onFaile(e.getMessage());
                }
                if (newAllProjectActivity != null)
                    newAllProjectActivity.onFaile(e.getMessage());
                if (haveBuyActivity != null)
                    haveBuyActivity.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 获取做题记录
     */
    public void getStatistics(Map<String, Object> map, Map<String, Object> header) {
        // Sends both maps through RxJavaDataImp and maps the reply to StatisticsBean for the
        // fragment only.
        rxJavaDataImp.getData("https://student.api.example/newtopic/h_study", map, header, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String json = body.string();
                    JSONObject jsonObject = JSONObject.parseObject(json.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int error_code = jsonObject.getIntValue("error_code");
                        //没有授权
                        if (error_code < 0) {
                            String msg = jsonObject.getString("msg");
                            if (topicFragment != null)
                                topicFragment.startLogin(BaseApp.activity, msg);
                            return;
                        }
                    }
                    StatisticsBean statisticsBean = new Gson().fromJson(json, StatisticsBean.class);
                    if (topicFragment != null) {
                        topicFragment.onScuess(statisticsBean);
                    }
                } catch (Exception e) {
                    // A parse failure is only printed, so the fragment receives neither onScuess
                    // nor onFaile for this request.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (topicFragment != null) {
                    topicFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * clear() disposes every tracked request, so no further callbacks reach a view that may be
     * gone. Nulling the field makes the next request build a new container rather than reuse the
     * cleared one.
     */
    public void stop() {
        //断开网络请求
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }
}
