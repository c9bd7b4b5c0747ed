/*
 * Sends two question-bank requests, addCourse through rxJavaDataImp.getData and examlist through
 * postData, parses each reply body with Gson and hands the bean to whichever view this presenter
 * was built for. Each constructor stores only its own view and leaves the other three fields null,
 * so the null checks in every callback pass for at most that one view. Subscriptions from both
 * requests go into one lazily created CompositeDisposable, which stop() clears and drops.
 */
package io.students.langrui.presenter.QuestionPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.langrui.activity.bank.WrongQuestionActivity;
import io.students.langrui.activity.course.ExerciseRecodeActivity;
import io.students.langrui.base.BaseApp;
import io.students.langrui.bean.ExamListBean;
import io.students.langrui.bean.RegistBean;
import io.students.langrui.fragment.bank.GoOnQuestionFragment;
import io.students.langrui.fragment.bank.QuestionItemFragment;
import io.students.langrui.model.RxJavaDataImp;
import io.students.langrui.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class BankAddPresenter implements Contract.BasePresenter {
    /**
     * The two activity fields are read only by examlist, and the two fragment fields only by
     * addCourse, so a presenter built for an activity gets no callback from addCourse and one
     * built for a fragment gets none from examlist.
     */
    private WrongQuestionActivity wrongQuestionActivity;
    private ExerciseRecodeActivity exerciseRecodeActivity;


    private GoOnQuestionFragment goOnQuestionFragment;
    private QuestionItemFragment questionItemFragment;


    private RxJavaDataImp rxJavaDataImp;
    /**
     * Null until the first onSubscribe. For example, addCourse creates it and adds its Disposable,
     * stop() clears and nulls it, and the next request creates a new one.
     */
    private CompositeDisposable mCompositeDisposable;



    /**
     * Every constructor builds its own RxJavaDataImp, so two presenters do not share one.
     */
    public BankAddPresenter(QuestionItemFragment questionItemFragment) {
        this.questionItemFragment = questionItemFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public BankAddPresenter(ExerciseRecodeActivity exerciseRecodeActivity) {
        this.exerciseRecodeActivity = exerciseRecodeActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public BankAddPresenter(WrongQuestionActivity wrongQuestionActivity) {
        this.wrongQuestionActivity = wrongQuestionActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public BankAddPresenter(GoOnQuestionFragment goOnQuestionFragment) {
        this.goOnQuestionFragment = goOnQuestionFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {
    }

    /**
     * clear() disposes each tracked subscription from both request methods at once. Nulling the
     * field makes the next onSubscribe build a fresh container. Does nothing when no request has
     * subscribed yet.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }


    public void addCourse(Map<String, Object> map, Map<String,Object> head) {
        String url = "https://api.school.example/topic/t_add";
        rxJavaDataImp.getData(url, head,map, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Lazy creation here is what lets a request made after stop() still be tracked.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // string() drains the OkHttp body, so it is read once here and the text is
                    // reused for parsing.
                    String string = responseBody.string();
                    RegistBean registBean = new Gson().fromJson(string, RegistBean.class);
                    if (questionItemFragment!=null){
                        questionItemFragment.onScuess(registBean);
                    }
                    if (goOnQuestionFragment!=null){
                        goOnQuestionFragment.onScuess(registBean);
                    }
                } catch (Exception e) {
                    // A read failure or a Gson parse failure lands here and goes to
                    // BaseApp.netErrors() rather than to the view's onFaile, so the view gets no
                    // callback for a malformed reply.
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }
            @Override
            public void onError(Throwable e) {
                // getMessage() may be null. Concatenation then logs "null==========", and the null
                // itself is what onFaile receives.
                Log.i("errors", e.getMessage() + "==========");
                if (questionItemFragment!=null){
                    questionItemFragment.onFaile(e.getMessage());
                }
                if (goOnQuestionFragment!=null){
                    goOnQuestionFragment.onFaile(e.getMessage());
                }
            }
            @Override
            public void onComplete() {
            }
        });


    }

    public void examlist(Map<String, Object> map, Map<String,Object> head) {
        String url = "https://api.school.example/topic/exam_list";
        // Follows the same subscribe, read, parse and dispatch steps as addCourse, but it goes
        // through postData, parses an ExamListBean and notifies only the two activity fields.
        rxJavaDataImp.postData(url, head,map, new Observer<ResponseBody>() {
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
                    ExamListBean examListBean = new Gson().fromJson(string, ExamListBean.class);
                    if (exerciseRecodeActivity!=null){
                        exerciseRecodeActivity.onScuess(examListBean);
                    }
                    if (wrongQuestionActivity!=null){
                        wrongQuestionActivity.onScuess(examListBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }
            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (exerciseRecodeActivity!=null){
                    exerciseRecodeActivity.onFaile(e.getMessage());
                }
                if (wrongQuestionActivity!=null){
                    wrongQuestionActivity.onFaile(e.getMessage());
                }
            }
            @Override
            public void onComplete() {
            }
        });

    }




}
