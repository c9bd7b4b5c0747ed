/*
 * Runs the address-book requests for the profile screens: fetching the list, and adding, updating
 * or deleting an entry. Each method passes an endpoint and its maps to RxJavaDataImp with an
 * anonymous Observer. That observer reads the body as text and checks for a negative error_code;
 * otherwise it parses the text with Gson into a bean for the bound activity. Each constructor sets
 * only one activity field, and every callback null-checks its target, so results reach a screen
 * only when the presenter was built for it. getAddress reports to MyAddressActivity, and the three
 * edit methods report to AddAddressActivity.
 */
package io.students.langrui.presenter.mine;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.students.langrui.activity.login.ProjectsInterestActivity;
import io.students.langrui.activity.login.RegisterActivity;
import io.students.langrui.activity.my.AddAddressActivity;
import io.students.langrui.activity.my.MyAddressActivity;
import io.students.langrui.base.BaseApp;
import io.students.langrui.bean.RegistBean;
import io.students.langrui.bean.my.AddressListBean;
import io.students.langrui.model.RxJavaDataImp;
import io.students.langrui.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class AddressPresenter implements Contract.BasePresenter {
    /**
     * Each of the four activity fields is filled only by its own constructor; the rest stay null
     * for the life of the instance.
     */
    private RegisterActivity registerActivity;
    private RxJavaDataImp rxJavaDataImp;
    private ProjectsInterestActivity projectsInterestActivity;
    private MyAddressActivity myAddressActivity;
    private AddAddressActivity addAddressActivity;

    /**
     * Binds the presenter to the address list screen, the only target that getAddress delivers to.
     */
    public AddressPresenter(MyAddressActivity myAddressActivity) {
        this.myAddressActivity = myAddressActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    /**
     * Binds the presenter to the add/edit screen, which receives results from addAddress,
     * updateAddress and deleteAddress.
     */
    public AddressPresenter(AddAddressActivity addAddressActivity) {
        this.addAddressActivity = addAddressActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public AddressPresenter(ProjectsInterestActivity projectsInterestActivity) {
        this.projectsInterestActivity = projectsInterestActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public AddressPresenter(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }


    /**
     * Passes params without a header map to getDatas and delivers an AddressListBean to
     * myAddressActivity.
     */
    public void getAddress(Map<String, Object> params) {
        rxJavaDataImp.getDatas("https://student.api.school.example/person/my_address", params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body is consumed once into str; the same text feeds both the fastjson
                    // check and the Gson parse.
                    String str = responseBody.string();
                    Log.e("tag", "onNextnnnnnn: " + str);
                    // An empty body produces no callback at all, neither success nor failure.
                    if (!TextUtils.isEmpty(str)) {
                        JSONObject jsonObject = JSONObject.parseObject(str.trim());
                        // containsKey guards getIntValue, so a reply without error_code goes on to
                        // parsing. For example, error_code -1 sends msg to startLogin and stops,
                        // while 0 or 1 is treated as success.
                        if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                            String errors = jsonObject.getString("msg");
                            if (myAddressActivity != null) {
                                // startLogin gets the app-wide BaseApp.activity rather than this
                                // screen, together with the server's msg text.
                                myAddressActivity.startLogin(BaseApp.activity, errors);
                            }
                            return;
                        }
                        Gson gson = new Gson();
                        final AddressListBean jobbean = gson.fromJson(str, AddressListBean.class);
                        if (myAddressActivity != null) {
                            myAddressActivity.onScuess(jobbean);
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON or a Gson mismatch is only printed, so the screen gets
                    // neither onScuess nor onFaile.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors go to onFaile with the throwable's message, which can be null.
                Log.i("error", e.getMessage() + "==========");
                if (myAddressActivity != null) {
                    myAddressActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Sends the header and params maps to the add endpoint; the reply is read as a RegistBean and
     * goes to addAddressActivity, not to the list screen.
     */
    public void addAddress(Map<String, Object> head, Map<String, Object> params) {
        rxJavaDataImp.getData("https://student.api.school.example/person/add_address", head, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String str = responseBody.string();
                    Log.e("tag", "onNext: " + str);
                    if (!TextUtils.isEmpty(str)) {
                        JSONObject jsonObject = JSONObject.parseObject(str.trim());
                        // Same negative error_code rule as in getAddress, but the login redirect
                        // goes through addAddressActivity.
                        if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                            String errors = jsonObject.getString("msg");
                            if (addAddressActivity != null) {
                                addAddressActivity.startLogin(BaseApp.activity, errors);
                            }
                            return;
                        }
                        Gson gson = new Gson();
                        final RegistBean jobbean = gson.fromJson(str, RegistBean.class);
                        if (addAddressActivity != null) {
                            addAddressActivity.onScuess(jobbean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (addAddressActivity != null) {
                    addAddressActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Same flow as addAddress against the update endpoint; a success also arrives as a RegistBean
     * on addAddressActivity.onScuess, so the screen sees the same callback type for add, update
     * and delete.
     */
    public void updateAddress(Map<String, Object> head, Map<String, Object> params) {
        rxJavaDataImp.getData("https://student.api.school.example/person/update_address", head, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String str = responseBody.string();
                    Log.e("tag", "onNext: " + str);
                    // An empty reply again ends without any callback.
                    if (!TextUtils.isEmpty(str)) {
                        JSONObject jsonObject = JSONObject.parseObject(str.trim());
                        if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                            String errors = jsonObject.getString("msg");
                            if (addAddressActivity != null) {
                                addAddressActivity.startLogin(BaseApp.activity, errors);
                            }
                            return;
                        }
                        Gson gson = new Gson();
                        final RegistBean jobbean = gson.fromJson(str, RegistBean.class);
                        if (addAddressActivity != null) {
                            addAddressActivity.onScuess(jobbean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (addAddressActivity != null) {
                    addAddressActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Deletion also reports only to addAddressActivity, so a presenter built for MyAddressActivity
     * gets no callback from this method.
     */
    public void deleteAddress(Map<String, Object> head, Map<String, Object> params) {
        rxJavaDataImp.getData("https://student.api.school.example/person/del_address", head, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String str = responseBody.string();
                    Log.e("tag", "onNext: " + str);
                    if (!TextUtils.isEmpty(str)) {
                        JSONObject jsonObject = JSONObject.parseObject(str.trim());
                        if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                            String errors = jsonObject.getString("msg");
                            if (addAddressActivity != null) {
                                addAddressActivity.startLogin(BaseApp.activity, errors);
                            }
                            return;
                        }
                        Gson gson = new Gson();
                        final RegistBean jobbean = gson.fromJson(str, RegistBean.class);
                        if (addAddressActivity != null) {
                            addAddressActivity.onScuess(jobbean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (addAddressActivity != null) {
                    addAddressActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

}
