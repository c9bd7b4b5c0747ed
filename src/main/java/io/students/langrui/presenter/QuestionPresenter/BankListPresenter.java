/*
 * Issues five question-bank requests through rxJavaDataImp.getData or postData and parses the
 * replies into CourseBean, TypeBean, ChaperBean, RegistBean or ExamWrongBean. Each parsed bean is
 * routed to whichever of eight views this presenter was built with. Each constructor stores one
 * view and leaves the other seven null, and every callback null-checks only the views its method
 * serves. For example, a presenter built for a BankQuestionFragment receives results from
 * questionCourse alone. Read and parse exceptions go to BaseApp.netErrors(), and errors delivered
 * to onError go to the view's onFaile. All five requests register their Disposable in one lazily
 * created CompositeDisposable that stop() clears.
 */
package io.students.langrui.presenter.QuestionPresenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.langrui.activity.bank.CheckErrorParsingActivity;
import io.students.langrui.activity.bank.CheckParsingActivity;
import io.students.langrui.activity.bank.DoExerciseActivity;
import io.students.langrui.activity.bank.GoOnExerciseActivity;
import io.students.langrui.activity.bank.ResultReportActivity;
import io.students.langrui.base.BaseApp;
import io.students.langrui.bean.ChaperBean;
import io.students.langrui.bean.CourseBean;
import io.students.langrui.bean.ExamWrongBean;
import io.students.langrui.bean.RegistBean;
import io.students.langrui.bean.TypeBean;
import io.students.langrui.fragment.BankQuestionFragment;
import io.students.langrui.fragment.bank.ChapterPracticeFragment;
import io.students.langrui.fragment.bank.PastExamFragment;
import io.students.langrui.model.RxJavaDataImp;
import io.students.langrui.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class BankListPresenter implements Contract.BasePresenter {
    /**
     * Only the matching constructor sets one of these eight fields, and which one is set decides
     * which request methods can deliver a result.
     */
    private BankQuestionFragment bankQuestionFragment;
    private ResultReportActivity resultReportActivity;
    private PastExamFragment pastExamFragment;
    private ChapterPracticeFragment chapterPracticeFragment;
    /**
     * Read by chapter and examAdd, so this activity can receive both a ChaperBean and a
     * RegistBean.
     */
    private DoExerciseActivity doExerciseActivity;
    private CheckParsingActivity checkParsingActivity;
    /**
     * Read by examAdd and examWrong, the only field that receives an ExamWrongBean.
     */
    private CheckErrorParsingActivity checkErrorParsingActivity;
    private GoOnExerciseActivity goOnExerciseActivity;


    private RxJavaDataImp rxJavaDataImp;
    /**
     * Null until the first onSubscribe of any request method, and then shared by all of them.
     * After stop() nulls it, the next request creates a new one.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Every constructor builds its own RxJavaDataImp instance.
     */
    public BankListPresenter(BankQuestionFragment bankQuestionFragment) {
        this.bankQuestionFragment = bankQuestionFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public BankListPresenter(ResultReportActivity resultReportActivity) {
        this.resultReportActivity = resultReportActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public BankListPresenter(ChapterPracticeFragment chapterPracticeFragment) {
        this.chapterPracticeFragment = chapterPracticeFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public BankListPresenter(PastExamFragment pastExamFragment) {
        this.pastExamFragment = pastExamFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public BankListPresenter(DoExerciseActivity doExerciseActivity) {
        this.doExerciseActivity = doExerciseActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public BankListPresenter(CheckParsingActivity checkParsingActivity) {
        this.checkParsingActivity = checkParsingActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public BankListPresenter(CheckErrorParsingActivity checkErrorParsingActivity) {
        this.checkErrorParsingActivity = checkErrorParsingActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public BankListPresenter(GoOnExerciseActivity goOnExerciseActivity) {
        this.goOnExerciseActivity = goOnExerciseActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Empty, so calling start() sets no state and the request methods need no prior call.
     */
    @Override
    public void start() {

    }

    public void questionCourse(Map<String, Object> map, Map<String, Object> head) {
        String url = "https://api.school.example/course/s_list";
        rxJavaDataImp.getData(url, map, head, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Lazily creating the container here lets a request started after stop() still be
                // tracked and disposed later.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    // Only bankQuestionFragment is notified, so presenters built for any other
                    // view run this request but discard the CourseBean.
                    CourseBean courseBean = new Gson().fromJson(string, CourseBean.class);
                    if (bankQuestionFragment != null) {
                        bankQuestionFragment.onScuess(courseBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");

                if (bankQuestionFragment != null) {
                    bankQuestionFragment.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {
            }
        });

    }



//获取题目类型class


    public void TypeClass(Map<String, Object> map, Map<String, Object> head) {
        // The reply is checked with fastjson before Gson runs: one whose top-level info key is
        // absent or null counts as a failure.
        String url = "https://api.school.example/course/lib_type";
        rxJavaDataImp.getData(url, head, map, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }


            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    // Text that fastjson cannot parse as an object throws here and ends in the
                    // catch below, which calls BaseApp.netErrors() instead of onFaile.
                    Object info = JSONObject.parseObject(string.trim()).get("info");
                    // For example, a reply with "info": null sends the fixed message to the
                    // fragment's onFaile and returns before Gson runs, so onScuess never gets a
                    // TypeBean parsed from such a reply.
                    if (info==null){
                        if (pastExamFragment != null) {
                            pastExamFragment.onFaile("失败");
                        }
                        if (chapterPracticeFragment != null) {
                            chapterPracticeFragment.onFaile("失败");
                        }
                        return;
                    }
                    TypeBean typeBean = new Gson().fromJson(string, TypeBean.class);
                    if (pastExamFragment != null) {
                        pastExamFragment.onScuess(typeBean);
                    }
                    if (chapterPracticeFragment != null) {
                        chapterPracticeFragment.onScuess(typeBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");

                // Only the two fragments that receive TypeBean results are told of a failure here,
                // matching the success path.
                if (pastExamFragment != null) {
                    pastExamFragment.onFaile(e.getMessage());
                }
                if (chapterPracticeFragment != null) {
                    chapterPracticeFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }


//获取题目


    public void chapter(Map<String, Object> map, Map<String, Object> head) {
        // Goes through postData, and its results reach only the three activities that handle a
        // ChaperBean.
        String url = "https://api.school.example/topic/to_list";
        rxJavaDataImp.postData(url, head, map,  new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                            mCompositeDisposable.add(d);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            // The full reply text is logged before parsing, so even a reply Gson
                            // rejects shows up in the log.
                            Log.i("zhuces", string + "-----------------");
                            ChaperBean chaperBean = new Gson().fromJson(string, ChaperBean.class);
                            // The same ChaperBean goes to whichever of the three activities is
                            // set, and presenters built for other views drop it.
                            if (checkParsingActivity!=null){
                                checkParsingActivity.onScuess(chaperBean);
                            }
                            if (doExerciseActivity!=null){
                                doExerciseActivity.onScuess(chaperBean);
                            }
                            if (goOnExerciseActivity!=null){
                                goOnExerciseActivity.onScuess(chaperBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            BaseApp.netErrors();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", e.getMessage() + "==========");
                        if (checkParsingActivity!=null){
                            checkParsingActivity.onFaile(e.getMessage());
                        }
                        if (doExerciseActivity!=null){
                            doExerciseActivity.onFaile(e.getMessage());
                        }
                        if (goOnExerciseActivity!=null){
                            goOnExerciseActivity.onFaile(e.getMessage());
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    //做题记录
    public void examAdd(Map<String, Object> map, Map<String, Object> head) {
        // Uses getData. The RegistBean may reach any of four views.
        String url = "https://api.school.example/topic/exam_add";
        // Because each presenter holds one view, at most one of the four receives the RegistBean,
        // and a presenter built for a fragment gets nothing.
        rxJavaDataImp.getData(url, head, map, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    // Logs the raw reply before parsing, as chapter does, under its own tag.
                    Log.i("zhucev", string + "-----------------");
                    RegistBean registBean = new Gson().fromJson(string, RegistBean.class);
                    if (doExerciseActivity!=null){
                        doExerciseActivity.onScuess(registBean);
                    }
                    if (resultReportActivity!=null){
                        resultReportActivity.onScuess(registBean);
                    }
                    if (checkErrorParsingActivity!=null){
                        checkErrorParsingActivity.onScuess(registBean);
                    }
                    if (goOnExerciseActivity!=null){
                        goOnExerciseActivity.onScuess(registBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (doExerciseActivity!=null){
                    doExerciseActivity.onFaile(e.getMessage());
                }
                if (resultReportActivity!=null){
                    resultReportActivity.onFaile(e.getMessage());
                }
                if (checkErrorParsingActivity!=null){
                    checkErrorParsingActivity.onFaile(e.getMessage());
                }
                if (goOnExerciseActivity!=null){
                    goOnExerciseActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Only checkErrorParsingActivity, bound by its constructor, receives the ExamWrongBean.
     * Presenters bound to any other view get no callback.
     */
    public void examWrong(Map<String, Object> map, Map<String, Object> head) {
        String url = "https://api.school.example/topic/exam_wrong";
        rxJavaDataImp.postData(url,head, map,  new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                            mCompositeDisposable.add(d);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            Log.i("zhucebbb", string + "-----------------");
                            // Read and parse run in one try, so a malformed reply ends at
                            // BaseApp.netErrors(), and checkErrorParsingActivity gets neither
                            // onScuess nor onFaile.
                            ExamWrongBean examWrongBean = new Gson().fromJson(string, ExamWrongBean.class);
                            if (checkErrorParsingActivity!=null){
                                checkErrorParsingActivity.onScuess(examWrongBean);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            BaseApp.netErrors();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The possibly null message goes straight to onFaile without any default
                        // text.
                        Log.i("error", e.getMessage() + "==========");
                        if (checkErrorParsingActivity!=null){
                            checkErrorParsingActivity.onFaile(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    /**
     * Clears the subscriptions of every request type at once, not only the latest. A request
     * started afterward builds a new container in its onSubscribe.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }

    }





}
