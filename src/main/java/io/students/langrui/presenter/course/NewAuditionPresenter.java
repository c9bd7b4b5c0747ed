/*
 * Sends course-related requests through one RxJavaDataImp and returns each parsed reply to
 * whichever screen built the presenter. Each constructor stores one view and leaves the other view
 * fields null, so the null checks in every callback decide who receives results. Every request
 * follows the same path: it reads the body as text, checks it with fastjson for a negative
 * error_code that sends msg to startLogin, and otherwise maps the text with Gson to a bean that
 * goes to onScuess. Network failures reach onFaile in most requests, while parse or mapping
 * exceptions are printed and not reported to the view. Methods that take a head map call getData
 * with it, and the rest call getDatas with params alone.
 */
package io.students.langrui.presenter.course;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.students.langrui.activity.course.CourseRecordActivity;
import io.students.langrui.activity.course.LRStuHaveBuyActivity;
import io.students.langrui.activity.course.LRStudentAllProjectActivity;
import io.students.langrui.activity.my.MyNewsListActivity;
import io.students.langrui.base.BaseApp;
import io.students.langrui.bean.RegistBean;
import io.students.langrui.bean.course.CourseAuditionBean;
import io.students.langrui.bean.course.CourseDurationBean;
import io.students.langrui.bean.course.CourseProlistBean;
import io.students.langrui.bean.course.EstAddBean;
import io.students.langrui.bean.course.NewClassBean;
import io.students.langrui.bean.course.NewguidanceBean;
import io.students.langrui.fragment.course.CourseFragment;
import io.students.langrui.fragment.course.CourseTabFragment;
import io.students.langrui.model.RxJavaDataImp;
import io.students.langrui.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class NewAuditionPresenter implements Contract.BasePresenter{

    /**
     * At most one of these view fields is non-null, set by whichever constructor was used, and the
     * fields are never reassigned afterwards.
     */
    private CourseFragment courseFragment;
    private CourseTabFragment courseTabFragment;
    private MyNewsListActivity myNewsListActivity;
    private LRStudentAllProjectActivity studentAllProjectActivity;
    /**
     * Every request method goes through this one data object, so each constructor must create it
     * before any request can be issued.
     */
    private RxJavaDataImp rxJavaDataImp;
    private LRStuHaveBuyActivity lrStuHaveBuyActivity;
    private CourseRecordActivity courseRecordActivity;


    /**
     * Each constructor binds the presenter to a single screen; the callbacks below only notify
     * screens whose field is non-null.
     */
    public NewAuditionPresenter(CourseFragment courseFragment) {
        this.courseFragment = courseFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewAuditionPresenter(CourseTabFragment courseTabFragment) {
        this.courseTabFragment = courseTabFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewAuditionPresenter(LRStudentAllProjectActivity studentAllProjectActivity) {
        this.studentAllProjectActivity = studentAllProjectActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewAuditionPresenter(LRStuHaveBuyActivity lrStuHaveBuyActivity) {
        this.lrStuHaveBuyActivity = lrStuHaveBuyActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewAuditionPresenter(CourseRecordActivity courseRecordActivity) {
        this.courseRecordActivity = courseRecordActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Nothing to prepare here, because all work starts from the public request methods.
     */
    @Override
    public void start() {

    }

    /**
     * Sends params through getDatas without headers, maps the reply to EstAddBean and hands it
     * only to courseFragment.
     */
    public void estAdd(Map<String, Object> params){
        rxJavaDataImp.getDatas("https://student.api.school.example/newclass/est_add", params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // ResponseBody.string() consumes the body, so the text is read once into
                    // string and reused for both the fastjson check and the Gson mapping.
                    String string = value.string();
                    JSONObject jsonObject = JSONObject.parseObject(string.trim());
                    // A negative error_code is handled as a login problem. For example, error_code
                    // -1 with msg sends msg to startLogin and skips the bean, while 0 or a missing
                    // key falls through to the success path.
                    if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0){
                        String message = jsonObject.getString("msg");
                        if (courseFragment != null){
                            courseFragment.startLogin(BaseApp.activity, message);
                        }
                        return;
                    }

                    Log.e("tag", "onNext:连续听课天数 " + string);
                    EstAddBean estAddBean = new Gson().fromJson(string, EstAddBean.class);
                    courseFragment.onScuess(estAddBean);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // In this request a network failure is only logged, and no onFaile call reaches
                // the screen.
                Log.i("error",e.getMessage()+"==========");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends params plus headers through getData and delivers a RegistBean to courseFragment, with
     * the same error_code handling as estAdd.
     */
    public void checkCard(Map<String, Object> params,Map<String, Object> head){
        rxJavaDataImp.getData("https://student.api.school.example/agreement/check_card", params,head, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    JSONObject jsonObject = JSONObject.parseObject(string.trim());
                    if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0){
                        String message = jsonObject.getString("msg");
                        if (courseFragment != null){
                            courseFragment.startLogin(BaseApp.activity, message);
                        }
                        return;
                    }
                    RegistBean registBean = new Gson().fromJson(string, RegistBean.class);
                    courseFragment.onScuess(registBean);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"==========");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Requests audition data with params and headers and maps the reply to CourseAuditionBean.
     */
    public void starts(Map<String, Object> params,Map<String, Object> head){
        rxJavaDataImp.getData("https://student.api.school.example/newclass/audition_sid", params, head, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    // An empty body is skipped entirely: nothing is parsed, and neither onScuess
                    // nor onFaile is called.
                    if (!TextUtils.isEmpty(string)){
                        JSONObject jsonObject = JSONObject.parseObject(string.trim());
                        if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0){
                            String message = jsonObject.getString("msg");
                            // The first non-null screen in this order receives the login message,
                            // and the same order picks the receiver for success and failure below.
                            if (myNewsListActivity != null){
                                myNewsListActivity.startLogin(BaseApp.activity, message);
                            }else if (courseFragment != null){
                                courseFragment.startLogin(BaseApp.activity, message);
                            }
                            return;
                        }
                        CourseAuditionBean courseAuditionBean = new Gson().fromJson(string, CourseAuditionBean.class);
                        if (myNewsListActivity != null){
                            myNewsListActivity.onScuess(courseAuditionBean);
                        }else if (courseFragment != null){
                            courseFragment.onScuess(courseAuditionBean);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"==========");
                // The throwable's message is forwarded so the screen can leave its loading state.
                if (myNewsListActivity != null){
                    myNewsListActivity.onFaile(e.getMessage());
                }else if (courseFragment != null){
                    courseFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Requests duration data through getDatas and maps it to CourseDurationBean. Three possible
     * receivers are checked in a fixed order.
     */
    public void analyse(Map<String, Object> params){
        rxJavaDataImp.getDatas("https://student.api.school.example/newclass/analyse", params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    Log.e("tag", "onNext: " + string);
                    if (!TextUtils.isEmpty(string)){
                        JSONObject jsonObject = JSONObject.parseObject(string.trim());
                        if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0){
                            String message = jsonObject.getString("msg");
                            if (myNewsListActivity != null){
                                myNewsListActivity.startLogin(BaseApp.activity, message);
                            }else if (courseFragment != null){
                                courseFragment.startLogin(BaseApp.activity, message);
                            }else if (courseRecordActivity != null){
                                courseRecordActivity.startLogin(BaseApp.activity, message);
                            }
                            return;
                        }
                        CourseDurationBean courseDurationBean = new Gson().fromJson(string, CourseDurationBean.class);
                        if (myNewsListActivity != null){
                            myNewsListActivity.onScuess(courseDurationBean);
                        }else if (courseFragment != null){
                            courseFragment.onScuess(courseDurationBean);
                        }else if (courseRecordActivity != null){
                            courseRecordActivity.onScuess(courseDurationBean);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"==========");
                if (myNewsListActivity != null){
                    myNewsListActivity.onFaile(e.getMessage());
                }else if (courseFragment != null){
                    courseFragment.onFaile(e.getMessage());
                }else if (courseRecordActivity != null){
                    courseRecordActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Loads the project list through getDatas, maps it to CourseProlistBean and reports to
     * whichever of the three bound screens is set.
     */
    public void inprojList(Map<String, Object> params){
        rxJavaDataImp.getDatas("https://student.api.school.example/person/c_list", params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    if (!TextUtils.isEmpty(string)){
                        JSONObject jsonObject = JSONObject.parseObject(string.trim());
                        if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0){
                            String message = jsonObject.getString("msg");
                            // The login chain checks studentAllProjectActivity first, but the
                            // success and failure chains check courseFragment first. Because a
                            // presenter holds only one view, the differing order never changes who
                            // is called.
                            if (studentAllProjectActivity != null){
                                studentAllProjectActivity.startLogin(BaseApp.activity, message);
                            }else if (courseFragment != null){
                                courseFragment.startLogin(BaseApp.activity, message);
                            }else if (lrStuHaveBuyActivity != null){
                                lrStuHaveBuyActivity.startLogin(BaseApp.activity, message);
                            }
                            return;
                        }
                        CourseProlistBean courseProlistBean = new Gson().fromJson(string, CourseProlistBean.class);
                        if (courseFragment != null){
                            courseFragment.onScuess(courseProlistBean);
                        }else if (studentAllProjectActivity != null){
                            studentAllProjectActivity.onScuess(courseProlistBean);
                        }else if (lrStuHaveBuyActivity != null){
                            lrStuHaveBuyActivity.onScuess(courseProlistBean);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"==========");
                if (courseFragment != null){
                    courseFragment.onFaile(e.getMessage());
                }else if (studentAllProjectActivity != null){
                    studentAllProjectActivity.onFaile(e.getMessage());
                }else if (lrStuHaveBuyActivity != null){
                    lrStuHaveBuyActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Loads the class list with params and headers and maps it to NewClassBean.
     */
    public void getListClass(Map<String, Object> params,Map<String, Object> head){
        rxJavaDataImp.getData("https://student.api.school.example/newclass/c_course",params,head, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    if (!TextUtils.isEmpty(string)){
                        JSONObject jsonObject = JSONObject.parseObject(string.trim());
                        if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0){
                            String message = jsonObject.getString("msg");
                            if (courseTabFragment != null){
                                courseTabFragment.startLogin(BaseApp.activity, message);
                            }else if (courseFragment != null){
                                courseFragment.startLogin(BaseApp.activity, message);
                            }
                            return;
                        }
                        // The raw reply is logged only after the error_code check, so rejected
                        // replies are not logged here.
                        Log.e("tag", "onNext: " + string);
                        NewClassBean newClassBean = new Gson().fromJson(string, NewClassBean.class);
                        // Here two separate ifs are used instead of an else-if chain, so every
                        // non-null fragment is notified. With one view per presenter, that is a
                        // single call.
                        if (courseFragment != null){
                            courseFragment.onScuess(newClassBean);
                        }
                        if (courseTabFragment != null){
                            courseTabFragment.onScuess(newClassBean);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures likewise go to each non-null fragment through independent checks.
                Log.i("error",e.getMessage()+"==========");
                if (courseFragment != null){
                    courseFragment.onFaile(e.getMessage());
                }
                if (courseTabFragment != null){
                    courseTabFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends params through getDatas, maps the reply to NewguidanceBean and passes it to
     * courseFragment only when that fragment is set.
     */
    public void yindao(Map<String, Object> params){
        rxJavaDataImp.getDatas("https://student.api.school.example/person/no_help",params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    Log.e("TAG", "onNext: string====-=-="+string);
                    // Unlike starts and analyse, this method has no empty-body check. Whatever
                    // parseObject throws is caught below and only printed.
                    JSONObject jsonObject = JSONObject.parseObject(string.trim());
                    if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0){
                        String message = jsonObject.getString("msg");
                        if (courseFragment != null){
                            courseFragment.startLogin(BaseApp.activity, message);
                        }
                        return;
                    }
                    NewguidanceBean newguidanceBean = new Gson().fromJson(string, NewguidanceBean.class);
                    if (courseFragment != null){
                        courseFragment.onScuess(newguidanceBean);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network failure reaches courseFragment as onFaile only when that fragment is
                // bound.
                Log.i("error",e.getMessage()+"==========");
                if (courseFragment != null){
                    courseFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
