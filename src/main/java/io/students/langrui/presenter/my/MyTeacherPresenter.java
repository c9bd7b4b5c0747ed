/*
 * Presenter for the head-master screen that POSTs the caller's params to fetch the teacher list
 * and hands the reply, mapped by Gson into a MyTeacherBean, to the activity given to its
 * constructor. A reply with a negative error_code instead sends the server msg to that activity's
 * startLogin, and transport errors go to its onFaile.
 */
package io.students.langrui.presenter.my;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.students.langrui.activity.my.MyHeadMasterActivity;
import io.students.langrui.base.BaseApp;
import io.students.langrui.bean.my.MyTeacherBean;
import io.students.langrui.model.RxJavaDataImp;
import io.students.langrui.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class MyTeacherPresenter implements Contract.BasePresenter{

    private MyHeadMasterActivity mMyHeadMasterActivity;
    private RxJavaDataImp rxJavaDataImp;

    public MyTeacherPresenter(MyHeadMasterActivity myHeadMasterActivity) {
        mMyHeadMasterActivity = myHeadMasterActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    /**
     * onSubscribe keeps no Disposable, so a request started here cannot be cancelled from this
     * class.
     */
    public void postCode(Map<String,Object> params) {

        rxJavaDataImp.postDatas("https://student.api.campus.example/blem/t_list", params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {

                try {
                    String jsonData = responseBody.string();

                    // The raw body is logged before the error check, so failing replies are logged
                    // too.
                    Log.e("tag", "onNext: " + jsonData);

                    //先使用JSONObject解析Json字符串
                    JSONObject jsonObject = JSONObject.parseObject(jsonData.trim());
                    if (jsonObject.containsKey("error_code")) {

                        if (jsonObject.getIntValue("error_code") < 0) {

                            String msg = jsonObject.getString("msg");
                            if(mMyHeadMasterActivity != null) {
                                mMyHeadMasterActivity.startLogin(BaseApp.activity,msg);
                            }
                            return;
                        }
                    }

                    MyTeacherBean bean = new Gson().fromJson(jsonData,MyTeacherBean.class);
                    mMyHeadMasterActivity.onScuess(bean);
                }catch (Exception e){
                    // Exceptions are only printed; unlike the other presenters there is no
                    // BaseApp.netErrors call, so a malformed reply produces no user-visible
                    // signal.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                mMyHeadMasterActivity.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }


}
