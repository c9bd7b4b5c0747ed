/*
 * Lets the user pick a payment way and pay the order named by the orderid extra. Submitting builds
 * a token header and an order_id parameter and asks an OrderDetailPresenter for WXpay or pay data.
 * onScuess passes the answer to PayService with paid as the callback. paid shows the outcome and,
 * on success, sets the result and closes the screen; request failures go through
 * BaseActivity.netError.
 */
package io.students.langrui.adapter.mine;

import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import io.students.langrui.R;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.bean.PayBean;
import io.students.langrui.bean.WXPayBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.my.OrderDetailPresenter;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;
import paystub.PayService;

/** Pays an order (extras orderid, price) by Alipay or WeChat; answers result 100 once paid. */
public class NewPayActivity extends BaseActivity implements Contract.BaseView {

    /**
     * Assigned in iView, which BaseActivity runs during onCreate before any click can happen.
     */
    private RadioGroup way;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_pay;
    }

    @Override
    protected void iView() {
        ((TextView) findViewById(R.id.toolbar_title)).setText("订单支付");
        findViewById(R.id.im_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.pay_price)).setText("¥" + getIntent().getStringExtra("price"));
        way = findViewById(R.id.pay_way);
        findViewById(R.id.pay_commit).setOnClickListener(v -> pay());
    }

    @Override
    protected void InitializationData() {
    }

    private void pay() {
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", getIntent().getStringExtra("orderid"));
        // Creates a new presenter on each tap, so tapping twice sends two requests.
        OrderDetailPresenter presenter = new OrderDetailPresenter(this);
        // Only pay_wx picks WXpay; any other checked id, or none (-1), goes to pay.
        if (way.getCheckedRadioButtonId() == R.id.pay_wx) {
            presenter.WXpay(head, params);
        } else {
            presenter.pay(head, params);
        }
    }

    @Override
    public void onScuess(Object o) {
        // A successful pay answer's data goes to PayService as alipay; a successful WXpay answer
        // that has data goes as wechat, with its prepay id.
        if (o instanceof PayBean && ((PayBean) o).getErr() == 0) {
            PayService.pay("alipay", ((PayBean) o).getData(), this::paid);
        } else if (o instanceof WXPayBean && ((WXPayBean) o).getErr() == 0 && ((WXPayBean) o).getData() != null) {
            PayService.pay("wechat", ((WXPayBean) o).getData().getPrepayid(), this::paid);
        } else {
            // Any other answer shows the bean's msg as a toast.
            ToastUtil.showText(this, o instanceof PayBean ? ((PayBean) o).getMsg() : ((WXPayBean) o).getMsg());
        }
    }

    private void paid(boolean paid) {
        ToastUtil.showText(this, paid ? "支付成功" : "支付未完成");
        if (paid) {
            // Set before finish so that the calling screen's activity-result callback receives it.
            setResult(100);
            finish();
        }
    }

    @Override
    public void onFaile(String msg) {
        netError(msg);
    }
}
