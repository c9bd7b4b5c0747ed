/*
 * Presenter that sends login, registration, password, interest and user-info requests through
 * RxJavaDataImp and hands each reply back to the single view that built it. Each constructor fills
 * exactly one view field plus the shared model, so every if/else-if chain in the callbacks reaches
 * at most that one caller. Most handlers work the same way: read the body as a string, skip an
 * empty body, peek at error_code with fastjson, send a negative code to startLogin, otherwise map
 * the body with Gson into a bean for onScuess. Transport failures go to onFaile. onSubscribe
 * ignores the Disposable, so no request can be cancelled from here.
 */
package io.students.langrui.presenter.login;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.students.langrui.MainActivity;
import io.students.langrui.activity.course.AuditionAllProjectActivity;
import io.students.langrui.activity.login.LoginActivity;
import io.students.langrui.activity.login.PassForgetActivity;
import io.students.langrui.activity.login.ProjectsInterestActivity;
import io.students.langrui.activity.login.RegisterActivity;
import io.students.langrui.activity.my.UpdatePassActivity;
import io.students.langrui.adapter.course.AllDetailAdapter;
import io.students.langrui.base.BaseApp;
import io.students.langrui.bean.RegistBean;
import io.students.langrui.bean.bean.InterestBean;
import io.students.langrui.bean.bean.LoginBean;
import io.students.langrui.bean.course.HasRegistBean;
import io.students.langrui.fragment.course.CourseFragment;
import io.students.langrui.fragment.livestreaming.LiveFragment;
import io.students.langrui.model.RxJavaDataImp;
import io.students.langrui.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Description : P层，负责数据
 */
public class LoginPresenter implements Contract.BasePresenter {


    /**
     * Shared by every request method; it is final and assigned in all ten constructors, so it is
     * never null once the presenter exists.
     */
    private final RxJavaDataImp rxJavaDataImp;//现在来连接我的MOdel层；

    /**
     * Used by starts, getVerf and isRegist; like every view field below it, it stays null unless
     * its own constructor was used.
     */
    private LoginActivity mLoginActivity;
    /**
     * The register screen is checked in most methods, including the onError chains of intest and
     * up_like_pid.
     */
    private RegisterActivity registerActivity;
    private PassForgetActivity passForgetActivity;
    private ProjectsInterestActivity projectsInterestActivity;
    private AuditionAllProjectActivity auditionAllProjectActivity;
    private UpdatePassActivity updatePassActivity;
    /**
     * The only non-screen target: up_like_pid reports success and transport failure to it.
     */
    private AllDetailAdapter allDetailAdapter;
    /**
     * Reached only from stuInfo, alongside courseFragment and liveFragment.
     */
    private MainActivity mainActivity;
    private CourseFragment courseFragment;
    private LiveFragment liveFragment;

    /**
     * The presenter keeps this reference for as long as it and its pending Observers live.
     */
    public LoginPresenter(LoginActivity loginActivity) {
        mLoginActivity = loginActivity;
        this.rxJavaDataImp = new RxJavaDataImp();
    }
    public LoginPresenter(LiveFragment liveFragment) {
        this.liveFragment = liveFragment;
        this.rxJavaDataImp = new RxJavaDataImp();
    }
    public LoginPresenter(CourseFragment courseFragment) {
        this.courseFragment = courseFragment;
        this.rxJavaDataImp = new RxJavaDataImp();
    }

    public LoginPresenter(AllDetailAdapter allDetailAdapter) {
        this.allDetailAdapter = allDetailAdapter;
        this.rxJavaDataImp = new RxJavaDataImp();
    }

    public LoginPresenter(AuditionAllProjectActivity auditionAllProjectActivity) {
        this.auditionAllProjectActivity = auditionAllProjectActivity;
        this.rxJavaDataImp = new RxJavaDataImp();
    }

    public LoginPresenter(UpdatePassActivity updatePassActivity) {
        this.updatePassActivity = updatePassActivity;
        this.rxJavaDataImp = new RxJavaDataImp();
    }


    public LoginPresenter(PassForgetActivity passForgetActivity) {
        this.passForgetActivity = passForgetActivity;
        this.rxJavaDataImp = new RxJavaDataImp();
    }

    public LoginPresenter(ProjectsInterestActivity projectsInterestActivity) {
        this.projectsInterestActivity = projectsInterestActivity;
        this.rxJavaDataImp = new RxJavaDataImp();
    }

