/*
 * Loads RecodeActivity's list of favorited courses and removes a course from favorites, parsing
 * each response with Gson into a RecodeCourseBean or a RegistBean and handing it to the activity's
 * onScuess. Both requests register their subscription in one mCompositeDisposable that the first
 * onSubscribe creates; stop() clears it to cancel whatever is in flight and drops it, so the next
 * call starts a new one. Read or parse failures call BaseApp.netErrors(), while Rx errors go to
 * onFaile with the throwable's message.
 */
package io.students.langrui.presenter.ProjectFragmentPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.langrui.activity.course.RecodeActivity;
import io.students.langrui.base.BaseApp;
import io.students.langrui.bean.RecodeCourseBean;
import io.students.langrui.bean.RegistBean;
import io.students.langrui.model.RxJavaDataImp;
import io.students.langrui.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class RecodeCoursePresenter implements Contract.BasePresenter{

    private RecodeActivity recodeActivity;
    private RxJavaDataImp rxJavaDataImp;
    private CompositeDisposable mCompositeDisposable;

    public RecodeCoursePresenter(RecodeActivity recodeActivity) {
        this.recodeActivity=recodeActivity;
        rxJavaDataImp=new RxJavaDataImp();
    }


    /**
     * Disposes every request still pending; a later request recreates the container in its
     * onSubscribe.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();//取消该订阅者
            mCompositeDisposable = null;
        }
    }

    @Override
    public void start() {

    }


    /**
     * 获取收藏的课程接口
     * @param header
     */
    public void recodeCourse(Map<String , Object> header){
        // Sends headers only through postDatas and delivers a RecodeCourseBean.
        rxJavaDataImp.postDatas("https://student.api.coursehub.example/class/co_list", header, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Lazy creation is needed because the field starts null and is reset to null by
                // stop().
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // string() consumes and closes the body, so it is read into a local exactly
                    // once.
                    String string = value.string();
                    RecodeCourseBean recodeCourseBean = new Gson().fromJson(string, RecodeCourseBean.class);
                    if (recodeActivity!=null){
                        recodeActivity.onScuess(recodeCourseBean);
                    }

                } catch (Exception e) {
                    // Failures while reading, while parsing or inside onScuess are reported
                    // through BaseApp.netErrors() instead of onFaile.
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A null message is logged as "null==========" and is passed to onFaile as null.
                Log.i("errors",e.getMessage()+"==========");
                if (recodeActivity!=null){
                    recodeActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 取消课程收藏接口
     * @param map
     * @param header
     */
    public void cancelCourse(Map<String , Object> map,Map<String , Object> header){
        // The RegistBean goes to the same recodeActivity.onScuess as recodeCourse's
        // RecodeCourseBean, so the activity receives both types through one method.
        rxJavaDataImp.getData("https://student.api.coursehub.example/class/co_del", map, header, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    RegistBean registBean = new Gson().fromJson(string, RegistBean.class);
                    // The null check matters only if the activity reference were null, since the
                    // sole constructor sets it.
                    if (recodeActivity!=null){
                        recodeActivity.onScuess(registBean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors",e.getMessage()+"==========");
                if (recodeActivity!=null){
                    recodeActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
