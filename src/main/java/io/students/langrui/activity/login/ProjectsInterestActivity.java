/*
 * Loads the project groups, shows each group as a heading followed by one check box per project,
 * and turns the checked boxes into the user's project choice. InitializationData starts the load,
 * and onScuess receives both the list and the save result, telling them apart by type. submit()
 * rebuilds picked from the boxes on every press, and that same list is stored once the server
 * accepts it.
 */
package io.students.langrui.activity.login;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.students.langrui.R;
import io.students.langrui.activity.home.TabHomeActivity;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.base.Constants;
import io.students.langrui.bean.RegistBean;
import io.students.langrui.bean.bean.InterestBean;
import io.students.langrui.bean.bean.LoginBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.login.LoginPresenter;
import io.students.langrui.util.GsonUtil;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;

/**
 * 项目兴趣选择. Type 1 (after login): pick the projects of interest, submit them, keep them as
 * "like_list" and open the home screen. Type 2 (register link): pick one project and go on to
 * registration with it.
 */
public class ProjectsInterestActivity extends BaseActivity implements Contract.BaseView {

    /**
     * One box per project in display order; each box's tag holds the project bean that submit()
     * reads back.
     */
    private final List<CheckBox> boxes = new ArrayList<>();
    private final List<LoginBean.DataBean.PListBean> picked = new ArrayList<>();
    private LoginPresenter loginPresenter;
    /**
     * Read from the "type" extra, defaulting to 1; only the value 2 changes behaviour (single
     * choice, then registration).
     */
    private int type;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_projects_interest;
    }

    @Override
    protected void iView() {
        type = getIntent().getIntExtra("type", 1);
        ((TextView) findViewById(R.id.web_title)).setText(type == 2 ? "选择报考项目" : "选择感兴趣的项目");
        findViewById(R.id.web_back).setOnClickListener(v -> finish());
        findViewById(R.id.interest_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void InitializationData() {
        loginPresenter = new LoginPresenter(this);
        showLoading();
        loginPresenter.intest();
    }

    private void submit() {
        picked.clear();
        List<String> ids = new ArrayList<>();
        for (CheckBox box : boxes) {
            if (box.isChecked()) {
                InterestBean.DataBean.ProIdNewListBean bean = (InterestBean.DataBean.ProIdNewListBean) box.getTag();
                LoginBean.DataBean.PListBean p = new LoginBean.DataBean.PListBean();
                p.setId(bean.getP_id());
                p.setName(bean.getP_name());
                // num is the 1-based position among the checked boxes: checking the second and
                // fifth boxes gives them num 1 and 2.
                p.setNum(picked.size() + 1);
                picked.add(p);
                ids.add(String.valueOf(bean.getP_id()));
            }
        }
        if (picked.isEmpty()) {
            ToastUtil.showText(this, "请选择项目");
            return;
        }
        // Only the first pick is passed on, and this screen stays in the back stack behind
        // registration.
        if (type == 2) {
            Intent intent = new Intent(this, RegisterActivity.class);
            intent.putExtra("pid", picked.get(0).getId());
            intent.putExtra("pname", picked.get(0).getName());
            startActivity(intent);
            return;
        }
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        Map<String, Object> params = new HashMap<>();
        // Ids are joined in box order, e.g. checked projects with ids 3 and 7 give "3,7".
        params.put("like_pid", String.join(",", ids));
        showLoading();
        loginPresenter.up_like_pid(head, params);
    }

    @Override
    public void onScuess(Object o) {
        dismissLoading();
        if (o instanceof InterestBean && ((InterestBean) o).getData() != null) {
            LinearLayout list = findViewById(R.id.interest_list);
            for (InterestBean.DataBean group : ((InterestBean) o).getData()) {
                TextView title = new TextView(this);
                title.setText(group.getP_name());
                title.setPadding(0, 24, 0, 8);
                list.addView(title);
                for (InterestBean.DataBean.ProIdNewListBean item : group.getPro_id_new_list()) {
                    CheckBox box = new CheckBox(this);
                    box.setText(item.getP_name());
                    box.setTag(item);
                    if (type == 2) {
                        // Makes the boxes behave like radio buttons. The click has already toggled
                        // v, and then every box is set to whether it is v, so even a click on the
                        // checked box leaves it checked.
                        box.setOnClickListener(v -> {
                            for (CheckBox other : boxes) {
                                other.setChecked(other == v);
                            }
                        });
                    }
                    boxes.add(box);
                    list.addView(box);
                }
            }
        } else if (o instanceof RegistBean) {
            RegistBean bean = (RegistBean) o;
            if (bean.getErr() != 0) {
                ToastUtil.showText(this, bean.getMsg());
                return;
            }
            SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(this);
            sp.putSP("like_list", GsonUtil.toJsonStr(picked));
            // Stores a one-element list holding only the last pick. picked is non-empty here
            // because submit() sends the save request only when at least one box is checked.
            sp.putSP(Constants.trial, GsonUtil.toJsonStr(picked.subList(picked.size() - 1, picked.size())));
            startActivity(new Intent(this, TabHomeActivity.class));
            finish();
        }
    }

    @Override
    public void onFaile(String msg) {
        dismissLoading();
        netError(msg);
    }
}
