/*
 * Sends the co_del, co_add and new_record requests through RxJavaDataImp for a SpeedPlayActivity
 * or a NewSpeedPlayActivity, depending on which constructor was used. Each of the three request
 * methods reads the response body into a string, logs it, maps it with Gson to a RegistBean and
 * passes it to the view's onScuess, trying speedPlayActivity first. Request failures reach onFaile
 * on the same view, while read or parse exceptions go to BaseApp.netErrors(). None of the requests
 * keeps its Disposable, so nothing here can cancel them.
 */
package io.students.langrui.presenter.projectFragment;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.students.langrui.activity.video.NewSpeedPlayActivity;
import io.students.langrui.activity.video.SpeedPlayActivity;
import io.students.langrui.base.BaseApp;
import io.students.langrui.bean.RegistBean;
import io.students.langrui.model.RxJavaDataImp;
import io.students.langrui.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class AddLiCoursePresenter implements Contract.BasePresenter {

    private RxJavaDataImp rxJavaDataImp;
    /**
     * Set only by the NewSpeedPlayActivity constructor; callbacks consult it only when
     * speedPlayActivity is null.
     */
    private NewSpeedPlayActivity newSpeedPlayActivity;
    /**
     * Set only by the SpeedPlayActivity constructor and checked first in every callback.
     */
    private SpeedPlayActivity speedPlayActivity;
    public AddLiCoursePresenter(SpeedPlayActivity speedPlayActivity) {
        this.speedPlayActivity = speedPlayActivity;
        this.rxJavaDataImp = new RxJavaDataImp();
    }
    public AddLiCoursePresenter(NewSpeedPlayActivity newSpeedPlayActivity) {
        this.newSpeedPlayActivity = newSpeedPlayActivity;
        this.rxJavaDataImp = new RxJavaDataImp();
    }
    @Override
    public void start() {

    }
    /**
     * Unlike OrderDetailPresenter, there is no error_code check here: whatever JSON comes back,
     * including an error response, is mapped to a RegistBean and delivered as success, so any
     * error has to be read from the bean's own fields.
     */
    public void deleteColl(Map<String,Object> head, Map<String, Object> params) {
        rxJavaDataImp.getData("https://server.example/person/co_del", params, head, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // OkHttp response bodies are one-shot, so the text is read once into s and
                    // used for both the log and Gson.
                    String s = responseBody.string();
                    Log.e("tag", "onNext: " + s);
                    Gson gson = new Gson();
                    RegistBean registBean = gson.fromJson(s, RegistBean.class);
                    if(speedPlayActivity!=null){
                        speedPlayActivity.onScuess(registBean);
                    }else if(newSpeedPlayActivity!=null){
                        newSpeedPlayActivity.onScuess(registBean);
                    }
                } catch (Exception e) {
                    // A malformed body makes Gson throw, which skips onScuess entirely and reports
                    // through BaseApp.netErrors() instead of onFaile.
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if(speedPlayActivity!=null){
                    speedPlayActivity.onFaile(e.getMessage());
                }else if(newSpeedPlayActivity!=null){
                    newSpeedPlayActivity.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Same flow as deleteColl against co_add; the view receives the same RegistBean type from
     * both, so it cannot tell the two results apart by type alone.
     */
    public void addColl(Map<String,Object> head, Map<String, Object> params) {
        rxJavaDataImp.getData("https://server.example/person/co_add", params, head, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String s = responseBody.string();
                    Log.e("tag", "onNext: " + s);
                    Gson gson = new Gson();
                    RegistBean registBean = gson.fromJson(s, RegistBean.class);
                    if(speedPlayActivity!=null){
                        speedPlayActivity.onScuess(registBean);
                    }else if(newSpeedPlayActivity!=null){
                        newSpeedPlayActivity.onScuess(registBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if(speedPlayActivity!=null){
                    speedPlayActivity.onFaile(e.getMessage());
                }else if(newSpeedPlayActivity!=null){
                    newSpeedPlayActivity.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Callers pass params first and head second here, the reverse of the other two methods;
     * inside, they are forwarded to getData as head, then params.
     */
    public void addlistenerCourse(Map<String, Object> params,Map<String,Object> head) {
        rxJavaDataImp.getData("https://server.example/newclass/new_record", head, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String s = responseBody.string();
                    Log.e("tag", "onNext: " + s);
                    Gson gson = new Gson();
                    // Again a RegistBean, so the view's onScuess(RegistBean) handles the results
                    // of all three requests.
                    RegistBean registBean = gson.fromJson(s, RegistBean.class);
                    if(speedPlayActivity!=null){
                        speedPlayActivity.onScuess(registBean);
                    }else if(newSpeedPlayActivity!=null){
                        newSpeedPlayActivity.onScuess(registBean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if(speedPlayActivity!=null){
                    speedPlayActivity.onFaile(e.getMessage());
                }else if(newSpeedPlayActivity!=null){
                    newSpeedPlayActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
