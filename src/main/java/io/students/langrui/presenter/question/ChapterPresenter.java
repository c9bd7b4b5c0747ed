/*
 * Fetches data for ChapterPracticeActivity through RxJavaDataImp and maps it to TopicChapterBean.
 * getData tracks its subscription in a lazily created CompositeDisposable and checks the reply for
 * a negative error_code, which sends the user to login; otherwise it delivers the bean through
 * onScuess. stop() cancels any request still running.
 */
package io.students.langrui.presenter.question;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.langrui.activity.doexeces.ChapterPracticeActivity;
import io.students.langrui.base.BaseApp;
import io.students.langrui.bean.topic.TopicChapterBean;
import io.students.langrui.model.RxJavaDataImp;
import io.students.langrui.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class ChapterPresenter implements Contract.BasePresenter {
    private CompositeDisposable mCompositeDisposable;
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Final and set once in the constructor, so the null checks below only matter if the
     * constructor was given null.
     */
    private final ChapterPracticeActivity chapterPracticeActivity;

    public ChapterPresenter(ChapterPracticeActivity chapterPracticeActivity) {
        this.chapterPracticeActivity = chapterPracticeActivity;
        rxJavaDataImp = new RxJavaDataImp();

    }

    @Override
    public void start() {
    }

    public void getData(Map<String, Object> map, Map<String, Object> header) {
        rxJavaDataImp.getData("https://student.api.example/newtopic/t_s_typeReList", map, header, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Created on the first request, or on the first request after stop() has nulled
                // it.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String json = body.string();
                    JSONObject jsonObject = JSONObject.parseObject(json.trim());
                    // An absent or non-negative error_code goes on to Gson mapping; a negative
                    // one, for example -1, sends the activity to login with the server's msg and
                    // skips delivery.
                    if (jsonObject.containsKey("error_code")) {
                        int error_code = jsonObject.getIntValue("error_code");
                        //没有授权
                        if (error_code < 0) {
                            String msg = jsonObject.getString("msg");
                            if (chapterPracticeActivity != null)
                                chapterPracticeActivity.startLogin(BaseApp.activity, msg);
                            return;
                        }
                    }
                    TopicChapterBean topicChapterBean = new Gson().fromJson(json, TopicChapterBean.class);
                    if (chapterPracticeActivity != null) {
                        chapterPracticeActivity.onScuess(topicChapterBean);
                    }
                } catch (Exception e) {
                    // Read or parse failures reach BaseApp.netErrors rather than the activity's
                    // onFaile, which only errors passed to onError trigger.
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (chapterPracticeActivity != null) {
                    chapterPracticeActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Disposing pending requests here keeps callbacks from reaching the activity afterwards;
     * nulling the field lets a later getData start a new container.
     */
    public void stop() {
        //断开网络请求
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }
}
