/*
 * Shows the signed-in user's head teachers as a column of text cards, one card per returned entry.
 * iView finds the card container. InitializationData sends the stored token through
 * MyTeacherPresenter. The presenter answers through onScuess, which inflates one item_teacher card
 * per entry, or through onFaile, which hands the message to the base activity's netError.
 */
package io.students.langrui.activity.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.students.langrui.R;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.bean.my.MyTeacherBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.my.MyTeacherPresenter;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;

/** My head teachers (blem/t_list): one card per project. */
public class MyHeadMasterActivity extends BaseActivity implements Contract.BaseView {

    private LinearLayout cards;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_my_head_master;
    }

    @Override
    protected void iView() {
        ((TextView) findViewById(R.id.toolbar_title)).setText("我的班主任");
        findViewById(R.id.im_back).setOnClickListener(v -> finish());
        cards = findViewById(R.id.teacher_cards);
    }

    @Override
    protected void InitializationData() {
        Map<String, Object> head = new HashMap<>();
        // The token saved in shared preferences under "token" is the Authorization header, and the
        // request carries no other parameters.
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        new MyTeacherPresenter(this).postCode(head);
    }

    @Override
    public void onScuess(Object o) {
        MyTeacherBean bean = (MyTeacherBean) o;
        // A non-zero err means the server refused the request, so only its message is shown and
        // neither the cards nor the empty view change.
        if (bean.getErr() != 0) {
            ToastUtil.showText(this, bean.getMsg());
            return;
        }
        List<MyTeacherBean.DataBean> data = bean.getData();
        // The empty view shows for a null list and for an empty list, and hides otherwise; a null
        // list then returns early so the loop never runs on it.
        findViewById(R.id.teacher_empty).setVisibility(data == null || data.isEmpty() ? View.VISIBLE : View.GONE);
        if (data == null) {
            return;
        }
        for (MyTeacherBean.DataBean t : data) {
            // Inflating with the container as parent but attachToRoot false gives the card the
            // container's layout params without attaching it; addView attaches it below.
            TextView card = (TextView) getLayoutInflater().inflate(R.layout.item_teacher, cards, false);
            card.setText(t.getP_name() + "\n班主任：" + t.getT_name() + "\n电话：" + t.getT_phone() + "\n微信：" + t.getT_wechat());
            cards.addView(card);
        }
    }

    @Override
    public void onFaile(String msg) {
        netError(msg);
    }
}
