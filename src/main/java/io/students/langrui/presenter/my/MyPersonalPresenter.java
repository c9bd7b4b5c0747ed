/*
 * Presenter for the personal-information, nickname and about screens: it uploads a file, submits
 * profile changes and fetches Android version data through one RxJavaDataImp. Each of the three
 * constructors stores one activity and leaves the other two null, and every callback null-checks
 * them so only that activity hears results. A reply with a negative error_code sends the server
 * msg to that activity's startLogin; other replies are mapped with Gson and passed to onScuess,
 * and read or parse failures call BaseApp.netErrors. onSubscribe keeps nothing, so this class
 * offers no way to cancel a running request.
 */
package io.students.langrui.presenter.my;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.students.langrui.activity.AboutActivity;
import io.students.langrui.activity.my.UpdateInfoActivity;
import io.students.langrui.activity.my.UpdateNickActivity;
import io.students.langrui.base.BaseApp;
import io.students.langrui.bean.RegistBean;
import io.students.langrui.bean.UpdateBean;
import io.students.langrui.bean.UploadFileBean;
import io.students.langrui.model.RxJavaDataImp;
import io.students.langrui.presenter.Contract;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

/**
 * 个人信息
 *
 */
public class MyPersonalPresenter implements Contract.BasePresenter {

    private RxJavaDataImp rxJavaDataImp;
    /**
     * At most one of these three is non-null, chosen by the constructor that was used.
     */
    private UpdateInfoActivity updateInfoActivity;
    private UpdateNickActivity updateNickActivity;
    private AboutActivity aboutActivity;

    public MyPersonalPresenter(UpdateInfoActivity updateInfoActivity) {
        this.updateInfoActivity = updateInfoActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public MyPersonalPresenter(UpdateNickActivity updateNickActivity) {
        this.updateNickActivity = updateNickActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public MyPersonalPresenter(AboutActivity aboutActivity) {
        this.aboutActivity = aboutActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    public void UploadFile(MultipartBody.Part body) {
        // Upload results and errors go only to UpdateInfoActivity, so a presenter built for the
        // nickname or about screen receives no callback from this call.
        rxJavaDataImp.uploadFile("1",body, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {

                try {

                    String jsonData = responseBody.string();

                    // Logged before the error check, so failing replies appear in the log too.
                    Log.e("tag", "onNext: " + jsonData);

                    //先使用JSONObject解析Json字符串
                    JSONObject jsonObject = JSONObject.parseObject(jsonData.trim());
                    if (jsonObject.containsKey("error_code")) {

                        if (jsonObject.getIntValue("error_code") < 0) {

                            String msg = jsonObject.getString("msg");
                            if (updateInfoActivity != null) {
                                updateInfoActivity.startLogin(BaseApp.activity, msg);
                            }

                            return;
                        }
                    }

                    UploadFileBean uploadFileBean = new Gson().fromJson(jsonData, UploadFileBean.class);
                    if (updateInfoActivity != null) {
                        updateInfoActivity.onScuess(uploadFileBean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (null != updateInfoActivity) {
                    updateInfoActivity.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });

    }

    public void upload(Map<String, Object> params, Map<String, Object> headers) {
        // postData receives headers before params, the reverse of this method's own parameter
        // order; both activities are checked independently, so whichever one built the presenter
        // gets the RegistBean or the failure.
        rxJavaDataImp.postData("https://student.api.campus.example/blem/u_set", headers, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {

                try {

                    String jsonData = responseBody.string();
                    //先使用JSONObject解析Json字符串
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(jsonData.trim());
                    if (jsonObject.containsKey("error_code")) {

                        // A negative code notifies startLogin on whichever of the two edit
                        // activities is set and skips the Gson mapping.
                        if (jsonObject.getIntValue("error_code") < 0) {

                            String msg = jsonObject.getString("msg");
                            if (updateInfoActivity != null) {
                                updateInfoActivity.startLogin(BaseApp.activity, msg);
                            }
                            if (updateNickActivity != null) {
                                updateNickActivity.startLogin(BaseApp.activity, msg);
                            }
                            return;
                        }
                    }

                    RegistBean registBean = new Gson().fromJson(jsonData, RegistBean.class);
                    if (updateInfoActivity != null) {
                        updateInfoActivity.onScuess(registBean);
                    }
                    if (updateNickActivity != null) {
                        updateNickActivity.onScuess(registBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (null != updateInfoActivity) {
                    updateInfoActivity.onFaile(e.getMessage());
                }
                if (null != updateNickActivity) {
                    updateNickActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }


    public void update() {

        // Fetches version data from a separate service with no params or headers; only
        // AboutActivity receives the UpdateBean or the failure message.
        rxJavaDataImp.getData("https://dept.api.campus.example/ver/android", new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {

                try {

                    String jsonData = responseBody.string();
                    //先使用JSONObject解析Json字符串
                    JSONObject jsonObject = JSONObject.parseObject(jsonData.trim());
                    if (jsonObject.containsKey("error_code")) {

                        if (jsonObject.getIntValue("error_code") < 0) {

                            String msg = jsonObject.getString("msg");
                            if (aboutActivity != null) {
                                aboutActivity.startLogin(BaseApp.activity, msg);
                            }
                            return;
                        }
                    }

                    UpdateBean updateBean = new Gson().fromJson(jsonData, UpdateBean.class);
                    if (aboutActivity != null) {
                        aboutActivity.onScuess(updateBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Logs under a different tag than the other methods, so these failures are
                // filtered separately.
                Log.i("errors", e.getMessage() + "==========");
                if (null != aboutActivity) {
                    aboutActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });


    }


}
