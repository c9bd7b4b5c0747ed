/*
 * Fetches three kinds of collection lists from the server and delivers the parsed beans to the
 * single screen that constructed the presenter. Each of the four constructors stores one screen
 * and leaves the other three fields null, and every callback null-checks these fields to route the
 * result. colltopic and collPro go through RxJavaDataImp.getDatas without headers, while co_list
 * uses getData with a header map. All three first inspect the raw JSON with fastjson for a
 * negative error_code, which sends the screen to login instead of parsing the body with Gson.
 */
package io.students.langrui.presenter.mine;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.langrui.activity.course.CollectCourseActiity;
import io.students.langrui.activity.course.CollectCourseListActivity;
import io.students.langrui.base.BaseApp;
import io.students.langrui.bean.bean.CollListBean;
import io.students.langrui.bean.bean.NewCollProBean;
import io.students.langrui.bean.bean.NewTopicColl;
import io.students.langrui.fragment.my.CollClassFragment;
import io.students.langrui.fragment.my.TopicCollectionFragment;
import io.students.langrui.model.RxJavaDataImp;
import io.students.langrui.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class TopicCollPresenter implements Contract.BasePresenter{
    //创建Model接口实例
    private RxJavaDataImp rxJavaDataImp;
    private TopicCollectionFragment topicCollectionFragment;
    private CollClassFragment collClassFragment;
    private CollectCourseActiity collectCourseActiity;
    private CollectCourseListActivity collectCourseListActivity;
    //获取管理类
    private CompositeDisposable mCompositeDisposable;

    /**
     * Binds the topic collection fragment, the only screen colltopic reports to.
     */
    public TopicCollPresenter(TopicCollectionFragment topicCollectionFragment) {
        this.topicCollectionFragment = topicCollectionFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Binds the class collection fragment; collPro checks it before collectCourseActiity.
     */
    public TopicCollPresenter(CollClassFragment collClassFragment) {
        this.collClassFragment=collClassFragment;
        rxJavaDataImp=new RxJavaDataImp();
    }

    /**
     * Binds the course collection activity, which receives collPro results when no class fragment
     * is set.
     */
    public TopicCollPresenter(CollectCourseActiity collectCourseActiity) {
        this.collectCourseActiity=collectCourseActiity;
        rxJavaDataImp=new RxJavaDataImp();
    }

    /**
     * Binds the course list activity, the only screen co_list reports to.
     */
    public TopicCollPresenter(CollectCourseListActivity collectCourseListActivity) {
        this.collectCourseListActivity=collectCourseListActivity;
        rxJavaDataImp=new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    /**
     * Requests the collected topic subjects with parms only; the reply becomes a NewTopicColl for
     * topicCollectionFragment, or a login prompt when error_code is negative.
     */
    public void colltopic( Map<String, Object> parms) {
        rxJavaDataImp.getDatas("https://api.school.example/newtopic/t_subject_list", parms, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String resposon = value.string();

                    Log.e("tag", "onNextnnnnnn: " + resposon);
                    // trim strips surrounding whitespace before fastjson parses the body as an
                    // object; a body that is not a JSON object throws and lands in the catch
                    // below.
                    JSONObject jsonObject = JSONObject.parseObject(resposon.trim());
                    // An error_code of -1 carries msg to startLogin and the method returns without
                    // parsing further; an error_code of 0 or above, or no error_code at all, falls
                    // through to the Gson parse.
                    if (jsonObject.containsKey("error_code")) {
                        int errorCode = jsonObject.getIntValue("error_code");
                        if (errorCode < 0) {
                            String msg = jsonObject.getString("msg");
                            if (topicCollectionFragment != null) {
                                topicCollectionFragment.startLogin(BaseApp.activity, msg);
                            }
                            // Returning here skips onScuess, so a presenter bound to any screen
                            // other than topicCollectionFragment gets neither a login prompt nor
                            // data.
                            return;

                        }
                    }

                    NewTopicColl newTopicColl = new Gson().fromJson(resposon, NewTopicColl.class);
                    if (topicCollectionFragment != null) {
                        topicCollectionFragment.onScuess(newTopicColl);
                    }

                } catch (Exception e) {
                    // Parse errors end here with only a stack trace; the screen gets neither
                    // onScuess nor onFaile.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {

                Log.i("error", t.getMessage() + "==========");
                if (topicCollectionFragment != null) {
                    topicCollectionFragment.onFaile(t.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }
    /**
     * Requests the collected classes; the login prompt, the NewCollProBean and failures all go to
     * collClassFragment if it is set, otherwise to collectCourseActiity.
     */
    public void collPro( Map<String, Object> parms) {
        rxJavaDataImp.getDatas("https://api.school.example/person/coll_class_list", parms, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String resposon = value.string();

                    Log.e("tag", "onNextnnnnnn: " + resposon);
                    JSONObject jsonObject = JSONObject.parseObject(resposon.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int errorCode = jsonObject.getIntValue("error_code");
                        if (errorCode < 0) {
                            String msg = jsonObject.getString("msg");
                            if (collClassFragment != null) {
                                collClassFragment.startLogin(BaseApp.activity, msg);
                            }else if(collectCourseActiity!=null){
                                collectCourseActiity.startLogin(BaseApp.activity, msg);
                            }
                            return;

                        }
                    }

                    // Reached only when error_code is absent or not negative; the same untrimmed
                    // text is parsed again, this time with Gson into the bean.
                    NewCollProBean newCollProBean = new Gson().fromJson(resposon, NewCollProBean.class);
                    if (collClassFragment != null) {
                        collClassFragment.onScuess(newCollProBean);
                    }else if(collectCourseActiity!=null){
                        collectCourseActiity.onScuess(newCollProBean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {

                Log.i("error", t.getMessage() + "==========");
                if (collClassFragment != null) {
                    collClassFragment.onFaile(t.getMessage());
                }else if(collectCourseActiity!=null){
                    collectCourseActiity.onFaile(t.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Requests the collected course list with both parms and the heards map, using getData instead
     * of getDatas; results go only to collectCourseListActivity.
     */
    public void co_list( Map<String, Object> parms,Map<String,Object>heards) {
        rxJavaDataImp.getData("https://api.school.example/person/co_list", parms,heards, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String resposon = value.string();

                    Log.e("tag", "onNextnnnnnn: " + resposon);
                    JSONObject jsonObject = JSONObject.parseObject(resposon.trim());
                    if (jsonObject.containsKey("error_code")) {
                    // Same check as in the other methods: with error_code -2, msg goes to
                    // startLogin and the CollListBean parse is skipped.
                    int errorCode = jsonObject.getIntValue("error_code");
                    if (errorCode < 0) {
                    String msg = jsonObject.getString("msg");
                    if (collectCourseListActivity != null) {
                    collectCourseListActivity.startLogin(BaseApp.activity, msg);
                    }
                    return;
                    }
                    }

                    CollListBean collListBean = new Gson().fromJson(resposon, CollListBean.class);
                    if (collectCourseListActivity != null) {
                        collectCourseListActivity.onScuess(collListBean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {

                // t.getMessage() may be null, and it is forwarded to onFaile unchanged.
                Log.i("error", t.getMessage() + "==========");
                if (collectCourseListActivity != null) {
                    collectCourseListActivity.onFaile(t.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }


}
