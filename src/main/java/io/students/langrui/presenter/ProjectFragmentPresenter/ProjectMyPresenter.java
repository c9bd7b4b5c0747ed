/*
 * Sends course, favorites and wrong-question-book requests through RxJavaDataImp and hands the
 * Gson-parsed beans back to whichever screen built the presenter. Each constructor fills exactly
 * one of the five view fields, and every callback null-checks its view first, so results reach
 * only the screen that created this instance. Every subscription goes into the shared
 * mCompositeDisposable, which the first onSubscribe creates; stop() clears and drops it, and the
 * next request then builds a new one. A failure while reading or parsing a body calls
 * BaseApp.netErrors(), while an Rx error goes to the view's onFaile with the throwable's message.
 */
package io.students.langrui.presenter.ProjectFragmentPresenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.langrui.activity.bank.CollectionQuestionActivity;
import io.students.langrui.activity.course.ProjectDetailActivity;
import io.students.langrui.activity.course.ProjectItemActivity;
import io.students.langrui.activity.video.NewSpeedPlayActivity;
import io.students.langrui.base.BaseApp;
import io.students.langrui.base.CollQuesBean;
import io.students.langrui.bean.CourseBean;
import io.students.langrui.bean.CourseDetailBean;
import io.students.langrui.bean.CourseResoureBean;
import io.students.langrui.bean.CourseTimeBean;
import io.students.langrui.bean.RegistBean;
import io.students.langrui.fragment.ProjectFragment;
import io.students.langrui.model.RxJavaDataImp;
import io.students.langrui.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * start() is empty, so a request method can be called right after construction; stop() is the only
 * lifecycle call with any effect.
 */
public class ProjectMyPresenter implements Contract.BasePresenter{

    /**
     * Only one of these five view references is non-null per instance, set by the matching
     * constructor; the callbacks for the other four are skipped by their null checks.
     */
    private ProjectFragment projectFragment;
    private ProjectDetailActivity projectDetailActivity;
    private ProjectItemActivity projectItemActivity;
    private CollectionQuestionActivity collectionQuestionActivity;
    private NewSpeedPlayActivity newSpeedPlayActivity;
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Shared by every request of this presenter; null until the first onSubscribe and null again
     * after stop().
     */
    private CompositeDisposable mCompositeDisposable;

    public ProjectMyPresenter(ProjectFragment projectFragment) {
        this.projectFragment=projectFragment;
        rxJavaDataImp=new RxJavaDataImp();
    }

    public ProjectMyPresenter(ProjectDetailActivity projectDetailActivity) {
        this.projectDetailActivity=projectDetailActivity;
        rxJavaDataImp=new RxJavaDataImp();
    }

    public ProjectMyPresenter(ProjectItemActivity projectItemActivity) {
        this.projectItemActivity=projectItemActivity;
        rxJavaDataImp=new RxJavaDataImp();
    }

    public ProjectMyPresenter(CollectionQuestionActivity collectionQuestionActivity) {
        this.collectionQuestionActivity=collectionQuestionActivity;
        rxJavaDataImp=new RxJavaDataImp();
    }

    public ProjectMyPresenter(NewSpeedPlayActivity newSpeedPlayActivity) {
        this.newSpeedPlayActivity = newSpeedPlayActivity;
        rxJavaDataImp=new RxJavaDataImp();
    }

