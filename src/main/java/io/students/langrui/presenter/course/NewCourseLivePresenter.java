/*
 * Sends three requests through RxJavaDataImp and hands each decoded reply to the screen that built
 * the presenter. Each of the three constructors stores one receiver and creates its own
 * RxJavaDataImp, so an instance normally has a single receiver field set. Each request method
 * reports only to the receivers its own code checks. A reply is read whole as a string, checked to
 * be a JSON object, mapped by Gson onto a bean and passed to onScuess. Transport errors go to
 * onFaile with the exception message, while read or decode failures are printed and reported
 * through BaseApp.netErrors(). start() is empty, so the request methods need no call order.
 */
package io.students.langrui.presenter.course;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.students.langrui.activity.my.MyNewsListActivity;
import io.students.langrui.base.BaseApp;
import io.students.langrui.bean.course.CourseDurationBean;
import io.students.langrui.bean.course.CourseLiveBean;
import io.students.langrui.bean.course.CourseProlistBean;
import io.students.langrui.fragment.course.CourseFragment;
import io.students.langrui.fragment.course.LiveStreamingFragment;
import io.students.langrui.model.RxJavaDataImp;
import io.students.langrui.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class NewCourseLivePresenter implements Contract.BasePresenter {
    private CourseFragment courseFragment;
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Only analyse reports to this activity, and it is checked there before courseFragment.
     */
    private MyNewsListActivity myNewsListActivity;
    /**
     * Only starts reports to this fragment; analyse and inprojList never look at it.
     */
    private LiveStreamingFragment liveStreamingFragment;//直播

    //直播
    public NewCourseLivePresenter(LiveStreamingFragment liveStreamingFragment) {
        this.liveStreamingFragment = liveStreamingFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewCourseLivePresenter(CourseFragment courseFragment) {
        this.courseFragment = courseFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewCourseLivePresenter(MyNewsListActivity myNewsListActivity) {
        this.myNewsListActivity = myNewsListActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }
    @Override
    public void start() {
    }

    //直播
    public void starts(Map<String, Object> heard, Map<String, Object> param) {
        // heard and param go to RxJavaDataImp.postData unchanged; nothing here checks or copies
        // them.
        rxJavaDataImp.postData("https://api.course-hub.example/newclass/live_notice", heard, param, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    // string() pulls the whole body into memory and may be called only once per
                    // body; an IOException here falls to the catch below.
                    String data = responseBody.string();
                    Log.e("tag", "onNext: " + data);
                    // A null or empty body is skipped, so no callback of any kind fires and the
                    // screen simply gets nothing.
                    if (!TextUtils.isEmpty(data)) {
                        // throws on malformed JSON before Gson parses it
                        new JsonParser().parse(data).getAsJsonObject();
                        CourseLiveBean bean = new Gson().fromJson(data, CourseLiveBean.class);

                        // A presenter built for CourseFragment or MyNewsListActivity still sends
                        // this request, but the decoded result is dropped because only this
                        // receiver is checked.
                        if (liveStreamingFragment != null) {
                            liveStreamingFragment.onScuess(bean);
                        }

                    }
                } catch (Exception e) {
                    // Read and decode failures end here, and so does any exception thrown inside
                    // onScuess itself; they are reported app-wide rather than through onFaile.
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                // getMessage() can be null, in which case the log reads "null==========" and
                // onFaile receives null.
                Log.i("error", e.getMessage() + "==========");
                if (liveStreamingFragment != null) {
                    liveStreamingFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Issues a GET carrying only headers, decodes the reply as CourseDurationBean, and gives it to
     * MyNewsListActivity if that built the presenter, otherwise to CourseFragment.
     */
    public void analyse(Map<String, Object> heard) {
        rxJavaDataImp.getDatas("https://api.course-hub.example/newclass/analyse", heard, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {

                try {
                    String data = responseBody.string();
                    Log.e("tag", "onNext: " + data);
                    if (!TextUtils.isEmpty(data)) {
                        // getAsJsonObject also throws when the reply is valid JSON whose root is
                        // an array or a primitive, so such replies reach the catch instead of
                        // Gson.
                        new JsonParser().parse(data).getAsJsonObject();
                        CourseDurationBean bean = new Gson().fromJson(data, CourseDurationBean.class);

                        // Since each constructor fills one receiver, at most one branch matches; a
                        // presenter built for LiveStreamingFragment matches none and the bean is
                        // discarded.
                        if (myNewsListActivity != null) {
                            myNewsListActivity.onScuess(bean);
                        } else if (courseFragment != null) {
                            courseFragment.onScuess(bean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (myNewsListActivity != null) {
                    myNewsListActivity.onFaile(e.getMessage());
                } else if (courseFragment != null) {
                    courseFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 项目类型列表接口地址 GET
     */
    public void inprojList(Map<String, Object> heard) {
        // Same flow as analyse, but only CourseFragment receives the CourseProlistBean; presenters
        // built for either other screen drop it.
        rxJavaDataImp.getDatas("https://api.course-hub.example/person/c_list", heard, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {

                try {
                    String data = responseBody.string();
                    if (!TextUtils.isEmpty(data)) {
                        new JsonParser().parse(data).getAsJsonObject();
                        CourseProlistBean bean = new Gson().fromJson(data, CourseProlistBean.class);

                        if (courseFragment != null) {
                            courseFragment.onScuess(bean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (courseFragment != null) {
                    courseFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }


        });
    }




}
