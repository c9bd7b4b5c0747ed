/*
 * Presenter that sends the question-related network requests through one RxJavaDataImp and routes
 * each parsed reply to whichever view it was built with. Each constructor stores exactly one view
 * (mine fragment, ask-question fragment, question-list fragment or floor view) and leaves the
 * others null, so every callback checks for null and only the stored view hears results. Most
 * replies are parsed with fastjson first to look for a negative error_code, which sends the server
 * msg to the view's startLogin; otherwise Gson maps the same text into a bean passed to onScuess.
 * Every request adds its Disposable to a lazily created CompositeDisposable, and stop cancels and
 * drops all of them at once.
 */
package io.students.langrui.presenter.my;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.langrui.base.BaseApp;
import io.students.langrui.bean.ProjectBean;
import io.students.langrui.bean.QuestListBean;
import io.students.langrui.bean.RedStatusBean;
import io.students.langrui.bean.RegistBean;
import io.students.langrui.bean.UploadFileBean;
import io.students.langrui.bean.my.UserInfoBean;
import io.students.langrui.fragment.my.MineFragment;
import io.students.langrui.fragment.question.NewAskQuesFragment;
import io.students.langrui.fragment.question.NewQuesListFragment;
import io.students.langrui.model.RxJavaDataImp;
import io.students.langrui.presenter.Contract;
import io.students.langrui.view.FloorView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

/**
 * 我的提问
 *
 */
public class MyAskQuestionPresenter implements Contract.BasePresenter {

    private HashMap<String, Object> blist;
    private RxJavaDataImp rxJavaDataImp;
    private int count = 15;
    /**
     * Shared by all seven request methods: the first onSubscribe creates it and each later one
     * adds to it, so stop can cancel every request still running regardless of which method
     * started it.
     */
    private CompositeDisposable mCompositeDisposable;
    private MineFragment mineFragment;
    private NewAskQuesFragment newAskQuesFragment;
    private NewQuesListFragment newQuesListFragment;
    private FloorView floorView;

