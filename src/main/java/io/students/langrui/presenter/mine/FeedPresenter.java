/*
 * Handles the feedback screens: posting a new feedback entry, listing past entries and uploading a
 * file. addfeed and UploadFile report to MyFeedBackActivity, while getFeed reports to
 * FeedBackListActivity. The constructor that ran decides which field is set, and each callback
 * null-checks it. Every reply is read as text; a negative error_code routes msg to startLogin, and
 * otherwise Gson maps the text to the method's bean. Only UploadFile keeps its Disposable, in
 * mCompositeDisposable.
 */
package io.students.langrui.presenter.mine;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.langrui.activity.my.FeedBackListActivity;
import io.students.langrui.activity.my.MyFeedBackActivity;
import io.students.langrui.base.BaseApp;
import io.students.langrui.bean.RegistBean;
import io.students.langrui.bean.UploadFileBean;
import io.students.langrui.bean.my.MyFeedListBean;
import io.students.langrui.model.RxJavaDataImp;
import io.students.langrui.presenter.Contract;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public class FeedPresenter implements Contract.BasePresenter {
    private MyFeedBackActivity myFeedBackActivity;
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Created on first use by UploadFile's onSubscribe; the other requests never add to it.
     */
    private CompositeDisposable mCompositeDisposable;
    private FeedBackListActivity feedBackListActivity;

    public FeedPresenter(MyFeedBackActivity myFeedBackActivity) {
        this.myFeedBackActivity = myFeedBackActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    public FeedPresenter(FeedBackListActivity feedBackListActivity) {
        this.feedBackListActivity = feedBackListActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Posts head and params through postData and hands a RegistBean to myFeedBackActivity.
     */
    public void addfeed(Map<String, Object> head, Map<String, Object> params) {
        rxJavaDataImp.postData("https://student.api.school.example/person/f_add", head, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String str = responseBody.string();
                    Log.e("tag", "onNextnnnnnn: " + str);
                    // Unlike AddressPresenter there is no empty-body check here, so a blank reply
                    // reaches parseObject, and any exception that follows falls into the catch
                    // below.
                    JSONObject jsonObject = JSONObject.parseObject(str.trim());
                    // With error_code -2, for example, startLogin receives msg, and neither
                    // onScuess nor onFaile is called.
                    if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                        String errors = jsonObject.getString("msg");
                        if (myFeedBackActivity != null) {
                            myFeedBackActivity.startLogin(BaseApp.activity, errors);
                        }
                        return;
                    }
                    Gson gson = new Gson();
                    RegistBean jobbean = gson.fromJson(str, RegistBean.class);
                    if (myFeedBackActivity != null) {
                        myFeedBackActivity.onScuess(jobbean);
                    }
                } catch (Exception e) {
                    // Parse failures are forwarded to this observer's own onError, so the screen
                    // sees them through onFaile just like transport errors; getFeed and UploadFile
                    // only print them.
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (myFeedBackActivity != null) {
                    myFeedBackActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Loads the feedback list through getDatas with params alone and delivers a MyFeedListBean to
     * feedBackListActivity.
     */
    public void getFeed(Map<String, Object> params) {
        rxJavaDataImp.getDatas("https://student.api.school.example/person/f_list", params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String str = responseBody.string();
                    Log.e("tag", "onNextnnnnnn: " + str);
                    JSONObject jsonObject = JSONObject.parseObject(str.trim());
                    if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                        String errors = jsonObject.getString("msg");
                        if (feedBackListActivity != null) {
                            feedBackListActivity.startLogin(BaseApp.activity, errors);
                        }
                        return;
                    }
                    Gson gson = new Gson();
                    MyFeedListBean jobbean = gson.fromJson(str, MyFeedListBean.class);
                    if (feedBackListActivity != null) {
                        feedBackListActivity.onScuess(jobbean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only the list screen is told of a failed list request.
                Log.i("error", e.getMessage() + "==========");
                if (feedBackListActivity != null) {
                    feedBackListActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Uploads one multipart part through uploadFile with the fixed first argument "1". The reply
     * is parsed into an UploadFileBean for myFeedBackActivity, which can therefore get onScuess
     * with either a RegistBean or an UploadFileBean.
     */
    public void UploadFile(MultipartBody.Part body) {
        rxJavaDataImp.uploadFile("1", body, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The container is built on the first upload and reused by later ones, so each
                // upload's Disposable is added to the same container.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed())
                    mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String str = responseBody.string();
                    JSONObject jsonObject = JSONObject.parseObject(str.trim());
                    if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                        String errors = jsonObject.getString("msg");
                        if (myFeedBackActivity != null) {
                            myFeedBackActivity.startLogin(BaseApp.activity, errors);
                        }
                        return;
                    }
                    // Logging happens only after the error check, so rejected replies are not
                    // logged here.
                    Log.e("tag", "onNext: " + str);
                    Gson gson = new Gson();
                    final UploadFileBean jobbean = gson.fromJson(str, UploadFileBean.class);
                    if (myFeedBackActivity != null) {
                        myFeedBackActivity.onScuess(jobbean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (myFeedBackActivity != null) {
                    myFeedBackActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }

        });
    }
}