    /**
     * clear() disposes every subscription added so far but leaves the container usable; setting
     * the field to null then makes the next onSubscribe create a new container anyway.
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
     * Loads the course list with the given query map and headers and delivers a CourseBean to
     * projectFragment; it has no effect on any other screen.
     */
    public void courseCid(Map<String , Object> map,Map<String , Object> header){
        rxJavaDataImp.getData("https://student.api.coursehub.example/course/s_list", header, map, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Lazy creation covers both the first request and any request made after stop()
                // nulled the field; the isDisposed check keeps d out of a container that was
                // disposed rather than cleared.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // string() reads the whole body and closes it, so the text is kept in a local
                    // and the body is never read a second time.
                    String string = value.string();
                    CourseBean courseBean = new Gson().fromJson(string, CourseBean.class);
                    // A body that parses into an empty or partial CourseBean still reaches
                    // onScuess; nothing here checks its fields.
                    if (projectFragment!=null){
                        projectFragment.onScuess(courseBean);
                    }

                } catch (Exception e) {
                    // Any failure while reading the body, parsing the JSON or running onScuess
                    // ends up here and is reported through BaseApp.netErrors(), not through
                    // onFaile.
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                // getMessage() can be null; the concatenation then logs "null==========", and
                // onFaile receives null.
                Log.i("errors",e.getMessage()+"==========");
                if (projectFragment!=null){
                    projectFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 获取课程数据接口
     * @param header
     */
    public void getTime(Map<String , Object> header){
        // Takes headers only, with no query map, and sends a CourseTimeBean to the same
        // projectFragment.onScuess that courseCid uses, so the fragment receives both result types
        // through one method.
        rxJavaDataImp.getDatas("https://student.api.coursehub.example/class/rs_count", header, new Observer<ResponseBody>() {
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
                    CourseTimeBean courseTimeBean = new Gson().fromJson(string, CourseTimeBean.class);
                    if (projectFragment!=null){
                        projectFragment.onScuess(courseTimeBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors",e.getMessage()+"==========");
                if (projectFragment!=null){
                    projectFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     *
     * @param map
     * @param header
     * 获取详情课程
     */
    public void course(Map<String , Object> map,Map<String , Object> header){
        // Delivers a CourseDetailBean to projectDetailActivity; a presenter built for any other
        // screen runs the request but reports nothing.
        rxJavaDataImp.getData("https://student.api.coursehub.example/class/c_course", header, map, new Observer<ResponseBody>() {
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
                    CourseDetailBean courseDetailBean = new Gson().fromJson(string, CourseDetailBean.class);
                    if (projectDetailActivity!=null){
                        projectDetailActivity.onScuess(courseDetailBean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors",e.getMessage()+"==========");
                if (projectDetailActivity!=null){
                    projectDetailActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     *
     * @param map
     * @param header
     * 获取资源课程
     */

    public void courseGet(Map<String , Object> map,Map<String , Object> header){
        // Uses postData instead of the getData calls above, and is the only method that checks the
        // body before the full parse.
        rxJavaDataImp.postData("https://student.api.coursehub.example/class/c_get", header, map, new Observer<ResponseBody>() {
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
                    // An empty body falls through with no callback at all, so the activity gets
                    // neither onScuess nor onFaile.
                    if (!TextUtils.isEmpty(string)){
                        JSONObject parse = JSONObject.parseObject(string.trim());
                        // fastjson is used only to test for "date": a missing key and an explicit
                        // JSON null both give null here, so {"code":1} and {"date":null} end in
                        // onFaile("失败"), while {"date":{...}} goes on to the Gson parse.
                        Object date =  parse.get("date");
                        if (date==null){
                            if (projectItemActivity!=null){
                                projectItemActivity.onFaile("失败");
                            }
                            // Returning here stops the Gson parse, so onScuess never receives a
                            // bean whose "date" is absent.
                            return;
                        }
                        // The original untrimmed string is parsed again, this time into the full
                        // bean.
                        CourseResoureBean courseResoureBean = new Gson().fromJson(string, CourseResoureBean.class);
                        if (projectItemActivity!=null){
                            projectItemActivity.onScuess(courseResoureBean);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors",e.getMessage()+"==========");
                if (projectItemActivity!=null){
                    projectItemActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     *
     * @param header
     * 错题本的-列表接口
     */
    public void collList(Map<String , Object> header){
        // Takes headers only and delivers a CollQuesBean to collectionQuestionActivity.
        rxJavaDataImp.postDatas("https://student.api.coursehub.example/topic/c_list", header, new Observer<ResponseBody>() {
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
                    // The raw response text is logged at error level before it is parsed.
                    Log.e("tag",  "onNext: "+string);
                    CollQuesBean collQuesBean = new Gson().fromJson(string, CollQuesBean.class);
                    if (collectionQuestionActivity!=null){
                        collectionQuestionActivity.onScuess(collQuesBean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors",e.getMessage()+"==========");
                if (collectionQuestionActivity!=null){
                    collectionQuestionActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 错题本的删除接口
     * @param map
     * @param header
     */
    public void colldelete(Map<String , Object> map ,Map<String , Object> header){
        // The delete result is parsed as a RegistBean and sent through the same
        // collectionQuestionActivity.onScuess as collList's CollQuesBean.
        rxJavaDataImp.getData("https://student.api.coursehub.example/topic/c_del", map, header, new Observer<ResponseBody>() {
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
                    Log.e("tag",  "onNext: "+string);
                    RegistBean bean = new Gson().fromJson(string, RegistBean.class);

                    if (collectionQuestionActivity != null) {
                        collectionQuestionActivity.onScuess(bean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (collectionQuestionActivity != null) {
                    collectionQuestionActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 收藏（课程和专题）
     */
    public void collsubject(Map<String , Object> map ,Map<String , Object> header){
        // Both results and errors are routed to projectItemActivity and to newSpeedPlayActivity,
        // so this call works from either constructor; from ProjectItemActivity it shares onScuess
        // with courseGet's CourseResoureBean.
        rxJavaDataImp.getData("https://student.api.coursehub.example/class/co_add", header, map, new Observer<ResponseBody>() {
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
                    Log.e("tag",  "onNext: "+string);
                    RegistBean bean = new Gson().fromJson(string, RegistBean.class);

                    if (projectItemActivity != null) {
                        projectItemActivity.onScuess(bean);
                    }
                    // Two separate ifs rather than an else: since each instance sets only one view
                    // field, at most one of these calls runs.
                    if (newSpeedPlayActivity != null) {
                        newSpeedPlayActivity.onScuess(bean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (projectItemActivity != null) {
                    projectItemActivity.onFaile(e.getMessage());
                }
                // Same routing as onNext: only the screen this presenter was built for receives
                // the message.
                if (newSpeedPlayActivity != null) {
                    newSpeedPlayActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
