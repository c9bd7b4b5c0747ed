/*
 * Fetches course history and course track lists and checks access to course content, then hands
 * Gson-mapped beans to the fragment or adapter that built the presenter. Each constructor sets one
 * of four receivers, and every callback checks for null before notifying. history and track POST
 * params with headers and send a negative error_code's msg to startLogin. forbidden uses GET,
 * skips the error_code check and reports only to the two adapters. All requests share one
 * RxJavaDataImp created in every constructor.
 */
package io.students.langrui.presenter.course;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.students.langrui.adapter.course.CourseCollQuesAdapter;
import io.students.langrui.adapter.course.CourseHistoryTwoAdapter;
import io.students.langrui.base.BaseApp;
import io.students.langrui.bean.course.CourseHistoryBean;
import io.students.langrui.bean.course.CourseTrackBean;
import io.students.langrui.bean.course.ForbiddenBean;
import io.students.langrui.fragment.course.CourseHistoryFragment;
import io.students.langrui.fragment.course.CourseTrackFragment;
import io.students.langrui.model.RxJavaDataImp;
import io.students.langrui.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class NewCourseHistoryPresenter implements Contract.BasePresenter {

    /**
     * Only the receiver passed to the constructor is non-null. The fragments receive history and
     * track results, and the adapters receive forbidden results.
     */
    private CourseHistoryFragment courseHistoryFragment;
    private CourseTrackFragment courseTrackFragment;
    private CourseCollQuesAdapter courseCollQuesAdapter;
    private CourseHistoryTwoAdapter courseHistoryTwoAdapter;

    private RxJavaDataImp rxJavaDataImp;

    public NewCourseHistoryPresenter(CourseCollQuesAdapter courseCollQuesAdapter) {
        this.courseCollQuesAdapter = courseCollQuesAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewCourseHistoryPresenter(CourseHistoryTwoAdapter courseHistoryTwoAdapter) {
        this.courseHistoryTwoAdapter = courseHistoryTwoAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewCourseHistoryPresenter(CourseHistoryFragment courseHistoryFragment) {
        this.courseHistoryFragment = courseHistoryFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewCourseHistoryPresenter(CourseTrackFragment courseTrackFragment) {
        this.courseTrackFragment = courseTrackFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }


    /**
     * Nothing to prepare here, because each request starts from its own public method.
     */
    @Override
    public void start() {

    }


    /**
     * POSTs params and headers to fetch the record list. A negative error_code triggers
     * startLogin, and any other reply is mapped to CourseHistoryBean for courseHistoryFragment.
     */
    public void history(Map<String, Object> params, Map<String, Object> head){
        rxJavaDataImp.postData("https://student.api.school.example/newclass/record_list",params,head, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    Log.e("tag", "onNextnnnnnn: 历史" + string);
                    JSONObject jsonObject = JSONObject.parseObject(string.trim());
                    if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0){
                        String message = jsonObject.getString("msg");
                        if (courseHistoryFragment != null){
                            courseHistoryFragment.startLogin(BaseApp.activity, message);
                        }
                        return;
                    }
                    CourseHistoryBean courseHistoryBean = new Gson().fromJson(string, CourseHistoryBean.class);
                    if (courseHistoryFragment != null){
                        courseHistoryFragment.onScuess(courseHistoryBean);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // Passing the caught exception to onError means a malformed reply also reaches
                    // courseHistoryFragment.onFaile, carrying the exception's message.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"==========");
                if (courseHistoryFragment != null){
                    courseHistoryFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same flow as history, but the reply becomes a CourseTrackBean for courseTrackFragment. Here
     * a parse failure is only printed, and onFaile is not called for it.
     */
    public void track(Map<String, Object> params, Map<String, Object> head){
        rxJavaDataImp.postData("https://student.api.school.example/newclass/record_orbit",params,head, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    Log.e("tag", "onNextnnnnnn: 轨迹" + string);
                    JSONObject jsonObject = JSONObject.parseObject(string.trim());
                    if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0){
                        String message = jsonObject.getString("msg");
                        if (courseTrackFragment != null){
                            courseTrackFragment.startLogin(BaseApp.activity, message);
                        }
                        return;
                    }
                    CourseTrackBean courseTrackBean = new Gson().fromJson(string, CourseTrackBean.class);
                    if (courseTrackFragment != null){
                        courseTrackFragment.onScuess(courseTrackBean);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"==========");
                if (courseTrackFragment != null){
                    courseTrackFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 验证是否有权限查看课件、点开听课
     */
    public void forbidden(Map<String, Object> params,Map<String, Object> head){
        // Uses GET with headers and maps a non-empty reply to ForbiddenBean. An empty body
        // produces no callback at all.
        rxJavaDataImp.getData("https://student.api.school.example/newclass/enable",params,head, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    Log.e("tag", "onNext: live"+string );
                    if (!TextUtils.isEmpty(string)){
                        // The parsed result is discarded, so this only rejects malformed text
                        // early through the catch. No error_code check is made, so error replies
                        // are also mapped into ForbiddenBean.
                        JSONObject.parseObject(string);
                        ForbiddenBean registBean = new Gson().fromJson(string, ForbiddenBean.class);

                        // courseHistoryTwoAdapter is checked before courseCollQuesAdapter. Since
                        // only one adapter is ever set, this order does not change who is
                        // notified.
                        if (courseHistoryTwoAdapter != null){
                            courseHistoryTwoAdapter.onScuess(registBean);
                        }else if (courseCollQuesAdapter != null){
                            courseCollQuesAdapter.onScuess(registBean);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"==========");
                // Network failures reach the same adapter through onFaile with the throwable's
                // message.
                if (courseHistoryTwoAdapter != null){
                    courseHistoryTwoAdapter.onFaile(e.getMessage());
                }else if (courseCollQuesAdapter != null){
                    courseCollQuesAdapter.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
