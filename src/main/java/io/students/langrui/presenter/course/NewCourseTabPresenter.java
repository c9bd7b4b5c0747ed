/*
 * Sends four POST and two GET requests through RxJavaDataImp and routes each decoded reply to the
 * single screen or list adapter that built the presenter. Each of the nine constructors stores one
 * receiver and creates its own RxJavaDataImp. Every request method then walks an else-if chain of
 * receiver fields and calls onScuess or onFaile on the first non-null one. A reply is read as a
 * string, checked to be a JSON object, and mapped by Gson to a bean whose type depends on the
 * method: starts, startsLive and startVideo post to the same endpoint but decode the reply as
 * three different beans. Decode failures are only printed, transport errors reach onFaile, and
 * start() is empty, so no call order is required.
 */
package io.students.langrui.presenter.course;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.students.langrui.activity.course.CollectCourseListActivity;
import io.students.langrui.activity.course.CopySowCatalogueActivity;
import io.students.langrui.activity.my.MyNewsListActivity;
import io.students.langrui.adapter.course.CourseCollQuesAdapter;
import io.students.langrui.adapter.course.CourseHistoryTwoAdapter;
import io.students.langrui.adapter.live.LRPlaybackTimeTwoAdapter;
import io.students.langrui.adapter.live.LangRuiOpenBackTwoAdapter;
import io.students.langrui.bean.course.CourseDurationBean;
import io.students.langrui.bean.course.CourseProlistBean;
import io.students.langrui.bean.course.CourseTabBean;
import io.students.langrui.bean.live.LiveCourseBean;
import io.students.langrui.bean.live.LiveOpenBackBean;
import io.students.langrui.bean.live.LiveVideoBean;
import io.students.langrui.fragment.course.CourseFragment;
import io.students.langrui.fragment.course.LiveLessonFragment;
import io.students.langrui.model.RxJavaDataImp;
import io.students.langrui.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * An instance holds at most one receiver, set by whichever constructor ran. A receiver that is
 * missing from a method's chain never hears about that request, neither its result nor its error.
 */
