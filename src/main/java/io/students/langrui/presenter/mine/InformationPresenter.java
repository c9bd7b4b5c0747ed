/*
 * Loads message data for the personal news screens: category data through starts and a message
 * list through information. The constructor used sets either myNewsActivity or myNewsListActivity,
 * and each callback null-checks its targets. Both requests read the reply as text and skip empty
 * bodies. A negative error_code becomes a startLogin call with the server's msg; otherwise the
 * text is parsed with Gson. Parse failures are printed and followed by BaseApp.netErrors().
 */
package io.students.langrui.presenter.mine;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.students.langrui.activity.my.MyNewsActivity;
import io.students.langrui.activity.my.MyNewsListActivity;
import io.students.langrui.base.BaseApp;
import io.students.langrui.bean.bean.InformationBean;
import io.students.langrui.bean.bean.InformationListBean;
import io.students.langrui.model.RxJavaDataImp;
import io.students.langrui.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class InformationPresenter implements Contract.BasePresenter {
    private MyNewsActivity myNewsActivity;
    private RxJavaDataImp rxJavaDataImp;
    private MyNewsListActivity myNewsListActivity;

    public InformationPresenter(MyNewsActivity myNewsActivity) {
        this.myNewsActivity = myNewsActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    public InformationPresenter(MyNewsListActivity myNewsListActivity) {
        this.myNewsListActivity = myNewsListActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }


    /**
     * Requests category data through getDatas with params only; the result goes as an
     * InformationBean to the list screen if one is bound, otherwise to the news screen.
     */
    public void starts(Map<String, Object> params) {
        rxJavaDataImp.getDatas("https://student.api.school.example/person/msg_type", params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String str = responseBody.string();
                    Log.e("tag", "onNext: " + str);
                    if (!TextUtils.isEmpty(str)) {
                        JSONObject jsonObject = JSONObject.parseObject(str.trim());
                        if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                            String errors = jsonObject.getString("msg");
                            // Both activities are checked here, unlike on the success path below,
                            // so whichever one is bound gets the login redirect.
                            if (myNewsListActivity != null) {
                                myNewsListActivity.startLogin(BaseApp.activity, errors);
                            }
                            if (myNewsActivity != null) {
                                myNewsActivity.startLogin(BaseApp.activity, errors);
                            }
                            return;
                        }
                        Gson gson = new Gson();
                        InformationBean jobbean = gson.fromJson(str, InformationBean.class);
                        // The else-if only decides which field is looked at first, because each
                        // constructor sets just one of them.
                        if (myNewsListActivity != null) {
                            myNewsListActivity.onScuess(jobbean);
                        } else if (myNewsActivity != null) {
                            myNewsActivity.onScuess(jobbean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                   // A read or parse failure also calls BaseApp.netErrors(); no view callback
                   // follows.
                   BaseApp.netErrors();

                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // Transport errors follow the same order: the list screen first, then the news
                // screen.
                if (myNewsListActivity != null) {
                    myNewsListActivity.onFaile(e.getMessage());
                } else if (myNewsActivity != null) {
                    myNewsActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }

        });
    }

    /**
     * Fetches message items through getData with a header map and params. Only myNewsListActivity
     * receives the InformationListBean or the login redirect, so a presenter built for
     * MyNewsActivity hears nothing from this call apart from BaseApp.netErrors() on a parse
     * failure.
     */
    public void information(Map<String, Object> head, Map<String, Object> params) {
        rxJavaDataImp.getData("https://student.api.school.example/person/msg_list", head, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String str = responseBody.string();
                    Log.e("tag", "onNext: " + str);
                    if (!TextUtils.isEmpty(str)) {
                        JSONObject jsonObject = JSONObject.parseObject(str.trim());
                        // For example, error_code -1 stops here after startLogin, while a missing
                        // error_code counts as success because containsKey is checked before
                        // getIntValue.
                        if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                            String errors = jsonObject.getString("msg");
                            if (myNewsListActivity != null) {
                                myNewsListActivity.startLogin(BaseApp.activity, errors);
                            }
                            return;
                        }
                        Gson gson = new Gson();
                        InformationListBean jobbean = gson.fromJson(str, InformationListBean.class);
                        if (myNewsListActivity != null) {
                            myNewsListActivity.onScuess(jobbean);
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
                if (myNewsListActivity != null) {
                    myNewsListActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

}