    /**
     * Binds the mine fragment; only getRed and postCode route replies or errors to it, so other
     * methods called on this instance deliver nothing.
     */
    public MyAskQuestionPresenter(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Binds the ask-question fragment, which receives results from start, getRed, submitquesList
     * and UploadFile.
     */
    public MyAskQuestionPresenter(NewAskQuesFragment newAskQuesFragment) {
        this.newAskQuesFragment = newAskQuesFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Binds the question-list fragment, which receives results from postCode and getquesList.
     */
    public MyAskQuestionPresenter(NewQuesListFragment newQuesListFragment) {
        this.newQuesListFragment = newQuesListFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Binds the floor view, whose only source of results is quest_again.
     */
    public MyAskQuestionPresenter(FloorView floorView) {
        this.floorView = floorView;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

        // Fetches the list with no parameters and delivers it as a ProjectBean; only the
        // ask-question fragment is notified, so presenters built for other views get neither data
        // nor errors from this call.
        rxJavaDataImp.getData("https://student.api.campus.example/login/p_list", new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Creating the container here rather than in the constructor means a presenter
                // that called stop gets a fresh container on its next request instead of adding to
                // a discarded one.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {

                try {

                    // string() consumes the body, so the text is kept and parsed twice: by
                    // fastjson for the error check and by Gson for the bean.
                    String jsonData = responseBody.string();
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(jsonData.trim());
                    if (jsonObject.containsKey("error_code")) {

                        // Only a negative code counts as a failure; a missing, zero or positive
                        // code falls through to the Gson mapping. For example error_code -1 with
                        // msg set sends that msg to startLogin and skips onScuess.
                        if (jsonObject.getIntValue("error_code") < 0) {

                            String msg = jsonObject.getString("msg");
                            if (newAskQuesFragment != null) {
                                newAskQuesFragment.startLogin(BaseApp.activity, msg);
                            }
                            return;
                        }
                    }

                    ProjectBean projectBean = new Gson().fromJson(jsonData, ProjectBean.class);
                    if (newAskQuesFragment != null) {
                        newAskQuesFragment.onScuess(projectBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                // e.getMessage() can be null; string concatenation then logs and the view receives
                // the text null.
                Log.i("error", e.getMessage() + "==========");
                if (null != newAskQuesFragment) {
                    newAskQuesFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * clear disposes every collected subscription so their callbacks stop reaching the view;
     * nulling the field makes the next onSubscribe build a new container.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    public void getRed(Map<String, Object> params) {
        // GETs the status with the caller's params; unlike the other methods it returns silently,
        // with no callback at all, for an empty body or a reply whose data is absent or JSON null.
        rxJavaDataImp.getDatas("https://student.api.campus.example/blem/qstatus", params, new Observer<ResponseBody>() {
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

                    String jsonData = responseBody.string();
                    Log.e("tag", "onNext:red " + jsonData);
                    // An empty body ends the method here without calling the view or netErrors.
                    if (!TextUtils.isEmpty(jsonData)) {
                        //先使用JSONObject解析Json字符串
                        JSONObject jsonObject = JSONObject.parseObject(jsonData.trim());
                        if (jsonObject.containsKey("error_code")) {

                            if (jsonObject.getIntValue("error_code") < 0) {

                                String msg = jsonObject.getString("msg");
                                // The ask-question fragment takes precedence; the mine fragment is
                                // called only when the former is null, which with one view per
                                // constructor means it was built with the mine fragment.
                                if (newAskQuesFragment != null) {
                                    newAskQuesFragment.startLogin(BaseApp.activity, msg);
                                } else if (mineFragment != null) {
                                    mineFragment.startLogin(BaseApp.activity, msg);
                                }
                                return;
                            }
                        }

                        // Checked after the error code, so an error reply with no data still
                        // reaches startLogin before this early return.
                        if (jsonObject.get("data") == null) {
                            return;
                        }


                        RedStatusBean redStatusBean = new Gson().fromJson(jsonData, RedStatusBean.class);
                        if (newAskQuesFragment != null) {
                            newAskQuesFragment.onScuess(redStatusBean);
                        } else if (mineFragment != null) {
                            mineFragment.onScuess(redStatusBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (null != newAskQuesFragment) {
                    newAskQuesFragment.onFaile(e.getMessage());
                } else if (mineFragment != null) {
                    mineFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    public void postCode(Map<String, Object> params) {

        // POSTs the params and maps the reply to a UserInfoBean; for both success and errors the
        // question-list and mine fragments are checked independently, so whichever one built this
        // presenter is notified.
        rxJavaDataImp.postDatas("https://student.api.campus.example/blem/u_list", params, new Observer<ResponseBody>() {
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

                    String jsonData = responseBody.string();
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(jsonData.trim());
                    // The error branch, unlike the success branch below, uses else-if, so with
                    // both views set only the question-list fragment would see startLogin.
                    if (jsonObject.containsKey("error_code")) {

                        if (jsonObject.getIntValue("error_code") < 0) {

                            String msg = jsonObject.getString("msg");
                            if (newQuesListFragment != null) {
                                newQuesListFragment.startLogin(BaseApp.activity, msg);
                            } else if (mineFragment != null) {
                                mineFragment.startLogin(BaseApp.activity, msg);
                            }
                            return;
                        }
                    }

                    UserInfoBean userInfoBean = new Gson().fromJson(jsonData, UserInfoBean.class);
                    if (newQuesListFragment != null) {
                        newQuesListFragment.onScuess(userInfoBean);
                    }
                    if (mineFragment != null) {
                        mineFragment.onScuess(userInfoBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (null != newQuesListFragment) {
                    newQuesListFragment.onFaile(e.getMessage());
                }
                if (null != mineFragment) {
                    mineFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    public void getquesList(Map<String, Object> params, Map<String, Object> heads) {
        // GETs the question list with both query params and extra headers, mapping the reply to a
        // QuestListBean for the question-list fragment only.
        rxJavaDataImp.getData("https://student.api.campus.example/blem/qlist", params, heads, new Observer<ResponseBody>() {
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

                    String jsonData = responseBody.string();
                    //先使用JSONObject解析Json字符串
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(jsonData.trim());
                    // A negative code here reaches startLogin only through the question-list
                    // fragment; a presenter built for any other view simply returns.
                    if (jsonObject.containsKey("error_code")) {

                        if (jsonObject.getIntValue("error_code") < 0) {

                            String msg = jsonObject.getString("msg");
                            if (newQuesListFragment != null) {
                                newQuesListFragment.startLogin(BaseApp.activity, msg);
                            }
                            return;
                        }
                    }

                    QuestListBean questListBean = new Gson().fromJson(jsonData, QuestListBean.class);
                    if (newQuesListFragment != null) {
                        newQuesListFragment.onScuess(questListBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (null != newQuesListFragment) {
                    newQuesListFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    public void submitquesList(Map<String, Object> params, HashMap<String, Object> heads) {
        // POSTs the new question's params with headers and hands the RegistBean reply to the
        // ask-question fragment only.
        rxJavaDataImp.postDatanns("https://student.api.campus.example/blem/qsubmit", params, heads, new Observer<ResponseBody>() {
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

                    String jsonData = responseBody.string();
                    //先使用JSONObject解析Json字符串
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(jsonData.trim());
                    if (jsonObject.containsKey("error_code")) {

                        if (jsonObject.getIntValue("error_code") < 0) {

                            String msg = jsonObject.getString("msg");
                            if (newAskQuesFragment != null) {
                                newAskQuesFragment.startLogin(BaseApp.activity, msg);
                            }
                            return;
                        }
                    }

                    RegistBean registBean = new Gson().fromJson(jsonData, RegistBean.class);
                    if (newAskQuesFragment != null) {
                        newAskQuesFragment.onScuess(registBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (null != newAskQuesFragment) {
                    newAskQuesFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    public void UploadFile(MultipartBody.Part body) {
        // Uploads one multipart part with the same fixed first argument that
        // MyPersonalPresenter.UploadFile passes; the reply becomes an UploadFileBean for the
        // ask-question fragment.
        rxJavaDataImp.uploadFile("1", body, new Observer<ResponseBody>() {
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

                    String jsonData = responseBody.string();
                    //先使用JSONObject解析Json字符串
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(jsonData.trim());
                    if (jsonObject.containsKey("error_code")) {

                        if (jsonObject.getIntValue("error_code") < 0) {

                            String msg = jsonObject.getString("msg");
                            if (newAskQuesFragment != null) {
                                newAskQuesFragment.startLogin(BaseApp.activity, msg);
                            }
                            return;
                        }
                    }

                    // Logged only after the error check, so bodies carrying a negative code are
                    // not written to the log.
                    Log.e("tag", "onNext: " + jsonData);
                    UploadFileBean uploadFileBean = new Gson().fromJson(jsonData, UploadFileBean.class);
                    if (newAskQuesFragment != null) {
                        newAskQuesFragment.onScuess(uploadFileBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (null != newAskQuesFragment) {
                    newAskQuesFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void quest_again(Map<String, Object> params, HashMap<String, Object> heads) {
        // POSTs the follow-up with params and headers for the floor view; this method has no
        // error_code check, so any JSON reply, negative code included, is mapped into a RegistBean
        // and passed to onScuess.
        rxJavaDataImp.postDatanns("https://student.api.campus.example/blem/qagain", params, heads, new Observer<ResponseBody>() {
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

                    String jsonData = responseBody.string();
                    RegistBean registBean = new Gson().fromJson(jsonData, RegistBean.class);
                    if (floorView != null) {
                        floorView.onScuess(registBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (null != floorView) {
                    floorView.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }


}