public class NewCourseTabPresenter implements Contract.BasePresenter {
    /**
     * Receives results of starts, startPlayBack and startsLive; it is last or near last in those
     * chains.
     */
    private CollectCourseListActivity collectCourseListActivity;
    /**
     * First in every POST chain and ignored by both GET methods.
     */
    private CopySowCatalogueActivity copySowCatalogueActivity;
   /**
    * Reached by every request method, and the only receiver inprojList ever calls.
    */
   private CourseFragment courseFragment;
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Receives starts, startPlayBack and startsLive results, but not startVideo, analyse or
     * inprojList.
     */
    private  LRPlaybackTimeTwoAdapter lrPlaybackTimeTwoAdapter;
    /**
     * Receives the four POST results but neither GET result.
     */
    private   LiveLessonFragment liveLessonFragment;//直播回放
    /**
     * Receives starts, startPlayBack and startsLive results only.
     */
    private   CourseCollQuesAdapter courseCollQuesAdapter;
    /**
     * Only startPlayBack and startsLive report to this adapter; starts leaves it out of its chain,
     * so a presenter built with it gets nothing from starts.
     */
    private   LangRuiOpenBackTwoAdapter langRuiOpenBackTwoAdapter;
    /**
     * Receives starts, startPlayBack and startsLive results only.
     */
    private   CourseHistoryTwoAdapter courseHistoryTwoAdapter;
    /**
     * Only analyse reports to this activity.
     */
    private MyNewsListActivity myNewsListActivity;
    public NewCourseTabPresenter(CopySowCatalogueActivity copySowCatalogueActivity){
        this.copySowCatalogueActivity=copySowCatalogueActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public NewCourseTabPresenter(CollectCourseListActivity collectCourseListActivity){
        this.collectCourseListActivity=collectCourseListActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public NewCourseTabPresenter(LRPlaybackTimeTwoAdapter adapter){
        lrPlaybackTimeTwoAdapter=adapter;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public NewCourseTabPresenter(LiveLessonFragment liveLessonFragment){
        this.liveLessonFragment=liveLessonFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public NewCourseTabPresenter(CourseCollQuesAdapter courseCollQuesAdapter){
        this.courseCollQuesAdapter=courseCollQuesAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public NewCourseTabPresenter(LangRuiOpenBackTwoAdapter langRuiOpenBackTwoAdapter){
        this.langRuiOpenBackTwoAdapter=langRuiOpenBackTwoAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public NewCourseTabPresenter(CourseHistoryTwoAdapter courseHistoryTwoAdapter){
        this.courseHistoryTwoAdapter=courseHistoryTwoAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public NewCourseTabPresenter(CourseFragment courseFragment){
        this.courseFragment=courseFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public NewCourseTabPresenter(MyNewsListActivity myNewsListActivity){
        this.myNewsListActivity=myNewsListActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }
    @Override
    public void start() {

    }

    public void starts(Map<String, Object> heard, Map<String, Object> param) {
        // Posts to the same endpoint as startsLive and startVideo; only the bean type used for
        // decoding differs, so the method a caller picks decides how that reply is read.
        rxJavaDataImp.postData("https://api.course-hub.example/newclass/new_class", heard, param, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    String data = responseBody.string();
                    Log.e("tag", "onNext: starts" + data);
                    // A null or empty body is skipped without calling onScuess or onFaile, so the
                    // receiver is left waiting with no signal.
                    if (!TextUtils.isEmpty(data)) {
                        // throws on malformed JSON before Gson parses it
                        new JsonParser().parse(data).getAsJsonObject();
                        CourseTabBean bean = new Gson().fromJson(data, CourseTabBean.class);
                        // A presenter built for LangRuiOpenBackTwoAdapter or MyNewsListActivity
                        // matches no branch here, so the CourseTabBean is dropped with no
                        // callback.
                        if (copySowCatalogueActivity!=null){
                            copySowCatalogueActivity.onScuess(bean);
                        }else if (courseFragment != null){
                            courseFragment.onScuess(bean);
                        }else if (liveLessonFragment != null){
                            liveLessonFragment.onScuess(bean);
                        }else if (courseCollQuesAdapter != null){
                            courseCollQuesAdapter.onScuess(bean);
                        }else if (lrPlaybackTimeTwoAdapter!=null){
                            lrPlaybackTimeTwoAdapter.onScuess(bean);
                        }else if (collectCourseListActivity!=null){
                            collectCourseListActivity.onScuess(bean);
                        }else if (courseHistoryTwoAdapter!=null){
                            courseHistoryTwoAdapter.onScuess(bean);
                        }
                    }
                } catch (Exception e) {
                    // Read, parse and callback exceptions are only printed here. Unlike the
                    // document's other presenter, BaseApp.netErrors() is not called, and the
                    // receiver hears nothing.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                // getMessage() can be null, giving the log text "null==========" and passing null
                // to onFaile.
                Log.i("error", e.getMessage() + "==========");
                // Error routing follows the success chain above branch for branch, so any receiver
                // that can get a result can also get the failure.
                if (copySowCatalogueActivity!=null){
                    copySowCatalogueActivity.onFaile(e.getMessage());
                }else if (courseFragment != null){
                    courseFragment.onFaile(e.getMessage());
                }else if (liveLessonFragment != null){
                    liveLessonFragment.onFaile(e.getMessage());
                }else if (courseCollQuesAdapter != null){
                    courseCollQuesAdapter.onFaile(e.getMessage());
                }else if (lrPlaybackTimeTwoAdapter!=null){
                    lrPlaybackTimeTwoAdapter.onFaile(e.getMessage());
                }else if (collectCourseListActivity!=null){
                    collectCourseListActivity.onFaile(e.getMessage());
                }else if (courseHistoryTwoAdapter!=null){
                    courseHistoryTwoAdapter.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
    //直播回放
    public void startPlayBack(Map<String, Object> heard, Map<String, Object> param) {
        // Decodes the reply as LiveOpenBackBean. Its chain adds langRuiOpenBackTwoAdapter and
        // checks courseHistoryTwoAdapter before collectCourseListActivity, an order that cannot
        // change the outcome while at most one receiver is set.
        rxJavaDataImp.postData("https://api.course-hub.example/newclass/review_s", heard, param, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    String data = responseBody.string();
                    Log.e("tag", "onNext: live" + data);
                    if (!TextUtils.isEmpty(data)) {
                        // The parse result is discarded; the call only decides whether Gson runs
                        // or the catch takes over.
                        new JsonParser().parse(data).getAsJsonObject();
                        LiveOpenBackBean bean = new Gson().fromJson(data, LiveOpenBackBean.class);
                        if (copySowCatalogueActivity!=null){
                            copySowCatalogueActivity.onScuess(bean);
                        }else if (courseFragment != null){
                            courseFragment.onScuess(bean);
                        }else if (liveLessonFragment != null){
                            liveLessonFragment.onScuess(bean);
                        }else if (courseCollQuesAdapter != null){
                            courseCollQuesAdapter.onScuess(bean);
                        }else if (lrPlaybackTimeTwoAdapter!=null){
                            lrPlaybackTimeTwoAdapter.onScuess(bean);
                        }else if (langRuiOpenBackTwoAdapter!=null){
                            langRuiOpenBackTwoAdapter.onScuess(bean);
                        }else if (courseHistoryTwoAdapter!=null){
                            courseHistoryTwoAdapter.onScuess(bean);
                        }else if (collectCourseListActivity!=null){
                            collectCourseListActivity.onScuess(bean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // Mirrors the success chain in the same order, including
                // langRuiOpenBackTwoAdapter, so playback failures reach every receiver that
                // playback results can reach.
                if (copySowCatalogueActivity!=null){
                    copySowCatalogueActivity.onFaile(e.getMessage());
                }else if (courseFragment != null){
                    courseFragment.onFaile(e.getMessage());
                }else if (liveLessonFragment != null){
                    liveLessonFragment.onFaile(e.getMessage());
                }else if (courseCollQuesAdapter != null){
                    courseCollQuesAdapter.onFaile(e.getMessage());
                }else if (lrPlaybackTimeTwoAdapter!=null){
                    lrPlaybackTimeTwoAdapter.onFaile(e.getMessage());
                }else if (langRuiOpenBackTwoAdapter!=null){
                    langRuiOpenBackTwoAdapter.onFaile(e.getMessage());
                }else if (courseHistoryTwoAdapter!=null){
                    courseHistoryTwoAdapter.onFaile(e.getMessage());
                }else if (collectCourseListActivity!=null){
                    collectCourseListActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
    public void startsLive(Map<String, Object> heard, Map<String, Object> param) {
        // Same endpoint as starts, but the reply is decoded as LiveCourseBean and routed through
        // the same eight-receiver chain as startPlayBack.
        rxJavaDataImp.postData("https://api.course-hub.example/newclass/new_class", heard, param, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    String data = responseBody.string();
                    Log.e("tag", "onNext: live" + data);
                    if (!TextUtils.isEmpty(data)) {
                        new JsonParser().parse(data).getAsJsonObject();
                        // Gson ignores keys the bean does not declare and leaves missing fields at
                        // their defaults, so the same reply decodes here and in starts without
                        // error as long as shared keys keep compatible types.
                        LiveCourseBean bean = new Gson().fromJson(data, LiveCourseBean.class);
                        if (copySowCatalogueActivity!=null){
                            copySowCatalogueActivity.onScuess(bean);
                        }else if (courseFragment != null){
                            courseFragment.onScuess(bean);
                        }else if (liveLessonFragment != null){
                            liveLessonFragment.onScuess(bean);
                        }else if (courseCollQuesAdapter != null){
                            courseCollQuesAdapter.onScuess(bean);
                        }else if (lrPlaybackTimeTwoAdapter!=null){
                            lrPlaybackTimeTwoAdapter.onScuess(bean);
                        }else if (langRuiOpenBackTwoAdapter!=null){
                            langRuiOpenBackTwoAdapter.onScuess(bean);
                        }else if (courseHistoryTwoAdapter!=null){
                            courseHistoryTwoAdapter.onScuess(bean);
                        }else if (collectCourseListActivity!=null){
                            collectCourseListActivity.onScuess(bean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // Same order as the success chain above, so a startsLive failure reaches the same
                // receiver its result would have.
                if (copySowCatalogueActivity!=null){
                    copySowCatalogueActivity.onFaile(e.getMessage());
                }else if (courseFragment != null){
                    courseFragment.onFaile(e.getMessage());
                }else if (liveLessonFragment != null){
                    liveLessonFragment.onFaile(e.getMessage());
                }else if (courseCollQuesAdapter != null){
                    courseCollQuesAdapter.onFaile(e.getMessage());
                }else if (lrPlaybackTimeTwoAdapter!=null){
                    lrPlaybackTimeTwoAdapter.onFaile(e.getMessage());
                }else if (langRuiOpenBackTwoAdapter!=null){
                    langRuiOpenBackTwoAdapter.onFaile(e.getMessage());
                }else if (courseHistoryTwoAdapter!=null){
                    courseHistoryTwoAdapter.onFaile(e.getMessage());
                }else if (collectCourseListActivity!=null){
                    collectCourseListActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //点播
    public void startVideo(Map<String, Object> heard, Map<String, Object> param) {
        // Only copySowCatalogueActivity, courseFragment and liveLessonFragment can receive the
        // LiveVideoBean; presenters built from an adapter or another activity send the request and
        // discard both result and error.
        rxJavaDataImp.postData("https://api.course-hub.example/newclass/new_class", heard, param, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    String data = responseBody.string();
                    // The fixed text in the tag only marks which request produced this log line;
                    // the body follows it unchanged.
                    Log.e("tag", "onNext: ssssssssss" + data);
                    if (!TextUtils.isEmpty(data)) {
                        new JsonParser().parse(data).getAsJsonObject();
                        LiveVideoBean bean = new Gson().fromJson(data, LiveVideoBean.class);
                        if (copySowCatalogueActivity!=null){
                            copySowCatalogueActivity.onScuess(bean);
                        }else if (courseFragment != null){
                            courseFragment.onScuess(bean);
                        }else if (liveLessonFragment != null){
                            liveLessonFragment.onScuess(bean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // Checks the same three receivers in the same order as the success branch.
                if (copySowCatalogueActivity!=null){
                    copySowCatalogueActivity.onFaile(e.getMessage());
                }else if (courseFragment != null){
                    courseFragment.onFaile(e.getMessage());
                }else if (liveLessonFragment != null){
                    liveLessonFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void analyse(Map<String, Object> heard) {
        // Issues a GET with only headers and decodes the reply as CourseDurationBean.
        // MyNewsListActivity is checked before courseFragment, and all seven other receivers are
        // ignored.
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
                        new JsonParser().parse(data).getAsJsonObject();
                        CourseDurationBean bean = new Gson().fromJson(data, CourseDurationBean.class);

                        // With one receiver per instance only one branch can match; a presenter
                        // built for LiveLessonFragment, for example, sends this request and drops
                        // the reply.
                        if (myNewsListActivity!=null){
                            myNewsListActivity.onScuess(bean);
                        }
                        else    if (courseFragment !=null){
                            courseFragment.onScuess(bean);
                        }

                    }
                } catch (Exception e) {
                    // Unlike the same method in the document's other presenter, a decode failure
                    // here is only printed and no app-wide error is raised.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // Failure routing matches the success branch, so only the same two receivers ever
                // learn of an error.
                if (myNewsListActivity!=null){
                    myNewsListActivity.onFaile(e.getMessage());
                }
                else     if (courseFragment != null){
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
        // Same GET flow as analyse, but CourseProlistBean goes only to courseFragment; every other
        // receiver type leaves both result and error unreported.
        rxJavaDataImp.getDatas("https://api.course-hub.example/person/c_list", heard, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {

                try {
                    String data = responseBody.string();
                    if (!TextUtils.isEmpty(data)) {
                        // A reply whose root is not a JSON object throws here and never reaches
                        // Gson or courseFragment.
                        new JsonParser().parse(data).getAsJsonObject();
                        CourseProlistBean bean = new Gson().fromJson(data, CourseProlistBean.class);

                        if (courseFragment != null) {
                            courseFragment.onScuess(bean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                   // The single receiver here matches the success branch, so presenters built for
                   // any other screen get no failure notice either.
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
