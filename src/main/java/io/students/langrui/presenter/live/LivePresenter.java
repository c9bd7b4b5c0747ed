/*
 * Issues the live-notice, open-class, course-list and playback requests for five fragment screens
 * and routes each parsed reply to the fragment this presenter was built for. Each constructor
 * stores one fragment and a new RxJavaDataImp; the other fragment fields stay null, so a method's
 * if-else chain picks that fragment, or none when the chain does not list it. Every reply is read
 * as text and parsed first with fastjson. If error_code is present and negative, the fragment's
 * startLogin gets msg and handling stops. Otherwise the same text is parsed with Gson into a bean
 * passed to onScuess. Every method except checkCard adds its Disposable to a lazily made
 * CompositeDisposable, and stop() clears it.
 */
package io.students.langrui.presenter.live;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.langrui.base.BaseApp;
import io.students.langrui.bean.RegistBean;
import io.students.langrui.bean.course.CourseProlistBean;
import io.students.langrui.bean.live.LivePlaybackCourseBean;
import io.students.langrui.bean.live.LiveStreamBean;
import io.students.langrui.fragment.live.LookBackFragment;
import io.students.langrui.fragment.live.OpenClassFragment;
import io.students.langrui.fragment.livestreaming.LiveFragment;
import io.students.langrui.fragment.livestreaming.PlaybackCourseFragment;
import io.students.langrui.fragment.livestreaming.PlaybackTimeFragment;
import io.students.langrui.model.RxJavaDataImp;
import io.students.langrui.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class LivePresenter implements Contract.BasePresenter {

    /**
     * Exactly one of the five fragment fields is non-null, fixed by the constructor used; a method
     * only notifies the fragments named in its own chains.
     */
    private LiveFragment liveFragment;
    /**
     * Null until the first registering request's onSubscribe and again after stop(); it collects
     * Disposables from every request method except checkCard.
     */
    private CompositeDisposable mCompositeDisposable;

    private RxJavaDataImp rxJavaDataImp;
    private OpenClassFragment openClassFragment;
    private LookBackFragment lookBackFragment;
    private PlaybackTimeFragment playbackTimeFragment;
    private PlaybackCourseFragment playbackCourseFragment;

    //直播预告
    public LivePresenter(LiveFragment liveFragment) {
        this.liveFragment = liveFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    //开课
    public LivePresenter(OpenClassFragment openClassFragment) {
        this.openClassFragment = openClassFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }
    //回看
    public LivePresenter(LookBackFragment lookBackFragment) {
        this.lookBackFragment = lookBackFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    //按时间
    public LivePresenter(PlaybackTimeFragment playbackTimeFragment) {
        this.playbackTimeFragment = playbackTimeFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }
    //按课程
    public LivePresenter(PlaybackCourseFragment playbackCourseFragment) {
        this.playbackCourseFragment = playbackCourseFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }


    @Override
    public void start() {

    }

    /**
     * clear() disposes every registered request so they stop delivering to the fragment. Setting
     * the field to null means the next request creates a new container through its onSubscribe.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();//切断所有的ssubscribe
            mCompositeDisposable = null;
        }
    }

    /**
     * Sends map and headers through getData. Only liveFragment is notified, with startLogin or
     * with onScuess carrying a RegistBean, so a presenter built for any other fragment gets no
     * callback from this request. Its Disposable is never added to mCompositeDisposable, so stop()
     * does not cancel it.
     */
    public void checkCard(Map<String,Object> map,Map<String, Object> headers) {
        rxJavaDataImp.getData("https://student.api.school.example/agreement/check_card", map, headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // string() reads the whole body at once; the text is kept in s so both parsers
                    // below can use it.
                    String s = responseBody.string();
                    // Only this fastjson parse sees the trimmed text; Gson further down reads the
                    // original s.
                    JSONObject jsonObject = JSONObject.parseObject(s.trim());

                    // For example, error_code -1 with msg "x" calls startLogin with "x" and
                    // returns, while a reply with error_code 0 or none at all falls through to the
                    // Gson parse.
                    if (jsonObject.containsKey("error_code")) {
                        // 负数表示需要重新登录
                        int int_code = jsonObject.getIntValue("error_code");
                        if (int_code < 0) {
                            String string = jsonObject.getString("msg");
                            if (liveFragment != null) {
                                // BaseApp.activity is a static field read when the reply arrives,
                                // not when the request was sent.
                                liveFragment.startLogin(BaseApp.activity, string);
                            }
                            return;
                        }
                    }
                    // A body that does not fit RegistBean throws here, the catch prints it, and
                    // liveFragment gets no callback.
                    RegistBean baseBean = new Gson().fromJson(s, RegistBean.class);
                    if (liveFragment != null) {
                        liveFragment.onScuess(baseBean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                // Failures of this request are only logged; unlike the other methods, no fragment
                // is told through onFaile.
                Log.i("error", e.getMessage() + "==========");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //直播预告
    public void update(Map<String, Object> map, Map<String, Object> headers) {
        // Posts map and headers through postData and serves liveFragment alone. The reply becomes
        // a LiveStreamBean unless error_code is negative.
        rxJavaDataImp.postData("https://student.api.school.example/newclass/live_not", map, headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The first request after construction or after stop() creates the container;
                // later requests reuse it.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                // Adds only while the container is not disposed. Since stop() uses clear() and
                // then drops the reference, a live container here is always one created since the
                // last stop().
                if (mCompositeDisposable != null&&!mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    // The raw reply is logged at error level before any parsing, so it shows up
                    // even when parsing later throws.
                    Log.e("tag", "onNext: 直播预告"+string );
                    //请求成功 判断json格式是否正确
                    JSONObject jsonObject = JSONObject.parseObject(string.trim());

                    if (jsonObject.containsKey("error_code")) {
                        // 负数表示需要重新登录
                        int int_code = jsonObject.getIntValue("error_code");
                        if (int_code < 0) {
                            String msg = jsonObject.getString("msg");
                            if (liveFragment != null) {
                                liveFragment.startLogin(BaseApp.activity, msg);
                            }
                            return;
                        }
                    }

                    Gson gson = new Gson();
                    // Gson parses the untrimmed string. Text that fastjson accepted but that does
                    // not match LiveStreamBean throws into the catch, and liveFragment hears
                    // nothing.
                    final LiveStreamBean liveBean = gson.fromJson(string, LiveStreamBean.class);
                    if (liveFragment != null) {
                        liveFragment.onScuess(liveBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (liveFragment != null) {
                    // onFaile receives e.getMessage(), which is null for throwables built without
                    // a message.
                    liveFragment.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //确定开课
    public void openclass(Map<String, Object> map, Map<String, Object> headers) {
        // Same flow as update but against the open-class endpoint, and the reply may go to
        // liveFragment or openClassFragment. liveFragment is checked first in the login, success
        // and error branches alike.
        rxJavaDataImp.postData("https://student.api.school.example/newclass/open_class", map, headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null&&!mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    JSONObject jsonObject = JSONObject.parseObject(string.trim());

                    if (jsonObject.containsKey("error_code")) {
                        // 负数表示需要重新登录
                        int int_code = jsonObject.getIntValue("error_code");
                        if (int_code < 0) {
                            String msg = jsonObject.getString("msg");
                            if (liveFragment != null) {
                                liveFragment.startLogin(BaseApp.activity, msg);
                            } else if (openClassFragment != null) {
                                openClassFragment.startLogin(BaseApp.activity, msg);
                            }
                            return;
                        }
                    }
                    Gson gson = new Gson();
                    //解析json数据
                    final LiveStreamBean liveBean = gson.fromJson(string, LiveStreamBean.class);
                    if (liveFragment != null) {
                        liveFragment.onScuess(liveBean);
                    } else if (openClassFragment != null) {
                        openClassFragment.onScuess(liveBean);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (liveFragment != null) {
                    liveFragment.onFaile(e.getMessage());
                } else if (openClassFragment != null) {
                    openClassFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //获取课程列表
    public void openproject(Map<String, Object>map) {
        // Uses getDatas with the map only, no headers. The reply is parsed as CourseProlistBean
        // and served to liveFragment, openClassFragment or lookBackFragment, checked in that
        // order.
        rxJavaDataImp.getDatas("https://student.api.school.example/person/c_list",map, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null&&!mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    JSONObject jsonObject = JSONObject.parseObject(string.trim());

                    if (jsonObject.containsKey("error_code")) {
                        // 负数表示需要重新登录
                        int int_code = jsonObject.getIntValue("error_code");
                        if (int_code < 0) {
                            // Whichever of the three fragments is set gets the server's msg text
                            // unchanged in startLogin.
                            String msg = jsonObject.getString("msg");
                            if (liveFragment != null) {
                                liveFragment.startLogin(BaseApp.activity, msg);
                            } else if (openClassFragment != null) {
                                openClassFragment.startLogin(BaseApp.activity, msg);
                            } else if (lookBackFragment != null) {
                                lookBackFragment.startLogin(BaseApp.activity, msg);
                            }
                            return;
                        }
                    }
                    Gson gson = new Gson();
                    final CourseProlistBean prolistBean = gson.fromJson(string, CourseProlistBean.class);
                    if (liveFragment != null) {
                        liveFragment.onScuess(prolistBean);
                    } else if (openClassFragment != null) {
                        openClassFragment.onScuess(prolistBean);
                    } else if (lookBackFragment != null) {
                        lookBackFragment.onScuess(prolistBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (liveFragment != null) {
                    liveFragment.onFaile(e.getMessage());
                } else if (openClassFragment != null) {
                    openClassFragment.onFaile(e.getMessage());
                } else if (lookBackFragment != null) {
                    lookBackFragment.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //按时间查询回看
    public void LivePlayBackTime(Map<String,Object>map,Map<String, Object> headers) {
        // Posts map and headers through postData and parses the reply as LiveStreamBean. The reply
        // goes to liveFragment if set, otherwise to playbackTimeFragment.
        rxJavaDataImp.postData("https://student.api.school.example/newclass/playback", map, headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null&&!mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    // Logs the raw reply before parsing; this is the only trace of the body if the
                    // later steps throw.
                    Log.e("tag", "onNext: 按时间"+string );
                    JSONObject jsonObject = JSONObject.parseObject(string.trim());

                    if (jsonObject.containsKey("error_code")) {
                        // 负数表示需要重新登录
                        int int_code = jsonObject.getIntValue("error_code");
                        if (int_code < 0) {
                            String msg = jsonObject.getString("msg");
                            if (liveFragment != null) {
                                liveFragment.startLogin(BaseApp.activity, msg);
                            } else if (playbackTimeFragment != null) {
                                playbackTimeFragment.startLogin(BaseApp.activity, msg);
                            }
                            return;
                        }
                    }
                    Gson gson = new Gson();
                    final LiveStreamBean liveBean = gson.fromJson(string, LiveStreamBean.class);
                    if (liveFragment != null) {
                        liveFragment.onScuess(liveBean);
                    } else if (playbackTimeFragment != null) {
                        playbackTimeFragment.onScuess(liveBean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (liveFragment != null) {
                    liveFragment.onFaile(e.getMessage());
                } else if (playbackTimeFragment != null) {
                    playbackTimeFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //按课程查询回看
    public void livePlayBackCourse(Map<String, Object> map) {
        // Posts the map only, through postDatas, and serves playbackCourseFragment alone. After
        // the login check, the err field decides between reporting failure and delivering data.
        rxJavaDataImp.postDatas("https://student.api.school.example/newclass/curr_back",map, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null&&!mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    JSONObject jsonObject = JSONObject.parseObject(string.trim());

                    if (jsonObject.containsKey("error_code")) {
                        // 负数表示需要重新登录
                        int int_code = jsonObject.getIntValue("error_code");
                        if (int_code < 0) {
                            String msg = jsonObject.getString("msg");
                            if (playbackCourseFragment != null) {
                                playbackCourseFragment.startLogin(BaseApp.activity, msg);
                            }
                            return;
                        }
                    }
                    // get() returns Object and the cast unboxes it as Integer, so err must be
                    // present and hold a small integer. An absent or non-integer err throws into
                    // the catch below, and the fragment gets no callback.
                    int err = (int) jsonObject.get("err");
                    // err 1 sends a fixed failure message through onFaile and skips parsing. Any
                    // other value, such as 0, is parsed into LivePlaybackCourseBean and passed to
                    // onScuess.
                    if (err == 1) {
                        if (playbackCourseFragment != null) {
                            playbackCourseFragment.onFaile("加载失败");
                        }
                    } else {

                        // The body is logged only on the success branch, after the err check has
                        // passed.
                        Log.e("tag", "onNext:ssssssssss bbbbb"+"按课程"+string );
                        Gson gson = new Gson();
                        LivePlaybackCourseBean livePlaybackCourseBean = gson.fromJson(string, LivePlaybackCourseBean.class);
                        if (playbackCourseFragment != null) {
                            playbackCourseFragment.onScuess(livePlaybackCourseBean);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (playbackCourseFragment != null) {
                    playbackCourseFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });

    }

    //回看页面接口
    public void LiveLookBack(Map<String,Object> map,Map<String,Object> headers) {
        // Posts map and headers through postData and parses the reply as LiveStreamBean, like
        // update and LivePlayBackTime. It serves liveFragment, playbackTimeFragment or
        // lookBackFragment, tried in that order.
        rxJavaDataImp.postData("https://student.api.school.example/newclass/review", map, headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null&&!mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    JSONObject jsonObject = JSONObject.parseObject(string.trim());

                    if (jsonObject.containsKey("error_code")) {
                        // 负数表示需要重新登录
                        int int_code = jsonObject.getIntValue("error_code");
                        // Because the chain stops at the first non-null fragment and only one is
                        // ever set, exactly one listed fragment, or none, is sent to login.
                        if (int_code < 0) {
                            String msg = jsonObject.getString("msg");
                            if (liveFragment != null) {
                                liveFragment.startLogin(BaseApp.activity, msg);
                            } else if (playbackTimeFragment != null) {
                                playbackTimeFragment.startLogin(BaseApp.activity, msg);
                            } else if (lookBackFragment != null) {
                                lookBackFragment.startLogin(BaseApp.activity, msg);
                            }
                            return;
                        }
                    }
                    Gson gson = new Gson();
                    final LiveStreamBean liveBean = gson.fromJson(string, LiveStreamBean.class);
                    if (liveFragment != null) {
                        liveFragment.onScuess(liveBean);
                    } else if (playbackTimeFragment != null) {
                        playbackTimeFragment.onScuess(liveBean);
                    } else if (lookBackFragment != null) {
                        lookBackFragment.onScuess(liveBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                // The same three-way chain as onNext routes the failure message, so the fragment
                // that would have received data is the one told of the error.
                Log.i("errors", e.getMessage() + "==========");
                if (liveFragment != null) {
                    liveFragment.onFaile(e.getMessage());
                } else if (playbackTimeFragment != null) {
                    playbackTimeFragment.onFaile(e.getMessage());
                } else if (lookBackFragment != null) {
                    lookBackFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
