/*
 * Fetches the practice record screen's three data sets and hands each parsed result back to
 * TopicDoRecodeActivity. getData, getDatas and getDatasWeek differ only in endpoint and target
 * bean, and all go through load, which subscribes through RxJavaDataImp with the caller's
 * parameter and header maps. Each subscription's Disposable is collected in one
 * CompositeDisposable, so stop can cancel every request still in flight.
 */
package io.students.langrui.presenter.question;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.langrui.activity.doexeces.TopicDoRecodeActivity;
import io.students.langrui.base.BaseApp;
import io.students.langrui.bean.topic.TopicChartBean;
import io.students.langrui.bean.topic.TopicChartWeekBean;
import io.students.langrui.bean.topic.TopicRecodeBean;
import io.students.langrui.model.RxJavaDataImp;
import io.students.langrui.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * The practice record screen's requests: the record list, the chart by day/week/month and the
 * two-week comparison.
 */
public class DoRecodePresenter implements Contract.BasePresenter {
    /**
     * Created lazily on the first subscription and set back to null by stop, so requests made
     * after stop are tracked in a new container.
     */
    private CompositeDisposable mCompositeDisposable;
    private RxJavaDataImp rxJavaDataImp;
    private final TopicDoRecodeActivity topicDoRecodeActivity;

    public DoRecodePresenter(TopicDoRecodeActivity topicDoRecodeActivity) {
        this.topicDoRecodeActivity = topicDoRecodeActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {
    }

    /** 做题记录列表 */
    public void getData(Map<String, Object> map, Map<String, Object> header) {
        load("https://student.api.example/newtopic/t_tnlog", map, header, TopicRecodeBean.class);
    }

    /** 按日/周/月统计的做题数 */
    public void getDatas(Map<String, Object> map, Map<String, Object> header) {
        load("https://student.api.example/newtopic/t_tnlog_chart", map, header, TopicChartBean.class);
    }

    /** 最近两周的做题数 */
    public void getDatasWeek(Map<String, Object> map, Map<String, Object> header) {
        load("https://student.api.example/newtopic/t_tnlog_week", map, header, TopicChartWeekBean.class);
    }

    /**
     * beanClass is the Gson target for a successful body; the activity receives it as an Object
     * through onScuess and must cast it to the type its own request asked for.
     */
    private void load(String url, Map<String, Object> map, Map<String, Object> header, final Class<?> beanClass) {
        rxJavaDataImp.getData(url, map, header, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String json = body.string();
                    JSONObject jsonObject = JSONObject.parseObject(json.trim());
                    //没有授权
                    if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                        // A negative error_code, e.g. -1, sends the user to login with the
                        // server's msg and skips onScuess; a code of 0 or above, or no code at
                        // all, falls through to the Gson parse of the raw string.
                        topicDoRecodeActivity.startLogin(BaseApp.activity, jsonObject.getString("msg"));
                        return;
                    }
                    topicDoRecodeActivity.onScuess(new Gson().fromJson(json, beanClass));
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure reading the body or parsing it ends here and goes to
                    // BaseApp.netErrors, so on this path the activity's onFaile is not called.
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                topicDoRecodeActivity.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Cancels every pending request so no later callback reaches the activity; it does nothing
     * when nothing was subscribed since creation or the last stop.
     */
    public void stop() {
        //断开网络请求
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }
}
