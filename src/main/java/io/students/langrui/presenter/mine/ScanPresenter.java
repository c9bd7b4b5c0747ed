/*
 * Sends QR-login requests to two server endpoints and hands the parsed result back to the screen
 * that created the presenter. Each constructor stores one screen and leaves the other screen field
 * null, and every callback checks these fields to choose where the result goes. getScan serves
 * either screen, while getScanLogin only answers a ScannerSureActivity, so a presenter built from
 * a CaptureActivity gets no reply from it. Both requests go through RxJavaDataImp.getData with the
 * caller's parameter and header maps, and each response body is parsed as a RegistBean.
 */
package io.students.langrui.presenter.mine;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.students.langrui.activity.zxing.activity.CaptureActivity;
import io.students.langrui.activity.zxing.activity.ScannerSureActivity;
import io.students.langrui.bean.RegistBean;
import io.students.langrui.model.RxJavaDataImp;
import io.students.langrui.presenter.Contract;

import java.util.Map;

import okhttp3.ResponseBody;

public class ScanPresenter implements Contract.BasePresenter{
    //创建Model接口实例
    private RxJavaDataImp rxJavaDataImp;
    private CaptureActivity captureActivity;
    private ScannerSureActivity scannerSureActivity;
    //获取管理类
    private CompositeDisposable mCompositeDisposable;
    /**
     * Binds the presenter to the scanning screen; scannerSureActivity stays null, so every
     * callback that reports at all reports to this activity.
     */
    public ScanPresenter(CaptureActivity captureActivity) {
        this.captureActivity = captureActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public ScanPresenter(ScannerSureActivity scannerSureActivity) {
        this.scannerSureActivity=scannerSureActivity;
        rxJavaDataImp=new RxJavaDataImp();
    }

    @Override
    public void start() {

    }


    /**
     * Sends the scanned data in parms with the headers in heard; the body is read whole as a
     * string, logged, and mapped to a RegistBean, and captureActivity is checked before
     * scannerSureActivity.
     */
    public void getScan(Map<String, Object> parms, Map<String, Object> heard) {
        rxJavaDataImp.getData("https://api.school.example/loginnew/qr_login_scan", parms,heard,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody value) {
                // A failure while reading the body or during the Gson parse is caught here and
                // only printed, so neither onScuess nor onFaile is called on any screen in that
                // case.
                try {
                    String resposon = value.string();

                    Log.e("tag", "onNextnnnnnn: " + resposon);
                    RegistBean registBean = new Gson().fromJson(resposon, RegistBean.class);
                    if (captureActivity!=null) {
                        captureActivity.onScuess(registBean);
                    }else if(scannerSureActivity!=null){
                        scannerSureActivity.onScuess(registBean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {

                // t.getMessage() can be null, and that null is passed on to onFaile unchanged.
                Log.i("error", t.getMessage() + "==========");
                if (captureActivity!=null) {
                    captureActivity.onFaile(t.getMessage());
                }else if(scannerSureActivity!=null){
                    scannerSureActivity.onFaile(t.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

        });
    }

    /**
     * Confirms the login after the scan; only scannerSureActivity is checked, so with the
     * CaptureActivity constructor both success and failure produce no callback.
     */
    public void getScanLogin(Map<String, Object> parms, Map<String, Object> heard) {
        rxJavaDataImp.getData("https://api.school.example/person/qr_login_cfmd", parms,heard,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String resposon = value.string();

                    Log.e("tag", "onNextnnnnnn: " + resposon);
                    RegistBean registBean = new Gson().fromJson(resposon, RegistBean.class);
                     if(scannerSureActivity!=null){
                        scannerSureActivity.onScuess(registBean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {

                Log.i("error", t.getMessage() + "==========");
                if(scannerSureActivity!=null){
                    scannerSureActivity.onFaile(t.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

        });
    }

}