    public LoginPresenter(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
        this.rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Only stuInfo ever calls back into MainActivity.
     */
    public LoginPresenter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        this.rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Left empty; nothing is sent until a caller invokes one of the request methods below.
     */
    @Override
    public void start() {

    }

    /**
     * 连续听课天数
     */
    public void estAdd(Map<String, Object> map) {
        // This is the only request that uses getDatas instead of getData; the map carries the
        // request parameters.
        rxJavaDataImp.getDatas("https://api.school-service.example/newclass/est_add", map, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // string() reads the whole body, so it can be consumed once; an IOException
                    // here lands in the catch below.
                    String result = responseBody.string();
                    Log.e("tag", "onNext:连续听课天数 " + result);
                    // The parsed bean is handed to no view; the reply only shows up in the log
                    // above.
                    RegistBean registBean = new Gson().fromJson(result, RegistBean.class);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Runs for any exception while reading or parsing the body; transport failures
                    // go to onError instead.
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {

                // No view is told here; if the throwable has no message the log shows
                // "null==========".
                Log.i("error", e.getMessage() + "==========");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取用户信息
     */
    public void stuInfo(Map<String, Object> headerMap, Map<String, Object> map) {
        // Four-argument overload: headerMap is passed first, then map.
        rxJavaDataImp.getData("https://api.school-service.example/person/stu_info", headerMap, map, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = responseBody.string();
                    Log.e("tag", "onNext: " + result);
                    // An empty body skips all parsing and no view callback fires at all.
                    if (!TextUtils.isEmpty(result)) {
                        // fastjson is used here only to peek at error_code; the full bean is
                        // mapped again by Gson from the untrimmed string.
                        JSONObject jsonObject = JSONObject.parseObject(result.trim());
                        // containsKey guards the read, so a body without error_code takes the
                        // success path; for example {"error_code":-1,"msg":"x"} gives -1 < 0 and
                        // redirects, while an error_code of 0 or 1 goes on to Gson.
                        if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                            //未登录 跳转登录页面
                            String msg = jsonObject.getString("msg");
                            // The order of checks differs from the success chain below, but since
                            // only one field is non-null the same view is chosen either way.
                            if (liveFragment != null) {
                                liveFragment.startLogin(BaseApp.activity, msg);
                            } else if (mainActivity != null) {
                                mainActivity.startLogin(BaseApp.activity, msg);
                            } else if (courseFragment != null) {
                                courseFragment.startLogin(BaseApp.activity, msg);
                            }
                            // Stops the error payload from also being parsed as a LoginBean and
                            // reported as success.
                            return;
                        }
                        // Gson maps the JSON fields onto LoginBean by name; malformed JSON throws
                        // and is caught below, which calls netErrors.
                        LoginBean loginBean = new Gson().fromJson(result, LoginBean.class);
                        if (mainActivity != null) {
                            mainActivity.onScuess(loginBean);
                        } else if (courseFragment != null) {
                            courseFragment.onScuess(loginBean);
                        } else if (liveFragment != null) {
                            liveFragment.onScuess(loginBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }

            }

            @Override
            public void onError(Throwable e) {

                Log.i("error", e.getMessage() + "==========");
                // Reached when the Observable itself fails, for example on a network error; only
                // the message string is passed to the view.
                if (mainActivity != null) {
                    mainActivity.onFaile(e.getMessage());
                } else if (courseFragment != null) {
                    courseFragment.onFaile(e.getMessage());
                } else if (liveFragment != null) {
                    liveFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 登录
     */
    public void starts(Map<String, Object> map) {
        // Three-argument overload with no header map: the map alone carries the login form values.
        rxJavaDataImp.getData("https://api.school-service.example/loginnew/login", map, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = responseBody.string();
                    // Unlike the other handlers, only a marker is logged here, not the body.
                    Log.e("tag", "onNext: login");
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = JSONObject.parseObject(result.trim());
                        // A negative error_code is treated as a redirect to login, the same rule
                        // the other methods use.
                        if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                            //未登录 跳转登录页面
                            String msg = jsonObject.getString("msg");
                            // The register screen is checked first, then the login and
                            // forgot-password screens; only the one that built this presenter is
                            // non-null.
                            if (registerActivity != null) {
                                registerActivity.startLogin(BaseApp.activity, msg);
                            } else if (mLoginActivity != null) {
                                mLoginActivity.startLogin(BaseApp.activity, msg);
                            } else if (passForgetActivity != null) {
                                passForgetActivity.startLogin(BaseApp.activity, msg);
                            }
                            return;
                        }
                        LoginBean loginBean = new Gson().fromJson(result, LoginBean.class);

                        // Whichever of these three screens built the presenter receives the
                        // LoginBean.
                        if (registerActivity != null) {
                            registerActivity.onScuess(loginBean);
                        } else if (mLoginActivity != null) {
                            mLoginActivity.onScuess(loginBean);
                        } else if (passForgetActivity != null) {
                            passForgetActivity.onScuess(loginBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }


            }

            @Override
            public void onError(Throwable e) {

                Log.i("error", e.getMessage() + "==========");
                // The order of checks differs from onNext, but with one field set the same view is
                // reached.
                if (mLoginActivity != null) {
                    mLoginActivity.onFaile(e.getMessage());
                } else if (registerActivity != null) {
                    registerActivity.onFaile(e.getMessage());
                } else if (passForgetActivity != null) {
                    passForgetActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取兴趣
     */
    public void intest() {
        // Two-argument overload: no parameters or headers are sent.
        rxJavaDataImp.getData("https://api.school-service.example/loginnew/p_list", new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = responseBody.string();
                    Log.e("tag", "onNext: " + result);
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = JSONObject.parseObject(result.trim());
                        if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                            //未登录 跳转登录页面
                            String msg = jsonObject.getString("msg");
                            // Only the two interest-listing screens can be redirected from this
                            // call.
                            if (projectsInterestActivity != null) {
                                projectsInterestActivity.startLogin(BaseApp.activity, msg);
                            } else if (auditionAllProjectActivity != null) {
                                auditionAllProjectActivity.startLogin(BaseApp.activity, msg);
                            }
                            return;
                        }
                        // Both the interest-picking and audition screens receive the same
                        // InterestBean type.
                        InterestBean interestBean = new Gson().fromJson(result, InterestBean.class);

                        if (projectsInterestActivity != null) {
                            projectsInterestActivity.onScuess(interestBean);
                        } else if (auditionAllProjectActivity != null) {
                            auditionAllProjectActivity.onScuess(interestBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }


            }

            @Override
            public void onError(Throwable e) {

                Log.i("error", e.getMessage() + "==========");
                // This chain also checks the register and forgot-password screens, so a presenter
                // built for either of them still gets transport failures from this call.
                if (projectsInterestActivity != null) {
                    projectsInterestActivity.onFaile(e.getMessage());
                } else if (registerActivity != null) {
                    registerActivity.onFaile(e.getMessage());
                } else if (passForgetActivity != null) {
                    passForgetActivity.onFaile(e.getMessage());
                } else if (auditionAllProjectActivity != null) {
                    auditionAllProjectActivity.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 提交兴趣
     */
    public void up_like_pid(Map<String, Object> map, Map<String, Object> headerMap) {
        // Argument order here is map first, then headerMap, the reverse of stuInfo.
        rxJavaDataImp.getData("https://api.school-service.example/person/up_like_pid", map, headerMap, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = responseBody.string();
                    Log.e("tag", "onNext: " + result);
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = JSONObject.parseObject(result.trim());
                        if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                            //未登录 跳转登录页面
                            String msg = jsonObject.getString("msg");
                            // Only the interest screen is redirected; a presenter built for the
                            // adapter returns here with no callback.
                            if (projectsInterestActivity != null) {
                                projectsInterestActivity.startLogin(BaseApp.activity, msg);
                            }
                            return;
                        }
                        // RegistBean is the reply type shared with forgetPws, getVerf and estAdd.
                        RegistBean registBean = new Gson().fromJson(result, RegistBean.class);
                        // The success chain covers the interest screen and the adapter only.
                        if (projectsInterestActivity != null) {
                            projectsInterestActivity.onScuess(registBean);
                        } else if (allDetailAdapter != null) {
                            allDetailAdapter.onScuess(registBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {

                Log.i("error", e.getMessage() + "==========");
                if (projectsInterestActivity != null) {
                    projectsInterestActivity.onFaile(e.getMessage());
                } else if (registerActivity != null) {
                    registerActivity.onFaile(e.getMessage());
                } else if (passForgetActivity != null) {
                    passForgetActivity.onFaile(e.getMessage());
                } else if (allDetailAdapter != null) {
                    allDetailAdapter.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 忘记密码
     */
    public void forgetPws(Map<String, Object> map) {
        // Request for a password reset; map carries the form values.
        rxJavaDataImp.getData("https://api.school-service.example/loginnew/forget_pass", map, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = responseBody.string();
                    Log.e("tag", "onNext: " + result);
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = JSONObject.parseObject(result.trim());
                        if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                            //未登录 跳转登录页面
                            String msg = jsonObject.getString("msg");
                            // The update-password screen is also served by this endpoint, checked
                            // last.
                            if (registerActivity != null) {
                                registerActivity.startLogin(BaseApp.activity, msg);
                            } else if (passForgetActivity != null) {
                                passForgetActivity.startLogin(BaseApp.activity, msg);
                            } else if (updatePassActivity != null) {
                                updatePassActivity.startLogin(BaseApp.activity, msg);
                            }
                            return;
                        }
                        // On success the body is mapped to RegistBean rather than LoginBean.
                        RegistBean registBean = new Gson().fromJson(result, RegistBean.class);
                        if (registerActivity != null) {
                            registerActivity.onScuess(registBean);
                        } else if (passForgetActivity != null) {
                            passForgetActivity.onScuess(registBean);
                        }
                        // This is a separate if, not part of the chain above; with only one view
                        // field set, a single onScuess still runs.
                        if (updatePassActivity != null) {
                            updatePassActivity.onScuess(registBean);
                        }
                    }
                } catch (Exception e) {
                    // This catch only prints the trace; unlike the handlers above it does not call
                    // BaseApp.netErrors.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

                Log.i("error", e.getMessage() + "==========");
                if (registerActivity != null) {
                    registerActivity.onFaile(e.getMessage());
                } else if (passForgetActivity != null) {
                    passForgetActivity.onFaile(e.getMessage());
                } else if (updatePassActivity != null) {
                    updatePassActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取验证码
     */
    public void getVerf(Map<String, Object> map) {
        // Requests a verification code; the map carries the request parameters.
        rxJavaDataImp.getData("https://api.school-service.example/login/sms", map, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = responseBody.string();
                    Log.e("tag", "onNext: " + result);
                    if (!TextUtils.isEmpty(result)) {
                        // There is no error_code check here: any non-empty body is mapped straight
                        // to RegistBean and sent to the register or login screen.
                        RegistBean registBean = new Gson().fromJson(result, RegistBean.class);
                        if (registerActivity != null) {
                            registerActivity.onScuess(registBean);
                        } else if (passForgetActivity != null) {

                        } else if (mLoginActivity != null) {
                            mLoginActivity.onScuess(registBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

                Log.i("error", e.getMessage() + "==========");
                // The forgot-password screen is checked first here, and failures reach it even
                // though the success chain above does not call it.
                if (passForgetActivity != null) {
                    passForgetActivity.onFaile(e.getMessage());
                } else if (registerActivity != null) {
                    registerActivity.onFaile(e.getMessage());
                } else if (mLoginActivity != null) {
                    mLoginActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 验证用户是否注册
     */
    public void isRegist(Map<String, Object> map) {
        // Checks whether a phone number is registered; the map carries the request parameters.
        rxJavaDataImp.getData("https://api.school-service.example/loginnew/ck_phone", map, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = responseBody.string();
                    Log.e("tag", "onNext: " + result);
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = JSONObject.parseObject(result.trim());
                        // A negative error_code sends the register, forgot-password or login
                        // screen to startLogin with the server msg.
                        if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                            //未登录 跳转登录页面
                            String msg = jsonObject.getString("msg");
                            if (registerActivity != null) {
                                registerActivity.startLogin(BaseApp.activity, msg);
                            } else if (passForgetActivity != null) {
                                passForgetActivity.startLogin(BaseApp.activity, msg);
                            } else if (mLoginActivity != null) {
                                mLoginActivity.startLogin(BaseApp.activity, msg);
                            }
                            return;
                        }
                        // HasRegistBean holds the registration check result and goes to whichever
                        // of the three screens built the presenter.
                        HasRegistBean hasRegistBean = new Gson().fromJson(result, HasRegistBean.class);
                        if (registerActivity != null) {
                            registerActivity.onScuess(hasRegistBean);
                        } else if (passForgetActivity != null) {
                            passForgetActivity.onScuess(hasRegistBean);

                        } else if (mLoginActivity != null) {
                            mLoginActivity.onScuess(hasRegistBean);
                        }
                    }
                } catch (Exception e) {
                    // Read or parse failures are only printed; no view callback runs.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

                Log.i("error", e.getMessage() + "==========");

                // Only the forgot-password and register screens are told about transport failures
                // from this call.
                if (passForgetActivity != null) {
                    passForgetActivity.onFaile(e.getMessage());
                } else if (registerActivity != null) {

                    registerActivity.onFaile(e.getMessage());

                }

            }

            @Override
            public void onComplete() {

            }
        });
    }


}
