/*
 * Lists the messages of one type, taken from the "type" extra set by MyNewsActivity, and shows the
 * same empty or error placeholder as that screen. getData sends the stored token as the
 * Authorization header and the type as a parameter to InformationPresenter.information. Results
 * arrive at onScuess with an InformationListBean, or at onFaile. Pull-to-refresh and the retry
 * button both repeat getData.
 */
package io.students.langrui.activity.my;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.students.langrui.R;
import io.students.langrui.adapter.mine.NewInformationListAdapter;
import io.students.langrui.base.BaseActivity;
import io.students.langrui.bean.bean.InformationListBean;
import io.students.langrui.presenter.Contract;
import io.students.langrui.presenter.mine.InformationPresenter;
import io.students.langrui.util.NetUtil;
import io.students.langrui.util.SharedPreferencesUtil;
import io.students.langrui.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class MyNewsListActivity extends BaseActivity implements Contract.BaseView{


    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.index)
    TextView index;
    @BindView(R.id.toolbar_titles)
    TextView toolbarTitles;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_test)
    TextView toolbarRightTest;
    @BindView(R.id.collect_course_recycler_view)
    RecyclerView collectCourseRecyclerView;
    @BindView(R.id.collect_course_foot)
    ClassicsFooter collectCourseFoot;
    @BindView(R.id.collect_course_refreshLayout)
    SmartRefreshLayout collectCourseRefreshLayout;
    @BindView(R.id.collect_course_fragment)
    FrameLayout collectCourseFragment;
    @BindView(R.id.img_net)
    ImageView imgNet;
    @BindView(R.id.text_one)
    TextView textOne;
    @BindView(R.id.text_two)
    TextView textTwo;
    @BindView(R.id.retry)
    TextView retry;
    @BindView(R.id.net_lin)
    LinearLayout netLin;
    /**
     * Recreated on each getData call, including refreshes.
     */
    private InformationPresenter informationPresenter;
    private NewInformationListAdapter newInformationListAdapter;
    /**
     * Read once from the intent. If the extra is missing it is null, and null is what goes into
     * the request parameters.
     */
    private String type;


    /**
     * Same initial placeholder setup as in MyNewsActivity, with a different toolbar title.
     */
    @Override
    protected void iView() {
        toolbarTitle.setText("系统通知");
        textOne.setText("空空如也");
        textTwo.setVisibility(View.GONE);
        imgNet.setBackgroundResource(R.mipmap.information_null_img);
    }

    /**
     * type must be read before getData runs, because getData puts it into the request parameters.
     */
    @Override
    protected void InitializationData() {
        type = getIntent().getStringExtra("type");
        getData();
        collectCourseRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refetch waits 2000 ms. finishRefresh is then called right after getData is
                // issued, independently of onScuess or onFaile. The null check covers bindings
                // cleared during the delay, but getData itself runs before that check.
                collectCourseRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                        if(collectCourseRefreshLayout == null)return;
                        collectCourseRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }
        });
    }

    public void getData() {

        informationPresenter = new InformationPresenter(this);
        String token = SharedPreferencesUtil.getInstance(this).getSP("token");
        HashMap<String, Object> head = new HashMap<>();
        head.put("Authorization", token);
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);

        informationPresenter.information(head,params);
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_information_list;
    }


    /**
     * Retry shows the loading indicator first; both result callbacks dismiss it.
     */
    @OnClick({R.id.im_back, R.id.collect_course_fragment, R.id.retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                this.finish();
                break;
            case R.id.retry:
                showLoading();
                getData();
                break;
        }
    }



    /**
     * Returns early if the views were unbound before the response arrived. Like the success
     * handler in MyNewsActivity, it resets the placeholder first. A null list and an empty one
     * both take the empty-state branch: zero entries hides the list and leaves the empty-state
     * text. An err other than 0 only toasts msg.
     */
    @Override
    public void onScuess(Object o) {

        dismissLoading();

        if(retry == null)return;

        if (o instanceof InformationListBean) {
            final InformationListBean informationBean = (InformationListBean) o;
            String msg = informationBean.getMsg();
            int err = informationBean.getErr();

            retry.setVisibility(View.GONE);
            textOne.setText("空空如也");

            imgNet.setBackground(getResources().getDrawable(R.mipmap.information_null_img));
            if (err == 0) {
                final List<InformationListBean.DataBean> data = informationBean.getData();
                if(data != null){ if (data.size() > 0) {
                    newInformationListAdapter = new NewInformationListAdapter(data, MyNewsListActivity.this);
                    // A new adapter and layout manager replace the previous ones on every
                    // successful load, so each refresh redraws the whole list.
                    collectCourseRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    collectCourseRecyclerView.setAdapter(newInformationListAdapter);

                    collectCourseFragment.setVisibility(View.VISIBLE);

                } else {
                    collectCourseFragment.setVisibility(View.GONE);
                    textOne.setText("空空如也");
                    textTwo.setVisibility(View.GONE);

                }}else {
                    collectCourseFragment.setVisibility(View.GONE);
                    textOne.setText("空空如也");
                    textTwo.setVisibility(View.GONE);
                }



            } else {
                ToastUtil.showText(this, msg);
            }

        }
    }
    /**
     * Same choice as in MyNewsActivity between the offline and load-failure layouts. A null
     * textOne means the bindings are already gone.
     */
    public void errorData() {
        if(textOne == null)return;
        Log.e("tag", "errorData: " );
        if (!NetUtil.isNetworkAvailable(this)) {
            //=====设置没有网络的情况布局
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
            imgNet.setBackground(getResources().getDrawable(R.mipmap.net));
        } else {
            //=====设置为加载失败的情况布局
            imgNet.setBackground(getResources().getDrawable(R.mipmap.load_fail));
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");
        }
        textTwo.setVisibility(View.VISIBLE);
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        collectCourseFragment.setVisibility(View.GONE);
    }


    /**
     * Logs the failure text before switching to the error layout; the user never sees msg itself.
     */
    @Override
    public void onFaile(String msg) {
        dismissLoading();
        Log.e("tag", "onFaile: " + msg );
        errorData();
    }
}
